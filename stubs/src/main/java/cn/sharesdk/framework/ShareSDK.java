package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK's entry class (no registry serves it). The share itself goes to Android's
 * share sheet (see cn.sharesdk.onekeyshare.OnekeyShare), which needs no set-up and no app key.
 */
public class ShareSDK {

	/**
	 * This does nothing here, while the SDK's initSDK sets the SDK up before any share can be
	 * made.
	 */
	public static void initSDK(Context context) {
	}
}
