/*
 * Handles back presses for a MainActivity host, stepping back in the WebView when it can and
 * otherwise passing the press to the activity. The activity constructor sets kind 0 and starts
 * enabled. A Fragment host gets kind 1 and starts disabled, and handleOnBackPressed does nothing
 * for it.
 */
package app.main;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CopyOnWriteArrayList;

import ru.fennovex.app.MainActivity;

public final class CallbackRegistry {
    public final CopyOnWriteArrayList listeners;
    public int kind;
    public Object host;
    public Function0 handler;
    public boolean enabled;

    public CallbackRegistry(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public CallbackRegistry(Fragment fragment) {
        this(false);
        this.kind = 1;
        this.host = fragment;
    }

    public CallbackRegistry(MainActivity mainActivity) {
        this(true);
        this.kind = 0;
        this.host = mainActivity;
    }

    // Back: the WebView's history first, then out of the app
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0:
                MainActivity activity = (MainActivity) host;
                WebView webView = activity.webView;
                if (webView == null) {
                    // An unset webView throws here rather than being used as null.
                    Intrinsics.throwUninitializedPropertyAccessException("web");
                    throw null;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // enabled is cleared for the length of the activity call and set back
                    // afterward, so anything that checks it during that call sees this handler as
                    // off.
                    this.enabled = false;
                    activity.onBackPressed();
                    this.enabled = true;
                }
                break;
        }
    }
}
