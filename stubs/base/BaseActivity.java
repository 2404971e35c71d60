// Stand-in for AndroidX's ComponentActivity: saved-state providers, context listeners, result launchers and Back callbacks on the framework's Activity.
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import app.main.CallbackRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import results.ActivityOutcome;
import results.ResultCallback;

public class BaseActivity extends Activity {
    public final SavedStateController savedStateController = new SavedStateController();
    public final ArrayList<ContextReadyListener> contextReadyListeners = new ArrayList<>();
    public final ArrayList<ResultCallback> resultCallbacks = new ArrayList<>();
    public final BackDispatcher backDispatcher = new BackDispatcher();

    public final void addContextReadyListener(ContextReadyListener listener) {
        contextReadyListeners.add(listener);
    }

    public final ActivityResultLauncher registerForResult(ActivityResultContract contract, ResultCallback callback) {
        resultCallbacks.add(callback);
        return new ActivityResultLauncher(this, contract, resultCallbacks.size() - 1);
    }

    public final BackDispatcher backDispatcher() {
        return backDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (ContextReadyListener listener : contextReadyListeners) listener.onContextAvailable(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Map.Entry<String, StateProvider> entry : savedStateController.registry.providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultCallbacks.get(requestCode).onResult(new ActivityOutcome(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        resultCallbacks.get(requestCode).onResult(grantResults.length > 0 && grantResults[0] == 0);
    }

    @Override
    public void onBackPressed() {
        for (int i = backDispatcher.callbacks.size() - 1; i >= 0; i--) {
            CallbackRegistry callback = backDispatcher.callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return;
            }
        }
        super.onBackPressed();
    }

    public static final class SavedStateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();
    }

    public static final class SavedStateRegistry {
        public final Map<String, StateProvider> providers = new LinkedHashMap<>();

        public final void registerProvider(String key, StateProvider provider) {
            providers.put(key, provider);
        }
    }

    public static final class BackDispatcher {
        public final ArrayList<CallbackRegistry> callbacks = new ArrayList<>();

        public final void addCallback(Activity owner, CallbackRegistry callback) {
            callbacks.add(callback);
        }
    }
}
