/*
 * Serves pictures from three places in turn: the memory LruCache keyed by full address, a file in
 * Global.imageDir, then a download on one of three pool threads. load is the single path behind
 * JudgeImageExist, displayImage and ImageUtil; download saves the raw bytes to the cache file and
 * decodes a down-sampled bitmap. Finished bitmaps go back to the main thread through mHandler, and
 * the view's tag decides whether they still belong there. The singleton shares one cache and one
 * pool among all callers.
 */
package com.caltatra.ht.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.caltatra.ht.Global;
import com.caltatra.ht.StrGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载与缓存：内存缓存（按地址）加本地文件缓存（Global.imageDir 下，以地址最后一段的
 * URL 编码为文件名），缓存中没有时在后台线程下载，下载完在主线程显示。
 * 不以 http 开头的地址是服务器上的相对路径，前面加 StrGroup.rootUrl。
 */
public class DownLoadImage {

	private static final int TIME_OUT = 5 * 1000;

	private static DownLoadImage sInstance;

	private final LruCache<String, Bitmap> mMemoryCache;

	/**
	 * At most three downloads run at once; further ones wait in the pool's queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static synchronized DownLoadImage getInstance() {
		if (sInstance == null) {
			sInstance = new DownLoadImage();
		}
		return sInstance;
	}

	private DownLoadImage() {
		// An eighth of the heap, counted in KB.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counted in KB to match the limit, so eviction goes by memory used, not by number
				// of pictures.
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	/**
	 * 缓存中有图片则直接显示，否则下载、存入缓存后显示
	 */
	public void JudgeImageExist(String url, ImageView imageView, int width, int height) {
		load(url, imageView, width, height);
	}

	/**
	 * 显示头像等网络图片，取图顺序同 JudgeImageExist
	 */
	public void displayImage(String url, ImageView imageView, int width, int height) {
		load(url, imageView, width, height);
	}

	/**
	 * 从内存或本地文件中找图片，都没有时返回 null
	 */
	public Bitmap findImageFromCache(String url, int width, int height) {
		if (url == null) return null;
		// Memory and file lookups both use the full address, so a relative path and its
		// root-prefixed form share one entry.
		String fullUrl = fullUrl(url);
		Bitmap bitmap = mMemoryCache.get(fullUrl);
		if (bitmap == null) {
			File file = cacheFile(fullUrl);
			if (file != null && file.exists()) {
				// The file is decoded at the requested size and kept in memory, so later calls
				// skip the disk.
				bitmap = decodeFile(file.getAbsolutePath(), width, height);
				if (bitmap != null) {
					mMemoryCache.put(fullUrl, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 内存缓存中按本地路径取图片
	 */
	public Bitmap getImageFromCache(String path) {
		if (path == null) return null;
		// Keys here are whatever addImageToCache was given; fullUrl is not applied.
		return mMemoryCache.get(path);
	}

	public void addImageToCache(String path, Bitmap bitmap) {
		if (path != null && bitmap != null) {
			mMemoryCache.put(path, bitmap);
		}
	}

	/**
	 * 把图片保存到 Global.imageDir 下的 fileName；.png 存为 PNG，其余存为 JPEG。保存成功时返回 true
	 */
	public static boolean saveImage(Bitmap bitmap, String fileName) {
		if (bitmap == null || fileName == null || Global.imageDir == null) return false;
		File dir = new File(Global.imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Only the name's ending decides: "a.PNG" is saved as PNG and "a.webp" as JPEG.
		Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, fileName));
			boolean done = bitmap.compress(format, 100, out);
			out.flush();
			return done;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Shows the cached picture at once; otherwise downloads it on a worker thread, keeps the file
	 * and the bitmap, and shows it on the main thread if the view still waits for this address
	 * (list rows are recycled). A null view only fills the cache.
	 */
	void load(String url, final ImageView imageView, final int width, final int height) {
		if (url == null || url.length() == 0) return;
		final String fullUrl = fullUrl(url);
		if (imageView != null) {
			// The tag is set before any lookup. When a recycled view is loaded again, the earlier
			// download's result then fails the tag check on the main thread and is dropped.
			imageView.setTag(fullUrl);
		}
		Bitmap bitmap = findImageFromCache(url, width, height);
		if (bitmap != null) {
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(fullUrl, width, height);
				// A failed download caches nothing and leaves the view unchanged, so the next load
				// tries again.
				if (loaded == null) return;
				// Put from the worker thread; LruCache synchronizes its methods, so this can run
				// beside main-thread reads.
				mMemoryCache.put(fullUrl, loaded);
				if (imageView != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (fullUrl.equals(imageView.getTag())) {
								imageView.setImageBitmap(loaded);
							}
						}
					});
				}
			}
		});
	}

	private Bitmap download(String fullUrl, int width, int height) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(fullUrl);
			// Uses the app-wide proxy when one is set and sends the session cookie, so pictures
			// that need the login session can be fetched.
			if (Global.proxy != null) {
				conn = (HttpURLConnection) url.openConnection(Global.proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(TIME_OUT);
			if (Global.session_value != null) {
				conn.addRequestProperty("Cookie", Global.session_value);
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) > 0) {
				bao.write(buf, 0, len);
			}
			is.close();
			byte[] data = bao.toByteArray();

			// The raw bytes are saved before decoding, so the file keeps full resolution and a
			// later decode may choose a different size.
			File file = cacheFile(fullUrl);
			if (file != null) {
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the picture's size without allocating pixels; the sample
			// size is chosen from it.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The largest power of two that keeps the picture at least width x height; 1 when no size is
	 * asked for.
	 */
	private static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sample = 1;
		if (width > 0 && height > 0) {
			// Example: a 1600 x 1200 picture requested at 400 x 300 doubles to 2 (800 x 600), then
			// to 4 (400 x 300), and stops because 200 x 150 would be too small, so 4 is returned.
			while (options.outWidth / (sample * 2) >= width
					&& options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		return sample;
	}

	static String fullUrl(String url) {
		// Addresses with a scheme stay as given; anything else, such as "upload/a.jpg", gets
		// StrGroup.rootUrl in front.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return StrGroup.rootUrl + url;
	}

	/**
	 * 本地缓存文件：Global.imageDir 加地址最后一段的 URL 编码；目录未设时为 null
	 */
	private static File cacheFile(String url) {
		if (Global.imageDir == null) return null;
		// Only the text after the last slash names the file, so two addresses ending in the same
		// name share one cache file.
		String name = url.substring(url.lastIndexOf("/") + 1);
		return new File(Global.imageDir + URLEncoder.encode(name));
	}
}
