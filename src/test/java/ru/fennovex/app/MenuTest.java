package ru.fennovex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {
    Dialog sheet;

    TextView entry(int i) {
        activity.findViewById(0x7f080111).performClick();
        sheet = ShadowDialog.getLatestDialog();
        return (TextView) ((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    AlertDialog dialogOf(int entry) {
        entry(entry).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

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
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share link", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(web.getUrl(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        entry(10).performClick();
        assertEquals(web.getUrl(), shadowOf(activity).getNextStartedActivity().getDataString());

        web.loadUrl(null);
        entry(9).performClick();
        entry(10).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void alertsDialogSavesTheCheckedModeSchedulesAndAsksPermission() {
        start(null);
        SharedPreferences prefs = activity.getSharedPreferences("alerts", 0);
        AlertDialog dialog = dialogOf(8);
        assertTrue(((RadioButton) dialog.findViewById(1)).isChecked());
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

    @Test
    public void alertsOffAsksNoPermission() {
        start(null);
        AlertDialog dialog = dialogOf(8);
        dialog.findViewById(3).performClick();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("off", activity.getSharedPreferences("alerts", 0).getString("mode", null));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void logoutClearsSessionAlertsAndSelectionThenLoadsLogin() {
        start(null);
        page("/account/sites");
        CookieManager.getInstance().setCookie(web.getUrl(), "session=1");
        activity.getSharedPreferences("alerts", 0).edit().putStringSet("seen", Set.of("1|a")).putBoolean("primed", true).apply();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        manager.notify(1, new Notification.Builder(activity, "events").setSmallIcon(0x7f07009f).build());

        AlertDialog dialog = dialogOf(11);
        assertEquals("Log out of your account?", shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertNull(CookieManager.getInstance().getCookie(web.getUrl()));
        assertTrue(activity.getSharedPreferences("alerts", 0).getAll().isEmpty());
        assertEquals(0, shadowOf(manager).size());
        assertTrue(shadowOf(web).wasClearHistoryCalled());
        assertEquals("/login", loaded());
        assertEquals(0, activity.bottomNav.getSelectedItemId());
    }
}
