/* Stand-in for ExoPlayer 1.x's player interface: its listener and states (the player is com.google.android.a.f). */
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }
}
