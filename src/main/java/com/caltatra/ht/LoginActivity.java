/*
 * Shows the login form and signs the user in, either with typed credentials or, when auto-login is
 * on, with stored ones after a 3 second delay while the form is hidden. Login passes the
 * credentials to LoginUtils with this activity as the listener, and toUI gets the response bytes
 * back. From there the code either shows an error and reveals the form, refuses user type 2, or
 * saves the credentials, opens FrameActivity, stops the timer and closes. The loginFailed flag
 * allows one automatic retry when an empty response arrives while Global.isIn is set. On first use
 * without auto-login, a privacy dialog must be accepted before permissions are requested.
 */
package com.caltatra.ht;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.JsonLoginUser;
import com.caltatra.ht.util.LoginUtils;
import com.caltatra.ht.util.UIUtil;
import com.caltatra.utils.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity implements View.OnClickListener,LinkListener {
	private EditText InputUsername;
	private EditText InputUserpwd;
	private String loginName;
	private String loginPwd;
	private Button btn_login;
	private Context mContext;
	private ProgressDialog progressDialog = null;
	private LinearLayout linearlayout_login;
	/**
	 * The timer and task run once: cancelTask cancels both and sets them to null after a
	 * successful login.
	 */
	private Timer timer = new Timer();
	/**
	 * These hold the stored credentials loaded from preferences; the delayed auto-login reads
	 * them.
	 */
	private String login_uame;
	private String login_upwd;
	private LinearLayout widget_view;
	private boolean loginFailed = false;
	private TextView txtPrivacy;
	private boolean hasReadPrivacy = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Login(login_uame, login_upwd);
			break;
		}
	}; 
	};
	
	
 	TimerTask task = new TimerTask(){
	public void run() { 
 		mHandler.sendEmptyMessage(1);
	} 
	};  

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		String brand = UIUtil.getBrand();
		String model = UIUtil.getModel();
		String IMEI = UIUtil.getIMEI(this);
		LogUtils.i(LoginActivity.class, " brand "+brand+"  "+ model + "  " +IMEI);
		mContext = this;
		initViews();
		Global.initGlobal(this,true);
		judgeIsAutoLogin();
	}
	
	private void showPrivacy() {
		// The dialog appears at every launch until the user taps the agree button, which saves the
		// flag; the decline button does nothing.
		hasReadPrivacy = UIUtil.getBoolean("saveUserInfo", "hasReadPrivacy");
		if (!hasReadPrivacy) {
			View rootView = View.inflate(this, R.layout.dialog_privacy, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.create();
			dialog.setView(rootView);
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不同意", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {

				}
			});
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "同意", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					UIUtil.saveBoolean("saveUserInfo", "hasReadPrivacy", true);
					applePermission();
				}
			});
			dialog.show();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p =dialog.getWindow().getAttributes();
			// Set after show, when the dialog window exists: 70% of the display height and 85% of
			// its width, so 1920x1080 gives 1344x918.
			p.height = (int) (d.getHeight() * 0.7);
			p.width = (int) (d.getWidth() * 0.85);
			dialog.getWindow().setAttributes(p);

		}

	}

	private void applePermission() {
		// Requests the listed permission groups with code 400; both callbacks are empty, so
		// granting or denying does not change the login flow.
		AndPermission.with(this)
				.requestCode(400)
				.permission(Permission.LOCATION,
						Permission.CALENDAR,
						Permission.SMS,
						Permission.CAMERA, Permission.STORAGE)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {

					}
					@Override
					public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
					}
				})
				.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
	 }
	
    private boolean checkNetworkConnection(){
    	ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);	  
		// Returns false when there is no active network, and otherwise reports whether that
		// network is available.
		return connManager.getActiveNetworkInfo()!=null? connManager.getActiveNetworkInfo().isAvailable():false;  //判断网络连接
    }
    
    
	private void initViews(){
		btn_login = (Button) findViewById(R.id.btn_haitong_login);
		btn_login.setOnClickListener(this);
		InputUsername = (EditText) findViewById(R.id.InputUsername);
		InputUserpwd = (EditText) findViewById(R.id.InputUserpwd);
		linearlayout_login = (LinearLayout) findViewById(R.id.li_login);
		widget_view = (LinearLayout) findViewById(R.id.widget_view);
		txtPrivacy= (TextView) findViewById(R.id.txt_privacy);
		txtPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(LoginActivity.this, ActPrivacy.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void toUI(byte[] data) {
		if(!checkNetworkConnection()){
			UIUtil.dismissProgressDialog(progressDialog);
			widget_view.setVisibility(View.VISIBLE);
			UIUtil.showLoginFailedAlertDialog(mContext);
		}else if(data != null && data.length > 0){ //data是否为空
		    try {
				String str = new String(data, "UTF-8");
				LoginUserEntity loginUser = JsonLoginUser.getDatas(str, mContext);
			    // Global.userType is read right after parsing; the value 2 is refused with a
			    // dialog, and the form state stays unchanged.
			    if (Global.userType == 2) {
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle(R.string.login_fail)
							.setMessage(R.string.access_denied)
							.setPositiveButton(R.string.dialog_ok, null)
							.show();
					UIUtil.dismissProgressDialog(progressDialog);
					return;
				} else if (TextUtils.isEmpty(loginUser.getLoginName()) || TextUtils.isEmpty(loginUser.getLoginPwd())){
                	if(checkNetworkConnection()){
                		UIUtil.dismissProgressDialog(progressDialog);
                		widget_view.setVisibility(View.VISIBLE);
		    			Toast.makeText(mContext, getString(R.string.wrong_account), Toast.LENGTH_SHORT).show();

                	}else{
		    			UIUtil.dismissProgressDialog(progressDialog);
		    			widget_view.setVisibility(View.VISIBLE);
		    			Toast.makeText(mContext, getString(R.string.not_error), Toast.LENGTH_SHORT).show();
		    		 }
				}else{
				    // Saving also turns on auto-login, so the next launch signs in by itself after
				    // the delay.
				    saveUserInfo(loginUser.getLoginName(),loginUser.getLoginPwd());
				    jumpMainMenu(loginUser);
				    UIUtil.dismissProgressDialog(progressDialog);
				    // Cancels the pending auto-login timer so it cannot fire again after this
				    // activity finishes.
				    cancelTask();
					finish();
					 
				}
            }catch (UnsupportedEncodingException e) {
	    			e.printStackTrace();
	        }
	  }else if(Global.isIn){
		// On the first empty response loginFailed is false, so login is retried with stored or
		// typed credentials and the flag is set to true; a second empty response shows the failure
		// and clears the flag.
		if(loginFailed){
			UIUtil.dismissProgressDialog(progressDialog);
			widget_view.setVisibility(View.VISIBLE);
			UIUtil.showLoginFailedAlertDialog(mContext);
			loginFailed = false;
		}else{
			Global.initGlobal(this,false);
			boolean  IsAutoLogin = UIUtil.getBoolean("saveUserInfo", "IsAutoLogin");
	    	login_uame = UIUtil.getString("saveUserInfo", "loginName");
	    	login_upwd = UIUtil.getString("saveUserInfo", "loginPwd");
	    	if(IsAutoLogin){
	    		Login(login_uame,login_upwd);
	    	}else{
				Login(loginName,loginPwd);
	    	}
		}
		loginFailed = true;
 	   }else{
 		   UIUtil.dismissProgressDialog(progressDialog);
 		   widget_view.setVisibility(View.VISIBLE);
 		   UIUtil.showLoginFailedAlertDialog(mContext);
 		   loginFailed = false;
	 }
  }

	
	
	private void cancelTask(){
	 //取消自动登录的定时任务
		task.cancel();
		timer.cancel();
		task = null;
		timer = null;
	}
	
	/**
	 * The logged-in entity travels to FrameActivity as an extra, and the receiverStatus preference
	 * is reset to false first.
	 */
	private void jumpMainMenu(LoginUserEntity loginUser){ 
		Intent intent = new Intent();  //跳转到主页面
		intent.putExtra("loginUser", loginUser);
		UIUtil.saveBoolean("receiverName", "receiverStatus", false);
		intent.setClass(mContext, FrameActivity.class);
		startActivityForResult(intent, 0);	
	}
	

	
	private boolean judgeIsAutoLogin(){
    	boolean  IsAutoLogin = UIUtil.getBoolean("saveUserInfo", "IsAutoLogin");
    	login_uame = UIUtil.getString("saveUserInfo", "loginName");
    	login_upwd = UIUtil.getString("saveUserInfo", "loginPwd");
    	if(IsAutoLogin){
    		widget_view.setVisibility(View.INVISIBLE);
			// After 3000 ms the task sends message 1, which calls Login with the stored
			// credentials.
			timer.schedule(task, 3000);
    		return true;
    	}else{
    		// Both branches show the privacy dialog; a stored name is also filled into the
    		// username field.
    		if(!TextUtils.isEmpty(login_uame)){
				showPrivacy();
    			InputUsername.setText(login_uame);
    		}else{
				showPrivacy();

			}
    		return false;
    	}
	}
	
	
	/**
	 * Besides the credentials, this sets IsAutoLogin and IsClose to true in the "saveUserInfo"
	 * preference group.
	 */
	private void saveUserInfo(String uname,String upwd){
		UIUtil.saveString("saveUserInfo", "loginName", uname);
		UIUtil.saveString("saveUserInfo", "loginPwd", upwd);
		UIUtil.saveBoolean("saveUserInfo", "IsAutoLogin", true);
		UIUtil.saveBoolean("saveUserInfo", "IsClose", true);
     }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_haitong_login:
				loginName = InputUsername.getText().toString().trim();
				loginPwd = InputUserpwd.getText().toString().trim();
				if(TextUtils.isEmpty(loginName)|| TextUtils.isEmpty(loginPwd)){
					Toast.makeText(mContext, R.string.not_null, Toast.LENGTH_SHORT).show();
				}else{
					Login(loginName,loginPwd);
					// The progress dialog opens after the request starts; the branches of toUI
					// close it.
					progressDialog = ProgressDialog.show(mContext, "", getString(R.string.logining), true);
				}
				break;
			default:
				break;
		}

	}

	private void Login(String uname,String upwd){
		// Does nothing when either value is empty, so an auto-login with no stored credentials
		// sends no request.
		if(!StringUtil.isEmpty(uname) && !StringUtil.isEmpty(upwd)){
			LoginUtils.logIn(uname, upwd,this); // 登录
		}
	}

}
