/*
 * Robolectric tests of the main screen built on AppTest: the start page and web settings,
 * bottom-bar navigation, pull-to-refresh, back handling, progress, the offline panel and network
 * retry, window insets, the menu sheet and its dialogs, logout, incoming intents, links that leave
 * the site, downloads and file uploads. Helpers open a fresh menu sheet per entry, press dialog
 * buttons and then drain the main looper, inject load errors, and open the file chooser while
 * collecting each answer passed back to the page.
 */
package ru.fennovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Insets;
import android.net.*;
import android.os.SystemClock;
import android.util.Pair;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import app.main.SiteUrls;

import java.util.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import sheet.SheetDialog;

public class ScreenTest extends AppTest {
    /**
     * Ids of bottom-bar items, compared with getSelectedItemId and clicked through findViewById.
     */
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

    /**
     * A subpage selects its section's tab, and tapping a section's tab loads that section's root
     * even from inside it. Tapping MENU opens a SheetDialog without changing the selection, yet
     * /account/profile selects MENU. On /login the bar is GONE.
     */
    @Test
    public void bottomBarLoadsSectionsAndItsFirstTabOpensTheMenu() {
        start(null);
        page("/account/tasks/3");
        assertEquals(TASKS, tab());
        assertEquals("/account/tasks/3", loaded());
        activity.findViewById(SERVERS).performClick();
        assertEquals("/account/servers", loaded());
        page("/account/servers/7");
        assertEquals(SERVERS, tab());
        activity.findViewById(SERVERS).performClick();
        assertEquals("/account/servers", loaded());

        activity.findViewById(MENU).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SheetDialog);
        assertEquals(SERVERS, tab());
        ShadowDialog.getLatestDialog().dismiss();
        page("/account/profile");
        assertEquals(MENU, tab());
        activity.findViewById(MENU).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page("/login");
        assertEquals(View.GONE, activity.bottomNav.getVisibility());
    }

    /**
     * A pull is ignored while the page is scrolled down (300); from the top it reloads once, and
     * the spinner stays on until a page finishes.
     */
    @Test
    public void pullFromTheTopRefreshesUntilThePageFinishes() {
        start(null);
        web.scrollTo(0, 300);
        pull();
        assertEquals(0, reloads());
        web.scrollTo(0, 0);
        pull();
        assertEquals(1, reloads());
        assertTrue(activity.swipeRefresh.isRefreshing());
        page("/account/sites");
        assertFalse(activity.swipeRefresh.isRefreshing());
    }

    int reloads() {
        return shadowOf(web).getReloadInvocations();
    }

    void pull() {
        long now = SystemClock.uptimeMillis();
        // Down at y=10 and a move to y=600 in the same instant, a 590 px drag downward.
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        activity.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 600, 0));
    }

    /**
     * With history, back calls goBack and stays; without it, the activity finishes.
     */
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

    /**
     * An error on a sub-resource (mainFrame false) leaves the panel hidden; a main-frame error
     * shows it. Retry reloads and hides the panel, but when the current URL is about:blank, retry
     * loads /account/sites instead, so the reload count stays at 1.
     */
    @Test
    public void loadErrorShowsOfflinePanelAndRetryReloadsOrGoesHome() {
        start(null);
        loadError(false);
        assertFalse(activity.offlineView.isShown());
        loadError(true);
        assertTrue(activity.offlineView.isShown());
        activity.findViewById(0x7f08014d).performClick();
        assertEquals(1, reloads());
        assertFalse(activity.offlineView.isShown());

        web.loadUrl("about:blank");
        loadError(true);
        activity.findViewById(0x7f08014d).performClick();
        assertEquals("/account/sites", loaded());
        assertEquals(1, reloads());
    }

    /**
     * The network callback reloads only while the offline panel is up: the first onAvailable does
     * nothing, the one after a load error reloads once and hides the panel.
     */
    @Test
    public void networkBackRetriesOnlyWhileOffline() {
        start(null);
        ConnectivityManager.NetworkCallback watcher = shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        watcher.onAvailable(null);
        idle();
        assertEquals(0, reloads());
        loadError(true);
        watcher.onAvailable(null);
        idle();
        assertEquals(1, reloads());
        assertFalse(activity.offlineView.isShown());
        // A second activity created and then destroyed must leave exactly one callback registered,
        // so each activity removes its own on destroy.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertEquals(1, shadowOf(activity.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
    }

    void loadError(boolean mainFrame) {
        // Host-lookup error reported for the page's current URL.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(web.getUrl(), mainFrame), new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
    }

    /**
     * System bars give 24 on top and 48 at the bottom: the root takes the top, and the bar takes
     * the bottom when the keyboard is hidden. A 300 px keyboard moves the bottom padding to the
     * root and sets the bar's to 0.
     */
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

    /**
     * The sheet opened by the latest entry() call, kept so tests can check it closes.
     */
    Dialog sheet;

    /**
     * Opens a new sheet on every call; entry i is the i-th child of the first child of the
     * dialog's content container.
     */
    TextView entry(int i) {
        activity.findViewById(MENU).performClick();
        sheet = ShadowDialog.getLatestDialog();
        return (TextView) ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    AlertDialog dialogOf(int entry) {
        entry(entry).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click so work the dialog posts has run before assertions.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * The sheet lists twelve entries in this label order. Entries 0 to 7 load their pages and
     * close the sheet, 9 shares the current URL through a chooser, and 10 opens it in another app.
     * After loadUrl(null), entries 9 and 10 start nothing.
     */
    @Test
    public void menuEntriesLoadTheirPagesShareAndOpenOutside() {
        start(null);
        int[] labels = {0x7f10006e, 0x7f100071, 0x7f100074, 0x7f100070, 0x7f10006b, 0x7f100073, 0x7f10006c, 0x7f10006f, 0x7f100069, 0x7f100072, 0x7f10006a, 0x7f10006d};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(activity.getString(labels[i]), entry(i).getText().toString());
        }
        String[] pages = {"/account/notifications", "/account/search", "/account/wiki", "/account/profile", "/", "/tools", "/help", "/account/notifications/settings"};
        for (int i = 0; i < pages.length; i++) {
            entry(i).performClick();
            assertEquals(pages[i], loaded());
            assertFalse(sheet.isShowing());
        }
        entry(9).performClick();
        Intent chooser = started();
        assertEquals("Share link", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(web.getUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        entry(10).performClick();
        assertEquals(web.getUrl(), started().getDataString());

        web.loadUrl(null);
        entry(9).performClick();
        entry(10).performClick();
        assertNull(started());
    }

    /**
     * The alerts dialog opens on radio 1 checked. Choosing 3 saves "off" and requests no
     * permission; choosing 2 saves "critical", asks for POST_NOTIFICATIONS and creates both
     * channels with high and default importance. Reopened, it shows the saved choice, and the
     * neutral button loads the alert settings page.
     */
    @Test
    public void alertsDialogSavesTheCheckedModeSchedulesAndAsksPermissionUnlessOff() {
        start(null);
        SharedPreferences prefs = activity.getSharedPreferences("alerts", 0);
        AlertDialog dialog = dialogOf(8);
        assertTrue(((RadioButton) dialog.findViewById(1)).isChecked());
        dialog.findViewById(3).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("off", prefs.getString("mode", null));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog = dialogOf(8);
        dialog.findViewById(2).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("critical", prefs.getString("mode", null));
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("critical").getImportance());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, manager.getNotificationChannel("events").getImportance());

        dialog = dialogOf(8);
        assertTrue(((RadioButton) dialog.findViewById(2)).isChecked());
        press(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("/account/notifications/settings", loaded());
    }

    /**
     * Confirming logout must clear the site cookie, every "alerts" preference, all notifications
     * and the WebView history, then load /login with no tab selected.
     */
    @Test
    public void logoutClearsSessionAlertsAndSelectionThenLoadsLogin() {
        start(null);
        page("/account/sites");
        CookieManager.getInstance().setCookie(web.getUrl(), "session=1");
        SharedPreferences prefs = activity.getSharedPreferences("alerts", 0);
        prefs.edit().putStringSet("seen", Set.of("1|a")).putBoolean("primed", true).apply();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.notify(1, new Notification.Builder(activity, "events").setSmallIcon(0x7f07009f).build());

        AlertDialog dialog = dialogOf(11);
        assertEquals("Log out of your account?", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertNull(CookieManager.getInstance().getCookie(web.getUrl()));
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals("/login", loaded());
        assertEquals(0, tab());
    }

    @Test
    public void linksFromNotificationsViewsAndSharesOpenSitePagesOnly() {
        start(new Intent().putExtra("url", SiteUrls.buildUrl("/account/tasks/5")));
        assertEquals("/account/tasks/5", loaded());
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SiteUrls.buildUrl("/account/tickets/2"))));
        assertEquals("/account/tickets/2", loaded());
        activity.onNewIntent(share("look at https://www.example.org/x please"));
        assertEquals("/account/sites/new?domain=example.org", loaded());
        activity.onNewIntent(share("no domain here"));
        activity.onNewIntent(new Intent().putExtra("url", "https://other.example/account"));
        assertEquals("/account/sites/new?domain=example.org", loaded());
    }

    @Test
    public void linksOffTheSiteOpenInAnotherAppOrToast() {
        start(null);
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, request(SiteUrls.buildUrl("/help"), true)));
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://other.example/a", true)));
        assertEquals("https://other.example/a", started().getDataString());
        client.shouldOverrideUrlLoading(web, request("intent://scan/#Intent;scheme=zxing;component=com.x/.Scan;end", true));
        Intent started = started();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());

        // From here, started activities must resolve, and none does in this test, so the launch
        // fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, request("https://other.example/b", true));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A site file is queued with DownloadManager, carrying the page's session cookie, the user
     * agent, the MIME type and the name from Content-Disposition, and a toast confirms it. An
     * off-site download is opened in another app instead.
     */
    @Test
    public void siteFilesDownloadWithTheSessionOthersOpenOutside() {
        start(null);
        String file = SiteUrls.buildUrl("/files/report.pdf");
        CookieManager.getInstance().setCookie(file, "session=abc");
        shadowOf(web).getDownloadListener().onDownloadStart(file, "Agent/1", "attachment; filename=report.pdf", "application/pdf", 10);
        DownloadManager.Request request = shadowOf(activity.getSystemService(DownloadManager.class)).getRequest(0);
        List<Pair<String, String>> headers = shadowOf(request).getRequestHeaders();
        assertTrue(headers.contains(Pair.create("Cookie", "session=abc")));
        assertTrue(headers.contains(Pair.create("User-Agent", "Agent/1")));
        assertEquals("application/pdf", shadowOf(request).getMimeType());
        assertEquals("report.pdf", shadowOf(request).getTitle());
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());

        shadowOf(web).getDownloadListener().onDownloadStart("https://other.example/a.zip", "Agent/1", null, "application/zip", 10);
        assertEquals("https://other.example/a.zip", started().getDataString());
    }

    /**
     * Every value the page callback receives, in order, including null for a cancelled or replaced
     * choice.
     */
    final List<Uri[]> answers = new ArrayList<>();

    /**
     * Asks for multiple files of the given type; the returned intent is the one started for a
     * result.
     */
    Intent choose(String type) {
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[]{type}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(type); }
        });
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void uploadsOfferTheCameraAndAnswerThePage() {
        start(null);
        Uri a = Uri.parse("content://docs/a"), b = Uri.parse("content://docs/b");
        Intent chooser = choose("image/*");
        assertEquals("Choose a file", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri photo = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra("output");
        assertTrue(photo.toString().startsWith("content://ru.fennovex.app.files/"));
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", a));
        picked.getClipData().addItem(new ClipData.Item(b));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{a, b}, answers.get(0));

        chooser = choose(".pdf");
        assertNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(a));
        assertArrayEquals(new Uri[]{a}, answers.get(1));

        shadowOf(activity).receiveResult(choose("*/*"), Activity.RESULT_OK, null);
        assertTrue(answers.get(2)[0].toString().startsWith("content://ru.fennovex.app.files/cache/camera/snap_"));
        shadowOf(activity).receiveResult(choose("*/*"), Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));
        choose("*/*");
        choose("*/*");
        assertNull(answers.get(4));
    }
}
