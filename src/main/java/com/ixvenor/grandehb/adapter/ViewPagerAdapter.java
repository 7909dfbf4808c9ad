/*
 * Hands ready-made views to a ViewPager, attaching a page's view when it is shown and detaching it
 * when dropped, while the list keeps it for reuse.
 */
package com.ixvenor.grandehb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of ready views (the home banner); call init before addAll.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public void init() {
        views = new ArrayList<View>();
    }

    public void addAll(List<View> list) {
        views.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // init must also run before the pager first asks for the count.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Each view must have no parent when added. The view itself is the page key that
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detached: the view stays in the list, so the same instance is added again when the
        // page returns.
        container.removeView((View) object);
    }
}
