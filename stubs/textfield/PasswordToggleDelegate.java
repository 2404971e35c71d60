// Stand-in for Material's password-toggle end icon: checked while the password shows; a click toggles it (ActionClickListener's default case).
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.main.ActionClickListener;

public final class PasswordToggleDelegate {
    public final EditText editText;
    public final CompoundButton endIcon;

    public PasswordToggleDelegate(EditText editText, CompoundButton endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        endIcon.setOnClickListener(new ActionClickListener(4, this));
        refreshIconState();
    }

    public final void refreshIconState() {
        endIcon.setChecked(!(editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
