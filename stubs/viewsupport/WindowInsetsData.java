// Stand-in for AndroidX's WindowInsetsCompat: wraps the framework's WindowInsets.
package viewsupport;

import android.view.WindowInsets;

public final class WindowInsetsData {
    public final WindowInsets impl;

    public WindowInsetsData(WindowInsets impl) {
        this.impl = impl;
    }
}
