// Stand-in for AndroidX's SplashScreen on Android 12 and later: the same theme switch as BaseSplash.
package splash;

import android.app.Activity;

import legacy.BaseSplash;

public final class PlatformSplash extends BaseSplash {
    public PlatformSplash(Activity activity) {
        super(0, activity);
    }
}
