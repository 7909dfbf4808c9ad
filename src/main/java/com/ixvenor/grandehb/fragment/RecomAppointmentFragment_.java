/*
 * Wires the appointment fragment's views and sends its work to the right threads. onCreate sets up
 * the shared preferences, the app instance and the network handler, and registers this object for
 * view-change callbacks. onCreateView keeps the inflated root, and onViewCreated then fires
 * onViewChanged, which looks up every widget, attaches click handlers and finally calls
 * afterViews. UI-binding overrides post the superclass method to the main-thread handler. Loading
 * and checking overrides run the superclass method on BackgroundExecutor. FragmentBuilder_ creates
 * instances with an empty arguments Bundle already attached.
 */
package com.ixvenor.grandehb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp_;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RecomAppointmentFragment that puts lifecycle hooks, view binding and thread dispatch
 * around the superclass logic.
 */
public final class RecomAppointmentFragment_
  extends RecomAppointmentFragment
  implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; onCreate installs it while init_ registers listeners, and
     * onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it stays null until then, so findViewById returns null before
     * the view exists.
     */
    private View contentView_;
    /**
     * Bound to the main Looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so the registerOnViewChangedListener
        // call inside init_ attaches to it rather than to whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that userSP, mApp and netHandler are already set when the
        // superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier, so other objects created later don't register with this
        // fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Widget lookups made before onCreateView has run, or after it returned no view, give null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view; the built-in layout is used only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Passing container with attachToRoot false gives the root layout params from the
            // parent, but the fragment framework still does the attaching.
            contentView_ = inflater.inflate(R.layout.fragment_recom_appointment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        userSP = new UserSP_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.mApp = MainApp_.getInstance();
        this.netHandler = NetHandler_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged(this), which binds the views; this happens only after
        // super.onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building an instance; see FragmentBuilder_.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of a different type makes the cast throw
        // ClassCastException.
        edtIntentHouses = ((TextView) hasViews.findViewById(R.id.edt_intent_houses));
        ivContactManAppointment = ((ImageView) hasViews.findViewById(R.id.iv_contact_man_appointment));
        edtRemark = ((EditText) hasViews.findViewById(R.id.edt_remark));
        llSheet = ((LinearLayout) hasViews.findViewById(R.id.ll_sheet));
        ivContactWay = ((ImageView) hasViews.findViewById(R.id.iv_contact_way));
        ivCancelContactWay = ((ImageView) hasViews.findViewById(R.id.iv_cancel_contact_way));
        edtAppointmentDate = ((TextView) hasViews.findViewById(R.id.edt_appointment_date));
        btnAppointmentImmediate = ((Button) hasViews.findViewById(R.id.btn_appointment_immediate));
        ivCancelAppointmentTime = ((ImageView) hasViews.findViewById(R.id.iv_cancel_appointment_time));
        txtIntentCity = ((TextView) hasViews.findViewById(R.id.txt_intent_city));
        rlIntentExhibition = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_exhibition));
        edt_intent_exhibition = ((TextView) hasViews.findViewById(R.id.edt_intent_exhibition));
        txtAppointmentTime = ((TextView) hasViews.findViewById(R.id.txt_appointment_time));
        txtContactWay = ((TextView) hasViews.findViewById(R.id.txt_contact_way));
        edtContactWay = ((EditText) hasViews.findViewById(R.id.edt_contact_way));
        rlIntentExhibitionRight = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_exhibition_right));
        ivIntentHouses = ((ImageView) hasViews.findViewById(R.id.iv_intent_houses));
        rlAppointDate = ((RelativeLayout) hasViews.findViewById(R.id.rl_appoint_date));
        txtManAppointment = ((TextView) hasViews.findViewById(R.id.txt_man_appointment));
        ivCancelIntentHouses = ((ImageView) hasViews.findViewById(R.id.iv_cancel_intent_houses));
        ivCancelManAppointment = ((ImageView) hasViews.findViewById(R.id.iv_cancel_man_appointment));
        ivCancelRemark = ((ImageView) hasViews.findViewById(R.id.iv_cancel_remark));
        ivManAppointment = ((ImageView) hasViews.findViewById(R.id.iv_man_appointment));
        txtIntentHouses = ((TextView) hasViews.findViewById(R.id.txt_intent_houses));
        ivIntentNote = ((ImageView) hasViews.findViewById(R.id.iv_intent_note));
        txtIntentCityUnit = ((TextView) hasViews.findViewById(R.id.txt_intent_city_unit));
        // Field and click handler share the name edtIntentCity; the click listener below calls the
        // method, not the field.
        edtIntentCity = ((EditText) hasViews.findViewById(R.id.edt_intent_city));
        ivIntentCity = ((ImageView) hasViews.findViewById(R.id.iv_intent_city));
        edtManAppointment = ((EditText) hasViews.findViewById(R.id.edt_man_appointment));
        rlIntentHouseRight = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_house_right));
        txtRemark = ((TextView) hasViews.findViewById(R.id.txt_remark));
        ivAppointmentTime = ((ImageView) hasViews.findViewById(R.id.iv_appointment_time));
        // Looked up again as a plain View, so the listener is set only when the id exists in the
        // layout.
        View view_edt_intent_city = hasViews.findViewById(R.id.edt_intent_city);
        if (view_edt_intent_city!= null) {
            view_edt_intent_city.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Qualified with the outer class, because inside the anonymous listener a
                    // plain this would mean the listener.
                    RecomAppointmentFragment_.this.edtIntentCity();
                }

            }
            );
        }
        View view_rl_intent_house_right = hasViews.findViewById(R.id.rl_intent_house_right);
        if (view_rl_intent_house_right!= null) {
            view_rl_intent_house_right.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecomAppointmentFragment_.this.rlIntentHouseRight();
                }

            }
            );
        }
        View view_iv_contact_man_appointment = hasViews.findViewById(R.id.iv_contact_man_appointment);
        if (view_iv_contact_man_appointment!= null) {
            view_iv_contact_man_appointment.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecomAppointmentFragment_.this.ivContactManAppointment();
                }

            }
            );
        }
        // Submit button; its handler is the usual starting point for the recommendation and
        // appointment flow in the superclass.
        View view_btn_appointment_immediate = hasViews.findViewById(R.id.btn_appointment_immediate);
        if (view_btn_appointment_immediate!= null) {
            view_btn_appointment_immediate.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecomAppointmentFragment_.this.btnAppointmentImmediate();
                }

            }
            );
        }
        View view_rl_intent_exhibition_right = hasViews.findViewById(R.id.rl_intent_exhibition_right);
        if (view_rl_intent_exhibition_right!= null) {
            view_rl_intent_exhibition_right.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecomAppointmentFragment_.this.rlIntentExhibitionRight();
                }

            }
            );
        }
        View view_rl_appoint_date = hasViews.findViewById(R.id.rl_appoint_date);
        if (view_rl_appoint_date!= null) {
            view_rl_appoint_date.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    RecomAppointmentFragment_.this.rlAppointDate();
                }

            }
            );
        }
        // Called last, so afterViews runs with every view field bound and every click handler
        // attached.
        afterViews();
    }

    @Override
    public void doBindData() {
        // Always posted, even from the main thread, so the binding runs on a later turn of the UI
        // loop and not inline. Background tasks can therefore call it and return at once.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.doBindData();
            }

        }
        );
    }

    @Override
    public void addHousesItems() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.addHousesItems();
            }

        }
        );
    }

    @Override
    public void setIntentExhibitionLayoutShow(final boolean isShow) {
        // isShow is final so the runnable can capture it; the superclass receives the value from
        // the time of the call.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.setIntentExhibitionLayoutShow(isShow);
            }

        }
        );
    }

    @Override
    public void doBindDataIntentHouse() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.doBindDataIntentHouse();
            }

        }
        );
    }

    @Override
    public void doBindDataIntentExhibition() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.doBindDataIntentExhibition();
            }

        }
        );
    }

    @Override
    public void showComfirmDialog(final String clientName, final String clientPhone, final String recommendedBuilding, final String brokerId, final String bespeakMark, final String bespeakTime, final String fromApp, final String exhibitionRoomId) {
        // All eight arguments are captured as-is; a null one reaches the superclass unchanged.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.showComfirmDialog(clientName, clientPhone, recommendedBuilding, brokerId, bespeakMark, bespeakTime, fromApp, exhibitionRoomId);
            }

        }
        );
    }

    @Override
    public void doBindDataRecommended() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                RecomAppointmentFragment_.super.doBindDataRecommended();
            }

        }
        );
    }

    @Override
    public void checkRepeatedRecom(final String clientName, final String clientPhone, final String recomendedBuildingId, final String brokerId, final String bespeakMark, final String bespeakTime, final String fromApp, final String exhibitionRoomId) {
        // Task id "checkRecom" with zero delay; the id lets callers cancel this work through
        // BackgroundExecutor.cancelAll. Results have to come back through the main-thread
        // overrides above, because this runs off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("checkRecom", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.checkRepeatedRecom(clientName, clientPhone, recomendedBuildingId, brokerId, bespeakMark, bespeakTime, fromApp, exhibitionRoomId);
                } catch (Throwable e) {
                    // Hands the failure to the process-wide default handler, so it is reported the
                    // same way as a crash on any other thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void queryDistrict() {
        // Empty task id; this work has no id to cancel it by.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.queryDistrict();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doLoadDataAndBindDataIntentExhibition(final String buildingId) {
        // buildingId is passed through unchanged; the superclass decides what a null or empty id
        // does.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.doLoadDataAndBindDataIntentExhibition(buildingId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void checkIntentExhibitionExites(final String buildingId) {
        // Runs the superclass check for buildingId on a background thread; the caller gets no
        // result from this call itself.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.checkIntentExhibitionExites(buildingId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void loadNewForHouses() {
        // Loads the house list in the background; putting the list on screen has to go through
        // addHousesItems, which is posted back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.loadNewForHouses();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doLoadDataAndBindDataIntentHouse() {
        // Background load for the intent house; the matching main-thread bind is
        // doBindDataIntentHouse.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.doLoadDataAndBindDataIntentHouse();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void doLoadAppointmentRequest(final String clientName, final String clientPhone, final String recomendedBuildingId, final String brokerId, final String bespeakMark, final String bespeakTime, final String fromApp, final String exhibitionRoomId) {
        // Task id "queryData"; it takes the same eight values as checkRepeatedRecom and
        // showComfirmDialog.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("queryData", 0, "") {


            @Override
            public void execute() {
                try {
                    RecomAppointmentFragment_.super.doLoadAppointmentRequest(clientName, clientPhone, recomendedBuildingId, brokerId, bespeakMark, bespeakTime, fromApp, exhibitionRoomId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds fragment instances. No setters exist, so every fragment it builds gets an empty
     * Bundle.
     */
    public static class FragmentBuilder_ {

        /**
         * Arguments Bundle for the next fragment; it is created once per builder and passed to
         * each fragment build makes.
         */
        private Bundle args_;

        /**
         * Private, so a builder can only come from RecomAppointmentFragment_.builder().
         */
        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Returns the subclass typed as the base class; the wiring in this file then runs when the
         * framework drives the lifecycle.
         */
        public RecomAppointmentFragment build() {
            RecomAppointmentFragment_ fragment_ = new RecomAppointmentFragment_();
            // Arguments are set before the fragment is attached, while setArguments still accepts
            // them.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
