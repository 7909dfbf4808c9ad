/*
 * Adapts BuildDetailWebActivity: before super.onCreate, init_ builds the city and user
 * preferences, copies the four string extras and takes the app singleton and network handler.
 * Setting the layout then binds nine views, wires seven clicks and calls afterViews.
 * doLoadFavBuild and doLoadIsCollect send the parent's code to BackgroundExecutor.
 * goBackMainThreadFav and goBackMainIsCollect post the parent's callbacks to the main looper, so
 * each request leaves the UI thread and its reply returns to it. onKeyDown adds a back-key path
 * for very old SDKs, and the builder sets the four extras.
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
 * Subclass of BuildDetailWebActivity that wires its extras, injected fields, views, clicks and
 * thread hops; open it with intent(context).id(..).start().
 */
public final class BuildDetailWebActivity_
    extends BuildDetailWebActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and is fired by each setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each key is both read by injectExtras_ and written by the builder setter of the same name,
     * so a change must keep the two sides equal.
     */
    public final static String ID_EXTRA = "id";
    public final static String BUILD_NAME_EXTRA = "buildName";
    public final static String SALE_POINT_EXTRA = "salePoint";
    public final static String SHARE_PIC_URL_EXTRA = "sharePicUrl";
    /**
     * Main-looper handler used by the two goBackMain methods.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ registers, then restores the previous one after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the notifier fires with extras and beans already in place.
        setContentView(R.layout.activity_build_detail_web);
    }

    private void init_(Bundle savedInstanceState) {
        // Preference wrappers are built per activity from this context.
        citySP = new CitySP_(this);
        userSp = new UserSP_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras go in before the layout exists, so afterViews sees id, buildName, salePoint and
        // sharePicUrl.
        injectExtras_();
        // The app instance stored by MainApp_ in its onCreate.
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies after the content is set, so onViewChanged sees the new views.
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

    /**
     * Activity.findViewById is generic since API 26; HasViews needs this plain form (BaseActivity
     * declares it for the other screens, but this one extends Activity).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Builder from a plain context; with a non-Activity context, startForResult cannot return a
     * result.
     */
    public static BuildDetailWebActivity_.IntentBuilder_ intent(Context context) {
        return new BuildDetailWebActivity_.IntentBuilder_(context);
    }

    public static BuildDetailWebActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BuildDetailWebActivity_.IntentBuilder_(fragment);
    }

    public static BuildDetailWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BuildDetailWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK 5, where key events are not routed to onBackPressed, does a first back
        // press call it here. For example, SDK 4 with KEYCODE_BACK and repeat count 0 calls it,
        // while SDK 21 skips the branch.
        if (((SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK)) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        // The event still reaches super either way, so the default key handling is not bypassed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of another type throws ClassCastException
        // here.
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        ivShare = ((ImageView) hasViews.findViewById(R.id.iv_share));
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        tvBuildName = ((TextView) hasViews.findViewById(R.id.tv_build_name));
        llBottomHome = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_home));
        llBottomInfo = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_info));
        llBottomRec = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_rec));
        llBottomMine = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom_mine));
        ivFav = ((ImageView) hasViews.findViewById(R.id.iv_fav));
        {
            // Each click is wired only if its view exists, so a layout lacking an id leaves that
            // action unbound.
            View view = hasViews.findViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Clicks call the parent's handler directly on the UI thread.
                        BuildDetailWebActivity_.this.ivBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_fav);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuildDetailWebActivity_.this.ivFav();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_share);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BuildDetailWebActivity_.this.ivShare();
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
                        BuildDetailWebActivity_.this.llBottomHome();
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
                        BuildDetailWebActivity_.this.llBottomInfo();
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
                        BuildDetailWebActivity_.this.llBottomRec();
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
                        BuildDetailWebActivity_.this.llBottomMine();
                    }

                }
                );
            }
        }
        // Runs after all nine views and seven listeners are set.
        afterViews();
    }

    private void injectExtras_() {
        // No extras at all leaves all four fields unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // An absent key leaves its field as it was; a present key with a null value sets null.
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(BUILD_NAME_EXTRA)) {
                buildName = extras_.getString(BUILD_NAME_EXTRA);
            }
            if (extras_.containsKey(SALE_POINT_EXTRA)) {
                salePoint = extras_.getString(SALE_POINT_EXTRA);
            }
            if (extras_.containsKey(SHARE_PIC_URL_EXTRA)) {
                sharePicUrl = extras_.getString(SHARE_PIC_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent updates the four fields, but nothing here re-runs afterViews.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void goBackMainThreadFav(final String msg, final boolean success, final String isLike) {
        // The parent's callback runs later on the main thread with the captured msg, success and
        // isLike values.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // BuildDetailWebActivity_.super calls the parent's version, not this override, so
                // the post is not repeated.
                BuildDetailWebActivity_.super.goBackMainThreadFav(msg, success, isLike);
            }

        }
        );
    }

    @Override
    public void goBackMainIsCollect(final String msg, final boolean succeed) {
        // Same hand-off for goBackMainIsCollect; the caller returns before the parent runs.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                BuildDetailWebActivity_.super.goBackMainIsCollect(msg, succeed);
            }

        }
        );
    }

    @Override
    public void doLoadFavBuild(final String isLike) {
        // The parent's doLoadFavBuild runs on an executor thread with zero delay, so any view work
        // it does must go through the goBackMain methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Calling super avoids re-entering this override, which would schedule the
                    // task again without end.
                    BuildDetailWebActivity_.super.doLoadFavBuild(isLike);
                } catch (Throwable e) {
                    // A throwable from the parent goes to the default uncaught handler rather than
                    // being lost on the worker.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doLoadIsCollect() {
        // Runs the parent's doLoadIsCollect off the UI thread, with no arguments captured.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BuildDetailWebActivity_.super.doLoadIsCollect();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents aimed at this subclass; the four setters put extras under the keys above.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, BuildDetailWebActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // The fragment's host activity is the context for building and starting.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BuildDetailWebActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, BuildDetailWebActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        public BuildDetailWebActivity_.IntentBuilder_ flags(int flags) {
            // setFlags overwrites flags set earlier.
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // The result is delivered to the support fragment first, then the framework fragment,
            // then an Activity context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent_, requestCode);
                } else {
                    if (context_ instanceof Activity) {
                        ((Activity) context_).startActivityForResult(intent_, requestCode);
                    } else {
                        // A non-Activity context can only start the screen, dropping the request
                        // code.
                        context_.startActivity(intent_);
                    }
                }
            }
        }

        /**
         * Each setter writes one extra and returns the builder; calling one twice keeps the last
         * value.
         */
        public BuildDetailWebActivity_.IntentBuilder_ id(String id) {
            intent_.putExtra(ID_EXTRA, id);
            return this;
        }

        public BuildDetailWebActivity_.IntentBuilder_ buildName(String buildName) {
            intent_.putExtra(BUILD_NAME_EXTRA, buildName);
            return this;
        }

        public BuildDetailWebActivity_.IntentBuilder_ salePoint(String salePoint) {
            intent_.putExtra(SALE_POINT_EXTRA, salePoint);
            return this;
        }

        public BuildDetailWebActivity_.IntentBuilder_ sharePicUrl(String sharePicUrl) {
            intent_.putExtra(SHARE_PIC_URL_EXTRA, sharePicUrl);
            return this;
        }

    }

}
