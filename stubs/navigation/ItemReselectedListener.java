// Stand-in for Material's NavigationBarView.OnItemReselectedListener.
package navigation;

import android.view.MenuItem;

public interface ItemReselectedListener {
    void onNavigationItemReselected(MenuItem item);
}
