// Stand-in for AndroidX's SplashScreen: install() moves the activity from its starting theme to the theme named by postSplashScreenTheme.
package legacy;

import android.app.Activity;
import android.util.TypedValue;

public class BaseSplash {
    public final int kind;
    public final Activity activity;

    public BaseSplash(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void install() {
        TypedValue value = new TypedValue();
        int attr = activity.getResources().getIdentifier("postSplashScreenTheme", "attr", activity.getPackageName());
        if (activity.getTheme().resolveAttribute(attr, value, true)) {
            activity.setTheme(value.resourceId);
        }
    }
}
