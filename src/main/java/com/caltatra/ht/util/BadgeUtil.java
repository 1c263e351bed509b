/*
 * Sets the app icon's pending count and, for one caller code, posts a pending-items notification.
 * setBadgeCount clamps the count to 0–99 and sends it to a launcher badge content provider. It
 * then fetches the NotificationManager into a shared static field and, when from is 5, calls
 * newTongZhi to post a high-importance channel notification on Android 8.0 and later. The other
 * private helpers build notifications or badge broadcasts for particular launchers. Those that
 * post need that field already set, and they choose their tap intent from the stored
 * appIsRunningFlag. isOnForground separately reports whether this app's process is in the
 * foreground.
 */
package com.caltatra.ht.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.caltatra.ht.LoginActivity;
import com.caltatra.ht.R;

import java.util.List;

public class BadgeUtil {
	/**
	 * Read once when the class is first loaded, so every static method here uses that same
	 * context.
	 */
	private static Context context = UIUtil.getCon();

	// 通知
	public static NotificationManager notificationManager;
	/**
	 * A later notification posted with the same id replaces the earlier one; newTongZhi and tong
	 * post under id 1 instead.
	 */
	public static final int NOTIFICATIONID = 101010;

	// 定义渠道
	public static final String ID = "htPushchannel001";
	/**
	 * User-visible name of the channel that newTongZhi creates under ID.
	 */
	private static final String NAME = "htOA";
	// 华为桌面角标包名
	private static final String PACKAGENAME = "com.caltatra.ht";
	//华为桌面角标类名
	private static final String CLASSNAME ="com.caltatra.ht.LoginActivity";
	/**
	 *
	 * @param count 代办数量
	 */
	public static void setBadgeCount(int count,int kind,int from) {
		// Examples: 150 gives 99, 42 stays 42, and 0 or -3 give 0.
		int badgeCount = count <= 0 ? 0 : Math.max(0, Math.min(count, 99));
		setHwBadgeNum(badgeCount);
		// Fetched after the badge update and before newTongZhi, which posts through this static
		// field.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Only caller code 5 posts a notification; kind is not read here.
			if (from == 5) {
				newTongZhi(badgeCount);
			}
	}

	/**
	 * Posts a plain notification with sound under NOTIFICATIONID and picks its tap intent the same
	 * way newTongZhi does.
	 */
	private static void sendNotification(int count){
		Log.i("TES", "其他手机");
		// When the stored flag is true an empty intent is used. Otherwise it is a MAIN/LAUNCHER
		// intent with NEW_TASK and RESET_TASK_IF_NEEDED, so tapping starts the app in a task.
		// Either way, setComponent below aims it at LoginActivity.
		Intent resultIntent;
		//如果应用程序已经运行，则直接跳转
		if(UIUtil.getBoolean("Flags","appIsRunningFlag")){
			Log.i("TES", "App is Running");
			resultIntent = new Intent();
		}else {//否则，进入后跳转
			Log.i("TES", "App is stop");
			resultIntent = new Intent(Intent.ACTION_MAIN);
			resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		resultIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
		// Request code 0 with FLAG_UPDATE_CURRENT makes later calls reuse one PendingIntent and
		// replace its extras, rather than create another.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(UIUtil.getCon())
				.setAutoCancel(true)
				.setOngoing(false)
				.setSmallIcon(R.drawable.application_icon)
				.setContentTitle("您有" + count + "待办")
				.setContentText("您有" +  count + "待办")
				.setContentIntent(contentIntent)
				.build();
		// Set after build, so sound becomes the only default, whatever the builder had.
		notification.defaults = Notification.DEFAULT_SOUND;
		// 启动该Notification
		notificationManager.notify(NOTIFICATIONID, notification);
	}
	/**
	 * 8.0及以上
	 * */
	@TargetApi(Build.VERSION_CODES.O)
	private static void newTongZhi(int count) {
		// Any exception from channel or notification setup is caught and dropped, so the caller
		// never sees a failure and nothing is posted.
		try {
			// Count 0 posts nothing here, nor does a device before Android 8.0, which has no
			// notification channels.
			if (count > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel mChannel = new NotificationChannel(ID,
						NAME, NotificationManager.IMPORTANCE_HIGH);
				mChannel.setShowBadge(true);// 显示角标
				mChannel.enableLights(true);// 闪光
				mChannel.enableVibration(true);
				mChannel.setVibrationPattern(new long[] { 100, 200, 300, 400 });// "震动"
				// Creating a channel whose id already exists keeps the user's changed settings, so
				// repeating this on every post leaves one channel.
				notificationManager.createNotificationChannel(mChannel);
				Notification.Builder builder = new Notification.Builder(context);
				builder.setSmallIcon(R.drawable.application_icon);
				builder.setContentTitle("待办提示");
				builder.setContentText("您有" + count + "条待办待处理");
				builder.setAutoCancel(true);
				builder.setChannelId(ID);
				Intent resultIntent;
				//如果应用程序已经运行，则直接跳转
				if(UIUtil.getBoolean("Flags","appIsRunningFlag")){
					Log.i("TES", "App is Running");
					resultIntent = new Intent();
				}else {//否则，进入后跳转
					Log.i("TES", "App is stop");
					resultIntent = new Intent(Intent.ACTION_MAIN);
					resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				}
				resultIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
				// Android 12 and later refuse a PendingIntent without a mutability flag.
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				builder.setDefaults(Notification.DEFAULT_ALL);
				// Gives launchers that read the notification number the same count as the badge.
				builder.setNumber(count);
				builder.setContentIntent(contentIntent);//点击跳转
				Notification notification = builder.build();
				// Posted under id 1, so each newer count replaces the previous notification.
				notificationManager.notify(1, notification);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 创建具体消息，点击启动 com.caltatra.ht.LoginActivity
	 */

	private static void tong() {
		// Posts a fixed-text notification that opens LoginActivity under id 1, the same id
		// newTongZhi uses, so each replaces the other.
		Intent intent = new Intent(context,LoginActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContentTitle("this is a notification")
				.setContentText("this is a content:lalalallalaal")
				.setSmallIcon(R.drawable.application_icon)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true);
		Notification notification = builder.build();
		notificationManager.notify(1,notification);
	}

	/**
	 * 华为桌面角标
	 */
	private static void setHwBadgeNum(int badgeNum) {
		// Sends package, launcher class and count to the launcher badge provider through
		// ContentResolver.call with method "change_badge". Where that provider is absent the call
		// throws, and the exception is dropped, so the count just stays unset.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("package", PACKAGENAME);
			bundle.putString("class", CLASSNAME);
			bundle.putInt("badgenumber",badgeNum);
			context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),"change_badge",null,bundle);
		}catch (Exception e){

		}
	}


	/**
	 * 小米桌面图标
	 */
	private static void sendToXiaoMi(int count) {
		// First tries to build a notification with sound. If building throws, it clears mIsMiUIV6
		// and instead broadcasts APPLICATION_MESSAGE_UPDATE with "package/launcher class" and the
		// count.
		Log.i("TES", " 小米推送 ------------ ");
		boolean mIsMiUIV6 = true;
		Notification notification =null;
		try {
			Intent resultIntent;
			if(UIUtil.getBoolean("Flags","appIsRunningFlag")){
				resultIntent = new Intent();
			}else {//否则，进入后跳转
				resultIntent = new Intent(Intent.ACTION_MAIN);
				resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			resultIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification = new Notification.Builder(UIUtil.getCon())
					.setAutoCancel(true)
					.setOngoing(false)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setSmallIcon(R.drawable.application_icon)
					.setContentTitle("您有" + count + "待办")
					.setContentText("您有" + count + "待办")
					.setContentIntent(contentIntent)
					.build();
		}catch (Exception e){
			e.printStackTrace();
			mIsMiUIV6 = false;
			Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
			localIntent.putExtra(
					"android.intent.extra.update_application_component_name",
					UIUtil.getCon().getPackageName() + "/"
							+ getLauncherClassName(UIUtil.getCon()));
			localIntent.putExtra("android.intent.extra.update_application_message_text", count);
			UIUtil.getCon().sendBroadcast(localIntent);
		} finally {
			// Posts only when the notification was built and no exception cleared the flag, so the
			// notification and the broadcast never both happen.
			if (notification != null && mIsMiUIV6) {
				notificationManager.notify(NOTIFICATIONID, notification);
			}
		}
	}

	/**
	 * 索尼桌面图标
	 */
	private static void sendToSony(int count) {
		// When no launcher activity resolves, no broadcast is sent.
		String launcherClassName = getLauncherClassName(UIUtil.getCon());
		if (launcherClassName == null) {
			return;
		}

		// A count of 0 sends SHOW_MESSAGE false, which hides the badge, while the message still
		// carries "0".
		boolean isShow = true;
		if (count == 0) {
			isShow = false;
		}
		Intent localIntent = new Intent();
		localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);//启动页
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));//数字
		localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", UIUtil.getCon().getPackageName());//包名
		UIUtil.getCon().sendBroadcast(localIntent);
	}

	/**
	 * @param count
	 * 华为、三星等角标
	 */
	private static void sendToSamsumg(int count){
		// Posts the notification first, then broadcasts BADGE_COUNT_UPDATE with count, package and
		// launcher class.
		Intent resultIntent;
		//如果应用程序已经运行，则直接跳转
		if(UIUtil.getBoolean("Flags","appIsRunningFlag")){
			resultIntent = new Intent();
			Log.i("TES", "直接跳转");
		}else {//否则，进入后跳转
			resultIntent = new Intent(Intent.ACTION_MAIN);
			resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			Log.i("TES","开启之后再跳转");
		}
		resultIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setAutoCancel(true)
				.setOngoing(false)
				.setSmallIcon(R.drawable.application_icon)
				.setContentIntent(contentIntent)//点击后跳转
				.setContentText("您有" + count + "待办")
				.setContentTitle("您有" + count + "待办")
				.setDefaults(Notification.DEFAULT_SOUND)
				.build();
		Log.i("TES","跳转");
		notificationManager.notify(NOTIFICATIONID, notification);

		// If no launcher class resolves, only the notification above has been sent.
		String launcherClassName = getLauncherClassName(UIUtil.getCon());
		if (launcherClassName == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", UIUtil.getCon().getPackageName());
		intent.putExtra("badge_count_class_name", launcherClassName);
		UIUtil.getCon().sendBroadcast(intent);
	}

	public static void resetBadgeCount() {
		setBadgeCount(0,0,0);
	}

	/**
	 * 获取启动类名
	 */
	private static String getLauncherClassName(Context context) {
		// Resolves this package's MAIN/LAUNCHER activity and returns its class name.
		PackageManager localPackageManager = context.getPackageManager();
		Intent localIntent = new Intent(Intent.ACTION_MAIN);
		localIntent.setPackage(context.getPackageName());
		localIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo localResolveInfo = localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
		// Retries without MATCH_DEFAULT_ONLY when no default-category match is found.
		if (localResolveInfo == null) {
			localResolveInfo = localPackageManager.resolveActivity(localIntent, 0);
		}
		return localResolveInfo.activityInfo.name;
	}

	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public static boolean isOnForground(Context context) {
		// Walks the running processes and returns true only when one is named exactly as this
		// package and has IMPORTANCE_FOREGROUND.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
		// A null process list gives false.
		if (appProcessInfoList != null) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo appProcess: appProcessInfoList) {
				if (appProcess.processName.equals(packageName) &&
						appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
