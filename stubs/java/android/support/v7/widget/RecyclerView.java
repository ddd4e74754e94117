/*
 * Stand-in for the support library's RecyclerView: a vertical scroll view that holds one row, one
 * view holder, per adapter item; each scroll of the rows is told to the scroll listeners.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        layoutManager.recyclerView = this;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        adapter.notifyDataSetChanged();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    int firstVisibleRow() {
        int row = 0;
        while (row < rows.getChildCount() && rows.getChildAt(row).getBottom() <= getScrollY()) {
            row++;
        }
        return row;
    }

    int visibleRowCount() {
        int row = firstVisibleRow();
        int first = row;
        while (row < rows.getChildCount() && rows.getChildAt(row).getTop() < getScrollY() + getHeight()) {
            row++;
        }
        return row - first;
    }

    /**
     * Unlike the library's RecyclerView, which creates holders only for rows on screen and reuses
     * them, this stub keeps one holder and row view per item and rebinds every item on each data
     * change.
     */
    @SuppressWarnings("unchecked")
    private void bindAll() {
        int count = adapter.getItemCount();
        while (holders.size() < count) {
            // The view type is always 0 here, whereas the library takes it from the adapter's
            // getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holders.add(holder);
            rows.addView(holder.itemView);
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
            rows.removeViewAt(rows.getChildCount() - 1);
        }
        for (int position = 0; position < count; position++) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(int position) {
        if (position >= 0 && position < holders.size()) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }

        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                recyclerView.bind(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
