package tasks;

import app.main.Feed;
import app.main.TaskResult;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import ru.fennovex.app.MainActivity;

import work.AlertWork;

public final class DispatchRunnable implements Runnable {
    public final MainActivity activity;
    public final int taskType;
    public final TaskResult result;

    public DispatchRunnable(MainActivity activity, int i, TaskResult result) {
        this.activity = activity;
        this.taskType = i;
        this.result = result;
    }

    // On the main thread: the unread count as the menu tab's badge, and the background check kept scheduled
    @Override
    public final void run() {
        Feed feed = this.result.feed;
        if (feed == null) return;
        BottomNavigationView nav = this.activity.bottomNav;
        if (nav == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nav");
            throw null;
        }
        if (feed.unreadCount > 0) {
            nav.getOrCreateBadge(2131230993).setText(String.valueOf(feed.unreadCount));
        } else {
            nav.removeBadge(2131230993);
        }
        AlertWork.schedule(this.activity);
    }
}
