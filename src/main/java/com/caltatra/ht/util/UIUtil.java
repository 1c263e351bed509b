/*
 * Wraps the application context for SharedPreferences reads and writes, each keyed by file name
 * and key, plus small dialog helpers and device-info getters. Every preference method reopens the
 * named file in private mode through getCon, so BaseApplication's context must exist before any
 * call. Writes use commit, which finishes on the calling thread.
 */
package com.caltatra.ht.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.caltatra.ht.R;
import com.caltatra.ht.app.BaseApplication;

public class UIUtil {
    /**
     * Every other method here, and NewBadgeUtil's static context, goes through this accessor.
     */
    public static Context getCon() {
	return BaseApplication.getContext();
    }

    /**
     * 保存string
     * 
     * @param flag
     *            文件名标志位
     * @param index
     *            存储位
     * @param message
     *            需要存储的对象
     */
    public static void saveString(String flag, String index, String message) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	SharedPreferences.Editor edit = sp.edit();
	edit.putString(index, message);
	edit.commit();
    }

    /**
     * 清楚对应String
     * 
     * @param flag
     *            文件名标志位
     * @param index
     *            存储位
     */
    public static void clearString(String flag, String index) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	SharedPreferences.Editor edit = sp.edit();
	// Stores an empty string rather than removing the key, so getString afterwards returns "" and
	// not null.
	edit.putString(index, "");
	edit.commit();
    }

    public static void clearSP(String flag) {
    	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	    SharedPreferences.Editor edit = sp.edit();
	    // Removes every key in the named file in one commit.
	    edit.clear().commit();
    }

    /**
     * 获取服务状态
     * 
     * @param flag
     *            文件名标志位
     * @param index
     *            存储位
     * @return
     */
    public static boolean getServiceStatus(String flag, String index) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	// Reads the same way as getBoolean: a missing key gives false.
	return sp.getBoolean(index, false);
    }

    public static String getString(String flag, String index) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	// A missing key gives null, whereas a key emptied by clearString gives "".
	return sp.getString(index, null);
    }


    /**
     * 保存int
     * @param flag
     * @param index
     * @param integ
     */
    public static void saveInt(String flag, String index, int integ) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	SharedPreferences.Editor edit = sp.edit();
	edit.putInt(index, integ);
	edit.commit();
    }

    public static int getInt(String flag, String index) {
	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
	// A missing key gives 0, which cannot be told apart from a stored 0.
	return sp.getInt(index, 0);
    }

    /**
     * 保存boolean
     * @param flag
     * @param index
     * @param bl
     */
    public static void saveBoolean(String flag, String index, boolean bl){
    	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(index, bl);
		edit.commit();
    }

    public static boolean getBoolean(String flag, String index){
    	SharedPreferences sp = getCon().getSharedPreferences(flag, getCon().MODE_PRIVATE);
    	return sp.getBoolean(index, false);
    }
    

    public static void dismissProgressDialog(ProgressDialog progressDialog){
    	// A null or already hidden dialog is ignored, so this can be called more than once.
    	if (progressDialog != null && progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    }


    public static void showLoginFailedAlertDialog(Context context){
    	// The OK button has no listener, so pressing it only closes the dialog.
    	new AlertDialog.Builder(context).setTitle(R.string.login_fail).setMessage(R.string.wrong_account)
					.setPositiveButton(R.string.dialog_ok, null).show();
    }


    public static String getBrand() {
        String brand = "";
        // Falls back to "" if reading the build field throws.
        try {
            brand = Build.BRAND;
        } catch (Exception e) {
        }
        return brand;
    }

    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
        }
        return model;
    }

    public static String getIMEI(Context ctx) {
        String s = "";
        try {
            // Returns "" when no telephony service exists or the call throws, such as
            // SecurityException when the phone-state permission is missing; a null from
            // getDeviceId is passed through.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(ctx.TELEPHONY_SERVICE);
            s = tm != null ? tm.getDeviceId() : "";
        } catch (Exception e) {
        }
        return s;
    }

}
