/*
 * Shows a list of trades loaded from the server and lets the user pick one. afterViews shows a
 * progress dialog and starts doLoadTrades on a background thread, whose result reaches
 * goBackMainDeal on the UI thread; that method dismisses the dialog and either binds the list or
 * toasts an error. A tap on a row returns the trade's id and name to the caller with result code
 * 5231 when the activity was started without extras. With extras, the tap instead sends the trade
 * id for the current user through updateVocation, and the activity returns the name only after
 * that call succeeds. tradeName carries the tapped name from the click handler to that later
 * callback.
 */
package com.ixvenor.grandehb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.TradeAdapter;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.XcfcTrade;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcTradeResult;
import com.ixvenor.grandehb.views.ProcessingDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_choose_trade)
public class ChooseTradeActivity extends BaseActivity {

    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.lv_trade)
    ListView lvTrade;

    /**
     * Stays null until a successful background load fills it; doBindData reads it afterwards on
     * the UI thread.
     */
    private XcfcTrade[] xcfcTrades;
    private TradeAdapter tradeAdapter;

    @App
    MainApp mApp;
    ProcessingDialog processingDialog;

    @Bean(NetHandler.class)
    INetHandler netHandler;
    /**
     * Overwritten on every tap, so goBackMainUpdateVacation returns the name of the most recently
     * tapped row.
     */
    String tradeName = null;
    @AfterViews
    void afterViews() {
        // The dialog is shown before the load starts, so goBackMainDeal has a dialog to dismiss on
        // both success and failure.
        showProcessDialog();
        doLoadTrades();
        lvTrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trade is read from the row's tag rather than from the position, so every row
                // view must carry a TradeAdapter.ViewCache tag or this cast fails.
                TradeAdapter.ViewCache viewCache = (TradeAdapter.ViewCache) view.getTag();
                XcfcTrade xcfcTrade = viewCache.trade;
                tradeName = xcfcTrade.getValue();
                // Whether any extras are present selects the mode: none means a pure picker that
                // returns id and name immediately, while any extras mean the choice is saved for
                // the logged-in user first.
                if(getIntent().getExtras()==null){
                    Intent intent = new Intent();
                    intent.putExtra("choosetradeid",xcfcTrade.getId());
                    intent.putExtra("choosetradename",tradeName);
                    setResult(5231,intent);
                    finish();
                }else{
                    updateVocation(mApp.getCurrUser().getId(), xcfcTrade.getId());
                }

            }
        });
    }

    @Click
    void ivBack(){
        finish();
    }
    @Background
    void doLoadTrades() {
        XcfcTradeResult xcfcTradeResult = netHandler.postForGetTrades();
        // A null result and an unsuccessful result both take the same path, showing the generic
        // server error string.
        if (xcfcTradeResult != null && xcfcTradeResult.getResultSuccess()) {
            xcfcTrades = xcfcTradeResult.getTrades();
            // The empty message is harmless here, because the success branch binds data and never
            // toasts.
            goBackMainDeal("", true);
        } else {
            goBackMainDeal(getString(R.string.error_server_went_wrong), false);
        }
    }
    @UiThread
    void goBackMainDeal(String msg, boolean success) {
        dismissProcessingDialog();
        if (success) {
            doBindData();
        } else {
            Utils.toastMessageForce(this, msg);
        }
    }
    private void doBindData() {
        tradeAdapter = new TradeAdapter(this, xcfcTrades, "");
        lvTrade.setAdapter(tradeAdapter);
    }
    private void showProcessDialog() {
        // The dialog is cancelable, and its cancel listener does nothing, so cancelling only hides
        // it while the load keeps running; the later dismiss still goes through.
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

    @Background
    void updateVocation(String brokerId, String vocation){
        BaseResult result = netHandler.postForGetUpdateVocation(brokerId, vocation);
        // There are four outcomes. A null result toasts the generic error. A failure with status 4
        // or 5 toasts the server's message. Any other failure status produces no UI callback, so
        // there is no toast and the screen stays open. Success toasts a confirmation and closes
        // the screen.
        if(result == null){
            goBackMainUpdateVacation(getString(R.string.error_server_went_wrong), false);
        }else if(!result.getResultSuccess()){
            if(result.getStatus() == 4 || result.getStatus() == 5){
                goBackMainUpdateVacation(result.getResultMsg(), false);
            }
        }else{
            goBackMainUpdateVacation("修改成功", true);
        }
    }
    @UiThread
    void goBackMainUpdateVacation(String msg, boolean success){
        Utils.toastMessageForce(this, msg);
        // Only success returns a result, and in this mode it carries just the name under code
        // 5231, without the id.
        if(success){
            Intent intent = new Intent();
            intent.putExtra("choosetradename",tradeName);
            setResult(5231,intent);
            finish();
        }
    }
}
