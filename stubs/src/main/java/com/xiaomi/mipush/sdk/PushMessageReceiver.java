package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi MiPush SDK's PushMessageReceiver: the app declares its subclass in the
 * manifest for the actions below, and this base turns each broadcast into the callback the SDK
 * would call. A broadcast carries a MiPushCommandMessage under EXTRA_COMMAND_RESULT or a
 * MiPushMessage under EXTRA_PUSH: with ACTION_SHOWN a notification arrived, otherwise a notified
 * message was clicked (the app's launcher activity then opens) and any other message was passed
 * through.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_PUSH = "com.caltatra.ht.push.MESSAGE";
	public static final String ACTION_SHOWN = "com.caltatra.ht.push.SHOWN";
	public static final String EXTRA_PUSH = "push_message";
	public static final String EXTRA_COMMAND_RESULT = "push_command_result";

	@Override
	public void onReceive(Context context, Intent intent) {
		MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND_RESULT);
		if (command != null) {
			if ("register".equals(command.getCommand())) {
				onReceiveRegisterResult(context, command);
			}
			onCommandResult(context, command);
			return;
		}
		MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_PUSH);
		if (message == null) {
			return;
		}
		if (ACTION_SHOWN.equals(intent.getAction())) {
			onNotificationMessageArrived(context, message);
		} else if (message.isNotified()) {
			onNotificationMessageClicked(context, message);
			// As the SDK does by default, the click then opens the app's launcher activity.
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (launch != null) {
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(launch);
			}
		} else {
			onReceivePassThroughMessage(context, message);
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}

	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
	}
}
