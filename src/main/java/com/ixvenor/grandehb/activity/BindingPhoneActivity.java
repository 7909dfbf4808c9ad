/*
 * Lets the user change the phone number bound to their employee record. The stored number prefills
 * the field, and a different non-empty entry is posted on a background thread; the outcome is
 * handled back on the UI thread, where success saves the new number, sets isEmpNobindingPhone to
 * false and closes the screen.
 */
package com.ixvenor.grandehb.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.sp.UserSP_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_binding_phone)
public class BindingPhoneActivity extends BaseActivity {

    @ViewById(R.id.iv_back)
    ImageView ivBack;

    @Bean(NetHandler.class)
    INetHandler netHandler;

    @Pref
    UserSP_ userSP;

    @ViewById
    EditText edt_phone;

    String phone , newPhone;

    @App
    MainApp mApp;

    @AfterViews
    void afterViews(){
        phone = userSP.empPhone().get();
        edt_phone.setText(phone);
    }
    @Click
    void ivBack(){
        finish();
    }

    @ViewById
    Button btn_complete;
    @Click
    void btn_complete(){
        newPhone = edt_phone.getText().toString().trim();
        // Re-entering the stored number counts as no input, so no request is sent and only the
        // prompt appears.
        if(TextUtils.isEmpty(newPhone) || newPhone.equals(phone)){
            Toast.makeText(this,"请输入要绑定的手机号码！",Toast.LENGTH_SHORT).show();
        }else{
            access(userSP.empNo().get(),newPhone);
        }
    }

    @Background
    void access(String employeeNo , String phone){
        BaseResult rst = netHandler.postForUpdatePhone(employeeNo , phone);
        if(rst == null){
            goBackMainThread(getString(R.string.error_server_went_wrong),false);
        }else if(!rst.getResultSuccess()){
            goBackMainThread(rst.getResultMsg(),false);
        }else{
            goBackMainThread(rst.getResultMsg(),true);
        }
    }

    @UiThread
    void goBackMainThread(String msg,boolean success){
        Utils.toastMessage(this,msg);
        if(success){
            Toast.makeText(this,"号码绑定成功！",Toast.LENGTH_SHORT).show();
            userSP.empPhone().put(newPhone);
            userSP.isEmpNobindingPhone().put(false);
            finish();
        }else{
            Utils.toastMessageForce(this,msg);
        }
    }
}
