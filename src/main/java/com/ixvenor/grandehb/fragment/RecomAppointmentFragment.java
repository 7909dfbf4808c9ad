/*
 * Lets the user book a building viewing, using the shared form in RecomFormFragment for the
 * building, exhibition room and district and adding an appointment date picked from a date dialog.
 * Tapping submit checks the name, phone and building, then runs a background duplicate check. If
 * the check passes, a confirmation dialog opens on the UI thread, and confirming posts the
 * appointment in the background. A failed check and the final post both store their outcome in
 * submitResult and pass to doBindDataRecommended, which closes the progress dialog, reports the
 * result and clears the form on success.
 */
package com.ixvenor.grandehb.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.net.protocol.BaseResult;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 预约看房：选楼盘（分页列表）、展厅、区域和预约日期；先查重复，确认后提交，与 RecomRecommendFragment 同一流程。
 */
@EFragment(R.layout.fragment_recom_appointment)
public class RecomAppointmentFragment extends RecomFormFragment {

    /**
     * Client name field; clientNameView returns it, so contact picking fills it and clearForm
     * empties it.
     */
    @ViewById
    EditText edtManAppointment;
    /**
     * edtAppointmentDate is a TextView that pickDate fills as year-month-day. Its text, empty when
     * no date was picked, is sent as the appointment time.
     */
    @ViewById
    TextView txtManAppointment, txtAppointmentTime, edtAppointmentDate;
    @ViewById
    ImageView ivManAppointment, ivContactManAppointment, ivCancelManAppointment, ivContactWay, ivCancelContactWay,
            ivIntentCity, ivIntentHouses, ivCancelIntentHouses, ivAppointmentTime, ivCancelAppointmentTime, ivIntentNote,
            ivCancelRemark;
    @ViewById
    RelativeLayout rlAppointDate;
    @ViewById
    Button btnAppointmentImmediate;

    /**
     * The base class reaches the client name field through this hook when it fills or clears the
     * form.
     */
    @Override
    EditText clientNameView() {
        return edtManAppointment;
    }

    @Click
    void ivContactManAppointment() {
        pickContact();
    }

    /**
     * The whole date row opens the picker, which starts on today's date.
     */
    @Click
    void rlAppointDate() {
        pickDate(getActivity(), edtAppointmentDate);
    }

    /**
     * Name and phone are trimmed before validation. buildingId and exhibitionRoomId come from the
     * base-class selections, and the literal "1" travels on as fromApp.
     */
    @Click
    void btnAppointmentImmediate() {
        String clientName = edtManAppointment.getText().toString().trim();
        String clientPhone = edtContactWay.getText().toString().trim();
        if (isFormFilled(clientName, clientPhone)) {
            // This progress dialog is closed either by showComfirmDialog or, when the check fails,
            // by doBindDataRecommended.
            showProgressDialog();
            checkRepeatedRecom(clientName, clientPhone, buildingId, mApp.getCurrUser().getId(),
                    edtRemark.getText().toString().trim(), edtAppointmentDate.getText().toString(), "1", exhibitionRoomId);
        }
    }

    /**
     * 没预约过就弹确认框，否则（或请求失败）由 doBindDataRecommended 显示原因。
     */
    @Background(id = "checkRecom")
    void checkRepeatedRecom(String clientName, String clientPhone, String recomendedBuildingId, String brokerId,
                            String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId) {
        // Runs off the UI thread. Only the phone and building are checked; every other argument is
        // passed through unchanged to the confirmation.
        BaseResult result = netHandler.postForCheckRepeated(clientPhone, recomendedBuildingId);
        // A null result means the request itself failed, and it goes to the else branch so
        // isResultOk can report a server error.
        if (result != null && result.getResultSuccess()) {
            showComfirmDialog(clientName, clientPhone, recomendedBuildingId, brokerId, bespeakMark, bespeakTime, fromApp,
                    exhibitionRoomId);
        } else {
            // The failed or null check result takes the submit result's place, so the server's
            // reason (or the generic server error) is shown.
            submitResult = result;
            doBindDataRecommended();
        }
    }

    @UiThread
    void showComfirmDialog(final String clientName, final String clientPhone, final String recommendedBuilding,
                           final String brokerId, final String bespeakMark, final String bespeakTime, final String fromApp,
                           final String exhibitionRoomId) {
        // The progress dialog from the submit tap must close before the confirmation appears.
        dismissProDialog();
        // The message shows the building's displayed name, not its id, and the date exactly as
        // picked, which may be empty.
        new AlertDialog.Builder(getActivity()).setTitle("确认预约")
                .setMessage("客户：" + clientName + "\n电话：" + clientPhone + "\n楼盘：" + edtIntentHouses.getText()
                        + "\n日期：" + bespeakTime)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh progress dialog covers the post. doBindDataRecommended closes it
                        // when the post returns.
                        showProgressDialog();
                        doLoadAppointmentRequest(clientName, clientPhone, recommendedBuilding, brokerId, bespeakMark,
                                bespeakTime, fromApp, exhibitionRoomId);
                    }
                }).show();
    }

    @Background(id = "queryData")
    void doLoadAppointmentRequest(String clientName, String clientPhone, String recomendedBuildingId, String brokerId,
                                  String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId) {
        // Overwrites any earlier result; a null value here is reported as a server error.
        submitResult = netHandler.postForAppointment(clientName, clientPhone, recomendedBuildingId, brokerId,
                bespeakMark, bespeakTime, fromApp, exhibitionRoomId);
        doBindDataRecommended();
    }

    /**
     * The date is not part of the shared form, so it is reset here after super clears the common
     * fields.
     */
    @Override
    void clearForm() {
        super.clearForm();
        edtAppointmentDate.setText("");
    }
}
