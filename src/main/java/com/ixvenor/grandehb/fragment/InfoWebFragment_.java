/*
 * Extends InfoWebFragment to fill citySP, userSp, mApp and netHandler when the fragment is
 * created. It binds webView and wires the iv_back click to ivBack once the layout exists. Unlike
 * the other fragments here, it posts no methods to other threads, so afterViews and ivBack run
 * wherever the fragment lifecycle and click dispatch call them. That is the main thread.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of InfoWebFragment that wires its injected fields, the WebView and the back click;
 * create it through builder().
 */
public final class InfoWebFragment_
    extends InfoWebFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ runs, so the registration there binds this fragment's views alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone after super.onCreate so the previous global notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has produced the root.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_info_web_layout, unattached, only when the parent
        // builds no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_info_web_layout, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        citySP = new CitySP_(getActivity());
        userSp = new UserSP_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged, and with it afterViews, runs only after the parent's onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InfoWebFragment_.FragmentBuilder_ builder() {
        return new InfoWebFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        {
            View view = hasViews.findViewById(R.id.iv_back);
            // A layout without iv_back simply gets no back handler, instead of failing.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Delegates to the parent's ivBack; click callbacks already arrive on the
                        // main thread.
                        InfoWebFragment_.this.ivBack();
                    }

                }
                );
            }
        }
        // Called last, so webView and the back click are both set before afterViews uses them.
        afterViews();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Creates the subclass with an empty argument Bundle.
         */
        public InfoWebFragment build() {
            InfoWebFragment_ fragment_ = new InfoWebFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
