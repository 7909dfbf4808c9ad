package com.ixvenor.grandehb.net;

import android.content.Context;
import android.net.Uri;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.generic.Utils;

/**
 * Builds the query parameters the H5 pages expect from the Android client.
 */
public class H5Helper {
	/**
	 * Returns only the parameter string, with no leading "?" or "&", so the caller supplies the
	 * separator when it adds this to a URL.
	 */
	public static String getH5Parameter(Context context) {
		MainApp mainApp = (MainApp) context.getApplicationContext();
		return "vheader=1&version=" + Utils.getVersionName(context)
				+ "&from=Android&deviceToken=" + Utils.getDeviceId(context)+ "&h5Version=" +  mainApp.getH5Version();//get h5Version from mainApp property
	}
	
	/**
	 * Each parameter is appended with a leading "&", so the URL must already contain a query part.
	 * A null url throws NullPointerException. Each check is a plain substring test, so a matching
	 * text anywhere in the URL skips that parameter.
	 */
	public static String getH5Parameter(Context context, String url) {
		MainApp mainApp = (MainApp) context.getApplicationContext();
		if(!url.contains("vheader")){
			url += "&vheader=1";
		}
		if(!url.contains("version")){
			url += "&version=" + Utils.getVersionName(context);
		}
		if(!url.contains("from=Android")){
			url += "&from=Android";
		}
		if(!url.contains("deviceToken")){
			url += "&deviceToken=" + Utils.getDeviceId(context);
		}
		if(!url.contains("h5Version")){
			url = url + "&h5Version=" +  mainApp.getH5Version();//get h5Version from mainApp property
		}

		return url;
	}

	/**
	 * Whether the page shown (page) has the scheme, host and port of the app's own page; a page
	 * not known yet never has.
	 */
	public static boolean isSameOrigin(String page, String appPage) {
		if (page == null) {
			return false;
		}
		Uri shown = Uri.parse(page);
		Uri own = Uri.parse(appPage);
		return shown.getHost() != null && shown.getHost().equalsIgnoreCase(own.getHost())
				&& shown.getScheme() != null && shown.getScheme().equalsIgnoreCase(own.getScheme())
				&& shown.getPort() == own.getPort();
	}

}
