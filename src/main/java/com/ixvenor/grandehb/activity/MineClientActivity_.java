/*
 * Extends MineClientActivity with its bean injection, view binding and back click, then calls
 * afterViews once the layout is set. bindingData and dismissDialog are posted to the main looper
 * and loadData is sent to BackgroundExecutor, so the base class can call each of them from either
 * thread. IntentBuilder_ builds launch intents for this class but adds no extras of its own.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MineClientActivity that wires its bean, views and clicks and moves the @UiThread
 * and @Background methods onto their threads; start it through intent() with extra "clientInfo".
 */
public final class MineClientActivity_
    extends MineClientActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, and puts the previous
        // notifier back after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views below and runs afterViews.
        setContentView(R.layout.activity_mine_client);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only the network bean is injected here; no intent extras are read.
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so replacing the content view
        // rebinds the fields.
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

    public static MineClientActivity_.IntentBuilder_ intent(Context context) {
        return new MineClientActivity_.IntentBuilder_(context);
    }

    public static MineClientActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MineClientActivity_.IntentBuilder_(fragment);
    }

    public static MineClientActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MineClientActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All eight view fields are bound before afterViews runs, but only iv_back gets a click
        // handler.
        tv_state = ((TextView) hasViews.findViewById(R.id.tv_state));
        iv_customer_avator = ((ImageView) hasViews.findViewById(R.id.iv_customer_avator));
        tv_build = ((TextView) hasViews.findViewById(R.id.tv_build));
        btn_state = ((RelativeLayout) hasViews.findViewById(R.id.btn_state));
        list_record = ((ListView) hasViews.findViewById(R.id.list_record));
        tv_tel = ((TextView) hasViews.findViewById(R.id.tv_tel));
        iv_back = ((ImageView) hasViews.findViewById(R.id.iv_back));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        {
            View view = hasViews.findViewById(R.id.iv_back);
            // If the layout lacks iv_back, no back handler is attached and no error is raised.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineClientActivity_.this.iv_back();
                    }

                }
                );
            }
        }
        afterViews();
    }

    @Override
    public void bindingData() {
        // Posted even when called on the main thread, so binding runs in a later message, and a
        // caller on a worker thread still reaches the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineClientActivity_.super.bindingData();
            }

        }
        );
    }

    @Override
    public void dismissDialog() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineClientActivity_.super.dismissDialog();
            }

        }
        );
    }

    @Override
    public void loadData() {
        // Runs on BackgroundExecutor's pool; any Throwable is passed to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MineClientActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MineClientActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // The fragment's host activity becomes the context, and the fragment is kept so
            // startForResult returns the result to it.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MineClientActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MineClientActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MineClientActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces earlier flags instead of combining them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then Activity
            // context; a plain Context starts the activity with no result.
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
