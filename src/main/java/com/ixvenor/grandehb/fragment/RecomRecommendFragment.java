package com.ixvenor.grandehb.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.util.Calendar;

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
 * 推荐客户：选楼盘（分页列表）、展厅、区域，员工另填卡号、关系、到访日期与地点；先查重复推荐，确认后提交。
 */
@EFragment(R.layout.fragment_recom_recommend)
public class RecomRecommendFragment extends BaseFragment {

    /**
     * 通讯录选人的请求码，与 RecomWebFragment 相同。
     */
    static final int REQUEST_CONTACT = 5201;

    @Pref
    UserSP_ userSP;
    @App
    MainApp mApp;
    @Bean(NetHandler.class)
    NetHandler netHandler;

    @ViewById
    EditText edtManRecommended, edtContactWay, edtIntentCity, edt_card_no, edtRemark;
    @ViewById
    TextView txtManRecommended, txtContactWay, txtIntentCity, txtIntentCityUnit, txtIntentHouses, edtIntentHouses,
            edt_intent_exhibition, edt_relation, edt_visit_date, edt_visit_area, edt_visit_address, txtRemark;
    @ViewById
    ImageView ivContactManRecommended;
    @ViewById
    RelativeLayout rlIntentHouseRight, rlIntentExhibition, rlIntentExhibitionRight, rl_card_no, rl_relation,
            visit_date, rl_visit_area, rl_visit_address;
    @ViewById
    LinearLayout llSheet;
    @ViewById
    Button btnRecommendImmediate;

    private ProcessingDialog processingDialog;
    private TextView moreHouses;
    private int housePage;
    private XcfcBuildingsResult housesResult;
    private XcfcDistrictsResult exhibitionsResult, districtsResult;
    private BaseResult recommendResult;
    private String buildingId = "", exhibitionRoomId = "", visitAreaId = "", visitAddressId = "";

    @AfterViews
    void afterViews() {
        edtIntentCity.setText(mApp.getCurrCity().getName());
        if (!userSP.isEmp().get()) {
            // 卡号、关系、到访日期和地点只随员工推荐提交
            rl_card_no.setVisibility(View.GONE);
            rl_relation.setVisibility(View.GONE);
            visit_date.setVisibility(View.GONE);
            rl_visit_area.setVisibility(View.GONE);
            rl_visit_address.setVisibility(View.GONE);
        }
        moreHouses = houseItem(getActivity(), llSheet, "加载更多楼盘");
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
    void edtIntentDistrict() {
        queryDistrict();
    }

    @Click
    void ivContactManRecommended() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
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
        if (TextUtils.isEmpty(visitAreaId)) {
            Utils.toastMessageForce(getActivity(), "请先选择到访区域");
        } else {
            getVisitAddress();
        }
    }

    @Click
    void btnRecommendImmediate() {
        String clientName = edtManRecommended.getText().toString().trim();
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
                    edtRemark.getText().toString().trim(), "1", exhibitionRoomId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTACT) {
            String[] contact = readContact(getActivity(), data);
            if (contact != null) {
                edtManRecommended.setText(contact[0]);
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
        if (!isResultOk(getActivity(), housesResult)) {
            return;
        }
        BuildingInfo[] buildings = housesResult.getBuildings();
        if (buildings.length == 0) {
            Utils.toastMessageForce(getActivity(), "没有更多楼盘了");
            return;
        }
        llSheet.removeView(moreHouses);
        for (final BuildingInfo building : buildings) {
            TextView item = houseItem(getActivity(), llSheet, building.getName());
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
        if (!isResultOk(getActivity(), exhibitionsResult)) {
            return;
        }
        final XcfcCity[] rooms = exhibitionsResult.getDistricts();
        new AlertDialog.Builder(getActivity()).setTitle("选择展厅").setItems(namesOf(rooms), new DialogInterface.OnClickListener() {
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
        if (!isResultOk(getActivity(), districtsResult)) {
            return;
        }
        final XcfcCity[] districts = districtsResult.getDistricts();
        new AlertDialog.Builder(getActivity()).setTitle("选择区域").setItems(namesOf(districts), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                edtIntentCity.setText(mApp.getCurrCity().getName() + districts[which].getName());
            }
        }).show();
    }

    @Background
    void getVisitArea() {
        XcfcDistrictsResult result = netHandler.postForVisitAreas();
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
                visitAreaId = areas[which].getId();
                edt_visit_area.setText(areas[which].getName());
                visitAddressId = "";
                edt_visit_address.setText("");
            }
        }).show();
    }

    @Background
    void getVisitAddress() {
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
        showRelationDialog(getResources().getStringArray(R.array.recom_relations));
    }

    @UiThread
    void showRelationDialog(final String[] relations) {
        new AlertDialog.Builder(getActivity()).setTitle("与客户关系").setItems(relations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        BaseResult result = netHandler.postForCheckRepeated(clientPhone, recomendedBuildingId);
        if (result != null && result.getResultSuccess()) {
            showComfirmDialog(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark, type, exhibitionRoomId);
        } else {
            recommendResult = result;
            doBindDataRecommended();
        }
    }

    @UiThread
    void showComfirmDialog(final String clientName, final String clientPhone, final String recomendedBuildingId,
                           final String brokerId, final String recommendMark, final String type, final String exhibitionRoomId) {
        dismissProDialog();
        new AlertDialog.Builder(getActivity()).setTitle("确认推荐")
                .setMessage("客户：" + clientName + "\n电话：" + clientPhone + "\n楼盘：" + edtIntentHouses.getText())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        if (userSP.isEmp().get()) {
                            doLoadRecommendedRequestEmp(userSP.empNo().get(), clientName, edt_card_no.getText().toString().trim(),
                                    clientPhone, edt_relation.getText().toString(), recommendMark, recomendedBuildingId,
                                    edt_visit_date.getText().toString(), visitAreaId, visitAddressId,
                                    TextUtils.isEmpty(visitAddressId) ? "" : "1");
                        } else {
                            doLoadRecommendedRequest(clientName, clientPhone, recomendedBuildingId, brokerId, recommendMark,
                                    type, exhibitionRoomId);
                        }
                    }
                }).show();
    }

    @Background(id = "queryDataEmp")
    void doLoadRecommendedRequestEmp(String employeeNo, String clientName, String referralCardId, String clientPhone,
                                     String relation, String recommendMark, String recomendedBuildingId, String visitDate,
                                     String visiteCompanyId, String visitePlaceId, String visitePlaceType) {
        recommendResult = netHandler.postForRecommendEmp(employeeNo, clientName, referralCardId, clientPhone, relation,
                recommendMark, recomendedBuildingId, visitDate, visiteCompanyId, visitePlaceId, visitePlaceType);
        doBindDataRecommended();
    }

    @Background(id = "queryData")
    void doLoadRecommendedRequest(String clientName, String clientPhone, String recommendedBuilding, String brokerId,
                                  String recommendMark, String fromApp, String exhibitionRoomId) {
        recommendResult = netHandler.postForRecommend(clientName, clientPhone, recommendedBuilding, brokerId,
                recommendMark, fromApp, exhibitionRoomId);
        doBindDataRecommended();
    }

    @UiThread
    void doBindDataRecommended() {
        dismissProDialog();
        if (!isResultOk(getActivity(), recommendResult)) {
            return;
        }
        Utils.toastMessageForce(getActivity(), recommendResult.getResultMsg());
        edtManRecommended.setText("");
        edtContactWay.setText("");
        edtRemark.setText("");
        edt_card_no.setText("");
        edt_relation.setText("");
        edt_visit_date.setText("");
        edt_visit_area.setText("");
        edt_visit_address.setText("");
        edtIntentHouses.setText("");
        rlIntentExhibition.setVisibility(View.GONE);
        buildingId = exhibitionRoomId = visitAreaId = visitAddressId = "";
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

    /**
     * 空结果提示服务器出错，失败提示服务器的消息。
     */
    static boolean isResultOk(Context context, BaseResult result) {
        if (result == null) {
            Utils.toastMessageForce(context, context.getString(R.string.error_server_went_wrong));
            return false;
        }
        if (!result.getResultSuccess()) {
            Utils.toastMessageForce(context, result.getResultMsg());
            return false;
        }
        return true;
    }

    static String[] namesOf(XcfcCity[] items) {
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].getName();
        }
        return names;
    }

    static TextView houseItem(Context context, LinearLayout sheet, String text) {
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_recom_house, sheet, false);
        item.setText(text);
        return item;
    }

    static void pickDate(Context context, final TextView target) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                target.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 读通讯录选中的人，做法同 RecomWebFragment：返回 {姓名, 号码}，读不到时提示并返回 null。
     */
    static String[] readContact(Activity activity, Intent data) {
        ContentResolver reContentResolverol = activity.getContentResolver();
        try {
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            String usernumber = null;
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            return new String[]{username, usernumber};
        } catch (Exception e) {
            Utils.toastMessageForce(activity, "未授权通讯录读取权限");
            return null;
        }
    }
}
