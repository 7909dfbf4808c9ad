/*
 * Gives LoginActivity its AndroidAnnotations behaviour. Before the base onCreate, init_ fills the
 * user preferences, the application and the network handler. Setting the login layout then
 * triggers onViewChanged, which binds the two inputs and both buttons and routes their clicks. The
 * doLogin and goBackMainThread overrides move work between threads. A click runs on the UI thread,
 * doLogin hands the base method to BackgroundExecutor, and that method's call to goBackMainThread
 * lands here and is posted back to the main looper. IntentBuilder_ opens this subclass.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LoginActivity that wires its injected fields, views, clicks and thread hops. Start
 * it through intent(context).start() so that this class, not the base class, runs.
 */
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper; goBackMainThread posts here so the base body always runs on the UI
     * thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so the registration in init_ reaches this activity; setting
        // the layout after the restore is what fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    private void init_(Bundle savedInstanceState) {
        // Assigned before super.onCreate so neither the base onCreate nor a later click finds
        // these fields unset.
        userSP = new UserSP_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static LoginActivity_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_.IntentBuilder_(context);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginActivity_.IntentBuilder_(fragment);
    }

    public static LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform level 5 the back key is not routed to onBackPressed, so the first
        // non-repeat press is sent there by hand.
        if (((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only looks up views and wires clicks; unlike the other screens here, it makes no afterViews
     * call.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        edtPassword = ((EditText) hasViews.findViewById(R.id.edt_password));
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        edtAccount = ((EditText) hasViews.findViewById(R.id.edt_account));
        btnLogin = ((Button) hasViews.findViewById(R.id.btn_login));
        {
            // A tap runs btnLogin on the UI thread, which reads the two input fields bound just
            // above.
            View view = hasViews.findViewById(R.id.btn_login);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.btnLogin();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoginActivity_.this.ivBack();
                    }

                }
                );
            }
        }
    }

    /**
     * The base doLogin calls goBackMainThread from the background thread, so this override moves
     * that call onto the UI thread. The base body then runs later from the main message queue,
     * with msg and success captured as finals.
     */
    @Override
    public void goBackMainThread(final String msg, final boolean success) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LoginActivity_.super.goBackMainThread(msg, success);
            }

        }
        );
    }

    @Override
    public void doLogin(final String account, final String password) {
        // Returns at once; the base doLogin, with its network request, runs on a
        // BackgroundExecutor thread. Any throwable goes to the default uncaught-exception handler
        // instead of being lost in the pool.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LoginActivity_.super.doLogin(account, password);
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
            intent_ = new Intent(context, LoginActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, LoginActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, LoginActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public LoginActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context, so the
         * result reaches the caller. Any other context gets a plain start and no result for
         * requestCode.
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
