// Stand-in for AndroidX's ActivityResultLauncher: starts the activity or asks the permission; the answer reaches the callback through BaseActivity.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncher {
    public final Activity activity;
    public final ActivityResultContract contract;
    public final int requestCode;

    public ActivityResultLauncher(Activity activity, ActivityResultContract contract, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.requestCode = requestCode;
    }

    public final void launch(Object input) {
        if (contract.kind == 2) {
            activity.requestPermissions(new String[]{(String) input}, requestCode);
        } else {
            activity.startActivityForResult((Intent) input, requestCode);
        }
    }
}
