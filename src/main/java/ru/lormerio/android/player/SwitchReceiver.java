/*
 * Broadcast receiver tied to one AudioPlayingService: every broadcast it receives, whatever its
 * intent, calls that service's togglePlayback.
 */
package ru.lormerio.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Toggles playback on the local "switch" broadcast that RemoteControlReceiver sends for the media
 * play key.
 */
class SwitchReceiver extends BroadcastReceiver {

    /**
     * The sender and the registration must both use this action string for the broadcast to
     * arrive.
     */
    static final String ACTION = "ru.lormerio.android.milshston.switch";

    final AudioPlayingService service;

    SwitchReceiver(AudioPlayingService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("Milshton", "AudioPlayingService media button switch");
        service.togglePlayback();
    }
}
