/*
 * Runs one of two MainActivity jobs chosen by taskType. 0 computes a TaskResult and posts it to
 * the activity's handler inside a DispatchRunnable with code 4. Any other value calls retryOrHome,
 * but only while the offline view is visible.
 */
package app.main;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ru.fennovex.app.MainActivity;

import tasks.DispatchRunnable;

import util.Common;

public final class DelayedMainTask implements Runnable {
    public final int taskType;
    public final MainActivity activity;

    public DelayedMainTask(MainActivity activity, int i) {
        this.taskType = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity ctx = this.activity;

        switch (taskType) {
            case 0:
                // Compute here, hand the result over to the main thread
                TaskResult result = Common.computeTaskResult();
                ctx.handler.post(new DispatchRunnable(ctx, 4, result));
                break;
            default:
                View view = ctx.offlineView;
                if (view == null) {
                    // Throws if the offline view was never set, instead of reading it as null.
                    Intrinsics.throwUninitializedPropertyAccessException("offline");
                    throw null;
                }
                if (view.getVisibility() == View.VISIBLE) {
                    ctx.retryOrHome();
                    break;
                }
        }
    }
}
