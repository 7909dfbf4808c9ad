/*
 * Recommends a client, building on RecomFormFragment. Employees also see card number, relation,
 * visit date, visit area and visit address rows, which afterViews hides for everyone else. The
 * visit area and address come from server-filled dialogs; an address can be chosen only after an
 * area, and a new area clears it. Submission follows the appointment path (validate, duplicate
 * check in the background, confirm), except that confirming branches on the employee flag to
 * postForRecommendEmp or postForRecommend. Both posts store submitResult and end in
 * doBindDataRecommended, whose clearForm here also resets the employee fields.
 */
package com.ixvenor.grandehb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.XcfcCity;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcDistrictsResult;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 推荐客户：选楼盘（分页列表）、展厅、区域，员工另填卡号、关系、到访日期与地点；先查重复推荐，确认后提交。
 */
@EFragment(R.layout.fragment_recom_recommend)
public class RecomRecommendFragment extends RecomFormFragment {

    /**
     * edt_card_no is sent as the referral card id, and only in the employee post.
     */
    @ViewById
    EditText edtManRecommended, edt_card_no;
    /**
     * edt_relation, edt_visit_date, edt_visit_area and edt_visit_address show the choices; the
     * relation and date texts are sent as they appear.
     */
    @ViewById
    TextView txtManRecommended, edt_relation, edt_visit_date, edt_visit_area, edt_visit_address;
    @ViewById
    ImageView ivContactManRecommended;
    @ViewById
    RelativeLayout rl_card_no, rl_relation, visit_date, rl_visit_area, rl_visit_address;
    @ViewById
    Button btnRecommendImmediate;

    /**
     * Ids of the chosen visit area and address; empty means none is chosen.
     */
    private String visitAreaId = "", visitAddressId = "";

    @Override
    EditText clientNameView() {
        return edtManRecommended;
    }

    /**
     * Overrides the base setup and calls it through super, so the base work still runs once.
     */
    @AfterViews
    @Override
    void afterViews() {
        // The same employee flag later picks the submit endpoint in showComfirmDialog.
        if (!userSP.isEmp().get()) {
            // 卡号、关系、到访日期和地点只随员工推荐提交
            rl_card_no.setVisibility(View.GONE);
            rl_relation.setVisibility(View.GONE);
            visit_date.setVisibility(View.GONE);
            rl_visit_area.setVisibility(View.GONE);
            rl_visit_address.setVisibility(View.GONE);
        }
        // Runs after the rows are hidden, so the city text and the first building page still load
        // for every user.
        super.afterViews();
    }

    /**
     * Opens the same district dialog as the city field; the pick is written into edtIntentCity.
     */
    @Click
    void edtIntentDistrict() {
        queryDistrict();
    }

    @Click
    void ivContactManRecommended() {
        pickContact();
    }

    @Click
    void edt_relation() {
        getRelations();
    }

    @Click
    void edt_visit_date() {
        pickDate(getActivity(), edt_visit_date);
    }

    @Click
    void edt_visit_area() {
        getVisitArea();
    }

    @Click
    void edt_visit_address() {
        // Addresses are fetched per area, so without an area id only a prompt appears.
        if (TextUtils.isEmpty(visitAreaId)) {
            Utils.toastMessageForce(getActivity(), "请先选择到访区域");
        } else {
            getVisitAddress();
        }
    }

    /**
     * The literal "1" goes in as type. The employee post uses neither it, brokerId nor
     * exhibitionRoomId.
     */
    @Click
    void btnRecommendImmediate() {
        String clientName = edtManRecommended.getText().toString().trim();
        String clientPhone = edtContactWay.getText().toString().trim();
        if (isFormFilled(clientName, clientPhone)) {
            showProgressDialog();
            checkRepeatedRecom(clientName, clientPhone, buildingId, mApp.getCurrUser().getId(),
                    edtRemark.getText().toString().trim(), "1", exhibitionRoomId);
        }
    }

    @Background
    void getVisitArea() {
        XcfcDistrictsResult result = netHandler.postForVisitAreas();
        // Only a null result is turned into null, which showAreaDialog reports as a server error.
        showAreaDialog(result == null ? null : result.getDistricts());
    }

    @UiThread
    void showAreaDialog(final XcfcCity[] areas) {
        if (areas == null) {
            Utils.toastMessageForce(getActivity(), getString(R.string.error_server_went_wrong));
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("到访区域").setItems(namesOf(areas), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new area clears the address, so an address from a different area is never
                // submitted.
                visitAreaId = areas[which].getId();
                edt_visit_area.setText(areas[which].getName());
                visitAddressId = "";
                edt_visit_address.setText("");
            }
        }).show();
    }

    @Background
    void getVisitAddress() {
        // Fetches the addresses belonging to the chosen visitAreaId.
        XcfcDistrictsResult result = netHandler.postForVisitAddresses(visitAreaId);
        showAddressDialog(result == null ? null : result.getDistricts());
    }

    @UiThread
    void showAddressDialog(final XcfcCity[] adds) {
        if (adds == null) {
            Utils.toastMessageForce(getActivity(), getString(R.string.error_server_went_wrong));
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("到访地点").setItems(namesOf(adds), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                visitAddressId = adds[which].getId();
                edt_visit_address.setText(adds[which].getName());
            }
        }).show();
    }

    @Background
    void getRelations() {
        // Relations come from the recom_relations string array resource; no network request is
        // made.
        showRelationDialog(getResources().getStringArray(R.array.recom_relations));
    }

    @UiThread
    void showRelationDialog(final String[] relations) {
        new AlertDialog.Builder(getActivity()).setTitle("与客户关系").setItems(relations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // `which` indexes the same array that filled the dialog.
                edt_relation.setText(relations[which]);
            }
        }).show();
    }

    /**
     * 没推荐过就弹确认框，否则（或请求失败）由 doBindDataRecommended 显示原因。
     */
    @Background(id = "checkRecom")
    void checkRepeatedRecom(String clientName, String clientPhone, String recomendedBuildingId, String brokerId,
                            String recommendMark, String type, String exhibitionRoomId) {
        // Same duplicate check as the appointment form: only the phone and building are sent.
        BaseResult result = netHandler.postForCheckRepeated(clientPhone, recomendedBuildingId);
        if (result != null && result.getResultSuccess()) {
            showComfirmDialog(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark, type, exhibitionRoomId);
        } else {
            submitResult = result;
            doBindDataRecommended();
        }
    }

    @UiThread
    void showComfirmDialog(final String clientName, final String clientPhone, final String recomendedBuildingId,
                           final String brokerId, final String recommendMark, final String type, final String exhibitionRoomId) {
        // The progress dialog from the submit tap closes before the confirmation appears.
        dismissProDialog();
        new AlertDialog.Builder(getActivity()).setTitle("确认推荐")
                .setMessage("客户：" + clientName + "\n电话：" + clientPhone + "\n楼盘：" + edtIntentHouses.getText())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        // Employees submit through the employee endpoint with empNo from
                        // preferences and fields read from the views at confirmation time, not
                        // from the arguments.
                        if (userSP.isEmp().get()) {
                            doLoadRecommendedRequestEmp(userSP.empNo().get(), clientName, edt_card_no.getText().toString().trim(),
                                    clientPhone, edt_relation.getText().toString(), recommendMark, recomendedBuildingId,
                                    edt_visit_date.getText().toString(), visitAreaId, visitAddressId,
                                    TextUtils.isEmpty(visitAddressId) ? "" : "1");
                        } else {
                            // Non-employees send the broker id, the "1" type as fromApp, and the
                            // exhibition room id.
                            doLoadRecommendedRequest(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark,
                                    type, exhibitionRoomId);
                        }
                    }
                }).show();
    }

    /**
     * The background task id "queryDataEmp" keeps the employee post apart from the "queryData"
     * post.
     */
    @Background(id = "queryDataEmp")
    void doLoadRecommendedRequestEmp(String employeeNo, String clientName, String referralCardId, String clientPhone,
                                     String relation, String recommendMark, String recomendedBuildingId, String visitDate,
                                     String visiteCompanyId, String visitePlaceId, String visitePlaceType) {
        // Stores the employee post result, which may be null, for doBindDataRecommended to report.
        submitResult = netHandler.postForRecommendEmp(employeeNo, clientName, referralCardId, clientPhone, relation,
                recommendMark, recomendedBuildingId, visitDate, visiteCompanyId, visitePlaceId, visitePlaceType);
        doBindDataRecommended();
    }

    @Background(id = "queryData")
    void doLoadRecommendedRequest(String clientName, String clientPhone, String recommendedBuilding, String brokerId,
                                  String recommendMark, String fromApp, String exhibitionRoomId) {
        // Stores the non-employee post result, which may be null, for doBindDataRecommended to
        // report.
        submitResult = netHandler.postForRecommend(clientName, clientPhone, recommendedBuilding, brokerId,
                recommendMark, fromApp, exhibitionRoomId);
        doBindDataRecommended();
    }

    @Override
    void clearForm() {
        // super clears the shared fields; the employee-only texts and the visit ids are reset
        // here.
        super.clearForm();
        edt_card_no.setText("");
        edt_relation.setText("");
        edt_visit_date.setText("");
        edt_visit_area.setText("");
        edt_visit_address.setText("");
        visitAreaId = visitAddressId = "";
    }
}
