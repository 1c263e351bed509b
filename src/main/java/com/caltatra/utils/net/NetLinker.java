/*
 * Wraps OkHttp requests for Android screens. Each execute method can show a loading dialog, sends
 * the request, and reports the reply text through one NetLinkerListener as SUCCESS or ERROR,
 * together with the caller's tag. Most verbs go through OkHttpUtils builders with the shared 30
 * second timeouts and a NetStringCallBack. Multipart uploads in submitItem instead use a bare
 * OkHttpClient on a background thread and post their outcome to handler, so the dialog dismiss and
 * the listener call happen on the handler's thread. The heads map is shared state, filled by the
 * constructor and the put methods, and only the methods that call headers(heads) send it. downFile
 * saves a body to disk and reports it through fileDownloadComplete.
 */
package com.caltatra.utils.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caltatra.utils.utils.DialogUtils;
import com.caltatra.utils.utils.FileUtils;
import com.caltatra.utils.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 注意：在AndroidManifest.xml文件中添加   权限申明
 * <uses-permission  android:name="android.permission.INTERNET" />
 */
public class NetLinker {


    /**
     * Media type given to every file part that submitItem builds.
     */
    private static String TYPE = "file/*";
    public static String token = "";
    /**
     * ERROR and SUCCESS serve only as the message codes passed from submitItem's callbacks to
     * handler; they are not status codes read from a reply.
     */
    private final int ERROR = 404;
    private final int SUCCESS = 200;
    /**
     * Thirty thousand milliseconds, applied as the read, write and connect timeout of each
     * OkHttpUtils request; the client that submitItem creates does not use it.
     */
    private final int TIME_OUT = 30 * 1000;

    /**
     * Receives every result. unBindListener sets it to null, and after that any reply still in
     * flight is dropped without a call.
     */
    private NetLinkerListener netLinkerListener;
    /**
     * Stays null when the constructor gets a null context, which is why each use is null-checked.
     */
    private DialogUtils dialogUtils;
    private Context mContext;
    /**
     * Read only when a request starts. Turning it off stops the dialog from showing, but replies
     * still call dismiss.
     */
    private boolean showDialog = true;
    /**
     * Header values for the methods that call headers(heads). A later put with the same key
     * replaces the earlier value for all later requests.
     */
    private Map<String, String> heads = new HashMap<>();

    public void showDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * Creates the loading dialog only for a non-null context, using a default loading text when
     * message is empty, and then seeds the three fixed client headers.
     */
    public NetLinker(Context context, String message, NetLinkerListener netLinkerListener) {
        if (context != null) {
            this.mContext = context;
            if (StringUtil.isEmpty(message)) message = "数据加载中...";
            dialogUtils = new DialogUtils(context, message);
        }
        this.netLinkerListener = netLinkerListener;
        heads.put("ClientApp-ID", "9900000019");
        heads.put("ClientApp-Ver", "1.0");
        heads.put("User-Agent", "UBPTAndroidT");
    }

    //取消监听
    public void unBindListener() {
        this.netLinkerListener = null;
    }

    //   显示内容
    public void showContent(String message) {
        // Needs the dialog, so it works only on an instance built with a non-null context.
        dialogUtils.setMessageContent(message);
    }

    public void putToken(String token) {
        // Stored under Access-Token in heads, so only the methods that send heads carry it.
        heads.put("Access-Token", token);
    }

    public void putImageType() {
        heads.put("image", "base64");
    }

    public void putModerVersion(String moderVersion) {
        heads.put("Model-Ver", moderVersion);
    }

    public void putAuthorization(String nonce, long timeStamop, String signature) {
        // Joins the three parts into one header value; for example, nonce ab, timestamp 1700 and
        // signature xyz give HBX ab;1700;xyz.
        heads.put("Authorization", "HBX " + nonce + ";" + timeStamop + ";" + signature);
    }

    public void setCancel(boolean isCancel) {
        // Does nothing when no dialog was created.
        if (dialogUtils != null)
            dialogUtils.setCancel(isCancel);
    }

    /**
     * type 必填   明确返回数据
     */
    @SuppressLint("HandlerLeak")
    public void executeTask(final String TAG, String url, Map<String, String> params, Map<String, File> stringFileMap) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // With at least one file the work goes to submitItem, which sends neither heads nor the
        // OkHttpUtils timeouts. Otherwise params are posted as a form without heads.
        if (stringFileMap != null && stringFileMap.size() > 0) {
            submitItem(TAG, url, params, stringFileMap);
        } else {
            LogUtils.i(NetLinker.class, " no  files  -----------" + url);
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new NetStringCallBack(TAG));
        }
    }

    /**
     * type 必填   明确返回数据
     */
    @SuppressLint("HandlerLeak")
    public void executeHttpsTask(OkHttpClient okHttpClient, final String TAG, String url, Map<String, String> params, Map<String, File> stringFileMap) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        if (stringFileMap != null && stringFileMap.size() > 0) {
            submitItem(TAG, url, params, stringFileMap);
        } else {
            LogUtils.i(NetLinker.class, " no  files  -----------" + url);
            // Hands the caller's client to OkHttpUtils before the request is built. The file
            // branch above does not reach this, because submitItem creates its own client.
            OkHttpUtils.initClient(okHttpClient);
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new NetStringCallBack(TAG));
        }
    }


    /*
     * 表单提交
     */

    public void executeSpict(String TAG, String url, Map<String, String> params, Map<String, File> stringFileMap) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // Only this file branch attaches heads, and the whole file map goes under the form field
        // name files. The no-file branch posts plain params without heads.
        if (stringFileMap != null && stringFileMap.size() > 0) {
            LogUtils.i(NetLinker.class, "  files  -----------");
            OkHttpUtils.post()
                    .headers(heads)
                    .params(params)
                    .files("files", stringFileMap)
                    .url(url)
                    .build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new NetStringCallBack(TAG));
        } else {
            LogUtils.i(NetLinker.class, " no  files  -----------");
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .readTimeOut(TIME_OUT)
                    .writeTimeOut(TIME_OUT)
                    .connTimeOut(TIME_OUT)
                    .execute(new NetStringCallBack(TAG));
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs NetLinker, and that thread must have one. It turns submitItem's background
     * callbacks into a dialog dismiss and a listener call on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dismiss comes before the listener check, so the dialog closes even after
            // unBindListener.
            if (dialogUtils != null) {
                dialogUtils.dismiss();
            }
            // An ERROR message carries the exception text or the failing reply's body under
            // content, and the caller's tag under tag.
            if (msg.what == ERROR) {
                if (netLinkerListener != null) {
                    //string数据返回类型
                    String content = "异常出错";
                    String TAG = "";
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        content = bundle.getString("content");
                        TAG = bundle.getString("tag");
                    }
                    netLinkerListener.requestResult(NetLinkerState.ERROR, TAG, content);
                }
            }
            // In submitItem, SUCCESS is sent only for a reply that OkHttp reports as successful,
            // meaning a 2xx status.
            if (msg.what == SUCCESS) {
                if (netLinkerListener != null) {
                    String content = "";
                    String TAG = "";
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        content = bundle.getString("content");
                        TAG = bundle.getString("tag");
                    }
                    netLinkerListener.requestResult(NetLinkerState.SUCCESS, TAG, content);
                }
            }
        }
    };

    /*
     * 提交网络
     */
    //通过post请求 提交多个内容
    public void submitItem(final String TAG, final String url, final Map<String, String> params, final Map<String, File> files) {
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // The body is built and the call enqueued on a new thread. OkHttp then runs the callbacks
        // on its own threads, which is why results travel through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                //表单提交多个文件
                int i = 0;
                if (files != null && files.size() > 0) {
                    for (String item : files.keySet()) {
                        File f = files.get(item);
                        // The counter advances before the null check, so part names follow the
                        // map's iteration order and skip numbers for null files. For example,
                        // entries a to a file, b to null and c to a file give parts files1 and
                        // files3. The map's keys are not sent.
                        i++;
                        if (f != null) {
                            builder.addFormDataPart("files" + i, f.getName(), RequestBody.create(MediaType.parse(TYPE), f));
                        }
                    }
                }
                //表单提交多个文本内容
                if (params != null && params.size() > 0) {
                    // Text fields are appended after all file parts.
                    for (String item : params.keySet()) {
                        builder.addFormDataPart(item, params.get(item));
                    }
                }

                // A fresh client for each call, so neither TIME_OUT nor heads applies here.
                OkHttpClient client = new OkHttpClient();
                //创建MultipartBody
                MultipartBody requestBody = builder.build();
                //构建请求
                Request request = new Request.Builder().url(url).post(requestBody).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is reported as ERROR, with the exception message as
                        // content.
                        LogUtils.i(NetLinker.class, " onFailure  " + e.getMessage());
                        Message message = handler.obtainMessage();
                        message.what = ERROR;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", e.getMessage());
                        bundle.putString("tag", TAG);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //回调服务器响应信息
                        String result = response.body().string();
                        Message message = handler.obtainMessage();
                        // A non-2xx reply becomes ERROR, but its body is still read and passed on
                        // as content.
                        message.what = response.isSuccessful() ? SUCCESS : ERROR;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", result);
                        bundle.putString("tag", TAG);
                        message.setData(bundle);
                        LogUtils.i(NetLinker.class, " response  " + result);
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    public void executeTaskByGet(final String TAG, String url, Map<String, String> params) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // For GET, params go into the query string, and heads are sent.
        OkHttpUtils.get()
                .headers(heads)
                .params(params)
                .url(url).build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    public void executeTaskByDelete(final String TAG, String url) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // Sends heads with no body and no params.
        OkHttpUtils.delete()
                .headers(heads)
                .url(url).build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    public void executeTaskByPatch(final String TAG, String url, Map<String, String> params) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        LogUtils.i(NetLinker.class, "url  -- >  " + url);
        // Sends params as a form body with heads.
        OkHttpUtils.patch()
                .requestBody(formBody(params))
                .headers(heads)
                .url(url).build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    public void executeTaskByPatch(final String TAG, String url, String json, int flag) {
        // 对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        LogUtils.i(NetLinker.class, "executeTaskByPatch  url  -- >  " + url);
        // The json string is the whole body, typed application/json in UTF-8, and heads are sent
        // as well.
        OkHttpUtils.patch()
                .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .headers(heads)
                .url(url).build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    public void executeTaskByPost(final String TAG, String url, Map<String, String> params) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // A form post that sends heads, unlike the no-file branch of executeTask.
        OkHttpUtils.post()
                .headers(heads)
                .params(params)
                .url(url).build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    public void executeTaskByPut(final String TAG, String url, Map<String, String> params) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // Sends params as a form body with heads.
        OkHttpUtils.put()
                .headers(heads)
                .url(url)
                .requestBody(formBody(params))
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    /**
     * Shared by the PATCH and PUT methods. A null or empty map gives an empty form body rather
     * than no body.
     */
    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) for (String key : params.keySet()) form.add(key, params.get(key));
        return form.build();
    }

    public void PostJson(final String TAG, String url, String content) {
        //对话框显 默认显示dialog
        if (showDialog && dialogUtils != null) dialogUtils.show();
        // content is sent as the raw request body, typed as JSON.
        OkHttpUtils
                .postString()
                .headers(heads)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url(url)
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new NetStringCallBack(TAG));
    }

    /**
     * Links an OkHttpUtils reply back to the caller's tag, kept in type, and forwards the outcome
     * to whichever listener is bound when the reply arrives.
     */
    class NetStringCallBack extends StringCallback {

        String type;

        public NetStringCallBack(String TAG) {
            this.type = TAG;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Dismisses the dialog, then passes only e.getMessage() on as content.
            Log.i("TES", "  onError  " + e.getMessage() + "    " + e.getLocalizedMessage());
            if (dialogUtils != null) dialogUtils.dismiss();
            if (netLinkerListener != null) {
                netLinkerListener.requestResult(NetLinkerState.ERROR, type, e.getMessage());
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (dialogUtils != null) dialogUtils.dismiss();
            // Any reply that OkHttpUtils accepts reaches the listener as SUCCESS with its raw body
            // text.
            if (netLinkerListener != null)
                netLinkerListener.requestResult(NetLinkerState.SUCCESS, type, response);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            // Forwards each progress update only while a listener is bound.
            if (netLinkerListener != null) netLinkerListener.inProgress(progress, total);
        }
    }

    /**
     * 文件下载
     */
    public void downFile(final String tag, Map<String, String> params, String url, String filePath, String fileName, boolean isAuto) {
        // Params are sent as query parameters, without heads.
        if (showDialog && dialogUtils != null) dialogUtils.show();
        OkHttpUtils.get()
                .params(params)
                .url(url)
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new FileCallBack(filePath, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (dialogUtils != null)
                            dialogUtils.dismiss();
                        // The stack trace is printed, and the listener still gets ERROR with the
                        // caller's tag.
                        e.printStackTrace();
                        if (netLinkerListener != null)
                            netLinkerListener.requestResult(NetLinkerState.ERROR, tag, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (dialogUtils != null)
                            dialogUtils.dismiss();
                        LogUtils.i(NetLinker.class, "onResponse  File response   ");
                        if (netLinkerListener != null)
                            netLinkerListener.fileDownloadComplete(tag, response);
                        // With isAuto, the saved file is opened through FileUtils.openFile, which
                        // needs mContext; mContext is set only when the constructor received a
                        // non-null context.
                        if (isAuto) {
                            if (response.exists()) {
                                FileUtils.openFile(mContext.getPackageName(),response.getAbsolutePath(), mContext);
                            }
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Logs every progress update before forwarding it.
                        LogUtils.i(NetLinker.class, " progress   " + progress + " total  " + total);
                        if (netLinkerListener != null)
                            netLinkerListener.inProgress(progress, total);
                    }
                });
    }
}
