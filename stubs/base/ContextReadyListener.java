// Stand-in for AppCompat's context-available hook: the framework activity needs no delegate set up, so it does nothing.
package base;

import android.app.Activity;
import android.content.Context;

public final class ContextReadyListener {
    public final Activity activity;

    public ContextReadyListener(Activity activity) {
        this.activity = activity;
    }

    public final void onContextAvailable(Context context) {
    }
}
