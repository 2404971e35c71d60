package ru.fennovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts MainActivity from the real manifest and resources and prints what the screen holds.
 * -Dlink=URL hands a link over as a notification tap does; -Dlink=TEXT as a share of text.
 * Robolectric's WebView renders nothing: the page load callbacks stand in for the renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link");
        if (link != null && link.contains("://")) {
            intent.putExtra("url", link);
        } else if (link != null) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WebView web = activity.webView;
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        int tab = activity.bottomNav.getSelectedItemId();
        System.out.println("Loaded:       " + activity.webView.getUrl());
        System.out.println("Bottom bar:   " + (activity.bottomNav.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", tab: " + (tab == 0 ? "none" : activity.getResources().getResourceEntryName(tab)));
        System.out.println("Offline:      " + (activity.offlineView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
