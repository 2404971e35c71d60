package ru.fennovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.main.SiteUrls;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity as the launcher does; page() stands in for the renderer's callbacks of a finished page. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MainActivity activity;
    WebView web;

    MainActivity start(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = activity.webView;
        return activity;
    }

    void page(String path) {
        String url = SiteUrls.buildUrl(path);
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    String loaded() {
        return shadowOf(web).getLastLoadedUrl().substring(SiteUrls.baseUri.toString().length());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
