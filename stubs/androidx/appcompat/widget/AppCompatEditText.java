// Stand-in for AppCompat's AppCompatEditText: its input connection passes keyboard content on as a content payload.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.util.ContentInputConnection;
import app.util.NoBackupDbFactory;

public final class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new ContentInputConnection(super.onCreateInputConnection(outAttrs), new NoBackupDbFactory(this));
    }
}
