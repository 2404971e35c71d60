/*
 * Tests the background alert check against a local HTTP endpoint that serves a JSON file the tests
 * rewrite between steps. serve() writes the feed, check() runs the worker synchronously on the
 * test thread, and posted() reads back what the shadow NotificationManager holds. Per-test state
 * is the session cookie, the notification permission and the "alerts" preferences, where "primed",
 * "mode" and "seen" steer and record what a check does. The last test drives the same feed through
 * the main screen's unread badge.
 */
package ru.fennovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import androidx.work.WorkerParameters;

import app.main.SiteUrls;

import java.nio.file.*;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;

import site.FeedEndpoint;
import work.AlertWork;

/** The app against the feed stand-in on this machine. */
public class AlertsTest extends AppTest {
    /**
     * Static because one endpoint is started for the whole class and keeps reading this same file.
     */
    static Path feed;
    Application app;
    SharedPreferences prefs;
    NotificationManager manager;

    @BeforeClass
    public static void site() throws Exception {
        feed = Files.createTempFile("feed", ".json");
        // Port 0 lets the system pick a free port; the resulting address goes into the site.url
        // property before any test starts the app.
        System.setProperty("site.url", "http://127.0.0.1:" + FeedEndpoint.start(0, feed).getAddress().getPort());
    }

    @Before
    public void session() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("alerts", 0);
        manager = app.getSystemService(NotificationManager.class);
        // The later test shows that with a non-session cookie or no cookie at all, nothing is
        // recorded.
        CookieManager.getInstance().setCookie(SiteUrls.buildUrl("/"), "session=abc");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    static void serve(int unread, String... items) throws Exception {
        // Wraps the given items in a feed object whose critical count is always 0; unread is
        // passed through and ends up in the summary text.
        Files.writeString(feed, "{\"unread\":" + unread + ",\"critical\":0,\"items\":[" + String.join(",", items) + "]}");
    }

    static String item(int id, String lastAt, boolean critical) {
        // Item 1 gets a JSON null body, the others "Disk", which gives "2 events" for item 1 and
        // "Disk · 2 events" for the rest; events is fixed at 2.
        return "{\"id\":" + id + ",\"title\":\"Event " + id + "\",\"body\":" + (id == 1 ? null : "\"Disk\"")
                + ",\"critical\":" + critical + ",\"events\":2,\"lastAt\":\"" + lastAt + "\",\"open\":\"/account/tasks/" + id + "\"}";
    }

    /**
     * Calls doWork directly, so the check finishes before the next assertion without waiting for
     * WorkManager.
     */
    void check() {
        new Alerts$CheckWorker(app, new WorkerParameters()).doWork();
    }

    /**
     * Notification ids follow item ids; null means nothing is posted under that id.
     */
    Notification posted(int id) {
        return shadowOf(manager).getNotification(id);
    }

    /**
     * The first scheduled run only primes (polled for up to 100 × 50 ms). Then item 1 changes
     * lastAt from a to a2 and item 3 is new, so ids 1 and 3 are posted while unchanged item 2 is
     * not. Finally item 1 leaves the feed and its notification is cancelled.
     */
    @Test
    public void scheduledCheckPrimesThenNotifiesChangesAndCancelsClosedItems() throws Exception {
        serve(2, item(1, "a", false), item(2, "b", true));
        AlertWork.schedule(app);
        for (int i = 0; i < 100 && !prefs.getBoolean("primed", false); i++) Thread.sleep(50);
        assertTrue(prefs.getBoolean("primed", false));
        assertEquals(0, shadowOf(manager).size());

        serve(2, item(1, "a2", false), item(2, "b", true), item(3, "c", false));
        check();
        assertEquals(2, shadowOf(manager).size());
        Notification changed = posted(1);
        assertEquals("events", changed.getChannelId());
        assertEquals("Event 1", changed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("2 events", changed.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SiteUrls.buildUrl("/account/tasks/1"), shadowOf(changed.contentIntent).getSavedIntent().getStringExtra("url"));
        assertEquals("Disk · 2 events", posted(3).extras.getString(Notification.EXTRA_TEXT));

        serve(1, item(2, "b", true), item(3, "c", false));
        check();
        assertNull(posted(1));
        assertEquals(1, shadowOf(manager).size());
    }

    /**
     * In critical mode, only item 2 is posted, on the "critical" channel. With the mode cleared
     * and eight new items, six are posted individually plus one summary, seven in all; id 7 is
     * left out and the summary sits at id 2147483646 with the feed's unread count.
     */
    @Test
    public void criticalOnlyModeNotifiesCriticalItemsAndMoreThanSixChangesGiveSixAndASummary() throws Exception {
        prefs.edit().putString("mode", "critical").putBoolean("primed", true).apply();
        serve(0, item(1, "a", false), item(2, "b", true));
        check();
        assertEquals(1, shadowOf(manager).size());
        assertEquals("critical", posted(2).getChannelId());

        // primed is set again after clear, so this check notifies rather than only priming.
        prefs.edit().clear().putBoolean("primed", true).apply();
        manager.cancelAll();
        String[] items = new String[8];
        for (int i = 0; i < 8; i++) items[i] = item(i + 1, "a", false);
        serve(8, items);
        check();
        assertEquals(7, shadowOf(manager).size());
        assertNull(posted(7));
        assertEquals("8 unread", posted(2147483646).extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * A denied permission blocks posting. A cut-off JSON body, a cookie without a session, and no
     * cookie at all must each leave "seen" unwritten.
     */
    @Test
    public void noPermissionOrABrokenOrRefusedFeedPostsNothing() throws Exception {
        prefs.edit().putBoolean("primed", true).apply();
        serve(1, item(1, "a", false));
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        check();
        assertEquals(0, shadowOf(manager).size());

        // Clearing also drops "primed", so none of the following checks starts as already primed.
        prefs.edit().clear().apply();
        Files.writeString(feed, "{\"unread\":");
        check();
        serve(0);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().setCookie(SiteUrls.buildUrl("/"), "theme=dark");
        check();
        CookieManager.getInstance().removeAllCookies(null);
        check();
        assertFalse(prefs.contains("seen"));
    }

    /**
     * The badge on the menu tab shows the feed's unread count and is removed when unread drops to
     * 0. Each wait polls for up to five seconds, idling the main looper every round so posted work
     * runs.
     */
    @Test
    public void foregroundSyncShowsUnreadBadgeOnTheMenuTab() throws Exception {
        serve(3, item(1, "a", false));
        start(null);
        for (int i = 0; i < 100 && activity.bottomNav.badges.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("3", activity.bottomNav.getOrCreateBadge(0x7f080111).getText().toString());
        serve(0);
        activity.syncNotifications(true);
        for (int i = 0; i < 100 && !activity.bottomNav.badges.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.bottomNav.badges.isEmpty());
    }
}
