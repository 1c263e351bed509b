package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Xiaomi MiPush SDK's MiPushClient (no registry serves it). It keeps the user
 * accounts the app sets, in memory, and reports each "set-account" command to the app's
 * PushMessageReceiver as the SDK does, by a broadcast inside the app; nothing goes over the network.
 */
public class MiPushClient {

	public static final String COMMAND_SET_ACCOUNT = "set-account";

	private static final List<String> accounts = new ArrayList<String>();

	public static void setUserAccount(Context context, String userAccount, String category) {
		synchronized (accounts) {
			if (!accounts.contains(userAccount)) {
				accounts.add(userAccount);
			}
		}
		MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_SET_ACCOUNT,
				Arrays.asList(userAccount, category), 0L);
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
		context.sendBroadcast(intent);
	}

	/** The accounts set so far. */
	public static List<String> getAllUserAccount(Context context) {
		synchronized (accounts) {
			return new ArrayList<String>(accounts);
		}
	}
}
