package work;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import ru.fennovex.app.Alerts$CheckWorker;

public final class AlertWork {

    /** The channels the check posts to, and the check itself every 15 minutes (work already scheduled is kept). */
    public static void schedule(Context ctx) {
        NotificationManager manager = ctx.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("events", "Events", NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel("critical", "Critical events", NotificationManager.IMPORTANCE_HIGH));
        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork("alerts", Alerts$CheckWorker.class, 15, TimeUnit.MINUTES);
    }
}
