/*
 * Broadcast receiver that pauses the AudioPlayingService when Android reports audio becoming
 * noisy, as when headphones are unplugged; null intents and other actions are ignored.
 */
package ru.lormerio.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

class NoisyAudioReceiver extends BroadcastReceiver {

    final AudioPlayingService service;

    NoisyAudioReceiver(AudioPlayingService service) {
        super();
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An exception from pause is logged rather than thrown out of onReceive.
        try {
            if (intent != null && AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                Log.v("Milshton", "AudioPlayingService become noisy");
                service.pause();
            }
        } catch (Exception e) {
            Log.e("Milshton", "ACTION_AUDIO_BECOMING_NOISY", e);
        }
    }

}
