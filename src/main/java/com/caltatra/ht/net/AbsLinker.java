/*
 * Sends one HTTP POST per startLink on a new thread and hands the response bytes to a LinkListener
 * through a Handler. Subclasses call setParams to build mUrl from the original URL and name/value
 * pairs. execute adds source=android, sends the shared session cookie and saves any new JSESSIONID
 * to Global. analyse runs on the worker thread before the bytes are posted, and toUI receives null
 * on any failure.
 */
package com.caltatra.ht.net;

import android.os.Handler;
import android.os.Message;

import com.caltatra.ht.Global;
import com.caltatra.ht.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 链接抽象类，用于手机端向服务器端请求数据
 * 如：登录、获取服务器端的各种数据
 */
public class AbsLinker implements Runnable {
	// 初始化url
	protected String mUrlOriginal;
	// 数据监听
	protected LinkListener mListener;

	// 真正用来链接的url
	protected String mUrl;

	// 其他参数
	private String otherParam = "";

	// 超时时间
	private static final int TIME_OUT = 3 * 1000;


	// 页面响应
	private Handler mHandler = new Handler() {

		// The no-argument Handler binds to the looper of the thread that built the linker, so toUI
		// runs on that thread, not on the worker.
		@Override
		public void handleMessage(Message msg) {
			// After release the listener is null and results are dropped.
			if (mListener == null) return;
			byte[] data = null;
			if (msg != null) {
				data = (byte[]) msg.obj;
			}
			mListener.toUI(data);
		}

	};

	// 线程运行从服务器获取的数据，并解析
	@Override
	public void run() {
		final byte[] data = execute();	// 执行下载操作，获取字节流操作
		analyse(data);					// 解析字流段
		Message msg = new Message();	// 主UI线程跟新数据
		msg.obj = data;
		mHandler.sendMessage(msg);
	}

	// 读取二进制数据并解析  -- 由具体类实现
	protected void analyse(byte[] data) {
	}

	/**
	 * 使用此类时的构造函数
	 * @param url 链接用的原始字符串
	 * @param listener 处理监听
	 * 
	 * */
	public AbsLinker(String url, LinkListener listener) {
		mUrlOriginal = url;
		mListener = listener;
	}

	/**
	 * 开始链接
	 * */
	public final void startLink() {
		// Each call starts another thread on the same instance, so runs share mUrl and otherParam.
		new Thread(this).start();
	}

	/**
	 * 为链接字符串加工处理
	 * @param name 参数名
	 * @param value 参数值
	 * 		注:name和value要匹配
	 */
	protected void setParams(String[] name, String[] value) {
		// Starting from the original URL lets paging subclasses rebuild the whole query on each
		// call instead of appending to the last one.
		mUrl = mUrlOriginal;	// 原始链接字符串
		if (null == name || null == value || name.length <= 0 || value.length <= 0) return;

		StringBuilder sb = null;
		// 构造URL串：拼接参数
		int len = name.length;
		// 链接过长时，使用Stringbuilder效率高
		if (len > 0) {
			sb = new StringBuilder();
			sb.append(mUrl);
			if (mUrl != null && !mUrl.contains("?")) {
				sb.append('?');
			}
		}
		// 登录地址时,由流的方式传递参数
		for (int i = 0; i < len; ++i) {
			// Null names or values are skipped, which is how subclasses drop a parameter from the
			// query.
			if (name[i] == null ||  i >= value.length || value[i] == null)	continue;
			// For login_m.do the pairs go to otherParam as a POST body: x/login_m.do with u=a
			// gives mUrl x/login_m.do? and otherParam u=a&.
			if (mUrl.contains("login_m.do")) {
				otherParam += name[i] + "=" + value[i] + "&";
			} else {
				sb.append(name[i])
						.append('=')
						.append(value[i])
						.append('&');
			}
		}

		// 拼接成功
		mUrl = sb==null? mUrl : sb.toString();
		// 去掉URL末尾多余的&
		int mUrlLen = mUrl.length();
		// Example: a.do with {a,b} and {1,2} builds a.do?a=1&b=2&, which is trimmed to
		// a.do?a=1&b=2.
		if (mUrl.charAt(mUrlLen-1) == '&') {
			mUrl = mUrl.substring(0, mUrlLen-1);
		}
	}

	/**
	 * 为链接字符串加工处理
	 * @param name 参数名
	 * @param value 参数值
	 * 		注:name和value要匹配
	 * @param hasTimeParam 未使用
	 */
	protected void setParams(String[] name, String[] value, boolean hasTimeParam) {
		mUrl = mUrlOriginal;
		if (null == name || null == value ||name.length <= 0 || value.length <= 0) return;

		StringBuilder sb = null;
		// 构造URL串：拼接参数
		int len = name.length;
		if (len > 0) {
			sb = new StringBuilder();
			sb.append(mUrl);
			// Here '&' is appended directly, so the original URL has to hold its own '?'.
			sb.append("&");
		}
		for (int i = 0; i < len; ++i) {
			if (name[i] == null ||  i >= value.length || value[i] == null)	continue;
			sb.append(name[i])
					.append('=')
					.append(value[i])
					.append('&');
		}

		// 拼接成功
		mUrl = sb==null? mUrl : sb.toString();
		// source=android is added here only when no login body is pending; otherwise execute puts
		// it into the body.
		if (StringUtil.isEmpty(otherParam)) {
			if (!mUrl.endsWith("&")) {
				mUrl += "&";
			}
			mUrl += "source=android";
		}

		// 去掉URL末尾多余的&
		int mUrlLen = mUrl.length();
		if (mUrl.charAt(mUrlLen-1) == '&') {
			mUrl = mUrl.substring(0, mUrlLen-1);
		}

	}

	/**
	 * 执行下载操作获取二进制数据流
	 * @return 返回二进制数据
	 * */
	private final byte[] execute() {
		byte[] res = null;
		if (null == mUrl) return res;
		HttpURLConnection conn = null;
		URL url = null;
		InputStream is = null;
		try {
			// Strips the bare '?' left by the login path; a URL with a query but no source=android
			// gets that parameter appended.
			if (mUrl.endsWith("?")) {
				mUrl = mUrl.substring(0, mUrl.length() - 1);
			} else {
				if (!mUrl.contains("source=android")
						&& mUrl.contains("?")) {
					if (!mUrl.endsWith("&")) {
						mUrl += "&";
					}
					mUrl += "source=android";
				}
			}

			url = new URL(mUrl);
			// 链接
			if (Global.proxy != null) {
				conn = (HttpURLConnection) url
						.openConnection(Global.proxy);
			} else {
				conn = (HttpURLConnection) url
						.openConnection();
			}
			// 设置连接超时
			conn.setConnectTimeout(TIME_OUT);

			// 设为true，可以传数据
			conn.setDoOutput(true);

			// 请求为post
			conn.setRequestMethod("POST");

			// session_value is shared by all linkers, so the cookie saved from the login reply is
			// sent with later requests.
			if (Global.session_value != null) {
				conn.addRequestProperty("Cookie", Global.session_value);
			}


			// Only the login path writes a body; a failure to open or write the stream is ignored
			// and the request goes on.
			if (!StringUtil.isEmpty(otherParam)) {
				if (otherParam.endsWith("&")) {
					otherParam += "source=android";
				} else {
					otherParam += "&source=android";
				}
				try {
					OutputStream out = conn.getOutputStream();
					out.write(otherParam.getBytes());
				} catch (Exception e) {

				}
			}


			// Reading header fields sends the request, so the body has to be written before this
			// point.
			if (conn.getHeaderFields() != null) {
				List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
				if (cookies != null) {
					String value = null;
					for (String cookie : cookies) {
						// Only the "JSESSIONID=..." part before the first ';' (if any) is kept; if
						// Set-Cookie has no JSESSIONID entry, the stored session stays as it is.
						if (cookie.startsWith("JSESSIONID")) {
							value = cookie.split(";")[0];
							break;
						}
					}
					if (value != null) {
						Global.session_value = value;
					}
				}

				is = conn.getInputStream();

				// 网络数据读取并解析
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && is != null) {
					DataInputStream dis = new DataInputStream(is);
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];

					int len;
					while ((len = dis.read(buf)) > 0) {
						bao.write(buf, 0, len);
					}

					dis.close();
					conn.disconnect();

					res = bao.toByteArray();

					bao.flush();
					bao.close();

				} else {
					conn.disconnect();
				}
			}

		} catch (MalformedURLException e) {
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
		} catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
		}

		return res;
	}

    /**
     * Afterwards execute returns null at once and the handler drops any result.
     */
    public void release() {
        mUrl = null;
        mListener = null;
    }
}
