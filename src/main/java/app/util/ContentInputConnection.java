package app.util;

import C.h_2;

import L.S_2;
import L.d_2;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import m.x_2;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final NoBackupDbFactory factory;

    public ContentInputConnection(InputConnection inputConnection, NoBackupDbFactory factory) {
        super(inputConnection, false);
        this.factory = factory;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        h_2 up;
        if (inputContentInfo == null) {
            up = null;
        } else {
            up = new h_2(9, new h_2(8, inputContentInfo));
        }
        NoBackupDbFactory factory = this.factory;
        Bundle extras;
        if ((i & 1) != 0) {
            try {
                ((InputContentInfo) ((h_2) up.i).i).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return super.commitContent(inputContentInfo, i, bundle);
            }
            InputContentInfo info = (InputContentInfo) ((h_2) up.i).i;
            extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        } else {
            extras = bundle;
        }
        h_2 impl = (h_2) up.i;
        ClipData firstItem = new ClipData(((InputContentInfo) impl.i).getDescription(), new ClipData.Item(((InputContentInfo) impl.i).getContentUri()));
        L.c_2 backport;
        if (Build.VERSION.SDK_INT >= 31) {
            backport = new h_2(firstItem, 2);
        } else {
            d_2 builder = new d_2();
            backport = builder;
            builder.i = firstItem;
            builder.j = 2;
        }
        backport.l(((InputContentInfo) impl.i).getLinkUri());
        backport.k(extras);
        if (S_2.h((x_2) factory.context, backport.d()) == null) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
