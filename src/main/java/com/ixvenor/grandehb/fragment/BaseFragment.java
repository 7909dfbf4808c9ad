/*
 * Gives each subclass a context field, set from getActivity once the fragment is attached, plus an
 * empty reLoadData hook for subclasses to override.
 */
package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类，context在onAttach时设为所在的Activity。
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
    }

    /**
     * 重新加载数据，由需要的子类覆盖。
     */
    public void reLoadData() {
    }
}
