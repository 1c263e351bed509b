/*
 * Polls the work-tracking list address every three seconds and publishes the number of items
 * whenever that number changes. A Timer tick calls requstData, execute posts the address with the
 * shared session cookie and returns the body, the body is parsed into a list, and sendReceiver
 * records the count in a static field, sets the launcher badge on Samsung devices and broadcasts
 * it. The session cookie and proxy in Global are shared, and execute may replace the cookie.
 * onCreate starts polling and onDestroy stops it.
 */
package com.caltatra.ht.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.Global;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.JsonWorkTrackingList;
import com.caltatra.ht.util.UIUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工作跟踪提醒
 *
 */
public class WorkTrackingService extends Service {

    /**
     * Polling period in milliseconds, also reused as the connection timeout.
     */
    private static final int TIME_DURATION = 3000;
    private Timer timer = new Timer();
    /**
     * Last broadcast count; starting at -1, below any list size, makes the first parsed response
     * always broadcast.
     */
    private int lastCount = -1;
    /**
     * Latest broadcast count, readable by other classes; stays -1 until the first response is
     * parsed.
     */
    public static int workTrackingCount = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        obtainAgencyCount();
    }

    private void obtainAgencyCount() {
        // The first poll runs at once and later ones every 3000 ms on the Timer's background
        // thread, keeping the blocking request off the main thread.
        timer.schedule(task, 0, TIME_DURATION);
    }

    TimerTask task = new TimerTask() {
        public void run() {

            requstData();

        }
    };

    /**
     * A failed request, an empty body or an encoding error changes nothing, so the last broadcast
     * count stays in place.
     */
    private void requstData() {

        // No request is made while the work-tracking list address is unset.
        if (StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING] != null) {
            // autoGet=1 is joined with an ampersand, so the stored address is expected to carry a
            // query string already.
            String url = StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING] + "&autoGet=1";
            byte[] result = execute(url);
            if (result != null) {
                try {
                    String strs = new String(result, "UTF-8");
                    if (!TextUtils.isEmpty(strs)) {
                        List<?> workTrackingItemList = JsonWorkTrackingList.JsonData(strs, UIUtil.getCon());
                        int c = workTrackingItemList.size();
                        // Only changes are broadcast: polls giving 2, 2, 4 send 2 and then 4.
                        if (lastCount != c) {
                            lastCount = c;
                            sendReceiver(c);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void sendReceiver(int count) {
        workTrackingCount = count;
        // The manufacturer name is compared in lower case; devices whose name lacks samsung get
        // the broadcast but no badge.
        if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
            Log.i("TES", "sendReceiver" + count);
            BadgeUtil.setBadgeCount(count, 0, 0);
        }
        // Receivers for the action workTrackingAction read the count from the workTrackingCount
        // extra.
        Intent intent = new Intent();
        intent.setAction("workTrackingAction");
        intent.putExtra("workTrackingCount", count);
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
                // Reading the header fields sends the request, so the Cookie header must be added
                // before it.
                if (conn.getHeaderFields() != null) {
                    List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
                    String session_id = null;
                    if (cookies != null) {
                        for (String cookie : cookies) {
                            if (cookie.startsWith("JSESSIONID")) {
                                // split keeps the text before the first semicolon, so
                                // JSESSIONID=abc; Path=/ becomes JSESSIONID=abc, the same value
                                // the other pollers keep.
                                session_id = cookie.split(";")[0];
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
                    // Any status other than 200 discards the body and returns null.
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
        // The binder has no members, so a bound client gets only a handle; the count reaches other
        // code through the broadcast and the static field.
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
