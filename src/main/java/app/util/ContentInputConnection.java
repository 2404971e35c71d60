/*
 * Takes rich content that a keyboard commits through commitContent and routes it to the edit
 * text's receive-content handling. It may first take the temporary read permission on the content
 * URI. It then packs the URI, description, link URI and extras into a ContentInfoCompat and passes
 * that to performReceiveContent. Content that is not consumed, or whose permission request fails,
 * falls back to the wrapped connection.
 */
package app.util;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentInputConnection extends InputConnectionWrapper {
    /**
     * Its context field is used as the AppCompatEditText that receives the content.
     */
    public final NoBackupDbFactory factory;

    public ContentInputConnection(InputConnection inputConnection, NoBackupDbFactory factory) {
        // Passing false makes the wrapped target immutable, so setTarget cannot swap it later.
        super(inputConnection, false);
        this.factory = factory;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat compat;
        if (inputContentInfo == null) {
            compat = null;
        } else {
            compat = new InputContentInfoCompat(9, new InputContentInfoCompat(8, inputContentInfo));
        }
        NoBackupDbFactory factory = this.factory;
        Bundle extras;
        // Bit 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION, meaning the app must request read
        // access to the content URI before using it.
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((InputContentInfoCompat) compat.value).value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Without the permission the content can't be read, so the commit goes to the
                // wrapped connection unchanged.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo info = (InputContentInfo) ((InputContentInfoCompat) compat.value).value;
            // The caller's bundle is copied rather than modified, and the platform info is added
            // under the AndroidX extra key.
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        } else {
            extras = bundle;
        }
        InputContentInfoCompat impl = (InputContentInfoCompat) compat.value;
        ClipData clip = new ClipData(((InputContentInfo) impl.value).getDescription(), new ClipData.Item(((InputContentInfo) impl.value).getContentUri()));
        ContentInfoCompat.BuilderCompat backport;
        // API 31 and later use the platform-backed builder; older versions set clip and source on
        // the compat builder directly, and both are tagged as input-method content.
        if (Build.VERSION.SDK_INT >= 31) {
            backport = new ContentInfoCompat.BuilderCompat31Impl(clip, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            ContentInfoCompat.BuilderCompatImpl builder = new ContentInfoCompat.BuilderCompatImpl();
            backport = builder;
            builder.clip = clip;
            builder.source = ContentInfo.SOURCE_INPUT_METHOD;
        }
        backport.setLinkUri(((InputContentInfo) impl.value).getLinkUri());
        backport.setExtras(extras);
        // performReceiveContent returns the part it did not consume; null means everything was
        // taken, so the commit is reported as handled.
        if (((AppCompatEditText) factory.context).performReceiveContent(backport.build()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
