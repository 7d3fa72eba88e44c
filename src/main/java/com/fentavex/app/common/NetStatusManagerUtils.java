package com.fentavex.app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetStatusManagerUtils {

	/**
	 * Reports whether the Wi-Fi radio is enabled, not whether it is connected.
	 */
	public static boolean isWifiAvailable() {
		WifiManager wifi = (WifiManager) AppConfig.application.getSystemService(Context.WIFI_SERVICE);
		return wifi.isWifiEnabled();
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) AppConfig.application.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With Wi-Fi switched on this returns true even when no network is connected.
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
						android.net.NetworkInfo.State gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						if (gprs == NetworkInfo.State.CONNECTED) {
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
		// Reached only when a step throws, which is also reported as available.
		return true;
	}
}
