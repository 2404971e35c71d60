// Stand-in for Material's end-icon layout of a text field: a click on the layout goes to its end icon.
package textfield;

import android.view.View;

public final class EndIconHandler {
    public final View endIcon;

    public EndIconHandler(View endIcon) {
        this.endIcon = endIcon;
    }

    public final void onIconClick() {
        endIcon.performClick();
    }
}
