/*
 * Handles push SDK callbacks. A pass-through message whose title is a number sets the launcher
 * badge while the app is in the background and a login password is saved. A notification click
 * records a flag for later reading. Successful register, set-account and set-alias command results
 * log their first argument. Message arrival is only logged and onReceiveRegisterResult is empty.
 */
package com.caltatra.ht.receiver;

import android.content.Context;
import android.util.Log;

import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.ht.util.UIUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XmPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.i("XmPushReceiver", " onReceivePassThroughMessage    " + miPushMessage.toString());
        String loginPwd = UIUtil.getString("saveUserInfo", "loginPwd");
            //收到消息，按标题中的数字设置角标
            if (!BadgeUtil.isOnForground(context) && !StringUtil.isEmpty(loginPwd)) {
                // The title is parsed as a decimal integer and used as the badge count.
                int num = Integer.parseInt(miPushMessage.getTitle());
                BadgeUtil.setBadgeCount(num,1,5);
            }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Stored under the openByNotificationFlag key in the Flags store; this receiver never sets
        // it back to false.
        UIUtil.saveBoolean("Flags","openByNotificationFlag",true);
        Log.i("XmPushReceiver", " 点击通知栏  ");

    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.i("XmPushReceiver", " onNotificationMessageArrived    " + miPushMessage);

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Log.i("XmPushReceiver", " onCommandResult    " + miPushCommandMessage);
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        if ("register".equals(command)) {
            // A result code of 0 marks success; failed commands get only the log line above.
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("XmPushReceiver", " mRegID    " + arguments.get(0));

            }
        }
        if ("set-account".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("XmPushReceiver", " mAccount    " + arguments.get(0));
            }
        }

        if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                Log.i("XmPushReceiver", " mAlias    " + arguments.get(0));
            }
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }
}
