/*
 * Progress poll for MainActivity. While playingIndex is not -1, it asks the service to update
 * progress and re-posts itself 100 ms later. Setting playingIndex to -1, or an exception, ends the
 * loop.
 */
package ru.lormerio.android.player;

class PollRunnable implements Runnable {
    final MainActivity activity;

    PollRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.playingIndex != -1) {
                activity.playingService.updateProgress();
                activity.handler.postDelayed(this, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
