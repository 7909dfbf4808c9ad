/*
 * Adapts ChooseTradeActivity: before super.onCreate, init_ takes the app singleton and network
 * handler. Setting the layout then binds the trade list and back image, wires the back click and
 * calls afterViews. doLoadTrades and updateVocation hand the parent's code to BackgroundExecutor,
 * and goBackMainDeal and goBackMainUpdateVacation post the parent's callbacks to the main looper,
 * so each request leaves the UI thread and its reply comes back to it. No preferences or extras
 * are injected, and the builder sets only flags.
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

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ChooseTradeActivity that wires its beans, views and clicks and moves the @UiThread
 * and @Background methods onto their threads; start it through intent().
 */
public final class ChooseTradeActivity_
    extends ChooseTradeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler shared by both goBackMain methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier so init_'s registration binds to this activity, restoring the
        // prior one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below fires the notifier, which binds views and calls afterViews.
        setContentView(R.layout.activity_choose_trade);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // mApp is the instance MainApp_ saved in its onCreate.
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notification follows the content change, so onViewChanged finds the new views.
        super.setContentView(layoutResID);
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

    public static ChooseTradeActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseTradeActivity_.IntentBuilder_(context);
    }

    public static ChooseTradeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ChooseTradeActivity_.IntentBuilder_(fragment);
    }

    public static ChooseTradeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChooseTradeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the list null; a view of another type fails the cast here.
        lvTrade = ((ListView) hasViews.findViewById(R.id.lv_trade));
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        {
            View view = hasViews.findViewById(R.id.iv_back);
            // The back click is wired only when the view exists.
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ChooseTradeActivity_.this.ivBack();
                    }

                }
                );
            }
        }
        // Called after both views and the listener are set.
        afterViews();
    }

    @Override
    public void goBackMainDeal(final String msg, final boolean success) {
        // msg and success are captured, and the parent's callback runs later on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ChooseTradeActivity_.super.goBackMainDeal(msg, success);
            }

        }
        );
    }

    @Override
    public void goBackMainUpdateVacation(final String msg, final boolean success) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // super here reaches the parent's version, so the post does not loop back into
                // this override.
                ChooseTradeActivity_.super.goBackMainUpdateVacation(msg, success);
            }

        }
        );
    }

    @Override
    public void doLoadTrades() {
        // A zero-delay task runs the parent's doLoadTrades off the UI thread, so any view updates
        // from it must be posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChooseTradeActivity_.super.doLoadTrades();
                } catch (Throwable e) {
                    // Throwables are forwarded to the default uncaught handler instead of being
                    // swallowed by the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void updateVocation(final String brokerId, final String vocation) {
        // brokerId and vocation are captured as finals for the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChooseTradeActivity_.super.updateVocation(brokerId, vocation);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents aimed at this subclass; it sets no extras.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ChooseTradeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // The fragment's host activity supplies the context.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ChooseTradeActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ChooseTradeActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public ChooseTradeActivity_.IntentBuilder_ flags(int flags) {
            // Overwrites earlier flags.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            // start() ignores the fragments and starts from the stored context.
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // The support fragment, then the framework fragment, then an Activity context receives
            // the result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent_, requestCode);
                } else {
                    if (context_ instanceof Activity) {
                        ((Activity) context_).startActivityForResult(intent_, requestCode);
                    } else {
                        // Starting from a non-Activity context drops the request code.
                        context_.startActivity(intent_);
                    }
                }
            }
        }

    }

}
