package network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.main.DelayedMainTask;

import ru.fennovex.app.MainActivity;

public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final MainActivity activity;

    public NetworkWatcher(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    // The network is back: retry on the main thread if the offline panel shows
    @Override
    public final void onAvailable(Network network) {
        this.activity.handler.post(new DelayedMainTask(this.activity, this.kind));
    }
}
