/*
 * Bundles the activity's callbacks in one object. It delivers file-chooser results to the WebView
 * callback held by the activity, pads the content and bottom navigation for window insets, turns
 * tab taps into page loads, and drives pull-to-refresh from the WebView. All of them read or write
 * fields of the same MainActivity, so that activity's web view and navigation bar must be set
 * before the inset, refresh and scroll callbacks run.
 */
package app.main;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Insets;
import listeners.PageCallback;
import listeners.PageListener;
import navigation.ItemReselectedListener;
import navigation.ItemSelectedListener;
import results.ActivityOutcome;
import results.ResultCallback;

import ru.fennovex.app.MainActivity;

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
        Intrinsics.checkNotNullParameter(result, "result");
        ValueCallback valueCallback = this.activity.fileChooserCallback;
        if (valueCallback != null) {
            // The callback is cleared before it is answered, so a later result finds null and does
            // nothing.
            this.activity.fileChooserCallback = null;
            Uri[] output = null;
            // -1 is the OK result code; any other code leaves output null, which the callback
            // receives as no files chosen.
            if (result.resultCode == -1) {
                Intent intent = result.data;
                ClipData clipData = intent != null ? intent.getClipData() : null;
                // Several picked items arrive as ClipData and fill the array in order; a single
                // pick comes as the intent's data; with neither, the activity's pending Uri, if
                // any, is used.
                if (clipData != null) {
                    ClipData clipData2 = intent.getClipData();
                    Intrinsics.checkNotNull(clipData2);

                    int itemCount = clipData2.getItemCount();
                    output = new Uri[itemCount];

                    for (int i = 0; i < itemCount; i++) {
                        ClipData clipData3 = intent.getClipData();
                        Intrinsics.checkNotNull(clipData3);

                        ClipData.Item item = clipData3.getItemAt(i);
                        Uri itemUri = item.getUri();
                        Intrinsics.checkNotNullExpressionValue(itemUri, "getUri(...)");

                        output[i] = itemUri;
                    }
                } else {
                    Uri uri = intent != null ? intent.getData() : null;
                    if (uri != null) {
                        Uri data = intent.getData();
                        Intrinsics.checkNotNull(data);
                        output = new Uri[]{data};
                    } else {
                        Uri pending = this.activity.pendingUri;
                        if (pending != null) {
                            output = new Uri[]{pending};
                        }
                    }
                }
            }

            // Cleared on every path, cancelled or not, so a stale Uri is never reused by the next
            // chooser.
            this.activity.pendingUri = null;
            valueCallback.onReceiveValue(output);
        }
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData windowInsets) {
        Intrinsics.checkNotNullParameter(view, "v");

        WindowInsets compat = windowInsets.impl;
        Insets systemInsets = compat.getInsets(7);
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");

        // The content view gets the top of the mask-7 insets and the bottom of the mask-8 insets,
        // keeping its own left and right padding.
        int imeBottom = compat.getInsets(8).bottom;
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();

        view.setPadding(paddingStart, systemInsets.top, paddingEnd, imeBottom);

        View navigationView = this.activity.bottomNav;

        if (navigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nav");
            throw null;
        }

        // While the keyboard is shown the navigation bar needs no bottom inset
        int bottomPadding = imeBottom > 0 ? 0 : systemInsets.bottom;
        int navStart = navigationView.getPaddingLeft();
        int navTop = navigationView.getPaddingTop();
        int navEnd = navigationView.getPaddingRight();

        // Example: with a mask-8 bottom of 300 the navigation gets 0 bottom padding; with 0 it
        // gets the mask-7 bottom, such as 48.
        navigationView.setPadding(navStart, navTop, navEnd, bottomPadding);
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity ctx = this.activity;
        // The page moves the selection itself
        if (ctx.ignoreNavSelection) {
            return true;
        }
        // Returning true makes the tapped tab selected; each known id loads its account page.
        switch (item.getItemId()) {
            case 2131230994:
                ctx.loadPath("/account/servers");
                return true;
            case 2131230995:
                ctx.loadPath("/account/sites");
                return true;
            case 2131230996:
                ctx.loadPath("/account/tasks");
                return true;
            case 2131230997:
                ctx.loadPath("/account/tickets");
                return true;
            default:
                // The first tab opens the menu; the selection stays with the page's tab
                ctx.showMenu();
                return false;
        }
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // Reselecting a tab runs the same path, so tapping the current tab loads its page again.
        onNavigationItemSelected(item);
    }

    @Override
    public void onRefresh() {
        WebView webView = this.activity.webView;
        if (webView == null) {
            // This call always throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        webView.reload();
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        WebView webView = this.activity.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }
        // Returning true while the page is scrolled down stops the swipe from refreshing; only at
        // scroll 0 can a pull reload.
        return webView.getScrollY() > 0;
    }
}
