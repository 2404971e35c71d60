// Stand-in for AndroidX's ViewCompat insets listener: hands the framework's window insets to an InsetsListener.
package viewcompat;

import android.view.View;

import viewsupport.InsetsListener;
import viewsupport.WindowInsetsData;

public final class ViewInsets {
    public static void setOnApplyWindowInsetsListener(View view, InsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsData(insets)).impl);
    }
}
