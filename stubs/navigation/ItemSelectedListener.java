// Stand-in for Material's NavigationBarView.OnItemSelectedListener: true lets the item become the selected one.
package navigation;

import android.view.MenuItem;

public interface ItemSelectedListener {
    boolean onNavigationItemSelected(MenuItem item);
}
