// Stand-in for Material's BottomNavigationView: the NavigationBar stand-in laid out at the bottom.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import navigation.NavigationBar;

public final class BottomNavigationView extends NavigationBar {
    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
