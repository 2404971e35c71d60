/*
 * Launches the app once from the command line: a -Dlink value containing "://" goes in as the url
 * extra, any other value as shared plain text, and no value gives a plain main intent. After the
 * first page's callbacks run, it prints the loaded URL, whether the bottom bar and offline panel
 * are shown, and the selected tab's resource name.
 */
package ru.fennovex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

/** The README's start: -Dlink=URL hands a link over as a notification tap does, -Dlink=TEXT as shared text. */
public class Launch extends AppTest {
    @Test
    public void start() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link");
        // The "://" test alone decides between a link and shared text.
        if (link != null && link.contains("://")) {
            intent.putExtra("url", link);
        } else if (link != null) {
            intent = share(link);
        }
        start(intent);
        // The shadow WebView does not call its client itself, so the first page's start and finish
        // are replayed here before the state is read.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        idle();
        int tab = tab();
        System.out.println("Loaded:       " + web.getUrl());
        System.out.println("Bottom bar:   " + (activity.bottomNav.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", tab: " + (tab == 0 ? "none" : activity.getResources().getResourceEntryName(tab)));
        System.out.println("Offline:      " + (activity.offlineView.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    }
}
