/*
 * Contract for network checks by connection type, connection name, local IP and MAC address, and
 * for downloading a URL to a path.
 */
package com.ixvenor.grandehb.generic.interfaces;

public interface INetwork {
	void downloadFileFromURL(String url, String downloadPath);

	boolean is2GNetWork();

	boolean isNetworkAvailable();

	boolean isMobileDataAvailable();

	boolean isWifiAvailable();

	String getConnectionTypeName();

	String getLocalIpAddress();

	String getMacAddress();

}
