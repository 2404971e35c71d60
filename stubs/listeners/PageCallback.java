// Stand-in for SwipeRefreshLayout's OnChildScrollUpCallback.
package listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface PageCallback {
    boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
}
