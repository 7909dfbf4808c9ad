package com.ixvenor.grandehb.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used in layouts by its full name.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this (Context, AttributeSet) constructor, so both must stay.
     */
    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
