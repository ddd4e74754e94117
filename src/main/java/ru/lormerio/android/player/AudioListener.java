package ru.lormerio.android.player;

/**
 * Listener to notify player events
 */
public interface AudioListener {

    /**
     * Event for item update
     * @param position item position
     */
    void onItemUpdated(int position);

    /**
     * Event for audio change
     * @param startIndex start index
     * @param newIndex new index
     */
    void onAudioChanged(int startIndex, int newIndex);
}
