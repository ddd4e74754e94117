/*
 * ExoPlayer listener for AudioPlayingService. A track reaching STATE_ENDED, or any playback error,
 * makes the service play the next track, so a failing track is skipped instead of halting the
 * queue. Other state changes are only logged.
 */
package ru.lormerio.android.player;

import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

class PlayerEventListener implements ExoPlayer.Listener {

    final AudioPlayingService service;

    PlayerEventListener(AudioPlayingService service) {
        this.service = service;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Log.v("Milshton", String.format("exoPlayer state changed, %s, %s", playWhenReady, state));
        if (state == ExoPlayer.STATE_ENDED) {
            service.playNext();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("Milshton", "player error", error);
        service.playNext();
    }

    @Override
    public void onPlayWhenReadyCommitted() {

    }
}
