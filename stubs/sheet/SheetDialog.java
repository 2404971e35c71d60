// Stand-in for Material's BottomSheetDialog: a dialog whose content spans the bottom of the window.
package sheet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import widgets.DismissibleDialog;

public final class SheetDialog extends DismissibleDialog {
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public boolean edgeToEdge;
    /**
     * sheetCallback is never called here, unlike Material's sheet, which reports slide and state
     * changes to its callbacks.
     */
    public SheetCallback sheetCallback;

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public final Window windowDelegate() {
        return getWindow();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        getWindow().setDecorFitsSystemWindows(!edgeToEdge);
        super.show();
    }
}
