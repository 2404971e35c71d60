// Stand-in for AndroidX's CoroutineWorker: holds the application context; doWork() does the work.
package androidx.work;

import android.content.Context;

import worker.SuccessResult;

public abstract class CoroutineWorker {
    private final Context applicationContext;

    public CoroutineWorker(Context context, WorkerParameters params) {
        this.applicationContext = context.getApplicationContext();
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    public abstract SuccessResult doWork();
}
