// Stand-in for AndroidX's NotificationCompat.Builder: its fields build a framework Notification.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import util.TextStyle;

public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public TextStyle style;
    public int priority;
    public String category;
    public String group;
    public boolean groupSummary;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public final void setStyle(TextStyle style) {
        this.style = style;
    }

    public final Notification build() {
        // Only the icon and the auto-cancel flag are copied from the wrapped notification, whereas
        // AndroidX's builder also carries over its other fields, such as the time, sound and
        // remaining flags.
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setCategory(category)
                .setGroup(group)
                .setGroupSummary(groupSummary)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setContentIntent(contentIntent);
        if (style != null) builder.setStyle(new Notification.BigTextStyle().bigText(style.bigText));
        return builder.build();
    }
}
