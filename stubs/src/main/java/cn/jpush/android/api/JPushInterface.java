package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushInterface (no registry serves it). It keeps the tags the app
 * sets, in memory, and reports success (0) to each callback at once; nothing goes over the network.
 */
public class JPushInterface {

	private static Set<String> tags = Collections.emptySet();

	/**
	 * The JPush SDK's setAlias registers the alias with its push service; here the alias is stored
	 * nowhere and only handed back to the callback.
	 */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	/** The sequence form: the result would go to a push receiver, which the app has not. */
	public static void setAlias(Context context, int sequence, String alias) {
	}

	/** A null tag set leaves the tags as they are, as in the SDK. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		if (tags != null) {
			JPushInterface.tags = new HashSet<String>(tags);
		}
		if (callback != null) {
			callback.gotResult(0, alias, JPushInterface.tags);
		}
	}
}
