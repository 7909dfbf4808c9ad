/*
 * Reserves a strip of divider width to the right of and below each grid cell, and paints those
 * strips in the divider colour, so neighbouring cells are parted by one line.
 */
package com.ixvenor.grandehb.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvenor.grandehb.R;

/**
 * Lines between the cells of a grid: one under each cell and one on its right.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;

    public DividerGridItemDecoration(Context context) {
        divider = new ColorDrawable(context.getResources().getColor(R.color.divider));
        // Width in pixels is the screen density truncated, never under 1: density 0.75 gives 1,
        // 2.0 gives 2, and 2.75 gives 2.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs size pixels past the right edge, so it also fills the corner
            // where it meets the right line.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every cell gets the same offset on its right and bottom edges, matching the strips drawn
        // in onDraw; left and top stay 0.
        outRect.set(0, 0, size, size);
    }
}
