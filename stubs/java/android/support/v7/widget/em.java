/* Stand-in: the support library's RecyclerView.ViewHolder under its obfuscated name em. */
package android.support.v7.widget;

import android.view.View;

public class em extends RecyclerView.ViewHolder {
    public em(View itemView) {
        super(itemView);
    }
}
