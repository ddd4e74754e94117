/* Stand-in for the support library's LinearLayoutManager: reads the rows of its RecyclerView. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /** The rows on screen now. */
    public int getChildCount() {
        return recyclerView.visibleRowCount();
    }

    public int getItemCount() {
        return recyclerView.itemCount();
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView.firstVisibleRow();
    }
}
