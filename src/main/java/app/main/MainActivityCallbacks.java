package app.main;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import checks.NullChecks;
import graphics.InsetValues;
import listeners.PageCallback;
import listeners.PageListener;
import navigation.ItemReselectedListener;
import navigation.ItemSelectedListener;
import results.ActivityOutcome;
import results.ResultCallback;

import ru.fennovex.app.MainActivity;

import viewsupport.InsetsImpl;
import viewsupport.InsetsListener;
import viewsupport.WindowInsetsData;

public final class MainActivityCallbacks implements PageListener,
        PageCallback,
        ResultCallback,
        ItemSelectedListener,
        ItemReselectedListener,
        InsetsListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(Object obj) {
        ActivityOutcome result = (ActivityOutcome) obj;
        NullChecks.checkNotNullParameter(result, "result");
        ValueCallback valueCallback = this.activity.fileChooserCallback;
        if (valueCallback != null) {
            this.activity.fileChooserCallback = null;
            Uri[] output = null;
            if (result.resultCode == -1) {
                Intent intent = result.data;
                ClipData clipData = intent != null ? intent.getClipData() : null;
                if (clipData != null) {
                    ClipData clipData2 = intent.getClipData();
                    NullChecks.checkNotNull(clipData2);

                    int itemCount = clipData2.getItemCount();
                    output = new Uri[itemCount];

                    for (int i = 0; i < itemCount; i++) {
                        ClipData clipData3 = intent.getClipData();
                        NullChecks.checkNotNull(clipData3);

                        ClipData.Item item = clipData3.getItemAt(i);
                        Uri itemUri = item.getUri();
                        NullChecks.checkNotNullValue(itemUri, "getUri(...)");

                        output[i] = itemUri;
                    }
                } else {
                    Uri uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        Uri data = intent.getData();
                        NullChecks.checkNotNull(data);
                        output = new Uri[]{data};
                    } else {
                        Uri pending = this.activity.pendingUri;
                        if (pending != null) {
                            output = new Uri[]{pending};
                        }
                    }
                }
            }

            this.activity.pendingUri = null;
            valueCallback.onReceiveValue(output);
        }
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsets) {
        NullChecks.checkNotNullParameter(view, "v");

        InsetsImpl compat = windowInsets.impl;
        InsetValues systemInsets = compat.getInsets(7);
        NullChecks.checkNotNullValue(systemInsets, "getInsets(...)");

        int imeBottom = compat.getInsets(8).bottom;
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();

        view.setPadding(paddingStart, systemInsets.top, paddingEnd, imeBottom);

        View navigationView = this.activity.bottomNav;

        if (navigationView == null) {
            NullChecks.throwUninitialized("nav");
            throw null;
        }

        // While the keyboard is shown the navigation bar needs no bottom inset
        int bottomPadding = imeBottom > 0 ? 0 : systemInsets.bottom;
        int navStart = navigationView.getPaddingLeft();
        int navTop = navigationView.getPaddingTop();
        int navEnd = navigationView.getPaddingRight();

        navigationView.setPadding(navStart, navTop, navEnd, bottomPadding);
        return windowInsets;
    }
}
