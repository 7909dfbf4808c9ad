/*
 * Fills the personal tab from three sources. The header comes straight from userSP. Employee
 * counts and award totals come from postForEmpInfos. Level, score, client counts, commissions and
 * certification come from broker detail and dormant status keyed by currUserId. Loading runs in
 * the background and the two @UiThread methods bind results. The stages are chained, so broker
 * data is requested only when the employee request succeeds. Clicks open client list, award, home
 * and phone-binding screens with intent extras; a per-day sign-in is remembered in ScoreSp, and
 * tapping the avatar picks a gallery image whose URI becomes photosrc.
 */
package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.activity.AwardActivity_;
import com.ixvenor.grandehb.activity.BindingPhoneActivity_;
import com.ixvenor.grandehb.activity.ClientsActivity_;
import com.ixvenor.grandehb.activity.MainActivity_;
import com.ixvenor.grandehb.generic.ImageUtils;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.EmpInfos;
import com.ixvenor.grandehb.model.XcfcDormant;
import com.ixvenor.grandehb.model.XcfcOrgBrokerDetail;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcDayMarkResult;
import com.ixvenor.grandehb.net.protocol.XcfcDormantResult;
import com.ixvenor.grandehb.net.protocol.XcfcEmpInfosResult;
import com.ixvenor.grandehb.net.protocol.XcfcOrgBrokerDetailResult;
import com.ixvenor.grandehb.sp.ScoreSp_;
import com.ixvenor.grandehb.sp.UserSP_;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.BackgroundExecutor;

/**
 * The employee's mine tab: header from UserSP, the employee's client counts and awards, and the
 * figures of the employee's broker id.
 */
@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    /**
     * Ties the pick started in ivUserImage to its result; onActivityResult ignores any other
     * request code.
     */
    private static final int REQUEST_PICK_IMAGE = 5301;

    @Pref
    UserSP_ userSP;

    @App
    MainApp mApp;

    @Bean
    NetHandler netHandler;

    @Bean
    ImageUtils imageUtils;

    /**
     * Not injected; afterViews creates it, so rlMyScore relies on the views having been set up
     * first.
     */
    ScoreSp_ scoreSp;

    private EmpInfos empInfos;
    private XcfcOrgBrokerDetail brokerDetail;
    private XcfcDormant dormant;

    // Header
    @ViewById
    RelativeLayout rlPersonalInfo, rlUserImage;
    @ViewById
    ImageView ivUserImage, ivStar, ivCertificationStatus;
    @ViewById
    LinearLayout rlNameDetail, rl_name_detail, llLevelStatus, rlCurrentPlace, llCurrentPlace;
    @ViewById(R.id.ll_certification_status)
    LinearLayout llCertificationStatus;
    @ViewById
    TextView txtName, txtLevelStatus, txtCertificationStatus, txtCurrentPosition;

    // Score, attention, setting
    @ViewById
    RelativeLayout rlBlock, rlMyScore, rlMyAttention, rlMySetting;
    @ViewById
    ImageView ivMyScore, ivMyScoreIndicator, ivMyAttention, ivMySetting;
    @ViewById
    TextView txtIntegral;

    // Employee block
    @ViewById
    RelativeLayout rl_client_block_fragment_mine_emp, ll_recommend_emp, ll_visited_emp, ll_order_emp, ll_signed_emp;
    @ViewById
    TextView txt_count_recommend_emp, txt_count_visited_emp, txt_order_emp, txt_signed_emp;
    @ViewById
    LinearLayout rl_award_info, ll_wait_award, ll_earned_award;
    @ViewById
    TextView txt_wait_award, txt_earned_award, txt_award_total;

    // Broker block
    @ViewById
    RelativeLayout rl_client_block_fragment_mine, llRecommendSuccessed, llRecommendConfirmed, llImportentClient,
            llSellSuccessed, llSeaHouse;
    @ViewById
    LinearLayout llClientBlockFragmentMine, rlCommissionInfo, llWaitCommission, llEarnedCommission, llGrantCommission;
    @ViewById
    TextView txtCountRecommendSuccessed, txtCountRecommendConfirmed, txtCountImportentClient, txtCountSellSuccessed,
            txtCountSeaHouse, txtWaitCommission, txtEarnedCommission, txtGrantCommission, txtCommissionTotal;

    @AfterViews
    void afterViews() {
        // Created here because getActivity is only usable once the fragment is attached.
        scoreSp = new ScoreSp_(getActivity());
        txtName.setText(userSP.empName().get());
        imageUtils.loadUserImage(userSP.photosrc().get(), ivUserImage);
        txtCurrentPosition.setText(userSP.empState().get());
        // The header shows immediately from stored preferences; network figures appear when the
        // background load finishes.
        doLoadDataAndBindData();
    }

    @Background
    public void doLoadDataAndBindData() {
        // On failure this returns before any broker request is made, so one bad response yields
        // one message and no further calls.
        XcfcEmpInfosResult empInfosResult = netHandler.postForEmpInfos(userSP.empNo().get());
        if (!isSuccess(empInfosResult)) {
            return;
        }
        empInfos = empInfosResult.getEmpInfos();
        bindingEmpData();

        // Both broker requests are sent before either is checked. isSuccess short-circuits, so if
        // the detail fails, the dormant result's message is not shown.
        String brokerId = userSP.currUserId().get();
        XcfcOrgBrokerDetailResult brokerResult = netHandler.postForOrgBrokerInfo(brokerId);
        XcfcDormantResult dormantResult = netHandler.postForDormantStatus(brokerId);
        // On this failure the employee block stays bound while the broker block keeps its earlier
        // values.
        if (!isSuccess(brokerResult) || !isSuccess(dormantResult)) {
            return;
        }
        brokerDetail = brokerResult.getBroker();
        dormant = dormantResult.getXcfcDormant();
        doBindData();
    }

    /**
     * Shows the server error for a null result and the server's message for a refused one.
     */
    private boolean isSuccess(BaseResult result) {
        // A null result is treated as a transport or parse failure, separate from a server
        // refusal, whose own message is shown.
        if (result == null) {
            Utils.toastMessageForce(context, getString(R.string.error_server_went_wrong));
            return false;
        } else if (!result.getResultSuccess()) {
            Utils.toastMessageForce(context, result.getResultMsg());
            return false;
        }
        return true;
    }

    @UiThread
    public void bindingEmpData() {
        // Runs only after empInfos was assigned from a successful response, so it is never read
        // before the first load.
        txt_count_recommend_emp.setText(empInfos.recommend);
        txt_count_visited_emp.setText(empInfos.visited);
        txt_order_emp.setText(empInfos.order);
        txt_signed_emp.setText(empInfos.signed);
        txt_wait_award.setText(empInfos.isNotAward);
        txt_earned_award.setText(empInfos.isAward);
        txt_award_total.setText(empInfos.total);
        // The award screens show these totals.
        userSP.edit().waitAward().put(empInfos.isNotAward).okAward().put(empInfos.isAward).apply();
    }

    @UiThread
    public void doBindData() {
        // Reached only when both broker and dormant requests succeeded, so brokerDetail is set.
        txtLevelStatus.setText(brokerDetail.getLevel());
        txtIntegral.setText(brokerDetail.getIntegral());
        txtCountRecommendSuccessed.setText(brokerDetail.getRecommendNum());
        txtCountRecommendConfirmed.setText(brokerDetail.getConfirmNum());
        txtCountImportentClient.setText(brokerDetail.getImportantNum());
        txtCountSellSuccessed.setText(brokerDetail.getDealNum());
        txtCountSeaHouse.setText(brokerDetail.getSeaHouseNum());
        txtWaitCommission.setText(brokerDetail.getWaitCommission());
        txtEarnedCommission.setText(brokerDetail.getEarnedCommission());
        txtGrantCommission.setText(brokerDetail.getGrantCommission());
        txtCommissionTotal.setText(brokerDetail.getTotalCommission());
        // Approve state "2" is an approved broker, as the H5 screens read it.
        boolean certified = dormant != null && dormant.getBrokerApprovePO() != null
                && "2".equals(dormant.getBrokerApprovePO().getApproveState());
        // One boolean drives both the icon state and the label, so they always agree; a missing
        // dormant or approve record counts as not certified.
        ivCertificationStatus.setSelected(certified);
        txtCertificationStatus.setText(certified ? "已认证" : "未认证");
    }

    @Click
    void ll_recommend_emp() {
        // Employee and broker rows share the index values 0 to 3, so for example ll_visited_emp
        // and llRecommendConfirmed both pass 1.
        openClients(0);
    }

    @Click
    void ll_visited_emp() {
        openClients(1);
    }

    @Click
    void ll_order_emp() {
        openClients(2);
    }

    @Click
    void ll_signed_emp() {
        openClients(3);
    }

    @Click
    void llRecommendSuccessed() {
        openClients(0);
    }

    @Click
    void llRecommendConfirmed() {
        openClients(1);
    }

    @Click
    void llImportentClient() {
        openClients(2);
    }

    @Click
    void llSellSuccessed() {
        openClients(3);
    }

    @Click
    void ll_wait_award() {
        // false opens the waiting side; the earned and grant rows both pass true.
        openAward(false);
    }

    @Click
    void llWaitCommission() {
        openAward(false);
    }

    @Click
    void ll_earned_award() {
        openAward(true);
    }

    @Click
    void llEarnedCommission() {
        openAward(true);
    }

    @Click
    void llGrantCommission() {
        openAward(true);
    }

    @Click
    void llSeaHouse() {
        // Sea house and attention both reopen MainActivity_ with page extra 8001.
        openHome();
    }

    @Click
    void rlMyAttention() {
        openHome();
    }

    @Click
    void rlMySetting() {
        // Settings leads straight to phone binding.
        startActivity(new Intent(getActivity(), BindingPhoneActivity_.class));
    }

    /**
     * Signs in for the day once: ScoreSp keeps "brokerId,yyyy-MM-dd" of the last sign-in.
     */
    @Click
    void rlMyScore() {
        // The key joins broker id and the day, formatted in the device's default time zone. For
        // broker id 42 it is 42, a comma, then that day's date, so another broker signing in on
        // the same device that day gets a distinct key.
        final String brokerId = userSP.currUserId().get();
        final String signIdAndTime = brokerId + "," + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Checked on the main thread before any request. The key is stored only after the server
        // accepts, so a failed sign-in can be retried.
        if (signIdAndTime.equals(scoreSp.signIdAndTime().get())) {
            Utils.toastMessageForce(context, "今天已经签到过了！");
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread, so isSuccess and the toast are called from there.
                XcfcDayMarkResult result = netHandler.postForDayMark(brokerId);
                if (isSuccess(result)) {
                    scoreSp.signIdAndTime().put(signIdAndTime);
                    Utils.toastMessageForce(context, "签到成功，积分+" + result.getIntegral());
                    // Reloads so the new integral appears in txtIntegral.
                    doLoadDataAndBindData();
                }
            }
        });
    }

    @Click
    void ivUserImage() {
        // Asks any app that can pick from external image storage; the chosen item returns to
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or another request code leaves the avatar unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            // The chosen item's URI is kept as a string in photosrc, so afterViews loads the same
            // image on later visits.
            String photosrc = data.getData().toString();
            userSP.photosrc().put(photosrc);
            imageUtils.loadUserImage(photosrc, ivUserImage);
        }
    }

    private void openClients(int customerItem) {
        Intent intent = new Intent(getActivity(), ClientsActivity_.class);
        // The customerItem extra carries the index chosen by the click handlers.
        intent.putExtra("customerItem", customerItem);
        startActivity(intent);
    }

    private void openAward(boolean awardOk) {
        Intent intent = new Intent(getActivity(), AwardActivity_.class);
        // The awardOk extra chooses which award side the screen shows.
        intent.putExtra("awardOk", awardOk);
        startActivity(intent);
    }

    private void openHome() {
        Intent intent = new Intent(getActivity(), MainActivity_.class);
        intent.putExtra("page", 8001);
        startActivity(intent);
    }
}
