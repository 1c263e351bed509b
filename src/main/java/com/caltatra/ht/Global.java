/*
 * Keeps app-wide state in static fields: user and session values, network state, proxy, package
 * name and storage paths. initGlobal first clears the previous user and session. It then stores
 * the inside-app flag, checks the network and loads StrGroup values. When external storage is
 * mounted, it also sets sdDir and imageDir and creates the image folder.
 */
package com.caltatra.ht;

import android.content.Context;
import android.os.Environment;

import com.caltatra.ht.util.NetworkUtils;

import java.io.File;
import java.net.Proxy;

public class Global {
	public static boolean showSchedule = true;
	public static String sdDir=null,
    		imageDir=null,
			userName;
	
	public static String verDate="2021-11-23";// 版本日期
	public static byte netStat;// 网络状态
	public static Proxy proxy;
	public static boolean isIn = false, isIcon = false;//是否为内部应用
	public static String packageName; // 包名
	public static boolean IsMANAGE = false;
	public static int userType;// 用户类型
	public static String tokenValue=""; 
	public static String session_value=null;	// session

	/**
	 * 初始化全局环境<br>
	 * 同时会检测网络<br>
	 * @param context 调用者的上下文
	 * @param isin 为真-内部应用 为假-外部应用
	 */
	public static final void initGlobal(Context context, boolean isin) {
		// A null context returns before release, so the earlier user and session are kept.
		if (context == null) return;
		release();

		isIn = isin;
		// 检测网络
		NetworkUtils.checkNetWork(context);

		// 初始化共享变量
		StrGroup.loadValues(context);

		// 设置保存路径
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// The paths are set only when storage is mounted; otherwise they keep their earlier
			// values, null on first run. For example, a storage root R gives R/htOA/htOA_images/
			// for imageDir.
			sdDir = Environment.getExternalStorageDirectory()	+ "/htOA/";
			imageDir = sdDir + "htOA_images/";
			checkDir();
		} else {
			System.err.println("WARNING:SDCARD NOT DETECTED!");
		}
		packageName = context.getPackageName();
	}

	/**
	 * 清除上一次存在的数据
	 */
	public static final void release() {
		userName = null;
		session_value=null;
	}

	/**
	 * 检查SD卡下的目录是否存在<br>
	 * 如果不存在则新建
	 */
	private static final void checkDir() {
		// Nothing is created while imageDir is still null.
		if (imageDir != null) {
			File f = new File(imageDir);
			if (!f.exists())
				f.mkdirs();
		}
	}
}
