/*
 * Works out the device's current connection type from ConnectivityManager and TelephonyManager,
 * stores it in Global.netStat and returns the same value. It also sets Global.proxy: null on
 * Wi-Fi, or an HTTP proxy built from the system default host and port when both are set; otherwise
 * Global.proxy keeps its earlier value. Mobile links count as 3G or 2G depending on the radio
 * type.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.caltatra.ht.Global;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class NetworkUtils {

	/**
	 * The codes are plain labels, not a ranking: 3G is 2 and 2G is 3.
	 */
	public static final byte NET_NULL = 0;
	public static final byte NET_WIFI = 1;
	public static final byte NET_2G = 3;
	public static final byte NET_3G = 2;

	public static byte checkNetWork(Context con) {

		ConnectivityManager connectivityManager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		byte netstate = NET_NULL;

		// Wi-Fi is checked first, so when Wi-Fi and mobile are both connected the result is
		// NET_WIFI.
		if (isWifi(connectivityManager)) {
			netstate = NET_WIFI;
		} else if (isMoblie(connectivityManager)) {
			if (is3G(con)) {
				netstate = NET_3G;
			} else {
				netstate = NET_2G;
			}
		}
		Global.netStat = netstate;

		if (Global.netStat == NET_WIFI) {
			Global.proxy = null;
		} else {
			String proxy = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			// With no system default proxy the host is null or the port is not positive, and no
			// proxy is built.
			if ((proxy != null) && (port > 0)) {

				SocketAddress sa = new InetSocketAddress(proxy, port);
				Global.proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			}
		}

		return netstate;
	}

	private static boolean isWifi(ConnectivityManager manager) {
		if (manager != null) {
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// null on a device without Wi-Fi, as in isMoblie.
			if (info != null && info.getState() == NetworkInfo.State.CONNECTED)
				return true;
			else
				return false;
		}
		return false;
	}

	private static boolean isMoblie(ConnectivityManager manager) {
		if (manager != null) {
			NetworkInfo info = manager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info == null)
				return false;
			else if (info.getState() == NetworkInfo.State.CONNECTED)
				return true;
		}
		return false;
	}

	private static boolean is3G(Context con) {
		boolean is3G = false;
		TelephonyManager telephonyManager = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// Only the radio types that set is3G to true count as 3G, LTE included; the other
			// listed types, and any type not listed such as an unknown one, leave it false, so
			// checkNetWork reports NET_2G.
			switch (telephonyManager.getNetworkType()) {

			case TelephonyManager.NETWORK_TYPE_1xRTT:
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				is3G = true;
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				is3G = true;
				break;
			}
		}
		return is3G;
	}
}
