package app.main;

import androidx.fragment.app.F;

import checks.FunctionHandle;

import java.util.concurrent.CopyOnWriteArrayList;

import ru.fennovex.app.MainActivity;

public final class CallbackRegistry {
    public final CopyOnWriteArrayList listeners;
    public int kind;
    public Object host;
    public FunctionHandle handler;
    public boolean enabled;

    public CallbackRegistry(boolean z) {
        this.enabled = z;
        this.listeners = new CopyOnWriteArrayList();
    }

    public CallbackRegistry(F f) {
        this(false);
        this.kind = 1;
        this.host = f;
    }

    public CallbackRegistry(MainActivity mainActivity) {
        this(true);
        this.kind = 0;
        this.host = mainActivity;
    }
}
