/*
 * Extends MainActivity with the wiring its annotations ask for. It fills the injected fields and
 * the page extra before the base onCreate, binds views and tab clicks once the content view is
 * set, and then calls afterViews. showPage and showCouponDialog are rerouted through a main-looper
 * Handler, and doLoadVersion through BackgroundExecutor, so each runs on its intended thread
 * whatever thread calls it. IntentBuilder_ builds the launch intent for this class, including the
 * page extra that injectExtras_ reads back.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.BaseViewPager;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainActivity that wires its injected fields, views, tab clicks, the "page" extra and
 * thread hops. The manifest launches this class.
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is installed are told when the content
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String PAGE_EXTRA = "page";
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so the registration in init_ lands on it, then
        // restores the previous notifier after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before the base onCreate, so they are already set while it runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and, through it,
        // afterViews.
        setContentView(R.layout.activity_main);
    }

    private void init_(Bundle savedInstanceState) {
        userSp = new UserSP_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies the listener, so replacing the content view rebinds
        // the views and runs afterViews again.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Platforms below SDK 5 do not dispatch onBackPressed, so a first, non-repeated back key
        // press is routed there by hand; on later platforms this test is false.
        if (((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before the listeners and before afterViews, which uses them straight
        // away.
        llBottomHome = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_home));
        llBottomInfo = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_info));
        llBottomRec = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_rec));
        llBottomMine = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_mine));
        vpRecom = ((BaseViewPager) hasViews.findViewById(R.id.vp_recom));
        {
            View view = hasViews.findViewById(R.id.ll_bottom_home);
            if (view != null) {
                // A missing view is skipped silently, leaving that tab without a click handler.
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.llBottomHome();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_bottom_info);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.llBottomInfo();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_bottom_rec);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.llBottomRec();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_bottom_mine);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MainActivity_.this.llBottomMine();
                    }

                }
                );
            }
        }
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Only an explicit extra overrides page, so an intent without it keeps the current
            // value, which is 8001 on first launch.
            if (extras_.containsKey(PAGE_EXTRA)) {
                page = extras_.getInt(PAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that MainActivity.onNewIntent sees the new page code when it
        // calls showPage.
        injectExtras_();
    }

    @Override
    public void showPage(final int page) {
        // Always posted, even from the main thread, so showPage runs in a later message after the
        // current one finishes.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.showPage(page);
            }

        }
        );
    }

    @Override
    public void showCouponDialog() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.showCouponDialog();
            }

        }
        );
    }

    @Override
    public void doLoadVersion() {
        // Runs the request on BackgroundExecutor's pool rather than on the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MainActivity_.super.doLoadVersion();
                } catch (Throwable e) {
                    // Errors are handed to the default uncaught exception handler, as if they had
                    // been thrown uncaught on the worker thread.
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
            intent_ = new Intent(context, MainActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // Takes the fragment's host activity as the context and keeps the fragment so
            // startForResult can deliver the result back to it.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MainActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MainActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces any flags set earlier rather than adding to them.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // The result goes to the most specific caller: a support fragment, then a platform
            // fragment, then an Activity; from any other context the activity is started without a
            // result.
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

        public MainActivity_.IntentBuilder_ page(int page) {
            // Written under PAGE_EXTRA, the key that injectExtras_ reads; for example,
            // intent(ctx).page(8004).start() opens the mine tab.
            intent_.putExtra(PAGE_EXTRA, page);
            return this;
        }

    }

}
