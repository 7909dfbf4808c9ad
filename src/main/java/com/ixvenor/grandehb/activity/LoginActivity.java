/*
 * Signs an employee in. btnLogin checks the trimmed account and password, shows a progress dialog
 * and calls doLogin. doLogin sends the credentials through NetHandler off the main thread and
 * hands a message and an outcome to goBackMainThread. On success that method stores the employee
 * profile in the user preferences, sets the current user and switches to MainActivity; on failure
 * it shows the message. The annotations take effect only through LoginActivity_.
 */
package com.ixvenor.grandehb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.EmployeeVO;
import com.ixvenor.grandehb.model.XcfcUser;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcEmployeeResult;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.ProcessingDialog;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * Employee sign-in: on success the employee fields of UserSP and the employee's broker id as
 * current user are stored, and MainActivity opens in employee mode.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.iv_back)
    ImageView ivBack;

    @ViewById(R.id.edt_account)
    EditText edtAccount;

    @ViewById(R.id.edt_password)
    EditText edtPassword;

    @ViewById(R.id.btn_login)
    Button btnLogin;

    @Bean(NetHandler.class)
    NetHandler netHandler;

    @Pref
    UserSP_ userSP;

    @App
    MainApp mApp;

    ProcessingDialog processingDialog;

    /**
     * Written by doLogin just before the success call and read by goBackMainThread; it holds a
     * meaningful value only after a successful result.
     */
    private EmployeeVO employee;

    @Click
    void ivBack() {
        finish();
    }

    @Click
    void btnLogin() {
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // Both fields are required after trimming, so input made only of spaces counts as empty
        // and no request is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Utils.toastMessageForce(this, "请输入账号和密码！");
        } else {
            showProcessDialog();
            doLogin(account, password);
        }
    }

    @Background
    void doLogin(String account, String password) {
        XcfcEmployeeResult result = netHandler.postForEmpLogin(account, password);
        // A null result gets a generic server-error message. Otherwise the server's own message is
        // passed on, and for a failure it is what the user sees.
        if (result == null) {
            goBackMainThread(getString(R.string.error_server_went_wrong), false);
        } else if (!result.getResultSuccess()) {
            goBackMainThread(result.getResultMsg(), false);
        } else {
            employee = result.getEmployee();
            goBackMainThread(result.getResultMsg(), true);
        }
    }

    @UiThread
    void goBackMainThread(String msg, boolean success) {
        // The dialog is dismissed on both outcomes, so it never stays open once a result arrives.
        dismissProcessingDialog();
        if (success) {
            // isEmpFirstLogin becomes true only for the exact string "1", so "0" or null give
            // false. isEmpNobindingPhone becomes true when the phone is null or empty.
            userSP.edit()
                    .isEmp().put(true)
                    .isEmpLogin().put(true)
                    .empNo().put(employee.employeeNo)
                    .empName().put(employee.employeeName)
                    .empEmsNo().put(employee.eMSCode)
                    .empPhone().put(employee.phone)
                    .isEmpFirstLogin().put("1".equals(employee.isFirstLogin))
                    .isEmpNobindingPhone().put(TextUtils.isEmpty(employee.phone))
                    .apply();
            // setCurrUser also stores the broker id as UserSP currUserId.
            XcfcUser user = new XcfcUser();
            user.setId(employee.brokerId);
            mApp.setCurrUser(user);
            // Opens MainActivity_ with page extra 8004, then finishes so that back does not return
            // to the login screen.
            Intent intent = new Intent(this, MainActivity_.class);
            intent.putExtra("page", 8004);
            startActivity(intent);
            finish();
        } else {
            Utils.toastMessageForce(this, msg);
        }
    }

    private void showProcessDialog() {
        // The dialog can be cancelled, but its cancel listener does nothing. Cancelling only hides
        // it: the request keeps running and goBackMainThread still handles the result.
        processingDialog = new ProcessingDialog(context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        processingDialog.show();
    }

    private void dismissProcessingDialog() {
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }
}
