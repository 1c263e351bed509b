package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the JPush SDK's JPushInterface (no registry serves it). It only keeps the alias and
 * tags the app asks for, in memory, so that a test can read them; nothing goes over the network.
 * Each call reports success (0) to its callback at once.
 */
public class JPushInterface {

	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	/** The sequence form: the result would go to a push receiver; the alias is set all the same. */
	public static void setAlias(Context context, int sequence, String alias) {
		JPushInterface.alias = alias;
	}

	/** A null tag set leaves the tags as they are, as in the SDK. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		if (tags != null) {
			JPushInterface.tags = new HashSet<String>(tags);
		}
		if (callback != null) {
			callback.gotResult(0, alias, JPushInterface.tags);
		}
	}

	/** The alias last set (stand-in only: what a test reads). */
	public static String getAlias() {
		return alias;
	}
}
