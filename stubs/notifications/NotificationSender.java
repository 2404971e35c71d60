// Stand-in for AndroidX's NotificationManagerCompat: posts and cancels through the framework's NotificationManager.
package notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationSender {
    public final NotificationManager systemManager;

    public NotificationSender(Context context) {
        this.systemManager = context.getSystemService(NotificationManager.class);
    }

    public final void notify(int id, Notification notification) {
        systemManager.notify(id, notification);
    }
}
