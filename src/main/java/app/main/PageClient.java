/*
 * Ties a WebView's load lifecycle to the hosting activity's UI. Page start shows the progress bar,
 * while page finish or a main-frame error hides it and stops the pull-to-refresh spinner. The
 * shared loadFailed flag decides whether the offline view stays up. Every start, finish and
 * history update moves the navigation selection to the current URL. Finished account pages trigger
 * the one-time permission prompt and a notification sync, and links to other hosts go to the
 * activity instead of loading in place.
 */
package app.main;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.jvm.internal.Intrinsics;

import ru.fennovex.app.MainActivity;

public final class PageClient extends WebViewClient {
    /**
     * Activity whose views and flags every callback reads and writes; the callbacks expect its
     * progress, swipe and offline views to be assigned already, otherwise an
     * uninitialized-property exception is thrown.
     */
    public final MainActivity activity;

    public PageClient(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the nav selection in step with each URL the WebView records in its history, alongside
     * the same update done on page start and finish.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean z) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        MainActivity.updateNavSelection(this.activity, uri);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity mainActivity = this.activity;
        LinearProgressIndicator linearProgressIndicator = mainActivity.progressIndicator;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        linearProgressIndicator.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefresh;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipeRefreshLayout.setRefreshing(false);
        // loadFailed is set by onReceivedError and cleared by onPageStarted, so after a main-frame
        // error the offline view stays visible here instead of being hidden by the finish
        // callback.
        if (!mainActivity.loadFailed) {
            View offlineView = mainActivity.offlineView;
            if (offlineView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("offline");
                throw null;
            }
            offlineView.setVisibility(View.GONE);
        }
        // Writes the current cookies to persistent storage so session state is kept even if the
        // process ends before the next automatic save.
        CookieManager.getInstance().flush();
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNull(uri);
        MainActivity.updateNavSelection(mainActivity, uri);
        if (SiteUrls.isAccountUri(uri)) {
            // isLoaded lets the permission request run at most once per activity instance, on the
            // first finished account page; the sync below still runs on every account page.
            if (!mainActivity.isLoaded) {
                mainActivity.isLoaded = true;
                // A missing key or a null value counts as "all"; only the exact value "off" skips
                // the permission request.
                String string = mainActivity.getSharedPreferences("alerts", 0).getString("mode", "all");
                if (string == null) {
                    string = "all";
                }
                if (!string.equals("off")) {
                    mainActivity.requestNotificationPermission();
                }
            }
            mainActivity.syncNotifications(false);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        MainActivity mainActivity = this.activity;
        // Reset before the new load so a failure from an earlier page doesn't keep the offline
        // view up once this load finishes.
        mainActivity.loadFailed = false;
        LinearProgressIndicator linearProgressIndicator = mainActivity.progressIndicator;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        linearProgressIndicator.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(url);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        MainActivity.updateNavSelection(mainActivity, uri);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(error, "error");
        // Errors on subresources such as images or scripts are ignored; only a failed top-level
        // document switches the UI to the offline state.
        if (!request.isForMainFrame()) {
            return;
        }
        MainActivity mainActivity = this.activity;
        mainActivity.loadFailed = true;
        LinearProgressIndicator linearProgressIndicator = mainActivity.progressIndicator;
        if (linearProgressIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        linearProgressIndicator.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = mainActivity.swipeRefresh;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipeRefreshLayout.setRefreshing(false);
        View offlineView = mainActivity.offlineView;
        if (offlineView != null) {
            offlineView.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("offline");
            throw null;
        }
    }

    /**
     * Returning false lets the WebView load site-host URLs in place; any other host is cancelled
     * here and handed to the activity's openExternal instead.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        Uri url = request.getUrl();
        Intrinsics.checkNotNull(url);
        if (SiteUrls.isSiteHost(url)) {
            return false;
        }
        this.activity.openExternal(url);
        return true;
    }
}
