/*
 * Hosts the main screen: a drawer layout with a header, a bottom row of tab buttons and left and
 * right menus, showing one content view at a time from ContentManager. onCreate removes a
 * notification channel, starts the update check, asks for permissions, finds the views and binds
 * listeners. For userType 1 it also sets up push by phone ROM, starts CwService and picks the
 * first tab from a notification flag or an intent extra. switchContent is the single path that
 * swaps content, updates the header and bottom bar, and highlights the tab. Exit paths destroy
 * every recorded view and stop CwService once, and they share the "Flags" preference values with
 * the push-open logic.
 */
package com.caltatra.ht.framework;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.framework.content.AbsContentView;
import com.caltatra.ht.framework.menu.AbsMenu;
import com.caltatra.ht.service.CwService;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.AutoUpdateUtils;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.RomUtil;
import com.caltatra.ht.util.ScaleView;
import com.caltatra.ht.util.UIUtil;
import com.caltatra.ht.widget.HzButton;
import com.caltatra.utils.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrameActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Intent extra that onCreate reads to pick the first tab; when it is absent, TYPE_HOME is
	 * used.
	 */
	public static final String KEY_TYPE = "TYPE";

	private DrawerLayout mDrawer;
	private LinearLayout mParent, mHeader, mMain,ll_btns,mContent_exit_bottom_btn;
	private ImageButton mLeftBtn, mRightBtn;
	private TextView mTitleView;
	private HzButton mHomeBtn, mContactsBtn, mActivityBtn, mMyselfBtn;
	private final String TAG="HwTAG";
	private AbsMenu mLeftMenu, mRightMenu;
	private AbsContentView mContentView;
	private Drawable mDefaultBack,mContentBack;
	/**
	 * Every view that switchContent shows is appended here and never removed, so release() and
	 * clearData() reach all views shown so far, not just the current one.
	 */
	private List<AbsContentView> mViews;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
	 * the first press always show the toast.
	 */
	private long first_press=0;
	/**
	 * Set once CwService has been stopped, so JudgeServiceIsClose sends stopService at most once
	 * per activity instance.
	 */
	private boolean IsClose=false;

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O) //申明最低版兼容版本
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frame);

		//删除自定义channel
		try{
			NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Deleting a channel needs API 26; older devices have no channels to delete. If the
			// call throws, all shown notifications are cancelled instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notiManager.deleteNotificationChannel("htPushchannel001");
			}
		}catch (Exception e){
			NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notiManager.cancelAll();
		}


		checkUpdate();

		//请求权限
		AndPermission.with(this)
				.requestCode(406)
				.permission(Permission.LOCATION,Permission.CALENDAR,Permission.SMS,Permission.CAMERA, Permission.STORAGE)
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
					}
					@Override
					public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
					}
				})
				.start();


		// Views must be looked up before bindListener and switchContent, because both use the
		// fields filled here.
		initViewAndParams();
		bindListener();
		// Only userType 1 gets push, the background service and notification routing; every other
		// type opens straight on the activity tab.
		if(Global.userType==1){

			//推送
			initPush();

			startService();

			getIntentData();

			//app标识
			UIUtil.saveBoolean("Flags", "appIsRunningFlag", true);

			// A notification launch sets openByNotificationFlag; it is cleared here so a later
			// normal launch does not jump to the agency tab again.
			int type;
			if(UIUtil.getBoolean("Flags","openByNotificationFlag")){
				type=ContentManager.TYPE_AGENCY;
				UIUtil.saveBoolean("Flags","openByNotificationFlag",false);
			} else {
				type=getIntent().getIntExtra(KEY_TYPE, ContentManager.TYPE_HOME);
			}
			switchContent(type);

		}else {
			switchContent(ContentManager.TYPE_ACTIVITY);
		}
	}

	//极光推送别名
	private void setTag() {
		// Uses the stored login name as the analytics profile id and as the JPush alias, which is
		// set through three separate calls.
		String tag = UIUtil.getString("saveUserInfo","loginName");
		//统计
		MobclickAgent.onProfileSignIn(tag);
		Log.i("TES", "tag" + tag);
		JPushInterface.setAlias(this, tag, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				Log.i("TES", "htOa   推送別名設置"+responseCode+"        "+alias);
			}
		});

		JPushInterface.setAlias(this, 1, tag);
		JPushInterface.setAliasAndTags(UIUtil.getCon(), tag, null, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
			}
		});
	}

	//字符控制
	public boolean isValidTagAndAlias(String s) {
		// Matches strings of any length, including empty, made only of CJK ideographs U+4E00 to
		// U+9FA5, digits, ASCII letters, underscore and hyphen; for example "ab_1" passes and "a
		// b" fails on the space.
		Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
		Matcher m = p.matcher(s);
		return m.matches();
	}

	private void startService(){
		Intent startSrvIntent = new Intent(this,CwService.class);
		startService(startSrvIntent);
	}

	public LoginUserEntity getIntentData(){
	 // Returns null when the launching intent has no "loginUser" extra.
	 return (LoginUserEntity)getIntent().getSerializableExtra("loginUser");
	}

	/**
	 * Type 0 or less, or a type for which ContentManager has no view, leaves the current screen as
	 * it is. The old content is cleared and released before mContentView is replaced, and
	 * updateViews must run after that replacement because it reads the new view's flags.
	 */
	public final void switchContent(int type) {
		if (type > 0) {
			AbsContentView view = ContentManager.getInstance().getView(type);
			if (view != null) {
				mParent.removeAllViews();
				release();
				mContentView = view;
				mViews.add(mContentView);
				updateViews();
				mContentView.fillContentView(mParent);
				updateHzButtons(type);
			}
		}
	}

	/**
	 * Calls onRelease on every view recorded so far, including the one about to be replaced.
	 */
	private void release() {
		if (mViews != null && mViews.size() > 0) {
			for (int i = 0; i < mViews.size(); i++) {
				mViews.get(i).onRelease();
			}
		}
	}

	public final int getContentType() {
		// Returns 0 while nothing is shown, which matches the value that switchContent rejects.
		return (mContentView != null) ? mContentView.getType() : 0;
	}

	/**
	 * 设置界面显示隐藏
	 */
	private final void updateViews() {
		// Each control is first made visible and then hidden by the new view's flags, so settings
		// from the previous content never carry over. A hidden header keeps its space unless
		// shouldHeadGone removes it, and shouldBottomButton returning true hides the bottom bar.
		if (mContentView != null) {
            mHeader.setVisibility(View.VISIBLE);
            if (!mContentView.shouldShowHeader()) {
                mHeader.setVisibility(View.INVISIBLE);
            }
            mLeftBtn.setVisibility(View.VISIBLE);
            if (!mContentView.shouldLeftButton()) {
                mLeftBtn.setVisibility(View.INVISIBLE);
            }
            mRightBtn.setVisibility(View.VISIBLE);
            if (!mContentView.shouldRightButton()) {
                mRightBtn.setVisibility(View.INVISIBLE);
            }

			if(mContentView.shouldHeadGone()){
				mHeader.setVisibility(View.GONE);
			}

			ll_btns.setVisibility(View.VISIBLE);
			if (mContentView.shouldBottomButton()) {
				ll_btns.setVisibility(View.GONE);
			}

            // A view without its own background gets the app default colour; one without a header
            // background gets the transparent mContentBack.
            Drawable back = mContentView.getBackgroud();
            if (back == null) {
                back = mDefaultBack;
            }
			Drawable headBack = mContentView.getHeadBackgroud(this);
			if (headBack == null) {
				headBack = mContentBack;
			}

			mContent_exit_bottom_btn.setBackgroundDrawable(headBack);
            mMain.setBackgroundDrawable(back);

            String title = mContentView.getTitle(this);
            // A null or empty title is shown as an empty text rather than passing null to setText.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            mTitleView.setText(title);
        }
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Both drawers are closed on every resume before the current content gets its own
		// onResume.
		closeMenu();
		//友盟统计
		MobclickAgent.onResume(this);  //FragmentActivity 页面埋点
		if (mContentView != null) {
			mContentView.onResume();
		}
	}

	/*
	*   推送服务
	* */
	private void initPush() {

		//华为推送
		String hwToken =  PreferenceUtils.getStringConfig("hwToken","");

		// MIUI phones register the login name as the Xiaomi push account, EMUI phones fetch a
		// Huawei push token, and all other phones use the JPush alias set in setTag.
		if(RomUtil.isMiui()){
			//小米推送账号
			LogUtils.i(FrameActivity.class," 设置小米推送Account  "+UIUtil.getString("saveUserInfo","loginName"));
			MiPushClient.setUserAccount(FrameActivity.this,UIUtil.getString("saveUserInfo","loginName"),"");
		}else if(RomUtil.isEmui()){
			//设置华为推送token
			new Thread() {
				@Override
				public void run() {
					try {
						// The app id is read from the agconnect configuration under the key
						// "client/app_id".
						String appId = AGConnectServicesConfig.fromContext(FrameActivity.this).getString("client/app_id");
						String tokenScope = "HCM";
						String token = HmsInstanceId.getInstance(FrameActivity.this).getToken(appId, tokenScope);
						// hwToken is read before the thread starts. For example, a stored "" or a
						// stored token that differs from the fetched one is saved, while an equal
						// stored token is skipped.
						if(StringUtil.isEmpty(hwToken)){
							uploadToken(token);
						}else if (!hwToken.equals(token)){
							uploadToken(token);
						}
						Log.i(TAG, "get token: " + token);
					} catch (ApiException e) {

						Log.e(TAG, "get token failed, " + e);
					}
				}
			}.start();
		}else {
			setTag();
		}
	}

	/**
	 * Only logs and stores the token; the next launch compares against this stored value.
	 */
	private void uploadToken(String token){
		Log.i(TAG, "上报华为token " + token);
		PreferenceUtils.saveConfig("hwToken",token);

	}

	//检查升级
	private void checkUpdate(){
		AutoUpdateUtils updateUtils =new AutoUpdateUtils(this);
		updateUtils.checkUpdate();
	}



	@Override
	public void onPause() {
		super.onPause();
		if (mContentView != null) {
			mContentView.onPause();
		}
		//友盟统计
		MobclickAgent.onPause(this);//FragmentActivity 页面埋点
	}



	/**
	 * Switches to the agency tab when the notification flag is set, and leaves the flag unchanged.
	 */
	private void jumpToAgency(){
		if(UIUtil.getBoolean("Flags","openByNotificationFlag")){
			switchContent(ContentManager.TYPE_AGENCY);
		}
	}


	public void closeMenu() {
		mDrawer.closeDrawer(Gravity.LEFT);
		mDrawer.closeDrawer(Gravity.RIGHT);
	}

	
	private void initViewAndParams() {
		mMain = (LinearLayout) findViewById(R.id.ll_main);
		mParent = (LinearLayout) findViewById(R.id.ll_parent);
		mHeader = (LinearLayout) findViewById(R.id.ll_header);
		ll_btns = findViewById(R.id.ll_btns);
		mContent_exit_bottom_btn = findViewById(R.id.ll_exit_bottom_btn);
		mLeftBtn = (ImageButton) findViewById(R.id.btn_left);
		mRightBtn = (ImageButton) findViewById(R.id.btn_right);
		mDrawer = (DrawerLayout) findViewById(R.id.drawer);
		mHomeBtn = (HzButton) findViewById(R.id.btn_home);
		mContactsBtn = (HzButton) findViewById(R.id.btn_contacts);
		mActivityBtn = (HzButton) findViewById(R.id.btn_acivity);
		mMyselfBtn = (HzButton) findViewById(R.id.btn_myself);
		mTitleView = (TextView) findViewById(R.id.txt_title);
		mLeftMenu = (AbsMenu) getSupportFragmentManager().findFragmentById(R.id.left_menu);
		mRightMenu = (AbsMenu) getSupportFragmentManager().findFragmentById(R.id.right_menu);
		mViews = new ArrayList<AbsContentView>();
		Resources res = getResources();
		// If resources are unavailable, both default drawables stay null and updateViews then sets
		// null backgrounds.
		if (res != null) {
			mDefaultBack = new ColorDrawable(res.getColor(R.color.app_default_bg_color));
			mContentBack = new ColorDrawable(Color.parseColor("#00000000"));
		}

		// userType 3 hides the home and contacts tabs; they still get click listeners in
		// bindListener.
		if(Global.userType==3){
			mHomeBtn.setVisibility(View.GONE);
			mContactsBtn.setVisibility(View.GONE);
		}
	}

	private void OpenOrCloseRightMenu() {
		if (mDrawer != null) {
			if (mDrawer.isDrawerOpen(Gravity.RIGHT)) {
				mDrawer.closeDrawer(Gravity.RIGHT);
			} else {
				mDrawer.openDrawer(Gravity.RIGHT);
			}
		}
	}

	private void OpenOrCloseLeftMenu() {
		if (mDrawer != null) {
			if (mDrawer.isDrawerOpen(Gravity.LEFT)) {
				mDrawer.closeDrawer(Gravity.LEFT);
			} else {
				mDrawer.openDrawer(Gravity.LEFT);
			}
		}
	}

	private void bindListener() {
		if (mDrawer != null) {
			// Any drawer state change resets focus in both menus. Sliding scales the content by
			// the offset, opening locks the drawer through ScaleView, and closing unlocks it.
			mDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
				@Override
				public void onDrawerStateChanged(int newState) {
					if (mLeftMenu != null) {
						mLeftMenu.resetFocus();
					}
					if (mRightMenu != null) {
						mRightMenu.resetFocus();
					}
				}

				@Override
				public void onDrawerSlide(View drawerView, float slideOffset) {
					// The first child of a DrawerLayout is its main content; the drawers follow
					// it.
					View content = mDrawer.getChildAt(0);
					ScaleView.scale(slideOffset, drawerView, content);
				}

				@Override
				public void onDrawerOpened(View drawerView) {
					ScaleView.lockView(drawerView, findViewById(R.id.left_menu), findViewById(R.id.right_menu), mDrawer);
				}

				@Override
				public void onDrawerClosed(View drawerView) {
					mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				}
			});
		}
		if (mLeftBtn != null) {
			mLeftBtn.setOnClickListener(this);
		}
		if (mRightBtn != null) {
			mRightBtn.setOnClickListener(this);
		}
		if (mHomeBtn != null) {
			mHomeBtn.setOnClickListener(this);
		}
		if (mContactsBtn != null) {
			mContactsBtn.setOnClickListener(this);
		}
		if (mActivityBtn != null) {
			mActivityBtn.setOnClickListener(this);
		}
		if (mMyselfBtn != null) {
			mMyselfBtn.setOnClickListener(this);
		}

	}




	@Override
	protected void onDestroy() {
		// Resets the running and notification flags so the next launch starts fresh, destroys the
		// recorded views, stops CwService unless already stopped and zeroes the saved button
		// state.
		super.onDestroy();

		//app标识
		UIUtil.saveBoolean("Flags", "appIsRunningFlag", false);
		UIUtil.saveBoolean("Flags", "openByNotificationFlag", false);// 用来标识是否点击通知打开的 app

		clearData();
		JudgeServiceIsClose();
		UIUtil.saveInt("saveBtnStates", "isSelected",0);

	}

	private void JudgeServiceIsClose(){
		if(!IsClose){
			Intent stopSrvIntent = new Intent(FrameActivity.this, CwService.class);
			stopService(stopSrvIntent);
			IsClose=true;
		}
	}

	@Override
	public void onClick(View view) {
		// Any HzButton that does not match a named tab, including mHomeBtn, falls through to
		// TYPE_HOME.
		if (view != null) {
			if (view == mLeftBtn) {
				OpenOrCloseLeftMenu();
			} else if (view == mRightBtn) {
				OpenOrCloseRightMenu();
			} else if (view instanceof HzButton) {
				int type = ContentManager.TYPE_HOME;
				if (view == mContactsBtn) {
					type = ContentManager.TYPE_CONTACTS;
				} else if (view == mActivityBtn) {
					type = ContentManager.TYPE_ACTIVITY;
				} else if (view == mMyselfBtn) {
					type = ContentManager.TYPE_MYSELF;
				}
				switchContent(type);
			}
		}
	}

	/**
	 * Focus is dropped from all four tabs before one is clicked; a type without a tab, such as
	 * TYPE_AGENCY, leaves none highlighted.
	 */
	private final void updateHzButtons(int type) {
		if (mHomeBtn != null) {
			mHomeBtn.dropFocus();
		}
		if (mContactsBtn != null) {
			mContactsBtn.dropFocus();
		}
		if (mActivityBtn != null) {
			mActivityBtn.dropFocus();
		}
		if (mMyselfBtn != null) {
			mMyselfBtn.dropFocus();
		}
		if (type == ContentManager.TYPE_HOME) {
			mHomeBtn.performButtonClick();
		} else if (type == ContentManager.TYPE_CONTACTS) {
			mContactsBtn.performButtonClick();
		} else if (type == ContentManager.TYPE_ACTIVITY) {
			mActivityBtn.performButtonClick();
		} else if (type == ContentManager.TYPE_MYSELF) {
			mMyselfBtn.performButtonClick();
		}
	}

	/**
	 * 关闭应用程序及相关服务
	 */
	public final void CloseApplication(){
		// finish() in closeService leads to onDestroy, which runs clearData again and calls
		// JudgeServiceIsClose, where IsClose skips a second stopService.
		clearData();
		//清空角标未读数量
		BadgeUtil.resetBadgeCount();
		closeService();
		UIUtil.saveInt("agencyAction", "agencyCount",0);//消除通知
		UIUtil.saveInt("workTrackingAction", "workTrackingCount",0);
	}

	/**
	 * 清掉缓存数据
	 */
	private void clearData(){
		if (mViews != null && mViews.size() > 0) {
			for (int i = 0; i < mViews.size(); i++) {
				mViews.get(i).onDestory();
			}
		}
	}

	private void closeService(){
		JudgeServiceIsClose();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The double-press exit applies only while AbsContentView.contentViewTag is -1; any other
		// value makes back return to the home tab. For example, with first_press 0, a press at
		// 10000 ms shows the toast, a press at 11500 ms (1500 later) exits, and one at 14000 ms
		// would toast again.
		boolean isConsume = true;

		//按返回键 点击一次 提醒再次点击退出
		if (keyCode == KeyEvent.KEYCODE_BACK && AbsContentView.contentViewTag == -1) {
			if ((System.currentTimeMillis() - first_press) >= 3000) {
				Toast.makeText(FrameActivity.this, getString(R.string.press_another_exit), Toast.LENGTH_SHORT).show();
				first_press = System.currentTimeMillis();
			} else {
				clearData();
				UIUtil.saveInt("agencyAction", "agencyCount",0);//消除通知
				UIUtil.saveInt("workTrackingAction", "workTrackingCount",0);
				//app标识
				UIUtil.saveBoolean("Flags", "appIsRunningFlag", false);
				UIUtil.saveBoolean("Flags", "openByNotificationFlag", false);
				closeService();
			}
		}else if (keyCode == KeyEvent.KEYCODE_BACK){
			switchContent(ContentManager.TYPE_HOME);
			return false;
		}else{
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

}
