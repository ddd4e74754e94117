/* Stand-in for a support library notification style (obfuscated as bj): the framework's big text style. */
package android.support.v4.app;

import android.app.Notification;

public class bj extends Notification.BigTextStyle {
}
