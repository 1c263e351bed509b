/*
 * Loads images into ImageViews with Glide from a URL, resource id or file, optionally with a
 * placeholder or a rounded transform, and decodes Base64 text into a Bitmap.
 */
package com.caltatra.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class ImageHelper {

    /**
     * A defaultId of -1 means no placeholder; any other value is used as the placeholder resource
     * while loading.
     */
    public static void showImage(Context context, ImageView iv , String url, int defaultId){
        if (defaultId == -1){
            Glide.with(context).load(url).centerCrop().into(iv);
        }else
            Glide.with(context).load(url).placeholder(defaultId).centerCrop().into(iv);
    }

    public static void showImage(Context context, ImageView iv , int resId, int defaultId){
        if (defaultId == -1){
            // Unlike the other loaders, the resource form without a placeholder skips centerCrop.
            Glide.with(context).load(resId).into(iv);
        }else
            Glide.with(context).load(resId).placeholder(defaultId).centerCrop().into(iv);
    }

    public static void showImage(Context context, ImageView iv , File file, int defaultId){
        if (defaultId == -1){
            Glide.with(context).load(file).centerCrop().into(iv);
        }else
            Glide.with(context).load(file).placeholder(defaultId).centerCrop().into(iv);
    }

    public static void showRoundImage(Context context, ImageView iv, File file, DiskCacheStrategy strategy){
        // centerCrop runs before RoundImageTransform, and the caller picks the disk cache
        // strategy.
        Glide.with(context).load(file).centerCrop().diskCacheStrategy(strategy)
                .transform(new RoundImageTransform(context)).into(iv);
    }

    public static void showRoundImage(Context context, ImageView iv, String url, DiskCacheStrategy strategy){
        Glide.with(context).load(url).centerCrop().diskCacheStrategy(strategy)
                .transform(new RoundImageTransform(context)).into(iv);
    }

    /**
     * 根据Base64编码通过Bitmap解码方法获取解码后的图片
     * @param imageString   Base64编码
     * @return              解码后的图片
     */
    public static Bitmap getImageByBase64(String imageString) {
        // Uses Base64.DEFAULT decoding. Malformed text throws and is swallowed, and bytes that are
        // not an image make decodeByteArray return null, so callers get null in both cases.
        Bitmap bitmap = null;
        try {
            byte[] input = Base64.decode(imageString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(input, 0, input.length);
        } catch (Exception e) {
        }

        return bitmap;
    }
}
