// Stand-in for AndroidX's ViewCompat.performReceiveContent: hands the payload to the view; null means the view took it all.
package L;

import android.view.ContentInfo;

import m.x_2;

public final class S_2 {
    public static ContentInfo h(x_2 view, ContentInfo payload) {
        return view.performReceiveContent(payload);
    }
}
