/*
 * Stand-in for the support library's NotificationCompat.Builder (obfuscated as bh), handing on to
 * the framework's Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class bh {
    private final Notification.Builder builder;

    public bh(Context context) {
        builder = new Notification.Builder(context);
    }

    public bh a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public bh a(long[] vibration) {
        builder.setVibrate(vibration);
        return this;
    }

    public bh a(int smallIcon) {
        builder.setSmallIcon(smallIcon);
        return this;
    }

    public bh a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public bh b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public bh a(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public bh a(bj style) {
        builder.setStyle(style);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
