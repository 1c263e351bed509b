/*
 * Builds the profile page for the logged-in user. fillContentView inflates the layout and takes
 * the LoginUserEntity from the hosting FrameActivity, which must be the context. initViewsData
 * then fills name, department, phones, email, app version and today's date. The avatar is
 * requested from the user's icon URL, and displayHeadIcon swaps in a locally stored picture when
 * the "imageName" preference flag says one exists; onResume repeats that so a picture set in
 * IconUploadActivity shows on return. Logout clears the stored login, opens LoginActivity and
 * closes the application.
 */
package com.caltatra.ht.framework.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.IconUploadActivity;
import com.caltatra.ht.LoginActivity;
import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.TimeFormat;
import com.caltatra.ht.util.UIUtil;
import com.caltatra.ht.widget.CircularImage;
import com.umeng.analytics.MobclickAgent;

/**
 * 我页面
 */
public class MySelfContentView extends AbsContentView implements View.OnClickListener {
	private Context context;

	private LoginUserEntity loginUserEntity;

	private int ICON_SIZE;// 头像大小

	private CircularImage user_icon;// 用户头像
	
	private LinearLayout lin;
	
	private static final String PAGE_NAME = "我页面";

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}
	
	@Override
	public boolean shouldLeftButton() {
		// User type 3 gets neither header button.
		return Global.userType != 3;
	}

	@Override
	public boolean shouldRightButton() {
		return Global.userType != 3;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_MYSELF;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public String getTitle(Context context) {
		return context != null ? context.getString(R.string.myself) : null;
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		Drawable drawable = null;
		if(context != null){
			drawable = context.getResources().getDrawable(R.drawable.myself_background);
		}
		return drawable;
	}
	
	@Override  
    public void onResume() {
		displayHeadIcon();
		MobclickAgent.onPageStart(PAGE_NAME);
	}
	
	/**
	 * Writes into user_icon, which initViewsData sets, so it must not run before fillContentView.
	 * With the flag set, the bitmap comes from the cache or, on a miss, is decoded from the stored
	 * path and added to the cache; with the flag clear the current image stays.
	 */
	private void displayHeadIcon(){
		boolean isSuccess ;
		String path ;
		
		/*取出本地化图片路径判断图片是否存在*/
		isSuccess =UIUtil.getBoolean("imageName", "imageKey");
		Log.i("TES", isSuccess+"");
		path=UIUtil.getString("imageName", "imagePath");
		Log.i("TES", "图片路径："+path);
		
		if(isSuccess){
			
			Bitmap bmp = DownLoadImage.getInstance().getImageFromCache(path);
			if(bmp!=null){
				user_icon.setImageBitmap(bmp);
			}else{
				//把图片添加到缓存中
				Bitmap bmp2 =BitmapFactory.decodeFile(path);
				DownLoadImage.getInstance().addImageToCache(path, bmp2);
				user_icon.setImageBitmap(bmp2);
			}
		}
		
	}
	
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME);
	}
	
	@Override
	public void onRelease() {
		
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public void fillContentView(LinearLayout parentLayout) {
		if (parentLayout != null) {
			context = parentLayout.getContext();
			parentLayout.setBackgroundColor(Color.TRANSPARENT);			
			lin = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.myself_layout, null);
			parentLayout.addView(lin);
			// The cast requires the host to be a FrameActivity.
			loginUserEntity = ((FrameActivity) context).getIntentData();
						
			initViewsData();

		}
	}

	private void initViewsData() {
		lin.findViewById(R.id.exit_account).setOnClickListener(this);
		
		TextView txt_personName = (TextView) lin.findViewById(R.id.txt_personName);
		TextView txt_current_time = (TextView) lin.findViewById(R.id.txt_current_time);
		TextView txt_person_department = (TextView) lin.findViewById(R.id.txt_person_department);
		TextView txt_person_mobile = (TextView) lin.findViewById(R.id.txt_phone_num);
		TextView txt_office_num = (TextView) lin.findViewById(R.id.txt_office_num);
		TextView txt_person_email = (TextView) lin.findViewById(R.id.txt_person_email);
		
		
		// 获取版本号和版本日期
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(Global.packageName, 0);
			
			TextView tv_version = (TextView) lin.findViewById(R.id.tv_version);
			TextView tv_version_date = (TextView) lin.findViewById(R.id.tv_version_date);
			
			tv_version.setText(info.versionName);
			tv_version_date.setText(Global.verDate);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
						
		user_icon = (CircularImage) lin.findViewById(R.id.user_icon);
		user_icon.setOnClickListener(this);
	    // The icon view is found and given its click handler before displayHeadIcon writes into
	    // it.
	    displayHeadIcon(); //显示头像图片
		
		String todayDate = TimeFormat.formatter();	
		
		txt_personName.setText(loginUserEntity.getPersonName());
		txt_current_time.setText(todayDate);
		txt_person_department.setText(loginUserEntity.getOrganizeName());
		txt_person_mobile.setText(loginUserEntity.getMobile());
		txt_office_num .setText(loginUserEntity.getOfficePhone());
		txt_person_email.setText(loginUserEntity.getEmail());
		
		String user_icon_url = loginUserEntity.getUser_icon_url();
		// The size comes from a dimension resource in pixels, truncated to int, unlike the fixed
		// size used in the workflow list.
		ICON_SIZE = (int) context.getResources().getDimension(R.dimen.circleimage_icon_size);
		DownLoadImage.getInstance().displayImage(user_icon_url, user_icon, ICON_SIZE, ICON_SIZE);
		
		// Runs after displayImage so that a flagged local picture is applied after the URL request
		// rather than before it.
		displayHeadIcon(); //显示头像图片
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_icon: //拍照填入头像
			Intent img_intent = new Intent();
			img_intent.setClass(context, IconUploadActivity.class);
			context.startActivity(img_intent);
			break;
		case R.id.exit_account: //退出登录
			// Turns off auto-login and blanks the stored password before the login screen opens.
			UIUtil.saveBoolean("saveUserInfo", "IsAutoLogin", false);
			UIUtil.saveString("saveUserInfo", "loginPwd", "");
			
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
			MobclickAgent.onProfileSignOff();
			((FrameActivity) context).CloseApplication();
			break;

		}
	}
	
	@Override
	public void onDestory() {
		// Clearing the flag means a later page shows the URL avatar until a local picture is
		// flagged again.
		UIUtil.saveBoolean("imageName", "imageKey", false);
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	
}
