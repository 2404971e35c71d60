/*
 * Connects WebView page events to MainActivity: load progress drives the activity's progress bar,
 * and file-input requests become a system chooser started through the activity's result launcher.
 * The pending ValueCallback and, when the camera is offered, the capture target URI are stored on
 * the activity so its result handler can answer the page later. A new request first answers any
 * still-pending callback with null. If no activity can handle the chooser, both stored values are
 * cleared and false is returned, so WebView treats the request as not handled.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Parcelable;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import ru.fennovex.app.MainActivity;
import ru.fennovex.app.R;

public final class ChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public ChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        LinearProgressIndicator linearProgressIndicator = this.activity.progressIndicator;
        if (linearProgressIndicator != null) {
            linearProgressIndicator.setProgressCompat(i, true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback callback, WebChromeClient.FileChooserParams params) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(params, "params");
        MainActivity mainActivity = this.activity;
        // Answering the earlier callback with null finishes that request before it is replaced, so
        // only one callback is kept at a time.
        ValueCallback previous = mainActivity.fileChooserCallback;
        if (previous != null) {
            previous.onReceiveValue(null);
        }
        mainActivity.fileChooserCallback = callback;
        Intent intent = params.createIntent();
        // Mode 1 is MODE_OPEN_MULTIPLE, so the picker may return several URIs.
        if (params.getMode() == 1) {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        String[] accept = params.getAcceptTypes();
        Intrinsics.checkNotNullExpressionValue(accept, "getAcceptTypes(...)");
        ArrayList accepted = new ArrayList();
        // Blank accept entries are dropped, so an input whose accept list holds only empty strings
        // counts as having no types.
        for (String t : accept) {
            Intrinsics.checkNotNull(t);
            if (!StringsKt.isBlank(t)) {
                accepted.add(t);
            }
        }
        // The camera is offered when no type is given or an image type is accepted
        boolean noneOrAny = accepted.isEmpty();
        if (!noneOrAny) {
            if (!accepted.isEmpty()) {
                Iterator iterator = accepted.iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    Intrinsics.checkNotNull(str);
                    if (str.startsWith("image") || str.equals("*/*")) {
                        noneOrAny = true;
                        break;
                    }
                }
            }
        }
        ArrayList extras = new ArrayList();
        if (noneOrAny) {
            try {
                // The photo goes into a cache subfolder and is exposed through the FileProvider
                // authority packageName + ".files"; flag 2 grants the camera app write access to
                // that URI.
                File f = new File(mainActivity.getCacheDir(), "camera");
                f.mkdirs();
                File photoFile = File.createTempFile("snap_", ".jpg", f);
                mainActivity.pendingUri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".files", photoFile);
                extras.add(new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", mainActivity.pendingUri).addFlags(2));
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        CharSequence title = params.getTitle();
        if (title == null) {
            title = mainActivity.getString(R.string.choose);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        Intent chooser = Intent.createChooser(intent, title);
        // The camera intent is offered as an extra initial choice next to the document picker.
        if (!extras.isEmpty()) {
            Parcelable[] p = (Intent[]) extras.toArray(new Intent[0]);
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", p);
        }
        try {
            ActivityResultLauncher activityResultLauncher = mainActivity.fileChooserLauncher;
            Intrinsics.checkNotNull(chooser);
            activityResultLauncher.launch(chooser);
            return true;
        } catch (ActivityNotFoundException e) {
            mainActivity.fileChooserCallback = null;
            mainActivity.pendingUri = null;
            return false;
        }
    }
}
