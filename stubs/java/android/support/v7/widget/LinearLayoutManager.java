/* Stand-in for the support library's LinearLayoutManager: reads the rows of its RecyclerView. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /** getChildCount: rows on screen now */
    public int o() {
        return recyclerView.visibleRowCount();
    }

    /** getItemCount */
    public int w() {
        return recyclerView.itemCount();
    }

    /** findFirstVisibleItemPosition */
    public int h() {
        return recyclerView.firstVisibleRow();
    }
}
