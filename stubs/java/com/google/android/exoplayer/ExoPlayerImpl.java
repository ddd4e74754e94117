/*
 * Stand-in for ExoPlayer 1.x's player. It drives no audio output: it keeps the play-when-ready
 * flag and the position, the time played since the last prepare or seek, from the clock.
 */
package com.google.android.exoplayer;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

class ExoPlayerImpl implements ExoPlayer {
    private final List<Listener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private long positionMs;
    private long playingSince;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        playingSince = SystemClock.elapsedRealtime();
    }

    /**
     * The renderers are ignored. Listeners are told STATE_READY at once, with no preparing or
     * buffering state, and STATE_ENDED is never reported.
     */
    public void prepare(TrackRenderer... renderers) {
        seekTo(0L);
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, STATE_READY);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        return playWhenReady ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    public void release() {
        playWhenReady = false;
        listeners.clear();
    }
}
