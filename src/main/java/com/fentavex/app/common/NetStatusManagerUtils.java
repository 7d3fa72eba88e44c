/*
 * Reports connectivity through system services taken from AppConfig.application, which must be set
 * before either method runs.
 */
package com.fentavex.app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetStatusManagerUtils {

	/**
	 * Reports whether the Wi-Fi radio is enabled and joined to a network.
	 */
	public static boolean isWifiAvailable() {
		WifiManager wifi = (WifiManager) AppConfig.application.getSystemService(Context.WIFI_SERVICE);
		return wifi.isWifiEnabled() && wifi.getConnectionInfo() != null && wifi.getConnectionInfo().getNetworkId() != -1;
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) AppConfig.application.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Checks run in order: Wi-Fi association, then the active network, then the mobile
			// network's state; the first positive one returns true.
			if (isWifiAvailable()) {
				return true;
			} else {
				if (cm == null) {
					return false;
				} else {
					NetworkInfo netInfo = cm.getActiveNetworkInfo();
					if (netInfo != null && netInfo.isConnected()) {
						return true;
					} else {
						NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						if (gprs != null && gprs.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						} else {
							return false;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught, and then reports true.
		return true;
	}
}
