/*
 * Dialog button handler for the activity: choice 0 removes all WebView cookies, with a callback
 * built from the activity, and deselects the bottom navigation; any other choice opens the
 * notification settings page.
 */
package app.main;

import android.content.DialogInterface;
import android.webkit.CookieManager;

import kotlin.jvm.internal.Intrinsics;

import navigation.NavigationBar;

import ru.fennovex.app.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final MainActivity activity;

    public DialogClickListener(MainActivity mainActivity, int i) {
        this.choice = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity ctx = this.activity;

        switch (choice) {
            case 0:
                CookieManager cookieManager = CookieManager.getInstance();
                LogoutCookieCallback callback = new LogoutCookieCallback(ctx);

                cookieManager.removeAllCookies(callback);

                NavigationBar nav = ctx.bottomNav;

                if (nav == null) {
                    // This call always throws when the navigation bar was never set, so the throw
                    // null below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("nav");
                    throw null;
                }

                // Runs as soon as the cookie removal is started, without waiting for its callback.
                nav.getSelectionState().setSelected(false);
                break;
            default:
                ctx.loadPath("/account/notifications/settings");
        }
    }
}
