/*
 * Adapts AwardActivity so that onCreate copies the boolean extra into awardOk and then sets the
 * layout. Setting the layout raises a view-change notice, which calls afterViews to pick the
 * fragment. Extras are injected before the layout, so afterViews always sees the intent's value.
 * The nested builder makes intents aimed at this subclass and picks the starting route.
 */
package com.ixvenor.grandehb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.ixvenor.grandehb.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of AwardActivity that reads extra "awardOk" and sets the layout; start it through
 * intent().awardOk(boolean).
 */
public final class AwardActivity_
    extends AwardActivity
    implements HasViews, OnViewChangedListener
{

    public final static String AWARD_OK_EXTRA = "awardOk";
    /**
     * Notifier that receives this activity's listener registration and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so init_'s registration lands on it; the earlier notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the override below notifies the listener, which calls
        // afterViews.
        setContentView(R.layout.activity_award);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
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

    public static AwardActivity_.IntentBuilder_ intent(Context context) {
        return new AwardActivity_.IntentBuilder_(context);
    }

    public static AwardActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AwardActivity_.IntentBuilder_(fragment);
    }

    public static AwardActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AwardActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

    private void injectExtras_() {
        // getExtras is null when the intent carries no extras at all, leaving awardOk unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key, awardOk keeps its default false, so the wait fragment is shown.
            if (extras_.containsKey(AWARD_OK_EXTRA)) {
                awardOk = extras_.getBoolean(AWARD_OK_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras for a replaced intent; afterViews is not re-run, so the fragment already
        // shown stays.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ {

        private Context context_;
        private final Intent intent_;
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            context_ = context;
            intent_ = new Intent(context, AwardActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            fragment_ = fragment;
            // The intent's context is the fragment's host activity, taken when the builder is
            // made.
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, AwardActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            fragmentSupport_ = fragment;
            context_ = fragment.getActivity();
            intent_ = new Intent(context_, AwardActivity_.class);
        }

        public Intent get() {
            return intent_;
        }

        /**
         * setFlags replaces any earlier flags instead of adding to them.
         */
        public AwardActivity_.IntentBuilder_ flags(int flags) {
            intent_.setFlags(flags);
            return this;
        }

        public void start() {
            context_.startActivity(intent_);
        }

        public void startForResult(int requestCode) {
            // The result goes to the support fragment first, then the framework fragment, then an
            // Activity context.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent_, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent_, requestCode);
                } else {
                    if (context_ instanceof Activity) {
                        ((Activity) context_).startActivityForResult(intent_, requestCode);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the screen just starts.
                        context_.startActivity(intent_);
                    }
                }
            }
        }

        /**
         * Uses the same key that injectExtras_ reads.
         */
        public AwardActivity_.IntentBuilder_ awardOk(boolean awardOk) {
            intent_.putExtra(AWARD_OK_EXTRA, awardOk);
            return this;
        }

    }

}
