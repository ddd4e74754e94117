/*
 * Infinite-scroll trigger for MainActivity's list. On a downward scroll that reaches the last
 * item, it restarts loader 1 for the user's tracks, or loader 2 once searchQuery is set. The
 * current item count is passed as the offset, so handleLoadResult appends the next page.
 */
package ru.lormerio.android.player;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final MainActivity activity;
    int visibleCount;
    int totalCount;
    int firstVisible;

    ScrollLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward and purely horizontal scrolls never trigger a load.
        if (dy > 0) {
            visibleCount = activity.layoutManager.getChildCount();
            totalCount = activity.layoutManager.getItemCount();
            firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
            if (activity.hasMore) {
                // Example: with 20 items, 6 rows on screen and row 14 first visible, 6 + 14 = 20
                // reaches the end and a load starts.
                if ((visibleCount + firstVisible) >= totalCount) {
                    int loaderId = activity.searchQuery == null ? 1 : 2;

                    Bundle args = new Bundle();

                    // The item count is the offset of the next page: 40 loaded items ask for items
                    // from 40 on.
                    int newOffset = activity.adapter.items.size();
                    args.putInt("offset", newOffset);

                    // An empty list requests nothing here. loadingMore blocks a second request
                    // until handleLoadResult clears it, and keeps the running loader alive.
                    if (newOffset > 0 && !activity.loadingMore) {
                        Log.v("Milshton", "activity onScroll download");
                        activity.loadingMore = true;
                        // Destroying first makes initLoader build a new loader with the new offset
                        // instead of reusing an existing one.
                        activity.getSupportLoaderManager().destroyLoader(loaderId);
                        activity.getSupportLoaderManager().initLoader(loaderId, args, activity);
                    }
                }
            }
        }
    }
}
