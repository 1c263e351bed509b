/*
 * One shared uploader that posts a multipart form built from a map of String and File values and
 * hands the reply text to a callback on the handler's thread. getInstance creates the single
 * instance lazily with double-checked locking. uploadFile stores the callback, then builds and
 * enqueues the request on a ThreadManage pool thread, and OkHttp's callbacks post a message that
 * handler turns into a ResultType. The callback is a single shared field, so every reply,
 * including replies to uploads still in flight, goes to the callback passed most recently.
 */
package com.caltatra.utils.net;

import android.os.Handler;
import android.os.Message;

import com.caltatra.utils.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.utils.utils.ThreadManage;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadManage {

    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public volatile static UploadManage instance = null;
    private final int CODE_FAILED = 404;
    private final int CODE_SUCCESS = 200;
    /**
     * Binds to the Looper of the thread that first calls getInstance, which must have one. msg.obj
     * carries the text passed to the callback.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = (String) msg.obj;
            if (msg.what == CODE_FAILED) {
                uploadCallBack.result(ResultType.FAILED, response);
            }
            if (msg.what == CODE_SUCCESS) {
                uploadCallBack.result(ResultType.SUCCESS, response);
            }
        }
    };


    public static UploadManage getInstance() {
        if (instance == null) {
            synchronized (UploadManage.class) {
                if (instance == null) {
                    instance = new UploadManage();
                }
            }
        }
        return instance;
    }

    private UploadManage() {}

    private UploadCallBack uploadCallBack;

    public void uploadFile(final String url, final Map<String, Object> paramsMap, UploadCallBack callBack) {
        this.uploadCallBack = callBack;
        ThreadManage.getPoolProxy().execute(new Runnable() {
            @Override public void run() {
                MultipartBody.Builder multipartBody = new MultipartBody.Builder();
                multipartBody.setType(MultipartBody.FORM);
                // Values that are neither String nor File, null included, are left out of the
                // form, and parts follow the map's iteration order.
                for (String key : paramsMap.keySet()) {
                    //  遍历map，只取出值是String、File类型的数据
                    Object object = paramsMap.get(key);
                    if (object instanceof String) {
                        multipartBody.addFormDataPart(key, object.toString());
                    } else if (object instanceof File) {
                        File file = (File) object;
                        // Each File becomes a part named by its key, carrying the file name and a
                        // multipart/form-data content type.
                        multipartBody.addFormDataPart(key, file.getName(), MultipartBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                }
                // A new client for each upload, with OkHttp's own timeout defaults and no extra
                // headers.
                OkHttpClient client = new OkHttpClient();
                MultipartBody requestBody = multipartBody.build();
                //构建请求
                Request request = new Request.Builder().url(url).post(requestBody).build();
                //发送请求获取响应
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override public void onFailure(Call call, IOException e) {
                        LogUtils.i(UploadManage.class, "  -------- " + e.getMessage());
                        Message message = handler.obtainMessage();
                        message.what = CODE_FAILED;
                        String msg = e.getMessage();
                        // An empty exception message is replaced by the fixed retry text before
                        // FAILED is reported.
                        if (StringUtil.isEmpty(msg)) msg = "请求出错,请稍后重试";
                        message.obj = msg;
                        handler.sendMessage(message);
                    }

                    @Override public void onResponse(Call call, Response response) throws IOException {
                        Message message = handler.obtainMessage();
                        // Any reply reaches SUCCESS whatever its HTTP status, and the callback
                        // receives the body text.
                        message.what = CODE_SUCCESS;
                        String msg = response.body().string();
                        message.obj = msg;
                        handler.sendMessage(message);
                        LogUtils.i(UploadManage.class, "  -------- " + msg);
                    }
                });
            }
        });
    }


    public enum ResultType {
        SUCCESS, FAILED
    }


    public interface UploadCallBack {
        void result(ResultType resultType, String msg);
    }
}
