// Stand-in for Material's NavigationBarView: a tab for each item of the menu named by app:menu, the selected tab in the theme's accent, listeners and number badges on the badge drawable.
package navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;

import java.util.HashMap;

public class NavigationBar extends LinearLayout {
    public final Menu menu;
    public final HashMap<Integer, TextView> badges = new HashMap<>();
    public ItemSelectedListener selectedListener;
    public ItemReselectedListener reselectedListener;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        int accent = MaterialColors.getColor(this, android.R.attr.colorAccent);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(context);
            tab.setId(item.getItemId());
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{accent, tab.getCurrentTextColor()}));
            tab.setMinHeight((int) (56 * getResources().getDisplayMetrics().density));
            tab.setOnClickListener(v -> select(item));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (menu.size() > 0) findViewById(menu.getItem(0).getItemId()).setSelected(true);
    }

    public final void setOnItemSelectedListener(ItemSelectedListener listener) {
        selectedListener = listener;
    }

    public final void setOnItemReselectedListener(ItemReselectedListener listener) {
        reselectedListener = listener;
    }

    public final int getSelectedItemId() {
        for (int i = 0; i < menu.size(); i++) {
            int id = menu.getItem(i).getItemId();
            if (findViewById(id).isSelected()) return id;
        }
        return 0;
    }

    public final void setSelectedItemId(int id) {
        MenuItem item = menu.findItem(id);
        if (item != null) select(item);
    }

    /** The selected tab (the bar itself when none is): unselecting it leaves no tab selected. */
    public final View getSelectionState() {
        int id = getSelectedItemId();
        return id != 0 ? findViewById(id) : this;
    }

    public final TextView getOrCreateBadge(int id) {
        TextView badge = badges.get(id);
        if (badge == null) {
            badge = new TextView(getContext());
            badge.setBackgroundResource(getResources().getIdentifier("badge", "drawable", getContext().getPackageName()));
            badge.setTextColor(Color.WHITE);
            addView(badge, indexOfChild(findViewById(id)) + 1);
            badges.put(id, badge);
        }
        return badge;
    }

    public final void removeBadge(int id) {
        TextView badge = badges.remove(id);
        if (badge != null) removeView(badge);
    }

    private void select(MenuItem item) {
        if (item.getItemId() == getSelectedItemId()) {
            if (reselectedListener != null) reselectedListener.onNavigationItemReselected(item);
        } else if (selectedListener == null || selectedListener.onNavigationItemSelected(item)) {
            for (int i = 0; i < menu.size(); i++) {
                int id = menu.getItem(i).getItemId();
                findViewById(id).setSelected(id == item.getItemId());
            }
        }
    }
}
