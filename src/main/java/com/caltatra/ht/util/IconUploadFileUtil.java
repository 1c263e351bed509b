/*
 * Writes a bitmap as a lossless PNG named with the given prefix plus a time stamp, so saves made
 * in different seconds go to separate files.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.caltatra.ht.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存裁剪后的头像：Global.imageDir 下 fileName + 时间 + ".png"，返回文件的绝对路径；
 * 保存失败时返回 null
 */
public class IconUploadFileUtil {

	public String saveFile(Context context, String fileName, Bitmap bitmap) {
		String timeSuffix = new SimpleDateFormat("yyyyMMddhhmmss", Locale.CHINA).format(new Date());
		// Global.imageDir must be set, since a null value makes the File constructor throw before
		// the try block.
		File dir = new File(Global.imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName + timeSuffix + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
