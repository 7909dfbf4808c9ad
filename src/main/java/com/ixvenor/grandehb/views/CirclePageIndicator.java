/*
 * Draws one dot per adapter page, centred horizontally and vertically, and fills the dot of the
 * selected page. It registers itself as the ViewPager's page-change listener and forwards every
 * callback to an optional client listener, so the client still sees them. setViewPager has to come
 * before setCurrentItem, which drives the pager directly.
 */
package com.ixvenor.grandehb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvenor.grandehb.R;

/**
 * Row of circles under a ViewPager: the current page's circle is filled, the others plain.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintPage.setColor(getResources().getColor(R.color.indicator_page));
        paintFill.setColor(getResources().getColor(R.color.indicator_fill));
        // The radius is 3 dp in pixels, for example 6 px at density 2.
        radius = 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached. A count of 0 simply draws no
        // dot.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dot centres are three radii apart. Example: radius 6, 4 pages and width 200 give step 18
        // and a first centre at (200 - 54) / 2 = 73, so the dots sit at 73, 91, 109 and 127.
        float step = radius * 3;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? paintFill : paintPage);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // This replaces whatever listener the pager had, so a caller's own listener has to be
        // registered through setOnPageChangeListener to keep being called.
        viewPager.setOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // viewPager is still null before setViewPager, and this call would then throw.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection moves the filled dot. onPageScrolled merely forwards its values, so the
        // highlight jumps from one dot to the next instead of sliding.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
