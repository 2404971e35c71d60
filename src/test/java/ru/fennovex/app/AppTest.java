/*
 * Base for the screen tests: start() launches MainActivity with a given intent and keeps the
 * activity and its WebView in fields that every other helper reads, so it must be called first.
 * The remaining helpers replay WebViewClient page callbacks, fake WebResourceRequests, and read
 * the selected tab, the next started activity and the last loaded path.
 */
package ru.fennovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;

import app.main.SiteUrls;

import java.util.Map;

import org.junit.runner.RunWith;
import org.robolectric.*;

/** Starts MainActivity as the launcher does; page() stands in for the renderer's page callbacks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;
    WebView web;

    MainActivity start(Intent intent) {
        // setup() runs the activity through create, start and resume, as a launch does.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = activity.webView;
        return activity;
    }

    static Intent share(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Fires onPageStarted and onPageFinished right after loadUrl, since the shadow WebView does
     * not call its client itself.
     */
    void page(String path) {
        String url = SiteUrls.buildUrl(path);
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /**
     * 0 when no bottom-bar item is selected.
     */
    int tab() {
        return activity.bottomNav.getSelectedItemId();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    String loaded() {
        // Strips the base URI, so a page under the site returns a path such as "/account/sites"; a
        // URL that does not start with the base would be cut wrongly.
        return shadowOf(web).getLastLoadedUrl().substring(SiteUrls.baseUri.toString().length());
    }

    /**
     * A main-frame or sub-frame GET with a user gesture, no redirect and no headers.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Runs every task queued on the main looper, including delayed ones posted by the code under
     * test.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
