/*
 * Each call starts its own thread, so several attachments can download at once, sharing nothing
 * but the main-thread handler. A missing address, an unset sdDir, any status other than 200 or an
 * I/O error all give a null path, which the main thread turns into the failure toast.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.caltatra.ht.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * 附件下载：带会话 Cookie 在后台线程下载附件到 Global.sdDir，完成后在主线程用
 * OpenFileUtil 打开；下载失败时提示
 */
public class DownloadUtils {

	private static final int TIME_OUT = 10 * 1000;

	private static DownloadUtils sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized DownloadUtils getInstance() {
		if (sInstance == null) {
			sInstance = new DownloadUtils();
		}
		return sInstance;
	}

	private DownloadUtils() {
	}

	/**
	 * @param url 附件的完整地址，文件名取地址最后一段（URL 解码后）
	 */
	public void getAttachment(final String url, final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread because connecting and reading block.
				final String path = download(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path != null) {
							// The thread holds context until the download ends, then uses it on
							// the main thread to open the file or show the toast.
							OpenFileUtil.openFile(path, context);
						} else {
							Toast.makeText(context, "附件下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 返回保存的文件路径；失败时返回 null
	 */
	private String download(String fileUrl) {
		if (fileUrl == null || Global.sdDir == null) return null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(fileUrl);
			if (Global.proxy != null) {
				conn = (HttpURLConnection) url.openConnection(Global.proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(TIME_OUT);
			if (Global.session_value != null) {
				conn.addRequestProperty("Cookie", Global.session_value);
			}
			// Any status but 200 returns before a file is created, so no empty file is left
			// behind.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;

			File dir = new File(Global.sdDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// A file of the same name already in sdDir is overwritten.
			File file = new File(dir, fileName(fileUrl));
			InputStream is = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			is.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String fileName(String fileUrl) {
		// Example: ".../files/My%20Report.pdf?v=2" gives "My Report.pdf"; the query is cut off
		// first, then %20 decodes to a space.
		String name = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		try {
			return URLDecoder.decode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return name;
		}
	}
}
