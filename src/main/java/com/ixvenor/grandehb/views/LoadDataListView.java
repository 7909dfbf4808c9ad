package com.ixvenor.grandehb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used in layouts by its full name.
 */
public class LoadDataListView extends ListView {

    public LoadDataListView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this (Context, AttributeSet) constructor, so both must stay.
     */
    public LoadDataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
