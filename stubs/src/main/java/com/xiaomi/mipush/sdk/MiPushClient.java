package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for the Xiaomi MiPush SDK's MiPushClient (no registry serves it). It reports each
 * "set-account" command to the app's PushMessageReceiver by a broadcast inside the app; nothing
 * goes over the network.
 */
public class MiPushClient {

	private static final String COMMAND_SET_ACCOUNT = "set-account";

	public static void setUserAccount(Context context, String userAccount, String category) {
		// Reports success (0) every time, unlike the SDK, whose server may refuse the command.
		MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_SET_ACCOUNT,
				Arrays.asList(userAccount, category), 0L);
		Intent intent = new Intent(PushMessageReceiver.ACTION_PUSH);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_RESULT, result);
		context.sendBroadcast(intent);
	}
}
