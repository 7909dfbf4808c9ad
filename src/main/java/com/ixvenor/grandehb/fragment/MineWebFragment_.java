/*
 * Extends MineWebFragment to fill userSP, citySP, mApp and netHandler in onCreate. Once the layout
 * exists it binds the web view, texts, share icon and QR views, wires three clicks, and calls
 * afterViews. The clicks go to ivBack, inviteRegistration and ivShare. inviteRegistration is
 * posted to the main looper and initInvite runs on a background executor, so initInvite can load
 * off the UI thread while the invitation UI is always touched on the main thread.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MineWebFragment that wires its injected fields, views (rl_qr and rq_img are static
 * fields, so the last created view wins), clicks and thread hops; create it through builder().
 */
public final class MineWebFragment_
    extends MineWebFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Current only while init_ registers the listener, tying view binding to this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Used by inviteRegistration to run on the main thread regardless of the caller's thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the global notifier and restores it after super.onCreate so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null until onCreateView stores the root.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parent-built view is kept; otherwise fragment_mine_web_layout is inflated, unattached,
        // for the fragment manager to add.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_mine_web_layout, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        userSP = new UserSP_(getActivity());
        citySP = new CitySP_(getActivity());
        // Registration must happen while the private notifier is current, i.e. inside onCreate's
        // swap.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged follows the parent's onViewCreated, when contentView_ is available.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MineWebFragment_.FragmentBuilder_ builder() {
        return new MineWebFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.webview));
        invite_registration = ((TextView) hasViews.findViewById(R.id.invite_registration));
        txt_title = ((TextView) hasViews.findViewById(R.id.txt_title));
        iv_share = ((ImageView) hasViews.findViewById(R.id.iv_share));
        txt_more = ((TextView) hasViews.findViewById(R.id.txt_more));
        txt_count = ((TextView) hasViews.findViewById(R.id.txt_count));
        rl_qr = ((RelativeLayout) hasViews.findViewById(R.id.rl_qr));
        rq_img = ((ImageView) hasViews.findViewById(R.id.rq_img));
        {
            // Each click is wired only if its view exists, so a layout lacking one just loses that
            // handler.
            View view = hasViews.findViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineWebFragment_.this.ivBack();
                    }

                }
                );
            }
        }
        {
            // Same view as the invite_registration field bound above, looked up again for its
            // click.
            View view = hasViews.findViewById(R.id.invite_registration);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Goes through the overriding inviteRegistration, so even this main-thread
                        // click is posted and runs on a later loop pass.
                        MineWebFragment_.this.inviteRegistration();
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
                        // ivShare is not overridden here, so it runs directly inside the click
                        // callback.
                        MineWebFragment_.this.ivShare();
                    }

                }
                );
            }
        }
        // Runs last, after all views and listeners are in place.
        afterViews();
    }

    @Override
    public void inviteRegistration() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineWebFragment_.super.inviteRegistration();
            }

        }
        );
    }

    @Override
    public void initInvite() {
        // Returns at once; the parent's initInvite runs later on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MineWebFragment_.super.initInvite();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught handler instead of being lost in
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Produces the subclass with an empty argument Bundle.
         */
        public MineWebFragment build() {
            MineWebFragment_ fragment_ = new MineWebFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
