/*
 * Shows a single image named by the "imageurl" extra at 240x240, taken from DownLoadImage's cache
 * or else loaded into the view through ImageUtil. A bottom panel of buttons opens from the corner
 * button or by tapping the image. It offers saving the image under the last path segment of the
 * url, starting CaptureActivity for a scan, or closing the panel. Page views are reported to
 * MobclickAgent between onResume and onPause under a fixed page name.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.ImageUtil;
import com.twocode.zxing.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

public class CodeActivity extends Activity implements View.OnClickListener{

	private static final String PAGE_NAME = "二维码页面";
	
	/**
	 * Read once in onCreate; when the extra is absent it is null and init sets no image, bitmap or
	 * imageName.
	 */
	private String url;
	/**
	 * Non-null only when the cache held the image at start or when a save finds it there later.
	 */
	private Bitmap bitmap;
	
	private ImageView image_code;
	
	private ImageButton btn_code_back,btn_dialog_show;
	private Button btn_save_image, btn_scan_code, btn_cancle;
	private LinearLayout dialog_container,dialog_cancle;
	
	/**
	 * Text after the last '/' of url, trimmed, e.g. ".../img/qr.png " gives "qr.png"; with no '/'
	 * lastIndexOf returns -1, so the whole url is used.
	 */
	private String imageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The url must be read before init runs, since init branches on it.
		url = getIntent().getStringExtra("imageurl");
		setContentView(R.layout.code_activity);
		// init looks up views by id, so it has to follow setContentView.
		init();
	}

	/**
	 * Used as both width and height in the start-up lookup and the save-time lookup, so both ask
	 * the cache for the same size.
	 */
	public static final int SIZE_CODE_IMAGE = 240;
	
	private void init() {
		image_code = (ImageView)findViewById(R.id.image_code);
		if (url != null) {
			// Tries the cache first; only on a miss is the image fetched (DownLoadImage puts
			// StrGroup.rootUrl before a relative url, as for the detail's prefetch).
			bitmap = DownLoadImage.getInstance().findImageFromCache(url, SIZE_CODE_IMAGE, SIZE_CODE_IMAGE);
			imageName = url.substring(url.lastIndexOf("/")+1).trim();
			
			if (bitmap == null) {
				ImageUtil.loadImage(url, image_code);
			}else {
				image_code.setImageBitmap(bitmap);
			}
		}
		
		// 底部按钮组容器
		dialog_container = (LinearLayout)findViewById(R.id.dialog_container);
		// 底部按钮按钮窗口
		dialog_cancle = (LinearLayout)findViewById(R.id.dialog_cancle);
		
		// 打开底部按钮窗口
		btn_dialog_show = (ImageButton)findViewById(R.id.btn_dialog_show);
		// 页面退出
		btn_code_back = (ImageButton)findViewById(R.id.btn_code_back);
		// 图片保存
		btn_save_image = (Button)findViewById(R.id.btn_save_image);
		btn_scan_code = (Button)findViewById(R.id.btn_scan_code);
		btn_cancle = (Button)findViewById(R.id.btn_cancle);
		
		// All five buttons share onClick(View) below, which tells them apart by view id.
		btn_dialog_show.setOnClickListener(this);
		btn_code_back.setOnClickListener(this);
		btn_save_image.setOnClickListener(this);
		btn_scan_code.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		
		// Tapping the image opens the same bottom panel as btn_dialog_show.
		image_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				displayDialog();				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
	
		switch (v.getId()) {
			case R.id.btn_code_back:{
				finish();
				}
				break;
			case R.id.btn_dialog_show:{
				displayDialog();
				}
				break;
			case R.id.btn_save_image:{
				
				// After a network load the image is in the cache, not yet in bitmap.
				if (bitmap == null && url != null) {
					bitmap = DownLoadImage.getInstance().findImageFromCache(url, SIZE_CODE_IMAGE, SIZE_CODE_IMAGE);
				}
				// When url is null, bitmap and imageName are still null here; the toast appears
				// only when saveImage returns true.
				if (DownLoadImage.saveImage(bitmap, imageName)) {
					Toast.makeText(this, getString(R.string.image_save_success), Toast.LENGTH_SHORT).show();
				}
				}
				break;
			case R.id.btn_scan_code: {
				
				Intent intent = new Intent();
				intent.setClass(this, CaptureActivity.class);
				// The scan result comes back in onActivityResult under SCAN_CODE.
				startActivityForResult(intent, SCAN_CODE);
				
				}
				break;
			case R.id.btn_cancle:
				cancleDialog();
				break;
			default:break;
		}
	}
	
	private void displayDialog(){
		
		// The container is made visible first so the inner window's slide-up animation has
		// something to show.
		dialog_container.setVisibility(View.VISIBLE);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_up);
		dialog_cancle.setAnimation(animation);
	}
	
	private void cancleDialog(){
				
		// The slide-down animation is set on the inner window and the container is hidden straight
		// after it.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up_to_bottom);
		dialog_cancle.setAnimation(animation);
		
		dialog_container.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 二维码扫描
	 */
	public static final int SCAN_CODE = 1;
	
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		
		switch (requestCode) {
		case SCAN_CODE:
			// Any other result code, such as a cancelled scan, falls through to break.
			if (resultCode == RESULT_OK) {
				
				data.getStringExtra("content");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// The page start is reported before the session resume; onPause ends the page before
		// pausing the session.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
}
