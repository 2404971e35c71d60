/*
 * Finishes a logout once the WebView reports back, ignoring the received value. It flushes cookies
 * to storage, removes the seen and primed keys from the alerts preferences, and cancels
 * notifications through NotificationSender's system manager. It then clears the WebView history
 * and loads the login path.
 */
package app.main;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import notifications.NotificationSender;

import ru.fennovex.app.MainActivity;

public final class LogoutCookieCallback implements ValueCallback {
    public final MainActivity activity;

    public LogoutCookieCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        CookieManager.getInstance().flush();

        MainActivity ctx = this.activity;
        Intrinsics.checkNotNullParameter(ctx, "ctx");

        SharedPreferences prefs = ctx.getSharedPreferences("alerts", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("seen").remove("primed").apply();

        new NotificationSender(ctx).systemManager.cancelAll();

        WebView webView = ctx.webView;

        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("web");
            throw null;
        }

        // Earlier pages are dropped from the back/forward list before the login page is loaded.
        webView.clearHistory();

        ctx.loadPath("/login");
    }
}
