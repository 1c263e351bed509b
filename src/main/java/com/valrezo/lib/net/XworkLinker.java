/*
 * Sends POST requests with string parameters, multipart uploads and GET downloads through
 * OkHttpUtils, and reports each outcome to one XworkLinkerListener under the caller's tag. When it
 * is built with a non-null context, it owns a loading dialog. executeTask and uploadFile show that
 * dialog before sending and dismiss it in either callback. With a null context there is no dialog,
 * and setContent does nothing. All three requests use the same one-minute read, write and connect
 * timeouts. Download progress and files reach the listener only when it is an XworkFileListener.
 */
package com.valrezo.lib.net;

import android.content.Context;

import com.valrezo.lib.utils.DialogUtils;
import com.valrezo.lib.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

public class XworkLinker {

    private XworkLinkerListener linkerListener;

    /**
     * 1000 * 60 milliseconds, that is 60 seconds, passed as each of the three timeouts.
     */
    private final int TIME_OUT = 1000 * 60;

    private Context mContext;
    private DialogUtils dialogUtils;


    public XworkLinker(Context context, String loadingHint, XworkLinkerListener listener) {
        if (context != null) {
            this.mContext = context;
            // A null or empty hint is replaced by the default loading text.
            loadingHint = StringUtil.isEmpty(loadingHint) ? "数据加载中..." : loadingHint;
            dialogUtils = new DialogUtils(context, loadingHint);
        }
        this.linkerListener = listener;
    }


    /**
     * Sets the dialog's text. Ignored when no context was given.
     */
    public void setContent(String content) {
        if (mContext != null) {
            dialogUtils.setMessageContent(content);
        }
    }


    /**
     * Defaults to true, so the loading dialog appears unless it is turned off before a request.
     */
    private boolean showDialog = true;

    /**
     * executeTask and uploadFile read this flag. downloadFile never shows the dialog.
     */
    public void showDialog(boolean isShowing) {
        this.showDialog = isShowing;
    }


    public void executeTask(final String tag, Map<String, String> params, String interfaceLink) {
        // The dialog exists only when a context was given, so the null check covers the case with
        // no context.
        if (showDialog) {
            if (dialogUtils != null) {
                if (showDialog) {
                    dialogUtils.show();
                }
            }
        }

        // On success the listener gets the raw response string as its result object. On error it
        // gets the exception message, which can be null.
        OkHttpUtils.post().
                params(params)
                .url(interfaceLink)
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // dismiss runs whether or not the dialog was shown; DialogUtils.dismiss
                        // ignores a dialog that is not showing.
                        if (dialogUtils != null) {
                            dialogUtils.dismiss();
                        }

                        if (linkerListener != null) {
                            linkerListener.requestResult(tag, false, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (dialogUtils != null) {
                            dialogUtils.dismiss();
                        }
                        if (linkerListener != null) {
                            linkerListener.requestResult(tag, true, response);
                        }
                    }
                });
    }


    public void uploadFile(final String tag, Map<String, String> params, String interfaceLink, Map<String, File> filesMap) {
        // filesMap must not be null; a null map throws here, before the dialog or the request.
        LogUtils.i(XworkLinker.class, "文件数量 ----" + filesMap.size());
        if (showDialog && dialogUtils != null) {
            dialogUtils.show();
        }
        // Every file in the map is sent under the form key "files", alongside the string
        // parameters.
        OkHttpUtils.post().
                params(params)
                .files("files", filesMap)
                .url(interfaceLink)
                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (dialogUtils != null) {
                            dialogUtils.dismiss();
                        }
                        if (linkerListener != null) {
                            linkerListener.requestResult(tag, false, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (dialogUtils != null) {
                            dialogUtils.dismiss();
                        }
                        if (linkerListener != null) {
                            linkerListener.requestResult(tag, true, response);
                        }
                    }

                });

    }


    public void downloadFile(final String tag, Map<String, String> params, String interfaceLink, String filePath, String fileName) {
        // Without an XworkFileListener the call returns quietly, with no request and no callback.
        if (linkerListener == null || !(linkerListener instanceof XworkFileListener)) {
            return;
        }
        OkHttpUtils.get()
                .params(params)
                .url(interfaceLink)

                .build()
                .readTimeOut(TIME_OUT)
                .writeTimeOut(TIME_OUT)
                .connTimeOut(TIME_OUT)
                .execute(new FileCallBack(filePath, fileName) {
                    // Download errors reach the listener as a failed result.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        linkerListener.requestResult(tag, false, e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        ((XworkFileListener) linkerListener).fileDownloadComplete(tag, response);
                    }

                    // Progress and total are passed on as FileCallBack reports them, and the
                    // request id is dropped.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        ((XworkFileListener) linkerListener).inProgress(progress, total);
                    }
                });
    }


}
