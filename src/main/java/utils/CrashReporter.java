package utils;

import android.util.TypedValue;
import android.view.View;

import app.main.TaskResult;

import util.Common;

public final class CrashReporter {

    /** The colour of a theme attribute as the view's theme resolves it, 0 when the theme has none. */
    public static int resolveColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) return 0;
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** Runs off the main thread: fetches the event feed. */
    public static TaskResult computeTaskResult() {
        return new TaskResult(Common.currentFeed());
    }
}
