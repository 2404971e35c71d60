/*
 * One click listener class serves several views, choosing its behaviour by actionType and casting
 * target to the type that behaviour needs. Type 0 asks the activity to retry or go home, 2 clears
 * a text field, 3 forwards to an end-icon handler and any value outside 0 to 3 toggles password
 * masking.
 */
package app.main;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.k_2;

import ru.fennovex.app.MainActivity;

import textfield.ClearTextDelegate;
import textfield.EndIconHandler;
import textfield.PasswordToggleDelegate;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; target must match the cast in that branch or onClick throws
     * ClassCastException.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                ((MainActivity) target).retryOrHome();
                break;
            case 1:
                k_2 picker = (k_2) target;
                picker.H();
                throw null;
            case 2:
                ClearTextDelegate holder = (ClearTextDelegate) target;

                EditText field = holder.editText;
                if (field != null) {
                    Editable text = field.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Runs only when the field exists, and after the clear, so the icon reflects
                    // the emptied text.
                    holder.refreshIconState();
                }
                break;
            case 3:
                EndIconHandler handler = (EndIconHandler) target;
                handler.onIconClick();
                break;
            default:
                PasswordToggleDelegate pwd = (PasswordToggleDelegate) target;
                TextView edit = pwd.editText;

                if (edit != null) {
                    // The cursor position is read before the transformation changes and restored
                    // afterwards; -1 means no selection, which the check below skips.
                    int sel = edit.getSelectionEnd();
                    TextView ed2 = pwd.editText;

                    // Masked text becomes plain, and any other transformation, including none,
                    // becomes masked, so each click flips the state.
                    if (ed2 != null &&
                            (ed2.getTransformationMethod() instanceof PasswordTransformationMethod)) {

                        TextView ed3 = pwd.editText;
                        if (ed3 != null) {
                            ed3.setTransformationMethod(null);
                        }
                    } else {
                        TextView ed4 = pwd.editText;
                        if (ed4 != null) {
                            ed4.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    }

                    if (sel >= 0) {
                        EditText ed5 = pwd.editText;
                        if (ed5 != null) {
                            ed5.setSelection(sel);
                        }
                    }

                    pwd.refreshIconState();
                }
                break;
        }
    }
}
