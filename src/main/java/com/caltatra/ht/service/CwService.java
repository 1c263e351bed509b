/*
 * Polls the server every three seconds for the financial to-do totals and publishes each parsed
 * result. Each tick builds a fixed address under the root URL, adding brand, model and device ID
 * until a response has parsed, and a stored push token whenever one exists; execute posts it with
 * the shared session cookie and returns the body. The body becomes a result object whose data
 * object is kept in Constant and whose total is stored in a static field, set as the launcher
 * badge and broadcast. onCreate starts polling and onDestroy stops it.
 */
package com.caltatra.ht.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.Global;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.app.AgencyCount;
import com.caltatra.ht.app.AgencyResult;
import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.UIUtil;
import com.caltatra.utils.utils.GsonUtil;
import com.caltatra.utils.utils.LogUtils;
import com.valrezo.lib.utils.PreferenceUtils;
import com.caltatra.ht.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 财务待办提醒服务
 *
 */
public class CwService extends Service {

    /**
     * Polling period in milliseconds, also used as the connection timeout.
     */
    private static final int TIME_DURATION = 3000;
    private Timer timer = new Timer();
    /**
     * Latest broadcast total, readable by other classes; stays -1 until the first parsed response.
     */
    public static int caiwuCount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        obtainAgencyCount();
    }

    private void obtainAgencyCount() {
        // Runs at once and then every 3000 ms on the Timer's background thread, so the blocking
        // request stays off the main thread.
        timer.schedule(task, 0, TIME_DURATION);
    }

    TimerTask task = new TimerTask() {
        public void run() {

            requstData();

        }
    };
    /**
     * False until a response parses; while it is false each request carries brand, model and
     * device ID, so they are sent again after any parse failure.
     */
    private boolean brandUploadSuccess = false;

    private void requstData() {
        // Logged on every poll with the local time.
        Log.i("TES", "请求待办   requstData  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // The empty default means no token is appended when none is stored.
        String hwToken = PreferenceUtils.getStringConfig("hwToken", "");
        // The device fields (URL-encoded) and token are appended to this query, for example
        // "...&autoGet=1&brand=X&model=Y%20Z&imei=Z&hwToken=T".
        String url = StrGroup.rootUrl + "/mobile/mobile_m.do?method=getDeelCount&autoGet=1";

        String brand = UIUtil.getBrand();
        String model = UIUtil.getModel();
        String imei = UIUtil.getIMEI(this);
        if (!brandUploadSuccess) {
            LogUtils.i(CwService.class, " brand " + brand + "  " + model + "  " + imei);
            // Each device field is URL-encoded so spaces or symbols in, say, a model name keep the
            // query valid.
            url = url + "&brand=" + Uri.encode(brand) + "&model=" + Uri.encode(model) + "&imei=" + Uri.encode(imei);
        }
        if (!StringUtil.isEmpty(hwToken)) {
            // The token is appended as stored, without encoding.
            url = url + "&hwToken=" + hwToken;
        }
        byte[] result = execute(url);
        if (result != null) {
            try {
                String strs = new String(result, "UTF-8");
                if (!TextUtils.isEmpty(strs)) {
                    try {
                        AgencyResult agencyResult = GsonUtil.toObj(strs, AgencyResult.class);
                        // Set as soon as parsing returns, before the data is checked, so a
                        // response without mdata still stops the device fields from being sent.
                        brandUploadSuccess = true;
                        AgencyCount mdata = agencyResult.getMdata();
                        if (agencyResult == null || mdata == null) {
                            return;
                        }
                        // The whole data object is kept in Constant for other code; only its total
                        // is broadcast.
                        Constant.agencyCount = mdata;
                        // There is no last-count check here, so every parsed response with data
                        // broadcasts and resets the badge, even when the total is unchanged.
                        sendReceiver(mdata.getTotalCount());
                    } catch (Exception e) {
                        // Any exception while parsing or handling the response resets the flag, so
                        // the next request sends the device fields again.
                        brandUploadSuccess = false;
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    private void sendReceiver(int count) {
        caiwuCount = count;
        // The badge is set on every device, whatever the manufacturer.
        BadgeUtil.setBadgeCount(count, 0, 0);
        // Receivers for the action caiwuAction read the total from the caiwuCount extra.
        Intent intent = new Intent();
        intent.setAction("caiwuAction");
        intent.putExtra("caiwuCount", count);
        UIUtil.getCon().sendBroadcast(intent);
    }

    /**
     * Returns the full body, or null for a null or malformed address, an I/O failure or a status
     * other than 200.
     */
    private byte[] execute(String mUrl) {
        if (mUrl != null) {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(mUrl);
                if (Global.proxy != null) {
                    conn = (HttpURLConnection) url.openConnection(Global.proxy);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                //超时时间
                conn.setConnectTimeout(TIME_DURATION);
                conn.setDoOutput(true); //连接开一个输出流
                conn.setRequestMethod("POST");
                if (Global.session_value != null) {
                    conn.addRequestProperty("Cookie", Global.session_value);
                }
                // Reading the header fields sends the request, so the Cookie header has to be
                // added before it.
                if (conn.getHeaderFields() != null) {
                    List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                    String session_id = null;
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            if (cookie.startsWith("JSESSIONID")) {
                                // For JSESSIONID=abc; Path=/ this keeps JSESSIONID=abc, which the
                                // other pollers also send, since they read the same Global field.
                                session_id = cookie.indexOf(';') < 0 ? cookie : cookie.substring(0, cookie.indexOf(';'));
                                break;
                            }
                        }
                        // Only a JSESSIONID entry replaces the shared session; other cookies
                        // leave it as it is.
                        if (session_id != null) {
                            Global.session_value = session_id;
                        }
                    }
                    InputStream is = conn.getInputStream(); // 获取输入流
                    int size;
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && is != null) {
                        DataInputStream dis = new DataInputStream(is);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        // Copies the stream in 1024-byte chunks until read reports the end.
                        while ((size = dis.read(buffer)) > 0) {
                            bos.write(buffer, 0, size);
                        }
                        dis.close();
                        conn.disconnect();
                        byte[] bs = bos.toByteArray();
                        bos.flush();
                        bos.close();
                        return bs;
                    } else {
                        conn.disconnect();
                        return null;
                    }
                }
            } catch (MalformedURLException e) {
                if (conn != null) {
                    conn.disconnect();
                }
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                // The connection is released and null returned, which requstData treats as no
                // result for this tick.
                if (conn != null) {
                    conn.disconnect();
                }
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder has no members, so binding gives no access to the data; other code gets it
        // from the broadcast, the static field or Constant.
        return new MyBinder();
    }


    public class MyBinder extends Binder {

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Stops later polls; a cancelled Timer cannot be reused, so polling resumes only when
        // onCreate runs again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }

    }
}
