package com.ixvenor.grandehb.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 所有原生页面的基类，context在onCreate最先设置。
 */
public class BaseActivity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so fragments restored during that call can already use
        // context.
        context = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Activity.findViewById is generic since API 26; this plain form is the one the generated
     * `_` subclasses' HasViews needs.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}
