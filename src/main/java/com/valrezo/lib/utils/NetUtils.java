/*
 * Answers connectivity questions through ConnectivityManager. It can tell whether any active
 * network exists, whether that network reports itself available, and whether the Wi-Fi or mobile
 * network is connected.
 */
package com.valrezo.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isAvaliable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Checks only that an active network exists, not that it is available or connected.
        return networkInfo != null;
    }


    /**
     * Stricter than isAvaliable: the active network must also report isAvailable, and no active
     * network gives false.
     */
    public static boolean CheckNet(Context context) {
        boolean available;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            available = mNetworkInfo.isAvailable();
        } else {
            available = false;
        }
        return available;
    }


    public static boolean isWifiConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null, for example on a device without that network type, and
        // that case is treated as not connected.
        NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (network != null) {
            return network.isConnected();
        }
        return false;
    }


    public static boolean isMobileConnect(Context context) {
        ConnectivityManager netManage = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network = netManage.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (network != null) {
            return network.isConnected();
        }
        return false;

    }
}
