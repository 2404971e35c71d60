/*
 * Sorts the buttons of a MaterialButtonToggleGroup as a raw Comparator, with each tie falling
 * through to the next key and finally to the child index in the group.
 */
package app.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }

    // Orders by checked state, then pressed state, then position in the group
    @Override
    public final int compare(Object obj, Object obj2) {
        MaterialButton button = (MaterialButton) obj;
        MaterialButton button2 = (MaterialButton) obj2;

        // Boolean.compareTo puts false before true, so unchecked buttons sort first and checked
        // ones last; the pressed state works the same way.
        Boolean v1 = Boolean.valueOf(button.checked);
        Boolean v2 = Boolean.valueOf(button2.checked);

        int compareTo = v1.compareTo(v2);
        if (compareTo == 0) {
            Boolean pressed1 = Boolean.valueOf(button.isPressed());
            Boolean pressed2 = Boolean.valueOf(button2.isPressed());

            compareTo = pressed1.compareTo(pressed2);
            if (compareTo == 0) {
                ViewGroup group = toggleGroup;
                // Example: two unchecked, unpressed buttons at indexes 0 and 2 give -1, so the
                // first stays ahead.
                int indexOfChild = group.indexOfChild(button);
                int indexOfChild2 = group.indexOfChild(button2);

                compareTo = Integer.valueOf(indexOfChild).compareTo(indexOfChild2);
            }
        }

        return compareTo;
    }
}
