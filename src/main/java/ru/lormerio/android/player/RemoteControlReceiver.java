/*
 * Media-button receiver. A KEYCODE_MEDIA_PLAY key event is turned into an in-app "switch"
 * broadcast, while other keys and actions are ignored.
 */
package ru.lormerio.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

/**
 * Ресивер для внешнего управления
 */
public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            if (KeyEvent.KEYCODE_MEDIA_PLAY == keyCode) {
                // Sent through LocalBroadcastManager, so it reaches only receivers registered with
                // it in this process.
                Intent switchIntent = new Intent("ru.lormerio.android.milshston.switch");
                LocalBroadcastManager.getInstance(context).sendBroadcast(switchIntent);

            }
        }
    }
}
