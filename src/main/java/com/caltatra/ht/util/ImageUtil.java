/*
 * Thin entry point to DownLoadImage.load with width and height 0, which turns off down-sampling in
 * sampleSize.
 */
package com.caltatra.ht.util;

import android.widget.ImageView;

/**
 * 异步加载图片：下载后存入 DownLoadImage 的内存和本地缓存；imageView 不为 null 时显示原图，
 * 为 null 时只预先缓存
 */
public class ImageUtil {

	public static void loadImage(String url, ImageView imageView) {
		DownLoadImage.getInstance().load(url, imageView, 0, 0);
	}
}
