package ru.fennovex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sheet.SheetDialog;

public class ScreenTest extends AppTest {
    static final int MENU = 0x7f080111, SERVERS = 0x7f080112, TASKS = 0x7f080114;

    @Test
    public void startsOnSitesWithTheAppsWebSettings() {
        start(null);
        assertEquals("https://site.example/account/sites", web.getUrl());
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getUserAgentString().endsWith(" FennoVexApp/1.0.0 (Android)"));
        assertTrue(activity.bottomNav.isShown());
    }

    @Test
    public void bottomBarLoadsSectionsAndItsFirstTabOpensTheMenu() {
        start(null);
        page("/account/sites");
        activity.findViewById(SERVERS).performClick();
        assertEquals("/account/servers", loaded());
        page("/account/servers/7");
        assertEquals(SERVERS, activity.bottomNav.getSelectedItemId());
        activity.findViewById(SERVERS).performClick();
        assertEquals("/account/servers", loaded());

        activity.findViewById(MENU).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SheetDialog);
        assertEquals(SERVERS, activity.bottomNav.getSelectedItemId());
        ShadowDialog.getLatestDialog().dismiss();
        page("/account/profile");
        assertEquals(MENU, activity.bottomNav.getSelectedItemId());
        activity.findViewById(MENU).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page("/login");
        assertEquals(View.GONE, activity.bottomNav.getVisibility());
    }

    @Test
    public void selectionMovedByThePageLoadsNothing() {
        start(null);
        page("/account/sites");
        activity.ignoreNavSelection = true;
        activity.bottomNav.setSelectedItemId(TASKS);
        assertEquals(TASKS, activity.bottomNav.getSelectedItemId());
        assertEquals("/account/sites", loaded());
    }

    @Test
    public void pullFromTheTopRefreshesUntilThePageFinishes() {
        start(null);
        web.scrollTo(0, 300);
        pull();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        web.scrollTo(0, 0);
        pull();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(activity.swipeRefresh.isRefreshing());
        page("/account/sites");
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    void pull() {
        long now = SystemClock.uptimeMillis();
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
    }

    @Test
    public void backGoesThroughHistoryThenLeaves() {
        start(null);
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressFollowsThePageAndHidesWhenItFinishes() {
        start(null);
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, activity.progressIndicator.getProgress());
        assertTrue(activity.progressIndicator.isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertFalse(activity.progressIndicator.isShown());
    }

    @Test
    public void loadErrorShowsOfflinePanelAndRetryReloadsOrGoesHome() {
        start(null);
        loadError(false);
        assertFalse(activity.offlineView.isShown());
        loadError(true);
        assertTrue(activity.offlineView.isShown());
        activity.findViewById(0x7f08014d).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(activity.offlineView.isShown());

        web.loadUrl("about:blank");
        loadError(true);
        activity.findViewById(0x7f08014d).performClick();
        assertEquals("/account/sites", loaded());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void networkBackRetriesOnlyWhileOffline() {
        start(null);
        ConnectivityManager.NetworkCallback watcher = shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        watcher.onAvailable(null);
        idle();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        loadError(true);
        watcher.onAvailable(null);
        idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertFalse(activity.offlineView.isShown());
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(1, shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
    }

    void loadError(boolean mainFrame) {
        shadowOf(web).getWebViewClient().onReceivedError(web, request(web.getUrl(), mainFrame), new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
    }

    @Test
    public void insetsPadTheScreenAndTheBarUnlessTheKeyboardShows() {
        start(null);
        View root = activity.findViewById(0x7f080153);
        root.dispatchApplyWindowInsets(insets(0));
        assertEquals(24, root.getPaddingTop());
        assertEquals(0, root.getPaddingBottom());
        assertEquals(48, activity.bottomNav.getPaddingBottom());
        root.dispatchApplyWindowInsets(insets(300));
        assertEquals(300, root.getPaddingBottom());
        assertEquals(0, activity.bottomNav.getPaddingBottom());
    }

    static WindowInsets insets(int keyboard) {
        return new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48))
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, keyboard))
                .build();
    }
}
