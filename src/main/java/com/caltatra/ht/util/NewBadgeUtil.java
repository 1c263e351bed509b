/*
 * Shows an unread count on the launcher icon, choosing one of three vendor routes by the device
 * manufacturer. setBadgeCount clamps the count, stores the NotificationManager in the shared
 * static field, and calls the matching sender. The Xiaomi and Samsung senders post a notification
 * with a fixed id through that field, so they depend on setBadgeCount having run first. The Sony
 * and broadcast paths name the launcher activity found by getLauncherClassName. Any other
 * manufacturer gets no badge.
 */
package com.caltatra.ht.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.caltatra.ht.R;

import java.lang.reflect.Field;

public class NewBadgeUtil {

  /**
   * Together with CLASSNAME this names the component that a notification tap opens when the app is
   * not running.
   */
  private static final String PACKAGENAME = "com.caltatra.ht";

  private static final String CLASSNAME = PACKAGENAME + ".LoginActivity";

  /**
   * A fixed id for the badge notification, so each new post replaces the previous one instead of
   * stacking.
   */
  public static final int NOTIFICATIONID = 101010;

  /**
   * Assigned on every setBadgeCount call and read by sendToXiaoMi and sendToSamsumg; it stays null
   * until the first setBadgeCount.
   */
  public static NotificationManager notificationManager;

  /**
   * Captured once when the class first loads, so the application context from UIUtil must already
   * exist by then.
   */
  private static Context context = UIUtil.getCon();

  /**
   * 设置应用图标右上角数字
   * 
   * @param num
   */
  public static void setBadgeCount(int num, int agencyCount) {
    // Clamps the count into 0..99: for example 150 becomes 99 and -3 becomes 0.
    num = num <= 0 ? 0 : Math.max(0, Math.min(num, 99));
    notificationManager = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

    // Nothing is sent unless agencyCount is positive or the count is 0, so resetBadgeCount(0, 0)
    // still clears the badge.
    if (agencyCount > 0 || num == 0) {
      // Only the first matching manufacturer is handled; Samsung matches by substring, the other
      // two by whole name ignoring case.
      if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
        sendToXiaoMi(num);
      }
      else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
        sendToSony(num);

      }
      else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
        sendToSamsumg(num);
      }
    }

  }

  /**
   * Attaches a MiuiNotification whose messageCount holds the number to a notification; if any
   * reflective step throws, the count goes out by broadcast and no notification is posted.
   */
  private static void sendToXiaoMi(int num) {
    Notification notification = null;
    boolean isMiUIV6 = true;
    Intent localIntent;
    try {
      Field field;
      notification = new Notification.Builder(UIUtil.getCon()).setAutoCancel(true)
              .setOngoing(false).setSmallIcon(R.drawable.application_icon).build();

      // When the stored running flag is set, a tap sends the switchToAgency broadcast; otherwise
      // it launches LoginActivity as a new task.
      if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
        Intent intent = new Intent();
        intent.setAction("com.caltatra.ht.switchToAgency");
        Log.i("NewBadgeUtil", "sendBroadcast");
        notification.contentIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }
      else {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      // On systems without this class the lookup throws here, which sends control to the catch
      // block.
      Class<?> miuiNotificationClass = Class.forName("android.app.MiuiNotification");
      Object miuiNotification = miuiNotificationClass.newInstance();

      field = miuiNotification.getClass().getDeclaredField("messageCount");
      field.setAccessible(true);
      field.set(miuiNotification, num);
      field = notification.getClass().getField("extraNotification");
      field.setAccessible(true);
      field.set(notification, miuiNotification);

    }
    catch (Exception e) {
      e.printStackTrace();

      // MiuiNotification is unavailable, fall back to the message update broadcast
      isMiUIV6 = false;
      localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
      localIntent.putExtra("android.intent.extra.update_application_component_name",
              UIUtil.getCon().getPackageName() + "/" + getLauncherClassName(UIUtil.getCon()));
      localIntent.putExtra("android.intent.extra.update_application_message_text", num);

      UIUtil.getCon().sendBroadcast(localIntent);
    }
    finally {
      // Posts only when reflection succeeded, since the fallback has already delivered the count
      // by broadcast.
      if (notification != null && isMiUIV6) {
        notificationManager.notify(NOTIFICATIONID, notification);
      }
    }
  }

  /**
   * Sends the count to the Sony launcher as a string; a count of 0 sets SHOW_MESSAGE to false, so
   * the badge is hidden rather than showing 0.
   */
  private static void sendToSony(int num) {
    String launcherClassName = getLauncherClassName(UIUtil.getCon());
    if (launcherClassName == null) {
      return;
    }
    boolean isShowBadge = true;
    if (num == 0) {
      isShowBadge = false;
    }
    Intent localIntent = new Intent();
    localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
    localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShowBadge);//是否显示
    localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);//启动页
    localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(num));//数字
    localIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", UIUtil
            .getCon().getPackageName());//包名

    UIUtil.getCon().sendBroadcast(localIntent);
  }

  /**
   * Always posts the notification first, then broadcasts the count as an int with the launcher
   * activity name.
   */
  private static void sendToSamsumg(int num) {

    Notification notification = new Notification.Builder(context).setAutoCancel(true).setOngoing(false).
            setSmallIcon(R.drawable.application_icon).build();

    Intent intent;
    // When the app is not running, the launcher intent also gets the switchToAgency action and is
    // sent once as a broadcast; in both branches the tap then opens LoginActivity through the
    // component set below.
    if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
      intent = new Intent();
    }
    else {
      intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      intent.setAction("com.caltatra.ht.switchToAgency");
      context.sendBroadcast(intent);
    }
    intent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME));
    notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    notificationManager.notify(NOTIFICATIONID, notification);

    String launcherClassName = getLauncherClassName(UIUtil.getCon());
    Log.i("launcherClassName", "launcherClassName:" + launcherClassName);
    if (launcherClassName == null) {
      return;
    }

    Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    localIntent.putExtra("badge_count", num);//数字
    localIntent.putExtra("badge_count_package_name", UIUtil.getCon().getPackageName());//包名
    localIntent.putExtra("badge_count_class_name", launcherClassName);//启动页
    UIUtil.getCon().sendBroadcast(localIntent);
  }


  /**
   * 重置APP图标右上角数字
   */
  public static void resetBadgeCount() {
    NewBadgeUtil.setBadgeCount(0, 0);
  }

  /**
   * 获取本应用启动页的类名
   * 
   * @param context
   * @return 启动页类名
   */
  private static String getLauncherClassName(Context context) {

    // Resolves this package's MAIN/LAUNCHER activity, retrying without the MATCH_DEFAULT_ONLY
    // filter when the first lookup finds nothing.
    PackageManager pm = context.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.setPackage(context.getPackageName());
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
    if (resolveInfo == null) {
      resolveInfo = pm.resolveActivity(intent, 0);
    }

    return resolveInfo.activityInfo.name;
  }
}
