/*
 * Shows the current employee's clients in a two-column grid with a total count, filtered by a type
 * string set from outside. After the views are bound, the grid is configured, a progress dialog
 * opens and loadData fetches clients on a background thread using the employee number and type. On
 * success the array is stored and bindingData, run on the UI thread, fills the count and adapter
 * and closes the dialog. A null result closes the dialog and shows a server-error toast; an
 * unsuccessful one only closes it. type is read when loading starts, so setType must come before
 * the views are bound, otherwise null is sent.
 */
package com.ixvenor.grandehb.fragment;

import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.ClientAdapter;
import com.ixvenor.grandehb.adapter.DividerGridItemDecoration;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.ClientInfo;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcClientsResult;
import com.ixvenor.grandehb.sp.UserSP_;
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

@EFragment(R.layout.fragment_client)
public class ClientRecOKFragment extends BaseFragment {

    private ProcessingDialog processingDialog;

    @Bean(NetHandler.class)
    INetHandler netHandler;

    @ViewById
    TextView tv_client_nums;

    ClientAdapter clientAdapter;

    @Pref
    UserSP_ userSP;
    private ClientInfo[] clientInfos;

    /**
     * Used both as the request filter and, together with the list, as the second argument to the
     * adapter.
     */
    String type ;


    @ViewById(R.id.list_client)
    RecyclerView list_client;

    @AfterViews
    void AfterViews() {
        showProgressDialog();
        clientAdapter = new ClientAdapter(getActivity());
        // A span count of 2 places two items per row; for example, 5 clients fill three rows, the
        // last holding one item.
        list_client.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list_client.setAdapter(clientAdapter);
        list_client.setItemAnimator(new DefaultItemAnimator());
        list_client.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        // Loading starts only after the grid is ready, because bindingData hands the data to
        // clientAdapter.
        loadData();
    }

    public void setType(String type) {
        this.type = type;
    }

    @Background
    public void loadData() {
        Log.d("HFT","type value when loaddata is ==>>"+type+".");
        // Blocking call made on the worker thread provided by @Background.
        XcfcClientsResult result = netHandler.postForClientInfos(userSP.empNo().get(), type);

        if (result == null) {
            Log.d("HFT", "result null");
            goBackMainThread(getString(R.string.error_server_went_wrong), false);

        } else if (!result.getResultSuccess()) {
            Log.d("HFT", "result false");
            dismissDialog();
        } else {
            Log.d("HFT", "get clientInfos ok");
            clientInfos = result.clientInfos;
            // With success set to true, goBackMainThread simply calls bindingData, which is posted
            // to the UI thread.
            goBackMainThread("", true);
        }

    }

    private void goBackMainThread(String msg, boolean success) {
        if (success) {
            bindingData();
        } else {
            dismissDialog();
            Utils.toastMessageForce(getActivity(), msg);
        }

    }

    @UiThread
    public void dismissDialog() {
        processingDialog.dismiss();
    }

    @UiThread
    public void bindingData() {
        if (clientInfos != null) {
            // Unlike the award screens, the total here is the array length, so 7 returned clients
            // format total_client_nums with 7.
            tv_client_nums.setText(getString(R.string.total_client_nums, clientInfos.length));
            List<ClientInfo> clientList = new ArrayList<ClientInfo>();
            for (int i = 0; i < clientInfos.length; i++) {
                clientList.add(clientInfos[i]);
            }
            // type is passed along with the rows, so the adapter receives the same filter that was
            // requested.
            clientAdapter.setData(clientList, type);
        }
        // Runs even when clientInfos is null, so the dialog always closes once the UI update
        // happens.
        processingDialog.dismiss();
    }

    @Override
    public void reLoadData() {

    }

    private void showProgressDialog() {
        // Unlike the award screens, the second argument is false here; the empty listener means
        // cancelling does not interrupt loadData.
        processingDialog = new ProcessingDialog(context, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        processingDialog.show();

    }

}
