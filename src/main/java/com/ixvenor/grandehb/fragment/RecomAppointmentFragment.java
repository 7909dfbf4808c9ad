package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.BuildingInfo;
import com.ixvenor.grandehb.model.XcfcCity;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcBuildingsResult;
import com.ixvenor.grandehb.net.protocol.XcfcDistrictsResult;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.ProcessingDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 预约看房：选楼盘（分页列表）、展厅、区域和预约日期；先查重复，确认后提交，与 RecomRecommendFragment 同一流程。
 */
@EFragment(R.layout.fragment_recom_appointment)
public class RecomAppointmentFragment extends BaseFragment {

    @Pref
    UserSP_ userSP;
    @App
    MainApp mApp;
    @Bean(NetHandler.class)
    NetHandler netHandler;

    @ViewById
    EditText edtManAppointment, edtContactWay, edtIntentCity, edtRemark;
    @ViewById
    TextView txtManAppointment, txtContactWay, txtIntentCity, txtIntentCityUnit, txtIntentHouses, edtIntentHouses,
            edt_intent_exhibition, txtAppointmentTime, edtAppointmentDate, txtRemark;
    @ViewById
    ImageView ivManAppointment, ivContactManAppointment, ivCancelManAppointment, ivContactWay, ivCancelContactWay,
            ivIntentCity, ivIntentHouses, ivCancelIntentHouses, ivAppointmentTime, ivCancelAppointmentTime, ivIntentNote,
            ivCancelRemark;
    @ViewById
    RelativeLayout rlIntentHouseRight, rlIntentExhibition, rlIntentExhibitionRight, rlAppointDate;
    @ViewById
    LinearLayout llSheet;
    @ViewById
    Button btnAppointmentImmediate;

    private ProcessingDialog processingDialog;
    private TextView moreHouses;
    private int housePage;
    private XcfcBuildingsResult housesResult;
    private XcfcDistrictsResult exhibitionsResult, districtsResult;
    private BaseResult appointmentResult;
    private String buildingId = "", exhibitionRoomId = "";

    @AfterViews
    void afterViews() {
        edtIntentCity.setText(mApp.getCurrCity().getName());
        moreHouses = RecomRecommendFragment.houseItem(getActivity(), llSheet, "加载更多楼盘");
        moreHouses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewForHouses();
            }
        });
        doLoadDataAndBindDataIntentHouse();
    }

    @Click
    void rlIntentHouseRight() {
        llSheet.setVisibility(llSheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Click
    void rlIntentExhibitionRight() {
        doLoadDataAndBindDataIntentExhibition(buildingId);
    }

    @Click
    void edtIntentCity() {
        queryDistrict();
    }

    @Click
    void ivContactManAppointment() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                RecomRecommendFragment.REQUEST_CONTACT);
    }

    @Click
    void rlAppointDate() {
        RecomRecommendFragment.pickDate(getActivity(), edtAppointmentDate);
    }

    @Click
    void btnAppointmentImmediate() {
        String clientName = edtManAppointment.getText().toString().trim();
        String clientPhone = edtContactWay.getText().toString().trim();
        if (TextUtils.isEmpty(clientName)) {
            Utils.toastMessageForce(getActivity(), "请输入客户姓名");
        } else if (TextUtils.isEmpty(clientPhone)) {
            Utils.toastMessageForce(getActivity(), "请输入客户电话");
        } else if (TextUtils.isEmpty(buildingId)) {
            Utils.toastMessageForce(getActivity(), "请选择意向楼盘");
        } else {
            showProgressDialog();
            checkRepeatedRecom(clientName, clientPhone, buildingId, mApp.getCurrUser().getId(),
                    edtRemark.getText().toString().trim(), edtAppointmentDate.getText().toString(), "1", exhibitionRoomId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == RecomRecommendFragment.REQUEST_CONTACT) {
            String[] contact = RecomRecommendFragment.readContact(getActivity(), data);
            if (contact != null) {
                edtManAppointment.setText(contact[0]);
                edtContactWay.setText(contact[1]);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Background
    void doLoadDataAndBindDataIntentHouse() {
        housePage = 1;
        housesResult = netHandler.postForBuildings(housePage, mApp.getCurrCity().getId());
        doBindDataIntentHouse();
    }

    @Background
    void loadNewForHouses() {
        housesResult = netHandler.postForBuildings(housePage + 1, mApp.getCurrCity().getId());
        if (housesResult != null && housesResult.getResultSuccess() && housesResult.getBuildings().length > 0) {
            housePage++;
        }
        addHousesItems();
    }

    @UiThread
    void doBindDataIntentHouse() {
        llSheet.removeAllViews();
        addHousesItems();
    }

    @UiThread
    void addHousesItems() {
        if (!RecomRecommendFragment.isResultOk(getActivity(), housesResult)) {
            return;
        }
        BuildingInfo[] buildings = housesResult.getBuildings();
        if (buildings.length == 0) {
            Utils.toastMessageForce(getActivity(), "没有更多楼盘了");
            return;
        }
        llSheet.removeView(moreHouses);
        for (final BuildingInfo building : buildings) {
            TextView item = RecomRecommendFragment.houseItem(getActivity(), llSheet, building.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildingId = building.getId();
                    edtIntentHouses.setText(building.getName());
                    llSheet.setVisibility(View.GONE);
                    checkIntentExhibitionExites(buildingId);
                }
            });
            llSheet.addView(item);
        }
        llSheet.addView(moreHouses);
    }

    @Background
    void checkIntentExhibitionExites(String buildingId) {
        XcfcDistrictsResult result = netHandler.postForExhibitions(buildingId);
        setIntentExhibitionLayoutShow(result != null && result.getResultSuccess() && result.getDistricts().length > 0);
    }

    @UiThread
    void setIntentExhibitionLayoutShow(boolean isShow) {
        rlIntentExhibition.setVisibility(isShow ? View.VISIBLE : View.GONE);
        edt_intent_exhibition.setText("");
        exhibitionRoomId = "";
    }

    @Background
    void doLoadDataAndBindDataIntentExhibition(String buildingId) {
        exhibitionsResult = netHandler.postForExhibitions(buildingId);
        doBindDataIntentExhibition();
    }

    @UiThread
    void doBindDataIntentExhibition() {
        if (!RecomRecommendFragment.isResultOk(getActivity(), exhibitionsResult)) {
            return;
        }
        final XcfcCity[] rooms = exhibitionsResult.getDistricts();
        new AlertDialog.Builder(getActivity()).setTitle("选择展厅")
                .setItems(RecomRecommendFragment.namesOf(rooms), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exhibitionRoomId = rooms[which].getId();
                        edt_intent_exhibition.setText(rooms[which].getName());
                    }
                }).show();
    }

    @Background
    void queryDistrict() {
        districtsResult = netHandler.postForDistricts(mApp.getCurrCity().getName());
        doBindData();
    }

    @UiThread
    void doBindData() {
        if (!RecomRecommendFragment.isResultOk(getActivity(), districtsResult)) {
            return;
        }
        final XcfcCity[] districts = districtsResult.getDistricts();
        new AlertDialog.Builder(getActivity()).setTitle("选择区域")
                .setItems(RecomRecommendFragment.namesOf(districts), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edtIntentCity.setText(mApp.getCurrCity().getName() + districts[which].getName());
                    }
                }).show();
    }

    /**
     * 没预约过就弹确认框，否则（或请求失败）由 doBindDataRecommended 显示原因。
     */
    @Background(id = "checkRecom")
    void checkRepeatedRecom(String clientName, String clientPhone, String recomendedBuildingId, String brokerId,
                            String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId) {
        BaseResult result = netHandler.postForCheckRepeated(clientPhone, recomendedBuildingId);
        if (result != null && result.getResultSuccess()) {
            showComfirmDialog(clientName, clientPhone, recomendedBuildingId, brokerId, bespeakMark, bespeakTime, fromApp,
                    exhibitionRoomId);
        } else {
            appointmentResult = result;
            doBindDataRecommended();
        }
    }

    @UiThread
    void showComfirmDialog(final String clientName, final String clientPhone, final String recommendedBuilding,
                           final String brokerId, final String bespeakMark, final String bespeakTime, final String fromApp,
                           final String exhibitionRoomId) {
        dismissProDialog();
        new AlertDialog.Builder(getActivity()).setTitle("确认预约")
                .setMessage("客户：" + clientName + "\n电话：" + clientPhone + "\n楼盘：" + edtIntentHouses.getText()
                        + "\n日期：" + bespeakTime)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        doLoadAppointmentRequest(clientName, clientPhone, recommendedBuilding, brokerId, bespeakMark,
                                bespeakTime, fromApp, exhibitionRoomId);
                    }
                }).show();
    }

    @Background(id = "queryData")
    void doLoadAppointmentRequest(String clientName, String clientPhone, String recomendedBuildingId, String brokerId,
                                  String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId) {
        appointmentResult = netHandler.postForAppointment(clientName, clientPhone, recomendedBuildingId, brokerId,
                bespeakMark, bespeakTime, fromApp, exhibitionRoomId);
        doBindDataRecommended();
    }

    @UiThread
    void doBindDataRecommended() {
        dismissProDialog();
        if (!RecomRecommendFragment.isResultOk(getActivity(), appointmentResult)) {
            return;
        }
        Utils.toastMessageForce(getActivity(), appointmentResult.getResultMsg());
        edtManAppointment.setText("");
        edtContactWay.setText("");
        edtRemark.setText("");
        edtAppointmentDate.setText("");
        edtIntentHouses.setText("");
        rlIntentExhibition.setVisibility(View.GONE);
        buildingId = exhibitionRoomId = "";
    }

    private void showProgressDialog() {
        processingDialog = new ProcessingDialog(getActivity(), false, null);
        processingDialog.show();
    }

    private void dismissProDialog() {
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }
}
