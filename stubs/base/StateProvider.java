// Stand-in for AppCompat's saved-state provider: the framework activity keeps its own state, so it saves an empty bundle.
package base;

import android.app.Activity;
import android.os.Bundle;

public final class StateProvider {
    public final Activity activity;

    public StateProvider(Activity activity) {
        this.activity = activity;
    }

    public final Bundle saveState() {
        return new Bundle();
    }
}
