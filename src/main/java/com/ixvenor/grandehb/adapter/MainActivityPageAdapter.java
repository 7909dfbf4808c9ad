/*
 * Serves a growing list of fragments to a ViewPager. addAll appends to that list, and the page
 * count follows its size.
 */
package com.ixvenor.grandehb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages made of fragments, in the order they were added.
 */
public class MainActivityPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public MainActivityPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addAll(List<Fragment> list) {
        // FragmentPagerAdapter keeps fragments it has already created in the FragmentManager by
        // position, so getItem is called only for pages not yet made.
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
