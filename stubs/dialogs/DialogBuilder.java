// Stand-in for AppCompat's AlertDialog.Builder: builds the framework's AlertDialog from its params.
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

import alert.DialogParams;

public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public final AlertDialog create() {
        DialogParams p = params;
        return new AlertDialog.Builder(p.context)
                .setTitle(p.title)
                .setMessage(p.message)
                .setView(p.view)
                .setPositiveButton(p.positiveText, p.positiveListener)
                .setNeutralButton(p.neutralText, p.neutralListener)
                .setNegativeButton(p.negativeText, p.negativeListener)
                .create();
    }
}
