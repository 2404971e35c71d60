// Stand-in for AndroidX's ContextCompat.getColor.
package colors;

import android.content.Context;

public final class Colors {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
