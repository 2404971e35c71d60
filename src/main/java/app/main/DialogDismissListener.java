/*
 * Click listener that closes a dialog and then runs the given action.
 */
package app.main;

import android.view.View;

import kotlin.jvm.functions.Function0;

import widgets.DismissibleDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final DismissibleDialog dialog;
    public final Function0 action;

    public DialogDismissListener(DismissibleDialog dialog, Function0 action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the action runs with the dialog already closed.
        this.dialog.dismiss();
        this.action.invoke();
    }
}
