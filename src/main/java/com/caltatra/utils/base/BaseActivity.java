/*
 * Abstract base activity that runs a fixed setup order in onCreate and gives subclasses shortcuts
 * for requests, downloads, toasts and navigation. onCreate does these steps in order: it removes
 * the title bar, runs the beforLoadContentView hook, and may make the status bar transparent. It
 * then inflates the layout from loadRootLayoutId, runs afterLoadContentView, builds the shared
 * NetLinker, and calls initViews, initData and initListener. The activity passes itself to
 * NetLinker as the listener. NetLinker results come back through the empty callbacks at the
 * bottom, which subclasses override.
 */
package com.caltatra.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltatra.utils.net.NetLinker;
import com.caltatra.utils.net.NetLinkerListener;
import com.caltatra.utils.net.NetLinkerState;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.utils.utils.UIUtil;

import java.io.File;
import java.util.Map;

/**
 * Activity的父类，所有的Activity均需要继承此Activity
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, NetLinkerListener {

    // 网络连接器
    protected NetLinker mNetLinker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView below; Android throws if a
        // window feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        beforLoadContentView();
        // On Lollipop and later, content is laid out behind a transparent status bar unless a
        // subclass returns false from needTopTranslate. On older versions this block is skipped
        // and the bar keeps its default look.
        if (needTopTranslate() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(loadRootLayoutId());

        afterLoadContentView();
        // Created after the layout and before the init hooks, so initViews, initData and
        // initListener can already call executeTask or downFile. Calls made from
        // beforLoadContentView or afterLoadContentView would still find mNetLinker null.
        mNetLinker = new NetLinker(this, "数据加载中...", this);
        initViews();
        initData();
        initListener();
    }

    protected boolean needTopTranslate() {
        return true;
    }

    protected void afterLoadContentView() {
    }

    /**
     * From KitKat on, the status bar is made translucent and the given root view is padded at the
     * top by the status bar height, so its content does not sit under the bar. Below KitKat
     * nothing changes.
     */
    protected void setChatTop(View root_layout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4版本的可以透明
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = UIUtil.getStatusBarHeight(getBaseContext());
            root_layout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    protected void beforLoadContentView() {

    }

    /**
     * 调用mNetLinker的executeTask()方法去执行一个请求
     */
    public void executeTask(final String Tag, String url, Map<String, String> params, Map<String, File> files) {
        // The outcome arrives in this activity's requestResult, because this activity is the
        // listener given to NetLinker.
        mNetLinker.executeTask(Tag, url, params, files);
    }

    // -------------------------文件下载------------------------------------------------
    public void downFile(String Tag, Map<String, String> params, String url, String fileDir, String fileName) {
        // Same as the overload below with autoOpen set to false.
        mNetLinker.downFile(Tag, params, url, fileDir, fileName, false);
    }

    public void downFile(String Tag, Map<String, String> params, String url, String fileDir, String fileName, boolean
            autoOpen) {
        mNetLinker.downFile(Tag, params, url, fileDir, fileName, autoOpen);
    }
    // -------------------------文件下载------------------------------------------------

    public void initViews() {

    }

    public void initListener() {

    }

    public void initData() {

    }
    /**
     * 装入XML布局文件
     */
    public abstract int loadRootLayoutId();

    protected void showNumSoftWare(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

    }


    public void showShortToast(CharSequence content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showShortToastInCenter(String tip) {
        // Tips that StringUtil.isEmpty rejects are not shown; the other toast methods show any
        // content they are given.
        if (!StringUtil.isEmpty(tip)) {
            Toast toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void showLongToast(CharSequence content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 进行页面逻辑跳转即android中的执行Intent跳转
     */
    public void switchUI(Context t, Class<? extends Activity> activityClass) {
        // Starts activityClass, with the given context used to build the component. The Bundle and
        // ForResult variants differ only in adding extras or a request code.
        Intent intent = new Intent();
        intent.setClass(t, activityClass);
        startActivity(intent);
    }

    /**
     * 进行页面逻辑跳转即android中的执行Intent跳转的带参跳转
     */
    public void switchUIWithBundle(Context t, Class<? extends Activity> activityClass, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(t, activityClass);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * 进行页面逻辑跳转（带回调结果）即android中的执行Intent跳转
     */
    public void switchUIForResult(Context t, Class<? extends Activity> activityClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(t, activityClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 进行页面逻辑跳转（带回调结果）即android中的执行Intent跳转的带参跳转
     */
    public void switchUIForResultWithBundle(Context t, Class<? extends Activity> activityClass, int requestCode,
                                            Bundle data) {
        Intent intent = new Intent();
        intent.setClass(t, activityClass);
        intent.putExtras(data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Empty NetLinkerListener callbacks. Subclasses override the ones they need to receive request
     * results, download progress and finished downloads from mNetLinker.
     */
    @Override
    public void requestResult(NetLinkerState netLinkerState, String type, String result) {

    }

    @Override
    public void inProgress(float progress, long size) {

    }

    @Override
    public void fileDownloadComplete(String tag, File file) {

    }

}
