/*
 * Wraps MineFragment with the AndroidAnnotations plumbing it relies on: dependency setup, layout
 * inflation, view lookup, click wiring and thread switching. The call order is fixed by the
 * fragment lifecycle. onCreate registers this object with a private notifier. onCreateView keeps
 * the root view. onViewCreated fires the notifier, which calls onViewChanged to fill the view
 * fields, attach listeners and finally call afterViews. The three data methods are overridden only
 * to move the parent's work onto the main thread or a background pool, and FragmentBuilder_ is the
 * way to obtain an instance.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.ImageUtils_;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that MineFragment's own code never has to reference directly; it implements
 * HasViews so its own lookup method can feed the notifier, and OnViewChangedListener so it
 * receives that callback.
 */
public final class MineFragment_
    extends MineFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per fragment instance, so view-change callbacks stay scoped to this fragment
     * even while other components run their own setup.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper at construction, so posting through it always lands on the UI
     * thread no matter which thread made the call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view from onCreateView; it stays null until then and is the only source for
     * findViewById below.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned previous notifier is held so it can be put back once setup is done;
        // registration in init_ goes to whichever notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so userSP, mApp, netHandler and imageUtils are already set
        // when the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the earlier notifier keeps later registrations, made by other components, from
        // attaching to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Any lookup made before onCreateView has stored a root yields null instead of throwing,
        // and the casts in onViewChanged accept null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent gets the first chance to supply a view; only a null result falls through to
        // inflating fragment_mine.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself; attaching here as well would add it twice.
            contentView_ = inflater.inflate(R.layout.fragment_mine, container, false);
        }
        return contentView_;
    }

    /**
     * Fills the parent's injected fields, each from a factory or singleton keyed on the hosting
     * activity or the application. It must run while onViewChangedNotifier_ is the current
     * notifier, which onCreate guarantees.
     */
    private void init_(Bundle savedInstanceState) {
        userSP = new UserSP_(getActivity());
        // Registering here is what later makes notifyViewChanged reach onViewChanged on this
        // instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The same application-wide instance is shared with every other user of
        // MainApp_.getInstance.
        mApp = MainApp_.getInstance();
        netHandler = NetHandler_.getInstance_(getActivity());
        imageUtils = ImageUtils_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the parent's handling finishes before the notifier
        // drives onViewChanged and afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; FragmentBuilder_ has a private constructor, so this
     * is its only source.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up through this fragment's findViewById and cast to the type
        // declared in the parent. A missing id leaves the field null, while a layout view of
        // another type throws ClassCastException here. Some ids are bound twice; rl_name_detail,
        // for example, fills both rl_name_detail and rlNameDetail, so both fields point at the
        // same view.
        txtCountSellSuccessed = ((TextView) hasViews.findViewById(R.id.txt_count_sell_successed));
        ll_order_emp = ((RelativeLayout) hasViews.findViewById(R.id.ll_order_emp));
        txtCommissionTotal = ((TextView) hasViews.findViewById(R.id.txt_commission_total));
        ivCertificationStatus = ((ImageView) hasViews.findViewById(R.id.iv_certification_status));
        llEarnedCommission = ((LinearLayout) hasViews.findViewById(R.id.ll_earned_commission));
        ivUserImage = ((ImageView) hasViews.findViewById(R.id.iv_user_image));
        ll_visited_emp = ((RelativeLayout) hasViews.findViewById(R.id.ll_visited_emp));
        rlMySetting = ((RelativeLayout) hasViews.findViewById(R.id.rl_my_setting));
        llClientBlockFragmentMine = ((LinearLayout) hasViews.findViewById(R.id.ll_client_block_fragment_mine));
        rl_award_info = ((LinearLayout) hasViews.findViewById(R.id.rl_award_info));
        ivMyScoreIndicator = ((ImageView) hasViews.findViewById(R.id.iv_my_score_indicator));
        txtName = ((TextView) hasViews.findViewById(R.id.txt_name));
        ll_recommend_emp = ((RelativeLayout) hasViews.findViewById(R.id.ll_recommend_emp));
        ivMyAttention = ((ImageView) hasViews.findViewById(R.id.iv_my_attention));
        rlUserImage = ((RelativeLayout) hasViews.findViewById(R.id.rl_user_image));
        txtWaitCommission = ((TextView) hasViews.findViewById(R.id.txt_wait_commission));
        txt_count_visited_emp = ((TextView) hasViews.findViewById(R.id.txt_count_visited_emp));
        ll_wait_award = ((LinearLayout) hasViews.findViewById(R.id.ll_wait_award));
        ivMyScore = ((ImageView) hasViews.findViewById(R.id.iv_my_score));
        rlMyAttention = ((RelativeLayout) hasViews.findViewById(R.id.rl_my_attention));
        rlBlock = ((RelativeLayout) hasViews.findViewById(R.id.rl_block));
        rl_client_block_fragment_mine_emp = ((RelativeLayout) hasViews.findViewById(R.id.rl_client_block_fragment_mine_emp));
        txtCountSeaHouse = ((TextView) hasViews.findViewById(R.id.txt_count_sea_house));
        txtEarnedCommission = ((TextView) hasViews.findViewById(R.id.txt_earned_commission));
        txtGrantCommission = ((TextView) hasViews.findViewById(R.id.txt_grant_commission));
        txtCountImportentClient = ((TextView) hasViews.findViewById(R.id.txt_count_importent_client));
        rl_name_detail = ((LinearLayout) hasViews.findViewById(R.id.rl_name_detail));
        llCertificationStatus = ((LinearLayout) hasViews.findViewById(R.id.ll_certification_status));
        txtCountRecommendSuccessed = ((TextView) hasViews.findViewById(R.id.txt_count_recommend_successed));
        llSeaHouse = ((RelativeLayout) hasViews.findViewById(R.id.ll_sea_house));
        llCurrentPlace = ((LinearLayout) hasViews.findViewById(R.id.ll_current_place));
        rlMyScore = ((RelativeLayout) hasViews.findViewById(R.id.rl_my_score));
        txtCountRecommendConfirmed = ((TextView) hasViews.findViewById(R.id.txt_count_recommend_confirmed));
        llRecommendSuccessed = ((RelativeLayout) hasViews.findViewById(R.id.ll_recommend_successed));
        rlCurrentPlace = ((LinearLayout) hasViews.findViewById(R.id.rl_current_place));
        ll_signed_emp = ((RelativeLayout) hasViews.findViewById(R.id.ll_signed_emp));
        txtLevelStatus = ((TextView) hasViews.findViewById(R.id.txt_level_status));
        rlCommissionInfo = ((LinearLayout) hasViews.findViewById(R.id.rl_commission_info));
        llSellSuccessed = ((RelativeLayout) hasViews.findViewById(R.id.ll_sell_successed));
        rlNameDetail = ((LinearLayout) hasViews.findViewById(R.id.rl_name_detail));
        ivStar = ((ImageView) hasViews.findViewById(R.id.iv_star));
        llWaitCommission = ((LinearLayout) hasViews.findViewById(R.id.ll_wait_commission));
        rl_client_block_fragment_mine = ((RelativeLayout) hasViews.findViewById(R.id.rl_client_block_fragment_mine));
        txt_order_emp = ((TextView) hasViews.findViewById(R.id.txt_order_emp));
        txtCertificationStatus = ((TextView) hasViews.findViewById(R.id.txt_certification_status));
        txt_earned_award = ((TextView) hasViews.findViewById(R.id.txt_earned_award));
        llGrantCommission = ((LinearLayout) hasViews.findViewById(R.id.ll_grant_commission));
        txt_wait_award = ((TextView) hasViews.findViewById(R.id.txt_wait_award));
        txt_signed_emp = ((TextView) hasViews.findViewById(R.id.txt_signed_emp));
        txtIntegral = ((TextView) hasViews.findViewById(R.id.txt_integral));
        txt_award_total = ((TextView) hasViews.findViewById(R.id.txt_award_total));
        llLevelStatus = ((LinearLayout) hasViews.findViewById(R.id.ll_level_status));
        txt_count_recommend_emp = ((TextView) hasViews.findViewById(R.id.txt_count_recommend_emp));
        llImportentClient = ((RelativeLayout) hasViews.findViewById(R.id.ll_importent_client));
        rlPersonalInfo = ((RelativeLayout) hasViews.findViewById(R.id.rl_personal_info));
        txtCurrentPosition = ((TextView) hasViews.findViewById(R.id.txt_current_position));
        ivMySetting = ((ImageView) hasViews.findViewById(R.id.iv_my_setting));
        ll_earned_award = ((LinearLayout) hasViews.findViewById(R.id.ll_earned_award));
        llRecommendConfirmed = ((RelativeLayout) hasViews.findViewById(R.id.ll_recommend_confirmed));
        {
            // Each block below follows one pattern: find the view, and only when it exists attach
            // a listener that forwards the click to the parent's method of the matching name. A
            // view absent from the layout is skipped silently rather than throwing.
            View view = hasViews.findViewById(R.id.ll_importent_client);
            if (view != null) {
                // The anonymous listener holds a reference to this fragment through
                // MineFragment_.this, so it lives as long as the view keeps it.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llImportentClient();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_recommend_confirmed);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llRecommendConfirmed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_wait_commission);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llWaitCommission();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_sell_successed);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llSellSuccessed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_grant_commission);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llGrantCommission();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.iv_user_image);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The listener sits on iv_user_image itself, not on the surrounding
                        // rl_user_image, so taps elsewhere in that block do not reach ivUserImage.
                        MineFragment_.this.ivUserImage();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_score);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.rlMyScore();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_setting);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.rlMySetting();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_sea_house);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llSeaHouse();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_recommend_successed);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llRecommendSuccessed();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_visited_emp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The method name keeps the underscore form of the view id; the parent
                        // defines ll_visited_emp as a handler method alongside a field of the same
                        // name.
                        MineFragment_.this.ll_visited_emp();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_earned_award);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.ll_earned_award();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_wait_award);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.ll_wait_award();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_recommend_emp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.ll_recommend_emp();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_order_emp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.ll_order_emp();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_earned_commission);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.llEarnedCommission();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.ll_signed_emp);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.ll_signed_emp();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_my_attention);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MineFragment_.this.rlMyAttention();
                    }

                }
                );
            }
        }
        // Called only after every field and listener above is in place, so afterViews may use
        // them; it runs again each time the view is recreated and onViewCreated fires.
        afterViews();
    }

    /**
     * The parent's version is deferred rather than run in place, so callers return at once and the
     * binding happens later.
     */
    @Override
    public void bindingEmpData() {
        // Posting happens even when the caller is already on the main thread, so the parent's
        // binding runs after the current message, not inside the caller's stack.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineFragment_.super.bindingEmpData();
            }

        }
        );
    }

    @Override
    public void doBindData() {
        // Same routing as bindingEmpData: the parent's binding is always queued on the main
        // looper, so it can touch views even when triggered from the background task below.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                MineFragment_.super.doBindData();
            }

        }
        );
    }

    @Override
    public void doLoadDataAndBindData() {
        // Moves the parent's loading work off the calling thread onto BackgroundExecutor's pool,
        // so network or disk access in it does not block the UI; any view updates it needs must go
        // through the posting methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MineFragment_.super.doLoadDataAndBindData();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is handed to the process-wide default
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Collects fragment arguments in a Bundle and yields a configured MineFragment_, typed as its
     * parent.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // Starts empty and nothing in the builder adds entries, so built fragments carry an
            // empty but non-null arguments Bundle.
            args_ = new Bundle();
        }

        public MineFragment build() {
            MineFragment_ fragment_ = new MineFragment_();
            // The same Bundle is handed to each fragment built, so calling build twice on one
            // builder gives two fragments that share it.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
