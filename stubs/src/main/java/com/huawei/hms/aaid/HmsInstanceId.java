package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Huawei HMS Push's HmsInstanceId (no registry serves it). getToken hands out one
 * push token per app id and scope, made here and kept in memory for the life of the process, so
 * that asking again gives the same token; nothing goes over the network. Without an app id it
 * fails with ApiException.
 */
public class HmsInstanceId {

	private static final Map<String, String> tokens = new HashMap<String, String>();

	private HmsInstanceId() {
	}

	public static HmsInstanceId getInstance(Context context) {
		return new HmsInstanceId();
	}

	/**
	 * Answers at once on any thread, unlike the HMS SDK, whose getToken blocks on a network
	 * request and must run off the main thread.
	 */
	public String getToken(String appId, String scope) throws ApiException {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope)) {
			throw new ApiException("no token without an app id and a scope (app id " + appId + ", scope " + scope + ")");
		}
		synchronized (tokens) {
			String key = appId + "/" + scope;
			String token = tokens.get(key);
			if (token == null) {
				token = UUID.randomUUID().toString().replace("-", "");
				tokens.put(key, token);
			}
			return token;
		}
	}
}
