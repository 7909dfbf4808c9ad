/*
 * Extends AwardWaitFragment to supply its preferences, network bean and views at fixed points in
 * the fragment lifecycle, and to move three methods onto the right threads. onCreate fills userSP
 * and netHandler and registers the fragment for view callbacks. onCreateView keeps the root view
 * that findViewById searches. onViewCreated then binds tv_award_count, loadDataListView and
 * tv_award and calls AfterViews. loadData runs the parent's loading on a background executor,
 * while bindingData and dismissProDialog are posted to the main looper, so a loader can call those
 * UI methods from any thread.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.LoadDataListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AwardWaitFragment that wires its preferences, bean and views and moves the
 * @UiThread and @Background methods onto their threads; create it through builder().
 */
public final class AwardWaitFragment_
    extends AwardWaitFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This fragment's own notifier. onCreate makes it the current notifier only while init_ runs,
     * so the listener registration lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * bindingData or dismissProDialog.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the process-wide current notifier and returns the old one. The old
        // one is put back after super.onCreate so enclosing components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has run there is no root, so view lookups return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the parent takes priority. Only a null result falls back to inflating
        // fragment_award, unattached, because the fragment manager adds it to container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_award, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        userSP = new UserSP_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        netHandler = NetHandler_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the views are bound and AfterViews is called
        // only once the root exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_award_count = ((TextView) hasViews.findViewById(R.id.tv_award_count));
        loadDataListView = ((LoadDataListView) hasViews.findViewById(R.id.lv_award));
        tv_award = ((TextView) hasViews.findViewById(R.id.tv_award));
        AfterViews();
    }

    @Override
    public void dismissProDialog() {
        // Posting defers the call to a later message-loop pass, even when called from the main
        // thread, rather than running it inline.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AwardWaitFragment_.super.dismissProDialog();
            }

        }
        );
    }

    @Override
    public void bindingData() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AwardWaitFragment_.super.bindingData();
            }

        }
        );
    }

    @Override
    public void loadData() {
        // Returns at once. The parent's loadData runs later on an executor thread, so it must
        // reach views only through the posted methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AwardWaitFragment_.super.loadData();
                } catch (Throwable e) {
                    // Hands any failure to the default uncaught handler so it surfaces as a crash
                    // instead of vanishing inside the executor.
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
         * The arguments stay an empty Bundle, because the builder offers no setters.
         */
        public AwardWaitFragment build() {
            AwardWaitFragment_ fragment_ = new AwardWaitFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
