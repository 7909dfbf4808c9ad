/*
 * Handles Tencent XG push callbacks: each callback builds a status text, writes it to Log.d under
 * LogTag and passes it to show, which forwards it to Utils.debug. The callbacks share no state and
 * may run in any order the push library chooses. Only a notification click does more than log: it
 * reads the custom JSON content, builds a page URL from it, and opens WebviewActivity_ on that
 * URL. Custom content holding a key named key is also parsed on clicks and pass-through messages,
 * but its value is only logged.
 */
package com.ixvenor.grandehb.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvenor.grandehb.activity.WebviewActivity_;
import com.ixvenor.grandehb.generic.Utils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信鸽推送功能自定义广播接收器
 */
public class XgCustomPushReceiver extends XGPushBaseReceiver {

	/**
	 * Tag for every Log.d call in this receiver.
	 */
	public static final String LogTag = "TPushReceiver";

	/**
	 * Second output for each callback's text besides Log.d; the text goes to Utils.debug.
	 */
	private void show(Context context, String text) {
		Utils.debug(text);
	}

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		// A null context or result returns early, so nothing is logged or shown.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		String notifactionShowedResult = "您有1条新消息, " + "通知被展示 ， "
				+ notifiShowedRlt.toString();
		show(context, notifactionShowedResult);
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Error code 0 means success; any other code is appended to the failure text, e.g. code 3
		// yields 反注册失败3.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 设置tag
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// The tag name is quoted in the text; a null tagName is printed as the string null.
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 删除tag
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	// 通知被点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 is a bar click and 2 a clear; any other type leaves text empty, yet the
		// custom-key logging below still runs.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = " :" + message;
			// APP自己处理点击的相关动作：打开新闻详情页
			String customContent = message.getCustomContent();
			// Missing or empty custom content opens no page; the click is only logged.
			if (customContent == null || customContent.length() == 0) 
			{
			} else {
					try {
						JSONObject object = new JSONObject(customContent);
						// The URL is H5_NEW_PAGE with every backslash removed, followed by newsId,
						// e.g. a parsed page value of a\b/ with newsId 7 gives ab/7; a missing key
						// throws JSONException, so no activity starts.
						String url = object.getString("H5_NEW_PAGE").replaceAll("\\\\", "") + object.getString("newsId");
						Log.d(LogTag, "new url:"+url);
						Intent intent = new Intent(context, WebviewActivity_.class);
						// Required because a receiver context is not an activity; Android refuses
						// startActivity from such a context without this flag.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// WebviewActivity reads the extras URL and TITLE.
						intent.putExtra("URL", url);
						intent.putExtra("TITLE", "详情");
						intent.putExtra("TYPE", "news");
						context.startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}

			}
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Parsed again for every action type, not only clicks; malformed JSON is printed as a
		// stack trace and otherwise ignored.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Both texts start with the result's toString; failure appends the error code.
		if (errorCode == 0) {
			text = message + "注册成功";
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Expects a non-null message, since toString and getCustomContent are called on it without
		// a check.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);
	}

}
