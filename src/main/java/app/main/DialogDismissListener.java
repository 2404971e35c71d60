package app.main;

import android.view.View;

import functions.Action;

import widgets.DismissibleDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final DismissibleDialog dialog;
    public final Action action;

    public DialogDismissListener(DismissibleDialog dialog, Action action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.action.invoke();
    }
}
