/*
 * Wraps the recommendation-form fragment so that its view fields, click handlers, helper objects
 * and threading are set up without the base class doing it. In onCreate, init_ assigns the
 * shared-preference helper, the application instance and the network handler, and registers this
 * object on a notifier. After onCreateView supplies a root view, onViewCreated fires that
 * notifier, which runs onViewChanged to look up the widgets by id, attach click listeners and
 * finally call afterViews. The overridden methods further down either post the base implementation
 * to the main thread or run it on a BackgroundExecutor worker. FragmentBuilder_ creates instances
 * with an arguments Bundle.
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
import com.ixvenor.grandehb.model.XcfcCity;
import com.ixvenor.grandehb.net.NetHandler_;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This subclass is the one to instantiate: HasViews lets the notifier look up views through
 * findViewById, and OnViewChangedListener receives the resulting callback.
 */
public final class RecomRecommendFragment_
  extends RecomRecommendFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier; only listeners registered while it is the current notifier (during
   * onCreate) get onViewChanged when the view is created.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so runnables posted here run on the UI thread no matter which thread
   * posts them.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());
  /**
   * Root view returned by onCreateView; it stays null until then, which makes findViewById return
   * null.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier the current one so the registerOnViewChangedListener call in
    // init_ lands on it rather than on whatever notifier was active; the previous one is put back
    // afterwards so an enclosing setup is not disturbed.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so userSP, mApp and netHandler are already assigned when the
    // base onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restored only after super.onCreate, so listeners registered by the base class during
    // onCreate also go to this fragment's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups go through the inflated root rather than an activity, so ids resolve only inside
    // this fragment's layout; before onCreateView, or when no root was produced, the result is
    // null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class gets the first chance to supply a view; the fragment_recom_recommend layout
    // is inflated only when it returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment framework adds the returned view to container
      // itself; passing container still lets its LayoutParams apply.
      contentView_ = inflater.inflate(R.layout.fragment_recom_recommend, container, false);
    }
    return contentView_;
  }

  /**
   * Needs getActivity() to be non-null, which holds once the fragment is attached, as it is by
   * onCreate.
   */
  private void init_(Bundle savedInstanceState) {
    userSP = new UserSP_(getActivity());
    // Registers on whichever notifier onCreate made current, which is onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    mApp = MainApp_.getInstance();
    netHandler = NetHandler_.getInstance_(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, and contentView_ is already set by then, so findViewById
    // works when onViewChanged is called with this as the HasViews source.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Entry point for creating an instance: FragmentBuilder_ carries the arguments, and build
   * returns this subclass typed as RecomRecommendFragment.
   */
  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  /**
   * The casts assume each id names a widget of the given type in the layout; an id that is not
   * found leaves its field null, while a widget of another type throws ClassCastException.
   */
  public void onViewChanged(HasViews hasViews) {
    rl_visit_area = ((RelativeLayout) hasViews.findViewById(R.id.rl_visit_area));
    edtContactWay = ((EditText) hasViews.findViewById(R.id.edt_contact_way));
    rl_visit_address = ((RelativeLayout) hasViews.findViewById(R.id.rl_visit_address));
    edt_card_no = ((EditText) hasViews.findViewById(R.id.edt_card_no));
    btnRecommendImmediate = ((Button) hasViews.findViewById(R.id.btn_recommend_immediate));
    edtIntentCity = ((EditText) hasViews.findViewById(R.id.edt_intent_city));
    txtIntentHouses = ((TextView) hasViews.findViewById(R.id.txt_intent_houses));
    rl_card_no = ((RelativeLayout) hasViews.findViewById(R.id.rl_card_no));
    ivContactManRecommended = ((ImageView) hasViews.findViewById(R.id.iv_contact_man_recommended));
    edt_relation = ((TextView) hasViews.findViewById(R.id.edt_relation));
    edt_intent_exhibition = ((TextView) hasViews.findViewById(R.id.edt_intent_exhibition));
    edt_visit_address = ((TextView) hasViews.findViewById(R.id.edt_visit_address));
    edt_visit_area = ((TextView) hasViews.findViewById(R.id.edt_visit_area));
    txtContactWay = ((TextView) hasViews.findViewById(R.id.txt_contact_way));
    rlIntentExhibitionRight = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_exhibition_right));
    rl_relation = ((RelativeLayout) hasViews.findViewById(R.id.rl_relation));
    rlIntentExhibition = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_exhibition));
    edt_visit_date = ((TextView) hasViews.findViewById(R.id.edt_visit_date));
    edtIntentHouses = ((TextView) hasViews.findViewById(R.id.edt_intent_houses));
    llSheet = ((LinearLayout) hasViews.findViewById(R.id.ll_sheet));
    edtRemark = ((EditText) hasViews.findViewById(R.id.edt_remark));
    txtIntentCityUnit = ((TextView) hasViews.findViewById(R.id.txt_intent_city_unit));
    visit_date = ((RelativeLayout) hasViews.findViewById(R.id.visit_date));
    txtManRecommended = ((TextView) hasViews.findViewById(R.id.txt_man_recommended));
    rlIntentHouseRight = ((RelativeLayout) hasViews.findViewById(R.id.rl_intent_house_right));
    edtManRecommended = ((EditText) hasViews.findViewById(R.id.edt_man_recommended));
    txtIntentCity = ((TextView) hasViews.findViewById(R.id.txt_intent_city));
    txtRemark = ((TextView) hasViews.findViewById(R.id.txt_remark));
    // Each listener is attached only if its view exists, so a layout lacking an id just skips that
    // handler; every handler calls the base method of the same name.
    View view = hasViews.findViewById(R.id.iv_contact_man_recommended);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.ivContactManRecommended();
        }

      });
    }
    view = hasViews.findViewById(R.id.edt_visit_address);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edt_visit_address();
        }

      });
    }
    view = hasViews.findViewById(R.id.edt_intent_city);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edtIntentCity();
        }

      });
    }
    view = hasViews.findViewById(R.id.edt_relation);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edt_relation();
        }

      });
    }
    // edt_intent_district gets a click handler, but no field is bound to it above.
    view = hasViews.findViewById(R.id.edt_intent_district);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edtIntentDistrict();
        }

      });
    }
    view = hasViews.findViewById(R.id.btn_recommend_immediate);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.btnRecommendImmediate();
        }

      });
    }
    view = hasViews.findViewById(R.id.edt_visit_date);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edt_visit_date();
        }

      });
    }
    view = hasViews.findViewById(R.id.rl_intent_exhibition_right);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.rlIntentExhibitionRight();
        }

      });
    }
    view = hasViews.findViewById(R.id.edt_visit_area);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.edt_visit_area();
        }

      });
    }
    view = hasViews.findViewById(R.id.rl_intent_house_right);
    if (view != null) {
      view.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View view) {
          RecomRecommendFragment_.this.rlIntentHouseRight();
        }

      });
    }
    // Called last, so afterViews can rely on every field above being assigned and every listener
    // attached.
    afterViews();
  }

  @Override
  public void showAreaDialog(final XcfcCity[] areas) {
    // Always posted, even when called from the main thread, so the base showAreaDialog runs on a
    // later turn of the looper, after this call has returned.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.showAreaDialog(areas);
      }

    });
  }

  @Override
  public void addHousesItems() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.addHousesItems();
      }

    });
  }

  @Override
  public void doBindDataIntentHouse() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.doBindDataIntentHouse();
      }

    });
  }

  @Override
  public void setIntentExhibitionLayoutShow(final boolean isShow) {
    // The boolean is captured through the final parameter; when several calls are posted, they run
    // in posting order on the main looper.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.setIntentExhibitionLayoutShow(isShow);
      }

    });
  }

  @Override
  public void doBindDataIntentExhibition() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.doBindDataIntentExhibition();
      }

    });
  }

  @Override
  public void doBindDataRecommended() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.doBindDataRecommended();
      }

    });
  }

  @Override
  public void showAddressDialog(final XcfcCity[] adds) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.showAddressDialog(adds);
      }

    });
  }

  @Override
  public void showRelationDialog(final String[] relations) {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.showRelationDialog(relations);
      }

    });
  }

  @Override
  public void showComfirmDialog(final String clientName, final String clientPhone, final String recomendedBuildingId, final String brokerId, final String recommendMark, final String type, final String exhibitionRoomId) {
    // All seven strings are forwarded unchanged to the base dialog, which then runs on the UI
    // thread.
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.showComfirmDialog(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark, type, exhibitionRoomId);
      }

    });
  }

  @Override
  public void doBindData() {
    handler_.post(new Runnable() {


      @Override
      public void run() {
        RecomRecommendFragment_.super.doBindData();
      }

    });
  }

  @Override
  public void getVisitAddress() {
    // Runs the base method on a BackgroundExecutor worker instead of the caller's thread, so
    // blocking work in it does not hold up the UI.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.getVisitAddress();
        }catch (Throwable e) {
          // Any Throwable from the base method is handed to the default uncaught-exception handler
          // instead of propagating out of the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void doLoadRecommendedRequestEmp(final String employeeNo, final String clientName, final String referralCardId, final String clientPhone, final String relation, final String recommendMark, final String recomendedBuildingId, final String visitDate, final String visiteCompanyId, final String visitePlaceId, final String visitePlaceType) {
    // Unlike the unnamed tasks, this one has the id "queryDataEmp", so
    // BackgroundExecutor.cancelAll can cancel it by that id; all eleven arguments are passed
    // through unchanged.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("queryDataEmp", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.doLoadRecommendedRequestEmp(employeeNo, clientName, referralCardId, clientPhone, relation, recommendMark, recomendedBuildingId, visitDate, visiteCompanyId, visitePlaceId, visitePlaceType);
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getVisitArea() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.getVisitArea();
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void doLoadDataAndBindDataIntentExhibition(final String buildingId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.doLoadDataAndBindDataIntentExhibition(buildingId);
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void doLoadDataAndBindDataIntentHouse() {
    // Like every worker-run method here, this returns as soon as the task is queued, so callers
    // cannot assume the base work has finished.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.doLoadDataAndBindDataIntentHouse();
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void loadNewForHouses() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.loadNewForHouses();
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void checkRepeatedRecom(final String clientName, final String clientPhone, final String recomendedBuildingId, final String brokerId, final String recommendMark, final String type, final String exhibitionRoomId) {
    // Tagged "checkRecom"; it takes the same seven arguments, in the same order, as
    // showComfirmDialog.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("checkRecom", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.checkRepeatedRecom(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark, type, exhibitionRoomId);
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void doLoadRecommendedRequest(final String clientName, final String clientPhone, final String recommendedBuilding, final String brokerId, final String recommendMark, final String fromApp, final String exhibitionRoomId) {
    // Tagged "queryData"; the sixth argument is named fromApp here, where checkRepeatedRecom and
    // showComfirmDialog call it type.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("queryData", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.doLoadRecommendedRequest(clientName, clientPhone, recommendedBuilding, brokerId, recommendMark, fromApp, exhibitionRoomId);
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void checkIntentExhibitionExites(final String buildingId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.checkIntentExhibitionExites(buildingId);
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void queryDistrict() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.queryDistrict();
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  @Override
  public void getRelations() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          RecomRecommendFragment_.super.getRelations();
        }catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    });
  }

  public static class FragmentBuilder_ {

    /**
     * Arguments handed to each built fragment; the Bundle starts empty, and nothing in the builder
     * adds entries.
     */
    private Bundle args_ = new Bundle();

    private FragmentBuilder_() {
    }

    /**
     * The return type is the base class, but the object is this subclass, so the wiring above
     * applies to it; setArguments has to happen before the fragment is attached, which is why it
     * is done here.
     */
    public RecomRecommendFragment build() {
      RecomRecommendFragment_ fragment_ = new RecomRecommendFragment_();
      fragment_.setArguments(args_);
      return fragment_;
    }

  }

}
