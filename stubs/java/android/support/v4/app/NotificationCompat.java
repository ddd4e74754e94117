/*
 * Stand-in for the support library's NotificationCompat: its Builder hands on to the framework's
 * Notification.Builder, and BigTextStyle is the framework's big text style.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    /**
     * Here this is the framework's style; the support library's BigTextStyle extends
     * NotificationCompat.Style instead.
     */
    public static class BigTextStyle extends Notification.BigTextStyle {
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Builder setStyle(BigTextStyle style) {
            builder.setStyle(style);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
