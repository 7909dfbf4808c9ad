/*
 * Shows the current employee's awards for a fixed status filter as a list, with a heading and a
 * count. Once the views are bound, a progress dialog opens, the adapter is attached, and loadData
 * runs the network query off the UI thread using the stored employee number. On success the awards
 * go into awardInfos, and bindingData, which is posted to the UI thread, fills the views and
 * closes the dialog. A null result closes the dialog and shows a server-error toast. An
 * unsuccessful result only closes the dialog.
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
public class AwardOkFragment extends BaseFragment {

    /**
     * Created in showProgressDialog before any load starts, and dismissed on every result path.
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
     * Written by loadData on the background thread and read by bindingData on the UI thread; stays
     * null until a successful response arrives.
     */
    private AwardInfo[] awardInfos;

    @AfterViews
    void AfterViews() {
        // The dialog has to exist before loadData runs, because bindingData dismisses it directly.
        showProgressDialog();
        awardAdapter = new AwardAdapter(getActivity());
        loadDataListView.setAdapter(awardAdapter);
        loadData();
    }

    @Background
    public void loadData() {
        // Runs on a worker thread through @Background; the second argument is the status filter
        // sent with the employee number.
        XcfcAwardResult result = netHandler.postForAwardInfos(userSP.empNo().get(), "\u5df2\u53d1\u653e");

        if (result == null) {
            Log.d("HFT", "result null");
            goBackMainThread(getString(R.string.error_server_went_wrong), false);

        } else if (!result.getResultSuccess()) {
            Log.d("HFT", "result");

            // No message is shown here; the user only sees the dialog close.
            dismissProDialog();
        } else {
            Log.d("HFT", "result ok");

            awardInfos = result.getAwards();
            // Because bindingData is @UiThread, this call is posted to the main thread rather than
            // run on the worker thread.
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
            tv_award.setText(getString(R.string.txt_my_award_ok_total));
            // The count shown comes from the stored preference, not from the length of the
            // returned array.
            tv_award_count.setText(userSP.okAward().get());
            List<AwardInfo> awardList = new ArrayList<AwardInfo>();
            for (int i = 0; i < awardInfos.length; i++) {
                awardList.add(awardInfos[i]);
            }
            awardAdapter.setData(awardList);
        }
        // Runs whether or not awards were returned, so the dialog closes in both cases.
        processingDialog.dismiss();
    }

    @Override
    public void reLoadData() {

    }


    private void showProgressDialog() {
        // The cancel listener does nothing, so cancelling the dialog leaves the background request
        // running.
        processingDialog = new ProcessingDialog(context, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        processingDialog.show();

    }


}
