/*
 * Shared base of the recommend and appointment forms. AndroidAnnotations injects the preferences,
 * app object, network handler and views, and each subclass supplies its client name field and its
 * own submit path. Every network call runs in a @Background method that stores its result in a
 * field and then calls a @UiThread method to render it, so fields such as housesResult and
 * submitResult are written off the UI thread and read on it. Buildings are paged into llSheet
 * behind a trailing "load more" row, and picking one sets buildingId and re-checks whether
 * exhibition rooms exist. All submissions end in doBindDataRecommended, which closes the progress
 * dialog, reports the result and, on success, calls clearForm.
 */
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
import android.widget.DatePicker;
import android.widget.EditText;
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
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 推荐客户与预约看房两张表单的共同部分：选楼盘（分页列表）、展厅、区域，通讯录选人，
 * 提交前的校验和提交结果的显示。
 */
abstract class RecomFormFragment extends BaseFragment {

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
    EditText edtContactWay, edtIntentCity, edtRemark;
    @ViewById
    TextView txtContactWay, txtIntentCity, txtIntentCityUnit, txtIntentHouses, edtIntentHouses, edt_intent_exhibition,
            txtRemark;
    @ViewById
    RelativeLayout rlIntentHouseRight, rlIntentExhibition, rlIntentExhibitionRight;
    @ViewById
    LinearLayout llSheet;

    /**
     * Holds only the most recently shown progress dialog; dismissProDialog closes that one.
     */
    private ProcessingDialog processingDialog;
    /**
     * The single "load more" row. It is kept as the last child of llSheet by removing it and
     * re-adding it around each page of buildings.
     */
    private TextView moreHouses;
    /**
     * The last page that returned buildings; it is 1 after the initial load.
     */
    private int housePage;
    /**
     * Result of the latest page request, overwritten on every load and read by addHousesItems.
     */
    private XcfcBuildingsResult housesResult;
    private XcfcDistrictsResult exhibitionsResult, districtsResult;
    /**
     * 推荐或预约的提交结果（查重失败时是查重的结果），由 doBindDataRecommended 显示。
     */
    BaseResult submitResult;
    /**
     * An empty buildingId means no building is chosen, which isFormFilled rejects. An empty
     * exhibitionRoomId means no room is chosen and is sent as an empty string.
     */
    String buildingId = "", exhibitionRoomId = "";

    /**
     * 填客户姓名的输入框：通讯录选人时填入，提交成功后清空。
     */
    abstract EditText clientNameView();

    /**
     * The "load more" row is created here but not yet attached, because houseItem does not attach
     * to the parent; addHousesItems adds it after the first non-empty page.
     */
    @AfterViews
    void afterViews() {
        edtIntentCity.setText(mApp.getCurrCity().getName());
        moreHouses = houseItem(getActivity(), llSheet, "加载更多楼盘");
        moreHouses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNewForHouses();
            }
        });
        // Starts the page 1 load in the background. The list fills when doBindDataIntentHouse runs
        // on the UI thread.
        doLoadDataAndBindDataIntentHouse();
    }

    @Click
    void rlIntentHouseRight() {
        // Tapping the arrow toggles the building list between shown and hidden.
        llSheet.setVisibility(llSheet.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Click
    void rlIntentExhibitionRight() {
        // Fetches rooms for the current buildingId, which is empty if no building has been picked;
        // the server's reply decides what appears.
        doLoadDataAndBindDataIntentExhibition(buildingId);
    }

    @Click
    void edtIntentCity() {
        // Tapping the city field fetches the districts of the current city and offers them in a
        // dialog.
        queryDistrict();
    }

    void pickContact() {
        // The picked contact arrives in onActivityResult under REQUEST_CONTACT.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes skip the form and go straight to super.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CONTACT) {
            String[] contact = readContact(getActivity(), data);
            if (contact != null) {
                clientNameView().setText(contact[0]);
                // contact[1] is null when the contact has no phone rows.
                edtContactWay.setText(contact[1]);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 姓名、电话和意向楼盘都有才返回 true，否则提示缺的第一项。
     */
    boolean isFormFilled(String clientName, String clientPhone) {
        // The checks run in order, so with both name and phone empty, only the name prompt
        // appears.
        if (TextUtils.isEmpty(clientName)) {
            Utils.toastMessageForce(getActivity(), "请输入客户姓名");
        } else if (TextUtils.isEmpty(clientPhone)) {
            Utils.toastMessageForce(getActivity(), "请输入客户电话");
        } else if (TextUtils.isEmpty(buildingId)) {
            Utils.toastMessageForce(getActivity(), "请选择意向楼盘");
        } else {
            return true;
        }
        return false;
    }

    @Background
    void doLoadDataAndBindDataIntentHouse() {
        // Resets to page 1; doBindDataIntentHouse then clears the list before adding the rows.
        housePage = 1;
        housesResult = netHandler.postForBuildings(housePage, mApp.getCurrCity().getId());
        doBindDataIntentHouse();
    }

    @Background
    void loadNewForHouses() {
        // Requests the next page without changing housePage yet. For example, at page 1 this asks
        // for page 2, and housePage becomes 2 only if that page returns buildings, so an empty or
        // failed fetch asks for page 2 again on the next tap.
        housesResult = netHandler.postForBuildings(housePage + 1, mApp.getCurrCity().getId());
        if (housesResult != null && housesResult.getResultSuccess() && housesResult.getBuildings().length > 0) {
            housePage++;
        }
        // Appends rows without clearing the existing list.
        addHousesItems();
    }

    @UiThread
    void doBindDataIntentHouse() {
        // Also removes the "load more" row, which addHousesItems re-adds after the first page's
        // items.
        llSheet.removeAllViews();
        addHousesItems();
    }

    @UiThread
    void addHousesItems() {
        // On failure the list is left as it is; after a failed first load it is empty and has no
        // "load more" row.
        if (!isResultOk(getActivity(), housesResult)) {
            return;
        }
        BuildingInfo[] buildings = housesResult.getBuildings();
        // An empty page keeps the existing rows and the "load more" row in place.
        if (buildings.length == 0) {
            Utils.toastMessageForce(getActivity(), "没有更多楼盘了");
            return;
        }
        // Removing the row when it is not attached, as on the first page, has no effect. Re-adding
        // it after the loop keeps it last.
        llSheet.removeView(moreHouses);
        for (final BuildingInfo building : buildings) {
            TextView item = houseItem(getActivity(), llSheet, building.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a building stores its id and name, collapses the list and restarts
                    // the exhibition room check for the new building.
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
        // The room row appears only when the request succeeds with at least one room; a null,
        // failed or empty result hides it.
        setIntentExhibitionLayoutShow(result != null && result.getResultSuccess() && result.getDistricts().length > 0);
    }

    @UiThread
    void setIntentExhibitionLayoutShow(boolean isShow) {
        // Showing and hiding both clear the previous room, so a room id chosen for an earlier
        // building is never sent with a new one.
        rlIntentExhibition.setVisibility(isShow ? View.VISIBLE : View.GONE);
        edt_intent_exhibition.setText("");
        exhibitionRoomId = "";
    }

    @Background
    void doLoadDataAndBindDataIntentExhibition(String buildingId) {
        // Rooms are fetched fresh on each tap rather than reused from checkIntentExhibitionExites.
        exhibitionsResult = netHandler.postForExhibitions(buildingId);
        doBindDataIntentExhibition();
    }

    @UiThread
    void doBindDataIntentExhibition() {
        if (!isResultOk(getActivity(), exhibitionsResult)) {
            return;
        }
        final XcfcCity[] rooms = exhibitionsResult.getDistricts();
        // namesOf keeps the array order, so the dialog's `which` indexes rooms directly.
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
        // Districts are requested by the city's name, not its id.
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
                // The text is always rebuilt from the city name, so a second pick replaces the
                // earlier district instead of appending to it.
                edtIntentCity.setText(mApp.getCurrCity().getName() + districts[which].getName());
            }
        }).show();
    }

    @UiThread
    void doBindDataRecommended() {
        // The dialog is closed before the result check so it also closes when the result is null
        // or failed.
        dismissProDialog();
        if (!isResultOk(getActivity(), submitResult)) {
            return;
        }
        // The success message shown comes from the server.
        Utils.toastMessageForce(getActivity(), submitResult.getResultMsg());
        // Subclasses override clearForm, so their own fields reset here too.
        clearForm();
    }

    /**
     * 提交成功后清空表单；子类另有字段时覆盖并先调用这里。
     */
    void clearForm() {
        clientNameView().setText("");
        edtContactWay.setText("");
        edtRemark.setText("");
        edtIntentHouses.setText("");
        rlIntentExhibition.setVisibility(View.GONE);
        // Resetting buildingId makes isFormFilled demand a new building before the next submit.
        buildingId = exhibitionRoomId = "";
    }

    void showProgressDialog() {
        // Each call creates a new dialog and replaces the stored reference.
        processingDialog = new ProcessingDialog(getActivity(), false, null);
        processingDialog.show();
    }

    void dismissProDialog() {
        // The reference is null until showProgressDialog has run once.
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }

    /**
     * 空结果提示服务器出错，失败提示服务器的消息。
     */
    static boolean isResultOk(Context context, BaseResult result) {
        // A null result is reported with the generic server error string.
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
        // Names keep the array order, so a dialog index maps back to the same item.
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].getName();
        }
        return names;
    }

    static TextView houseItem(Context context, LinearLayout sheet, String text) {
        // attachToRoot is false, so the caller decides when to add the row.
        TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_recom_house, sheet, false);
        item.setText(text);
        return item;
    }

    static void pickDate(Context context, final TextView target) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at zero, so month 2, day 5 becomes "-03-05" after the
                // year.
                target.setText(String.format("%d-%02d-%02d", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 读通讯录选中的人，做法同 RecomWebFragment：返回 {姓名, 号码}，读不到时提示并返回 null。
     */
    static String[] readContact(Activity activity, Intent data) {
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // The picked row's _ID is used as the contact id when looking up phone numbers.
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            String usernumber = null;
            // Each phone row overwrites the last one, so a contact with several numbers yields the
            // last one, and a contact with none yields null.
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            // The phone cursor comes from the ContentResolver directly and is closed here.
            phone.close();
            return new String[]{username, usernumber};
        } catch (Exception e) {
            Utils.toastMessageForce(activity, "未授权通讯录读取权限");
            return null;
        }
    }
}
