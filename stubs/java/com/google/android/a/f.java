/*
 * Stand-in for ExoPlayer 1.x's player (obfuscated as com.google.android.a.f). It drives no audio
 * output: it keeps the play-when-ready flag and the position, the time played since the last
 * prepare or seek, from the clock.
 */
package com.google.android.a;

import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

public class f implements ExoPlayer {
    private final List<Listener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private long positionMs;
    private long playingSince;

    /** addListener */
    public void a(Listener listener) {
        listeners.add(listener);
    }

    /** seekTo */
    public void a(long positionMs) {
        this.positionMs = positionMs;
        playingSince = SystemClock.elapsedRealtime();
    }

    /** prepare */
    public void a(an[] renderers) {
        a(0L);
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, STATE_READY);
        }
    }

    /** setPlayWhenReady */
    public void a(boolean playWhenReady) {
        positionMs = c();
        playingSince = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (Listener listener : listeners) {
            listener.onPlayWhenReadyCommitted();
        }
    }

    /** getPlayWhenReady */
    public boolean a() {
        return playWhenReady;
    }

    /** getCurrentPosition */
    public long c() {
        return playWhenReady ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    /** release */
    public void b() {
        playWhenReady = false;
        listeners.clear();
    }
}
