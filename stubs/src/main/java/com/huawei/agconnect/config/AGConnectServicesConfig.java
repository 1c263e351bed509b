package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for Huawei AppGallery Connect's AGConnectServicesConfig (no registry serves it). Like the
 * SDK it reads the app's assets/agconnect-services.json and answers a "/"-separated path into it,
 * e.g. "client/app_id"; a missing file or key gives null.
 */
public class AGConnectServicesConfig {

	private static final String FILE_NAME = "agconnect-services.json";

	private final JSONObject config;

	private AGConnectServicesConfig(JSONObject config) {
		this.config = config;
	}

	public static AGConnectServicesConfig fromContext(Context context) {
		JSONObject config = null;
		try {
			InputStream in = context.getAssets().open(FILE_NAME);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				config = new JSONObject(out.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			config = null;
		} catch (JSONException e) {
			config = null;
		}
		return new AGConnectServicesConfig(config);
	}

	public String getString(String path) {
		JSONObject node = config;
		String[] keys = path.split("/");
		for (int i = 0; node != null && i < keys.length - 1; i++) {
			node = node.optJSONObject(keys[i]);
		}
		return node == null ? null : node.optString(keys[keys.length - 1], null);
	}
}
