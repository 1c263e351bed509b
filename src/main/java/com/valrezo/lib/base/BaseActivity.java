/*
 * Base screen that fixes the setup order in onCreate and offers shared helpers to subclasses.
 * onCreate runs the two optional hooks around setContentView, then the three abstract init steps,
 * so subclasses supply a layout id, views, data and listeners instead of overriding onCreate. The
 * other methods wrap the input method service, toasts, Intent-based screen switching with optional
 * extras or request codes, and a modal hint dialog that can finish the screen.
 */
package com.valrezo.lib.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caltatra.ht.util.StringUtil;

/**
 * activity ui基类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any layout exists, so it suits work that must come before setContentView.
        beforLoadContentView();
        setContentView(loadRootLayoutId());

        afterLoadContentView();
        // initViews comes after setContentView so subclasses can look up views; initData and
        // initListener then run with those views in place.
        initViews();
        initData();
        initListener();
    }

    /**
     * 加载内容视图的前期操作
     */
    protected void beforLoadContentView() {
    }

    /**
     * 加载内容视图的后期操作
     */
    protected void afterLoadContentView() {
    }

    /**
     * 初始化界面
     */
    public abstract void initViews();

    /**
     * 加载布局id
     */
    public abstract int loadRootLayoutId();

    /**
     * 初始化业务信息
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public abstract void initListener();

    /**
     * 隐藏软键盘
     */
    public void hideSoftWare() {
        // Nothing happens unless the input method reports itself active; even then the keyboard is
        // hidden only when the window is not set to SOFT_INPUT_STATE_HIDDEN and some view has
        // focus, since the window token comes from the focused view.
        if (softWareIsShow()) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 隐藏指定输入框的软键盘
     */
    public void hideSoftWare(EditText editText) {
        if (softWareIsShow()) {
            // The service comes from the field's own context and the token from the field itself,
            // so the currently focused view plays no part here.
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 软件盘是否显示
     */
    protected boolean softWareIsShow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether the input method is active for any view, which the hide methods treat as
        // the keyboard being shown.
        return imm.isActive();
    }

    /**
     * 显示软件盘
     */
    protected void showSoftWare() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets whichever view has focus at the moment of the call.
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * 为指定输入框显示软键盘
     */
    protected void showSoftWare(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 为指定输入框显示软键盘
     */
    protected void showNumSoftWare(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Makes the same request as showSoftWare(EditText).
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void showShortToast(CharSequence content) {
        // Only this variant skips empty text; the centered and long variants show whatever they
        // receive.
        if (!StringUtil.isEmpty(content.toString())) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
    }

    public void showShortToastInCenter(CharSequence content) {
        Toast toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets moves the toast to the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLongToast(CharSequence content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 跳转界面
     */
    public void startActivity(Context from, Class<? extends Activity> to) {
        // Builds an explicit intent from the from context and target class; switchUI(from, to)
        // does the same.
        Intent intent = new Intent();
        intent.setClass(from, to);
        startActivity(intent);
    }

    public void switchUI(Context from, Class<? extends Activity> to) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        startActivity(intent);
    }


    public void switchUIForResult(Context from, Class<? extends Activity> to, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        // The result comes back to this activity's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }


    public void switchUIForResultWithBundle(Context from, Class<? extends Activity> to, int requestCode, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        // Every entry of bundle is copied into the intent extras for the started screen.
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void switchUI(Context from, Class<? extends Activity> to, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(from, to);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showHint(String hintMsg, final boolean finish) {
        if (!StringUtil.isEmpty(hintMsg)) {
            // An empty message shows nothing; otherwise a one-button dialog with a fixed title is
            // built.
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle("提示");
            builder.setMessage(hintMsg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // RESULT_OK is set whether or not the activity finishes.
                    BaseActivity.this.setResult(Activity.RESULT_OK);
                    if (finish) {
                        BaseActivity.this.finish();
                    }
                }
            });

            // Not cancelable, so back and outside taps cannot close it and setResult and the
            // optional finish run only through the button.
            builder.setCancelable(false);
            builder.show();
        }
    }

    public void showHint(String hintMsg){
        if (!StringUtil.isEmpty(hintMsg)){
            // The one-argument form always finishes the activity once the button is pressed.
            showHint(hintMsg,true);
        }
    }
}
