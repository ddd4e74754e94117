/*
 * Carries a track change reported by the service onto the UI thread, calling switchPlayingAudio
 * with switchService false so the service is not told to play again.
 */
package ru.lormerio.android.player;

class AudioChangeRunnable implements Runnable {
    final MainActivity activity;
    final int startIndex;
    final int newIndex;

    AudioChangeRunnable(MainActivity activity, int startIndex, int newIndex) {
        this.activity = activity;
        this.startIndex = startIndex;
        this.newIndex = newIndex;
    }

    @Override
    public void run() {
        activity.switchPlayingAudio(startIndex, newIndex, false);
    }
}
