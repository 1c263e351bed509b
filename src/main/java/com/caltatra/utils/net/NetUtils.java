/*
 * Static checks of network state through ConnectivityManager. Each takes a Context to get the
 * service and returns false when the NetworkInfo it looks at is null.
 */
package com.caltatra.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    /**
     * 判断网络是否可用
     */
    public static boolean isAvaliable(Context mContext) {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();

        // True for any active network info, without checking whether it is connected or available;
        // CheckNet adds the isAvailable test.
        return info != null;
    }


    /**
     * 检查当前是否有可用网络
     */
    public static boolean CheckNet(Context mContext) {
        boolean netstate = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            netstate = mNetworkInfo.isAvailable();
        }

        return netstate;
    }


    /**
     * 检查  wifi 是否已连接
     */
    public static boolean isWifiConnect(Context context) {
        boolean state = false;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the Wi-Fi network by its type, so the answer concerns that interface even when
        // another network is active; a null result gives false.
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            state = networkInfo.isConnected();
        }
        return state;
    }


    public static boolean isMobileConnect(Context context) {
        boolean state = false;
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager netManage = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same lookup and null handling, for the mobile data type.
        NetworkInfo netInfo = netManage.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null) {
            state = netInfo.isConnected();
        }

        return state;
    }
}
