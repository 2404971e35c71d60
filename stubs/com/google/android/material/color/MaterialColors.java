// Stand-in for Material's MaterialColors: the colour of a theme attribute as the view's theme resolves it, 0 when the theme has none.
package com.google.android.material.color;

import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        // Missing attribute gives 0; Material throws.
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
