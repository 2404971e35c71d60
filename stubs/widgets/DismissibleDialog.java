// Stand-in for AppCompat's AppCompatDialog: the framework's Dialog.
package widgets;

import android.app.Dialog;
import android.content.Context;

public class DismissibleDialog extends Dialog {
    public DismissibleDialog(Context context, int theme) {
        super(context, theme);
    }
}
