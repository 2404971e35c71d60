// Stand-in for AndroidX's ViewCompat state map: one weak map from views to their state.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewStates {
    public static final WeakHashMap tagMap = new WeakHashMap();
}
