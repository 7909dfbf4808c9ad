/*
 * Extends ClientRecOKFragment to inject its preferences and network bean and to bind its views
 * once the layout exists. The listener registers during onCreate. onCreateView keeps the root view
 * for lookups, and onViewCreated binds list_client and tv_client_nums before calling AfterViews.
 * loadData is pushed to a background executor, and bindingData and dismissDialog are posted to the
 * main looper, so background loading can hand results back to the UI safely.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClientRecOKFragment that wires its preferences, bean and views and moves the
 * @UiThread and @Background methods onto their threads.
 */
public final class ClientRecOKFragment_
    extends ClientRecOKFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier made current only around init_, so the registration in init_ targets this
     * fragment alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used by bindingData and dismissDialog to reach the UI thread from the
     * loader's thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous global notifier is saved here and restored after super.onCreate; skipping
        // the restore would leak this notifier to later components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before the view is created, or by code running before onCreateView, get
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it makes one; otherwise inflates fragment_client without
        // attaching it, since attachment is the fragment manager's job.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_client, container, false);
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
        // The notify call must follow super.onViewCreated, because onViewChanged reads views
        // through findViewById on contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list_client = ((RecyclerView) hasViews.findViewById(R.id.list_client));
        tv_client_nums = ((TextView) hasViews.findViewById(R.id.tv_client_nums));
        AfterViews();
    }

    @Override
    public void dismissDialog() {
        // Queued rather than run inline, so a call from the main thread still runs after the
        // current message finishes.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClientRecOKFragment_.super.dismissDialog();
            }

        }
        );
    }

    @Override
    public void bindingData() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ClientRecOKFragment_.super.bindingData();
            }

        }
        );
    }

    @Override
    public void loadData() {
        // Only queues the work, so callers never block; the parent's loadData must pass results
        // back through bindingData.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ClientRecOKFragment_.super.loadData();
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught handler so the executor does not
                    // silently drop them.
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
         * Returns the subclass typed as its parent, with an empty argument Bundle.
         */
        public ClientRecOKFragment build() {
            ClientRecOKFragment_ fragment_ = new ClientRecOKFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
