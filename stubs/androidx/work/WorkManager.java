// Stand-in for AndroidX's WorkManager: runs unique periodic work on a background thread, once now and then at its interval.
package androidx.work;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WorkManager {
    private static final Map<Context, WorkManager> instances = new WeakHashMap<>();

    public final Context context;
    public final Map<String, ScheduledFuture<?>> work = new HashMap<>();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        return instances.computeIfAbsent(context.getApplicationContext(), WorkManager::new);
    }

    public synchronized void enqueueUniquePeriodicWork(String name, Class<? extends CoroutineWorker> workerClass, long interval, TimeUnit unit) {
        if (work.containsKey(name)) return;
        work.put(name, executor.scheduleAtFixedRate(() -> {
            try {
                workerClass.getConstructor(Context.class, WorkerParameters.class).newInstance(context, new WorkerParameters()).doWork();
            } catch (Exception e) {
                Log.w("WorkManager", "Work " + name + " failed", e);
            }
        }, 0, interval, unit));
    }
}
