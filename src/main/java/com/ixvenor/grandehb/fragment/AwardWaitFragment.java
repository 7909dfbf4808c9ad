/*
 * Lists the current employee's awards for a different fixed status, with the same flow as the
 * paid-award list. Binding the views opens a progress dialog, attaches the adapter and calls
 * loadData. loadData queries the server off the UI thread with the employee number from
 * preferences. A successful response is kept in awardInfos, and bindingData then runs on the main
 * thread to set the heading, count and rows before closing the dialog. A null response triggers a
 * server-error toast, and a failed one only closes the dialog.
 */
package com.ixvenor.grandehb.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.AwardAdapter;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.AwardInfo;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcAwardResult;
import com.ixvenor.grandehb.sp.UserSP_;
import com.ixvenor.grandehb.views.LoadDataListView;
import com.ixvenor.grandehb.views.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.fragment_award)
public class AwardWaitFragment extends BaseFragment {

    /**
     * Shared by every path that ends a load; it must be created before loadData is called.
     */
    private ProcessingDialog processingDialog;
    AwardAdapter awardAdapter;

    @ViewById(R.id.lv_award)
    LoadDataListView loadDataListView;

    @Bean(NetHandler.class)
    INetHandler netHandler;

    @Pref
    UserSP_ userSP;

    @ViewById
    TextView tv_award;

    @ViewById
    TextView tv_award_count;

    /**
     * Stays null until a successful response, which leaves the list untouched when bindingData
     * runs.
     */
    private AwardInfo[] awardInfos;

    @AfterViews
    void AfterViews() {
        // Order matters: the dialog and adapter are set up before the load starts, because
        // bindingData uses both.
        showProgressDialog();
        awardAdapter = new AwardAdapter(getActivity());
        loadDataListView.setAdapter(awardAdapter);
        loadData();
    }

    @Background
    public void loadData() {
        // Executed on a worker thread; the status string is passed unchanged to the server as the
        // filter.
        XcfcAwardResult result = netHandler.postForAwardInfos(userSP.empNo().get(), "已审核");

        if (result == null) {
            Log.d("HFT", "result null");
            goBackMainThread(getString(R.string.error_server_went_wrong), false);

        } else if (!result.getResultSuccess()) {
            Log.d("HFT", "result false");
            // Logs the success flag followed directly by the server's message, so the text starts
            // with "false".
            Log.d("HFT", "===>>" + result.getResultSuccess() + result.getResultMsg());
            dismissProDialog();
        } else {
            Log.d("HFT", "result ok");
            // The array is stored before bindingData is posted, so the UI thread sees the new
            // data.
            awardInfos = result.getAwards();
            bindingData();
        }

    }

    private void goBackMainThread(String msg, boolean success) {
        if (success) {
            bindingData();
        } else {
            dismissProDialog();
            Utils.toastMessageForce(getActivity(), msg);
        }


    }

    @UiThread
    void dismissProDialog(){
        if (processingDialog != null) {
            processingDialog.dismiss();
        }
    }

    @UiThread
    public void bindingData() {

        if (awardInfos != null) {
            tv_award.setText(getString(R.string.txt_my_award_wait_total));
            // The count is read from the waitAward preference, not computed from the awards
            // received.
            tv_award_count.setText(userSP.waitAward().get());
            List<AwardInfo> awardList = new ArrayList<AwardInfo>();
            for (int i = 0; i < awardInfos.length; i++) {
                awardList.add(awardInfos[i]);
            }
            awardAdapter.setData(awardList);
        }
        processingDialog.dismiss();
    }

    @Override
    public void reLoadData() {

    }


    private void showProgressDialog() {
        // A cancelable dialog with an empty listener; cancelling it does not stop loadData.
        processingDialog = new ProcessingDialog(context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        processingDialog.show();

    }


}
