/*
 * Reads the adapter's shared playing position and copies that Track's primary and secondary
 * progress onto the adapter's single progress bar, then re-posts itself on the adapter's handler.
 */
package ru.lormerio.android.player;

import ru.lormerio.android.ru.mujiliiitoh.model.Track;

// Refreshes the playing item's progress every 100 ms while something is playing.
class ProgressTicker implements Runnable {
    final AudioAdapter adapter;

    ProgressTicker(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // With no item playing (-1) the ticker stops re-posting, so it has to be posted again
            // when playback starts. An exception, such as one from a position past the end of the
            // list, also ends the loop.
            if (AudioAdapter.playingPosition != -1) {
                Track track = (Track) adapter.items.get(AudioAdapter.playingPosition);
                adapter.progressBar.setProgress(track.getProgress());
                adapter.progressBar.setSecondaryProgress(track.getSecondaryProgress());
                adapter.handler.postDelayed(this, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
