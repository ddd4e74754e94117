package ru.lormerio.android.player;

public interface PlaybackListener {
    void onPositionChanged(int position);

    void onTrackChanged(int position);

    /**
     * PlayClickListener passes the old and new playing positions here, not a progress value.
     */
    void onProgressChanged(int position, int progress);
}
