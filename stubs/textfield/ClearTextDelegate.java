// Stand-in for Material's clear-text end icon: shown while the field holds text; a click clears it (ActionClickListener case 2).
package textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.main.ActionClickListener;

public final class ClearTextDelegate {
    public final EditText editText;
    public final View endIcon;

    public ClearTextDelegate(EditText editText, View endIcon) {
        this.editText = editText;
        this.endIcon = endIcon;
        endIcon.setOnClickListener(new ActionClickListener(2, this));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshIconState();
            }
        });
        refreshIconState();
    }

    public final void refreshIconState() {
        // Visibility here depends only on text length; Material also requires the field to have
        // focus.
        endIcon.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
