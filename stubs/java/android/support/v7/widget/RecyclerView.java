// Stand-in for the support-v7 RecyclerView library (android.support.v7.widget.RecyclerView); not the real library.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain ViewGroup: it asks the adapter for every item, binds it and lays the item views out in
 * rows of the GridLayoutManager's span count (one column without one), column widths equal,
 * each item moved in by the ItemDecoration offsets, whose onDraw runs when this view draws.
 * Nothing is recycled or scrolled.
 */
public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final List<ItemDecoration> itemDecorations = new ArrayList<ItemDecoration>();
    private final List<Rect> itemOffsets = new ArrayList<Rect>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindAll();
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        // Only stored; nothing here reads it, so item changes never animate, unlike RecyclerView,
        // which runs them through its ItemAnimator.
        this.itemAnimator = itemAnimator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Creates a new holder for every item, always with view type 0, unlike
                // RecyclerView, which asks the adapter's getItemViewType and creates holders only
                // for items on screen, reusing them.
                ViewHolder holder = adapter.onCreateViewHolder(this, 0);
                adapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
        }
        requestLayout();
        invalidate();
    }

    private int spanCount() {
        // Only a GridLayoutManager's span count is read, and any other manager gives one column,
        // whereas RecyclerView lets the manager itself lay the items out.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int spans = spanCount();
        int columnWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / spans);
        itemOffsets.clear();
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect offsets = new Rect();
            for (ItemDecoration decoration : itemDecorations) {
                Rect r = new Rect();
                decoration.getItemOffsets(r, i, this);
                offsets.left += r.left;
                offsets.top += r.top;
                offsets.right += r.right;
                offsets.bottom += r.bottom;
            }
            itemOffsets.add(offsets);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = Math.max(0, columnWidth - offsets.left - offsets.right - lp.leftMargin - lp.rightMargin);
            int childHeightSpec = lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom
                    + lp.topMargin + lp.bottomMargin);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spans = spanCount();
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount() && i < itemOffsets.size(); i++) {
            View child = getChildAt(i);
            Rect offsets = itemOffsets.get(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + (i % spans) * columnWidth + offsets.left + lp.leftMargin;
            int top = rowTop + offsets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + offsets.top + offsets.bottom
                    + lp.topMargin + lp.bottomMargin);
            if (i % spans == spans - 1) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Supplies and binds the item views; notifyDataSetChanged binds them all again.
     */
    public static abstract class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public static abstract class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static abstract class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static abstract class LayoutManager {
    }

    public static abstract class ItemAnimator {
    }

    public static class State {
    }
}
