/* Stand-in for ExoPlayer 1.x's player interface, its listener, states and factory. */
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {
        /**
         * The renderer count and buffer times are ignored here, whereas the library sizes the
         * player by them.
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new ExoPlayerImpl();
        }
    }

    void addListener(Listener listener);

    void seekTo(long positionMs);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    long getCurrentPosition();

    void release();
}
