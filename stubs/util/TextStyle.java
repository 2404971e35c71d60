// Stand-in for AndroidX's NotificationCompat.BigTextStyle: the long text of a notification.
package util;

public final class TextStyle {
    public final int kind;
    public CharSequence bigText;

    public TextStyle(int kind) {
        this.kind = kind;
    }
}
