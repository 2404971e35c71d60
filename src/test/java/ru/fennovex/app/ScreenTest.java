package ru.fennovex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;

import org.junit.Test;

public class ScreenTest extends AppTest {
    @Test
    public void startsOnSitesWithTheAppsWebSettings() {
        start(null);
        assertEquals("https://site.example/account/sites", web.getUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getUserAgentString().endsWith(" FennoVexApp/1.0.0 (Android)"));
        assertTrue(activity.bottomNav.isShown());
    }
}
