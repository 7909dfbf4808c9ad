/*
 * Extends MsglistWebActivity with injected preferences, the application object and the network
 * bean. It binds the WebView and the back button when the layout is set, then calls afterViews. No
 * method is moved to another thread here. IntentBuilder_ starts this class without adding extras.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MsglistWebActivity that wires its injected fields, the WebView and the back click.
 */
public final class MsglistWebActivity_
    extends MsglistWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier while init_ registers the listener, and restores the
        // previous notifier after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the WebView and runs afterViews.
        setContentView(R.layout.activity_msg_list);
    }

    private void init_(Bundle savedInstanceState) {
        // Both preference helpers are built over this activity before the base onCreate runs.
        citySP = new CitySP_(this);
        userSP = new UserSP_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so a replaced content view is
        // rebound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MsglistWebActivity_.IntentBuilder_ intent(Context context) {
        return new MsglistWebActivity_.IntentBuilder_(context);
    }

    public static MsglistWebActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MsglistWebActivity_.IntentBuilder_(fragment);
    }

    public static MsglistWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MsglistWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5 the platform has no onBackPressed dispatch, so the first back key press is
        // forwarded to it here; later platforms skip this branch.
        if (((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the WebView is stored in a field; the back view is looked up just to attach its
        // listener.
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        {
            View view = hasViews.findViewById(R.id.iv_back);
            // A layout without iv_back gets no back handler and raises no error.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MsglistWebActivity_.this.ivBack();
                    }

                }
                );
            }
        }
        afterViews();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MsglistWebActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // Uses the fragment's host activity as the context and keeps the fragment so a result
            // can come back to it.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MsglistWebActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MsglistWebActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MsglistWebActivity_.IntentBuilder_ flags(int flags) {
            // setFlags overwrites any flags set earlier.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Result delivery prefers a support fragment, then a platform fragment, then an
            // Activity; otherwise it is a plain start with no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent_, requestCode);
                } else {
                    if (context_ instanceof Activity) {
                        ((Activity) context_).startActivityForResult(intent_, requestCode);
                    } else {
                        context_.startActivity(intent_);
                    }
                }
            }
        }

    }

}
