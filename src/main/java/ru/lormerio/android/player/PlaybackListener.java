package ru.lormerio.android.player;

public interface PlaybackListener {
    void onDownloadClicked(int position);

    void onAddClicked(int position);

    /**
     * PlayClickListener passes the old and new playing positions here.
     */
    void onPlayClicked(int startIndex, int newIndex);
}
