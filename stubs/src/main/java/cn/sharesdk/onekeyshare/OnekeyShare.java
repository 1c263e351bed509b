package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for ShareSDK's one-key share panel (no registry serves it): show hands the title, the
 * text with the link under it and the image file, when it exists, to Android's share intent,
 * where the user picks the app to share with. The image goes through the app's FileProvider
 * (authority: the package name + ".fileProvider").
 */
public class OnekeyShare {

	private String title;
	private String text;
	private String imagePath;
	private String url;

	/** Sign-in belongs to the app the user picks in the share sheet, so there is nothing to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * In the SDK, only some platforms, such as WeChat, use this link; here show puts it under the
	 * text for whatever app the user picks.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TITLE, title);
		send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + "\n" + url);
		File image = imagePath == null ? null : new File(imagePath);
		if (image != null && image.isFile()) {
			Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", image);
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, uri);
			send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			send.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(send, title);
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
