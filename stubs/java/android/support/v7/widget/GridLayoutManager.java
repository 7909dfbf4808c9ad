// Stand-in for the support-v7 RecyclerView library (android.support.v7.widget.GridLayoutManager); not the real library.
package android.support.v7.widget;

import android.content.Context;

/**
 * Tells the RecyclerView how many columns to lay its items out in.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Accepts any span count, unlike the real GridLayoutManager, which throws for a span count
        // below 1.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
