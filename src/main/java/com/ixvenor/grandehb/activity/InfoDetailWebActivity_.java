/*
 * Gives InfoDetailWebActivity its AndroidAnnotations behaviour. During onCreate, init_ fills the
 * preferences, application and network handler and copies the id, bUrl and type extras into
 * fields, all before the base onCreate runs. Setting the layout then triggers onViewChanged, which
 * binds the web view, title, counters, back icon and four bottom tabs, wires their clicks and
 * calls afterViews. share() is pushed onto the main looper and initInvite() onto a background
 * executor. IntentBuilder_ writes the same three extras that injectExtras_ later reads.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of InfoDetailWebActivity that wires its extras (id, bUrl, type), injected fields, views,
 * clicks, share() on the main thread and the background invitation check.
 */
public final class InfoDetailWebActivity_
    extends InfoDetailWebActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * These keys are shared by injectExtras_ and the builder's id, bUrl and type setters, so the
     * writing and reading sides always match.
     */
    public final static String ID_EXTRA = "id";
    public final static String B_URL_EXTRA = "bUrl";
    public final static String TYPE_EXTRA = "type";
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so the registration in init_ reaches this activity; it is
        // restored once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the views are bound and afterViews runs
        // only after the base onCreate has finished.
        setContentView(R.layout.activity_info_detail_web);
    }

    private void init_(Bundle savedInstanceState) {
        citySP = new CitySP_(this);
        userSp = new UserSP_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so id, bUrl and type are already filled when the
        // base onCreate and afterViews use them.
        injectExtras_();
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

    public static InfoDetailWebActivity_.IntentBuilder_ intent(Context context) {
        return new InfoDetailWebActivity_.IntentBuilder_(context);
    }

    public static InfoDetailWebActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InfoDetailWebActivity_.IntentBuilder_(fragment);
    }

    public static InfoDetailWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoDetailWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below platform level 5 the back key is not routed to onBackPressed, so the first
        // non-repeat press is sent there by hand before normal key handling.
        if (((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null rather than failing here.
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        txt_title = ((TextView) hasViews.findViewById(R.id.tv_build_name));
        txt_count = ((TextView) hasViews.findViewById(R.id.txt_count));
        txt_more = ((TextView) hasViews.findViewById(R.id.txt_more));
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        llBottomHome = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_home));
        llBottomInfo = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_info));
        llBottomRec = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_rec));
        llBottomMine = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_mine));
        {
            // Each click listener is attached only when its view exists in the layout; afterViews
            // at the end runs once everything is bound.
            View view = hasViews.findViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InfoDetailWebActivity_.this.ivBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_bottom_home);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InfoDetailWebActivity_.this.llBottomHome();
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
                        InfoDetailWebActivity_.this.llBottomInfo();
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
                        InfoDetailWebActivity_.this.llBottomRec();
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
                        InfoDetailWebActivity_.this.llBottomMine();
                    }

                }
                );
            }
        }
        afterViews();
    }

    /**
     * Only keys present in the extras overwrite a field; a missing key keeps the field's current
     * value, and an intent with no extras leaves all three unchanged. A key stored with a null
     * string still counts as present, so it sets the field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(B_URL_EXTRA)) {
                bUrl = extras_.getString(B_URL_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                // Read as a boolean, so callers must write it with the boolean setter; a value of
                // another type reads back as false.
                type = extras_.getBoolean(TYPE_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again whenever the intent is replaced, so the fields follow the newest
     * intent. Keys absent from the new intent keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Always posted, even when called on the main thread, so the base share runs after the current
     * message instead of inline.
     */
    @Override
    public void share() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                InfoDetailWebActivity_.super.share();
            }

        }
        );
    }

    /**
     * Runs the base initInvite on a BackgroundExecutor thread and returns at once, so the base
     * body must not touch views directly. A throwable is passed to the default uncaught-exception
     * handler rather than being lost in the pool.
     */
    @Override
    public void initInvite() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InfoDetailWebActivity_.super.initInvite();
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
            intent_ = new Intent(context, InfoDetailWebActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, InfoDetailWebActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, InfoDetailWebActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public InfoDetailWebActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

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

        /**
         * Stored under ID_EXTRA and read back as a string by injectExtras_.
         */
        public InfoDetailWebActivity_.IntentBuilder_ id(String id) {
            intent_.putExtra(ID_EXTRA, id);
            return this;
        }

        public InfoDetailWebActivity_.IntentBuilder_ bUrl(String bUrl) {
            intent_.putExtra(B_URL_EXTRA, bUrl);
            return this;
        }

        /**
         * Stored as a boolean under TYPE_EXTRA, which matches the getBoolean read in
         * injectExtras_.
         */
        public InfoDetailWebActivity_.IntentBuilder_ type(boolean type) {
            intent_.putExtra(TYPE_EXTRA, type);
            return this;
        }

    }

}
