// Stand-in for AndroidX's CoroutineWorker: h is the application context, f() does the work.
package androidx.work;

import android.content.Context;

import worker.SuccessResult;

public abstract class CoroutineWorker {
    public final Context h;

    public CoroutineWorker(Context context, WorkerParameters params) {
        this.h = context.getApplicationContext();
    }

    public abstract SuccessResult f();
}
