/*
 * Shows one image full screen in a ZoomImageView, taking its path from the "imagePath" intent
 * extra and falling back to Constant.IMAGE_SRC when that is empty. Strings with a base64 data
 * prefix are decoded here into a bitmap, and anything else goes to Glide as a URL.
 * loadImageForTarget makes the same split for callers that supply their own Glide target.
 */
package com.caltatra.ht;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.widget.ZoomImageView;
import com.caltatra.ht.util.StringUtil;

public class ActBigImage extends Activity {
	ZoomImageView imageView;
	// 路径
	private String imagePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePath = getIntent().getStringExtra("imagePath");
		setContentView(R.layout.act_big_image);

		imageView= (ZoomImageView) findViewById(R.id.iv_big_image);


		//默认展示的图片
		if (StringUtil.isEmpty(imagePath)) {
			imagePath = Constant.IMAGE_SRC;
		}

		// Guards the case where Constant.IMAGE_SRC itself is null.
		if (null != imagePath) {
			if(isBase64Img(imagePath)){
				loadBase64Image(imagePath);
			}else {
				Log.i("TES", "图片地址:" + imagePath);
				Glide.with(this).load(imagePath).fitCenter().into(imageView);
			}



		}

	}

	/**
	 * 检查是否为base64位编码imgurl的格式
	 * @param imgurl
	 */
	public static boolean isBase64Img(String imgurl) {
		if (TextUtils.isEmpty(imgurl)) {
			return false;
		}

		// Only these three exact prefixes count, so "data:image/jpeg;base64," or an uppercase
		// prefix falls through to the URL branch.
		return (imgurl.startsWith("data:image/png;base64,") || imgurl
				.startsWith("data:image/*;base64,") || imgurl.startsWith("data:image/jpg;base64,"));
	}

	/**
	 * 加载base64位编码格式的图片
	 *
	 * @param imagePath
	 */
	public void loadBase64Image( String imagePath) {

		// The payload is the text between the first and second comma, so
		// "data:image/png;base64,AAAA" yields "AAAA". The decoded bitmap is set on the view
		// directly, without Glide.
		byte[] decodedString = Base64.decode(imagePath.split(",")[1], Base64.DEFAULT);
		Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		imageView.setImageBitmap(decodedByte);
	}

	/**
	 * 加载图片
	 *
	 * @param imageUrl
	 * @param error_resid
	 */
	public void loadImageForTarget(String imageUrl, int error_resid, Target<Bitmap> target) {

		final byte[] decodedBytes;
		Object model;

		if (isBase64Img(imageUrl)) {
			model = imageUrl.split(",")[1]; // base64 文本
			decodedBytes = Base64.decode((String) model, Base64.DEFAULT);
		} else {
			model = imageUrl; // url
			decodedBytes = null;
		}

		// Base64 input reaches Glide as a byte array, and a URL as the string itself.
		BitmapTypeRequest<Object> bitmapRequest = Glide
				.with(this)
				.load(null != decodedBytes ? decodedBytes : model).asBitmap();


		// Zero means no placeholder resource.
		if (0 != error_resid) {
			bitmapRequest.placeholder(error_resid);
		}
		// RESULT keeps the transformed bitmap in the disk cache. dontAnimate below turns off
		// Glide's fade-in, so the bitmap appears on the target at once.
		bitmapRequest.diskCacheStrategy(DiskCacheStrategy.RESULT); // 保存缓存

		bitmapRequest.dontAnimate();

		bitmapRequest.into(target);
	}
}
