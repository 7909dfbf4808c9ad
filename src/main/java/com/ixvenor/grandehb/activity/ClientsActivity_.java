/*
 * Hooks ClientsActivity into the AndroidAnnotations view-notification cycle. onCreate installs a
 * private notifier and registers this activity on it, then sets the client layout, which fires
 * onViewChanged. That callback looks up the tab rows, labels, page indicator, view pager and back
 * icon. It sends clicks on the four tab rows and the back icon to the matching ClientsActivity
 * methods, then ends with afterViews. IntentBuilder_ builds the explicit Intent that opens this
 * subclass from a context or from either kind of fragment.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.views.BaseViewPager;
import com.ixvenor.grandehb.views.UnderlinePageIndicator;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ClientsActivity that wires its views and tab clicks; start it through intent(),
 * with int extra "customerItem" for the first tab shown.
 */
public final class ClientsActivity_
    extends ClientsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: only listeners registered while it is the current notifier hear its
     * view-changed calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The notifier is swapped in before init_ so the registration there lands
        // on this activity's notifier. The previous notifier is put back after super.onCreate so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after super.onCreate, because that call is what binds the view
        // fields. The base onCreate therefore runs before any view field is filled.
        setContentView(R.layout.activity_my_client);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload fires the notifier again. Setting content a second time repeats
     * the view lookups, re-attaches the click listeners and runs afterViews again.
     */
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

    public static ClientsActivity_.IntentBuilder_ intent(Context context) {
        return new ClientsActivity_.IntentBuilder_(context);
    }

    public static ClientsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClientsActivity_.IntentBuilder_(fragment);
    }

    public static ClientsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ClientsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups search whatever layout is current; an id missing from it leaves the field null
        // instead of failing here.
        rl_visited = ((RelativeLayout) hasViews.findViewById(R.id.rl_visited));
        order = ((TextView) hasViews.findViewById(R.id.order));
        rl_recommended_ok = ((RelativeLayout) hasViews.findViewById(R.id.rl_recommended_ok));
        vp_client_type = ((BaseViewPager) hasViews.findViewById(R.id.vp_client_type));
        signed = ((TextView) hasViews.findViewById(R.id.signed));
        ivBack = ((ImageView) hasViews.findViewById(R.id.iv_back));
        recommended_ok = ((TextView) hasViews.findViewById(R.id.recommended_ok));
        rl_signed = ((RelativeLayout) hasViews.findViewById(R.id.rl_signed));
        indicatorFragmentClient = ((UnderlinePageIndicator) hasViews.findViewById(R.id.indicator_client_type));
        visited = ((TextView) hasViews.findViewById(R.id.visited));
        rl_order = ((RelativeLayout) hasViews.findViewById(R.id.rl_order));
        {
            // A listener is attached only when the view exists, so a layout without this row
            // simply has no click for it.
            View view = hasViews.findViewById(R.id.rl_recommended_ok);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClientsActivity_.this.rl_recommended_ok();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_visited);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClientsActivity_.this.rl_visited();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_order);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClientsActivity_.this.rl_order();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_signed);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClientsActivity_.this.rl_signed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ClientsActivity_.this.ivBack();
                    }

                }
                );
            }
        }
        // Runs only after every field and listener above is set, so afterViews can rely on all of
        // them.
        afterViews();
    }

    /**
     * Keeps whichever caller built it (context, platform fragment or support fragment) so
     * startForResult can send the result back to that same caller.
     */
    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, ClientsActivity_.class);
        }

        /**
         * The host activity of the fragment becomes the context, so build this while the fragment
         * is attached.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ClientsActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, ClientsActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * Intent.setFlags replaces any flags set earlier instead of adding to them.
         */
        public ClientsActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        /**
         * Starts from the stored context; for a fragment-built builder that is the fragment's host
         * activity, and no result is returned.
         */
        public void start() {
            context_.startActivity(intent_);
        }

        /**
         * Tries the support fragment, then the platform fragment, then an Activity context, so
         * onActivityResult reaches whoever built the intent. Any other context falls back to a
         * plain startActivity, and no result comes back for requestCode.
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
