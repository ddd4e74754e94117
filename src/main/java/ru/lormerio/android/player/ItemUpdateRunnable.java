/*
 * Refreshes one row on the UI thread, then scrolls the list one pixel down and back, so the scroll
 * position ends where it started.
 */
package ru.lormerio.android.player;

class ItemUpdateRunnable implements Runnable {
    final MainActivity activity;
    final int index;

    ItemUpdateRunnable(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.adapter.notifyItemChanged(index);
        activity.list.scrollBy(0, 1);
        activity.list.scrollBy(0, -1);
    }
}
