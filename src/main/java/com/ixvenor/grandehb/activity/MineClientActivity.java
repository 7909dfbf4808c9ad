/*
 * Shows one client's details and progress timeline. The client passed in the intent extras
 * supplies the code and room id, then a processing dialog opens and the details are fetched on a
 * background thread through netHandler. On success the fetched client replaces the intent copy and
 * bindingData fills the views and record list on the UI thread. On failure the dialog is dismissed
 * and a toast shows the message.
 */
package com.ixvenor.grandehb.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.adapter.ClientRecodeAdapter;
import com.ixvenor.grandehb.generic.Utils;
import com.ixvenor.grandehb.model.ClientInfo;
import com.ixvenor.grandehb.model.RecodeInfo;
import com.ixvenor.grandehb.net.INetHandler;
import com.ixvenor.grandehb.net.NetHandler;
import com.ixvenor.grandehb.net.protocol.XcfcClientDetailsResult;
import com.ixvenor.grandehb.views.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/*
 * 我的客户界面
 */
@EActivity(R.layout.activity_mine_client)
public class MineClientActivity extends BaseActivity {

	@ViewById
	RelativeLayout btn_state;

	@ViewById(R.id.iv_back)
	ImageView iv_back;

	@ViewById
	ImageView iv_customer_avator;

	@ViewById
	TextView tv_name;

	@ViewById
	TextView tv_tel;

	@ViewById
	TextView tv_build;

	@ViewById
	TextView tv_state;

	@ViewById
	ListView list_record;

	@Bean(NetHandler.class)
	INetHandler netHandler;

	ClientRecodeAdapter clientRecodeAdapter;

	ProcessingDialog processingDialog;

	ClientInfo clientInfo = null;

	String hftCode = null;

	String roomGuid = null;

	/**
	 * -1 means no avatar resource, so bindingData leaves the image view as it is.
	 */
	public int headerRes = -1;

	@AfterViews
	void afterViews() {
		clientRecodeAdapter = new ClientRecodeAdapter(this);
		list_record.setAdapter(clientRecodeAdapter);
		// The adapter is attached first because a successful load ends in initList, which hands
		// data to clientRecodeAdapter.
		getCLientInfo();
	}

	@Background
	public void loadData() {
		XcfcClientDetailsResult rst = netHandler.postForClientDetails(hftCode,
				roomGuid);
		Log.d("HFT", "hftCode:" + hftCode + "roomGuid" + roomGuid);
		// A null result is reported with the generic server error string rather than a server
		// message.
		if (rst == null) {
			Log.d("HFT", "get client details result is null");
			goBackMainThread(getString(R.string.error_server_went_wrong), false);
		} else if (!rst.getResultSuccess()) {
			goBackMainThread(rst.getResultMsg(), false);
		} else {
			// Only the fetched client replaces the field; headerRes keeps the value read from the
			// intent copy.
			clientInfo = rst.clientInfo;
			Log.d("HFT", "clientInfo==>>" + clientInfo.toString());
			goBackMainThread("", true);
		}
	}

	/**
	 * If the extras or the serialized client are missing, no dialog opens and nothing loads, so
	 * the views stay empty.
	 */
	private void getCLientInfo() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			clientInfo = (ClientInfo) bundle.getSerializable("clientInfo");
			if (clientInfo != null) {
				hftCode = clientInfo.HFTCode;
				roomGuid = clientInfo.RoomGuid;
				headerRes = clientInfo.headerRes;
				Log.d("HFT", "hftCode==>>" + hftCode);
				Log.d("HFT", "roomGuid==>>" + roomGuid);
				showProgressDialog();
				loadData();
			}
		}
	}

	private void showProgressDialog() {
		// The cancel listener does nothing.
		processingDialog = new ProcessingDialog(context, false,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		processingDialog.show();
	}

	/**
	 * Runs on the background thread that loadData uses; the view and dialog updates are passed to
	 * the UiThread methods.
	 */
	private void goBackMainThread(String msg, boolean isSuccess) {
		if (isSuccess) {
			bindingData();
		} else {
			dismissDialog();
			Utils.toastMessageForce(this, msg);
		}
	}

	@UiThread
	void bindingData() {
		processingDialog.dismiss();
		if (-1 != headerRes)
			iv_customer_avator.setImageResource(headerRes);
		tv_name.setText(clientInfo.ReferralName);
		tv_tel.setText(clientInfo.ReferralTel);
		tv_build.setText(clientInfo.NewoOwnerBuilding);
		String type = clientInfo.ReferralType;
		if (!TextUtils.isEmpty(type)) {
			btn_state.setVisibility(View.VISIBLE);
			tv_state.setText(type);
		} else {
			btn_state.setVisibility(View.GONE);
		}
		initList(type);
	}

	/**
	 * The referral type becomes a stage count, and every stage up to it gets a record. Each record
	 * is inserted at index 0, so the latest stage comes first. For example, "认购" gives 3 and the
	 * list [认购, 到访, 推荐成功]. An empty or unknown type gives 0 and an empty list.
	 */
	private void initList(String type) {
		List<RecodeInfo> infos = new ArrayList<RecodeInfo>();
		RecodeInfo recommended = null;
		RecodeInfo visited = null;
		RecodeInfo order = null;
		RecodeInfo sign = null;
		int no = 0;
		if ("推荐成功".equals(type)) {
			no = 1;
		} else if ("到访".equals(type) || "首次到访".equals(type)) {
			no = 2;
		} else if ("认购".equals(type)) {
			no = 3;
		} else if ("签约".equals(type)) {
			no = 4;
		}
		if (no >= 1) {
			recommended = new RecodeInfo();
			recommended.type = "推荐成功";
			recommended.time = clientInfo.ReferralTime;
			infos.add(0, recommended);
		}

		if (no >= 2) {
			visited = new RecodeInfo();
			visited.type = "到访";
			visited.time = clientInfo.FirstDfDate;
			infos.add(0, visited);
		}
		if (no >= 3) {
			order = new RecodeInfo();
			order.type = "认购";
			order.time = clientInfo.RgDate;
			// Subscription and signing records take the same room, area and total price fields.
			order.room = clientInfo.BuildingRoom;
			order.area = clientInfo.BldArea;
			order.price = clientInfo.HtTotal;
			infos.add(0, order);
		}
		if (no >= 4) {
			sign = new RecodeInfo();
			sign.type = "签约";
			sign.time = clientInfo.QyDate;
			sign.room = clientInfo.BuildingRoom;
			sign.area = clientInfo.BldArea;
			sign.price = clientInfo.HtTotal;
			infos.add(0, sign);
		}

		clientRecodeAdapter.setData(infos);
	}

	@UiThread
	public void dismissDialog() {
		// Dismisses the dialog opened by showProgressDialog.
		processingDialog.dismiss();
	}

	@Click
	void iv_back() {
		this.finish();
	}
}
