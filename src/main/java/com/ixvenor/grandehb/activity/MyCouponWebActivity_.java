/*
 * Sets up the coupon web screen before its base onCreate runs, and gives callers a builder for the
 * Intent that opens it. During onCreate a per-instance view-change notifier is made current, the
 * injected fields are assigned, the parent chain runs, and then the previous notifier is restored.
 * After that, each setContentView variant tells that notifier the views changed. IntentBuilder_
 * holds one Intent aimed at this class, plus the context or fragment it came from, and that source
 * decides how start and startForResult launch it.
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
import android.view.ViewGroup.LayoutParams;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MyCouponWebActivity that injects the fields BaseWebViewActivity declares and runs
 * share() on the main thread and initInvite() in the background.
 */
public final class MyCouponWebActivity_
    extends MyCouponWebActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is a static current slot. Swapping in this instance's one means
        // registrations made during init_ and super.onCreate attach here. Restoring the old one
        // afterwards keeps components created later from attaching to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so citySP, userSp, mApp and netHandler are already set when
        // the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // @EActivity names activity_my_coupon_web, but BaseWebViewActivity.onCreate already inflates
        // getlayoutResId() and keeps its views; setting the layout again here would show a fresh,
        // unbound copy, so it is left out.
    }

    private void init_(Bundle savedInstanceState) {
        citySP = new CitySP_(this);
        userSp = new UserSP_(this);
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the parent has installed the views, so listeners see the new hierarchy;
        // the two overloads below follow the same order.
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

    public static MyCouponWebActivity_.IntentBuilder_ intent(Context context) {
        return new MyCouponWebActivity_.IntentBuilder_(context);
    }

    public static MyCouponWebActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyCouponWebActivity_.IntentBuilder_(fragment);
    }

    public static MyCouponWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyCouponWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the framework does not call onBackPressed itself. On those versions
        // the first press of back (repeat count 0) calls it here, and the key event still goes on
        // to super either way.
        if (((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void share() {
        // Posting to the main looper returns at once and runs the parent's share later, even when
        // called from the main thread, so callers on a background thread may invoke it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MyCouponWebActivity_.super.share();
            }

        }
        );
    }

    @Override
    public void initInvite() {
        // The parent's initInvite runs on the executor's background thread, so it must not touch
        // views directly; this call returns before that work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyCouponWebActivity_.super.initInvite();
                } catch (Throwable e) {
                    // Any Throwable is passed to the process-wide default handler, so a failure is
                    // reported as that thread's uncaught error.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds one Intent for the whole chain: get returns that same object, so extras put on it are
     * sent by a later start or startForResult.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, MyCouponWebActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // getActivity() is read once, here; for a detached fragment it is null, and the Intent
            // and start() are then left without a context.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MyCouponWebActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, MyCouponWebActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public MyCouponWebActivity_.IntentBuilder_ flags(int flags) {
            // setFlags replaces every flag set before, so calling flags twice keeps only the last
            // value.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * The launcher is picked by what the builder was made from. A support fragment comes
         * first, then a platform fragment, so the result returns to that fragment. Otherwise an
         * Activity context starts for result, and any other context just starts the screen with no
         * result.
         */
        public void startForResult(int requestCode) {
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
