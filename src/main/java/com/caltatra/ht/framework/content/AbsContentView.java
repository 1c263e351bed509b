/*
 * Abstract base for the screens that draw themselves into a LinearLayout container given by the
 * host. Each subclass answers the host's queries on header, buttons, type, title and backgrounds,
 * and receives its resume, pause, release and destroy calls. The only shared code is a
 * network-failure dialog.
 */
package com.caltatra.ht.framework.content;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.caltatra.ht.R;

public abstract class AbsContentView {
	
	public static int contentViewTag = -1;
	
	public abstract boolean shouldShowHeader();
	
	public abstract boolean shouldLeftButton();
	
	public abstract boolean shouldRightButton();
	
	public abstract int getType();
	
	public abstract String getTitle(Context context);
	
	public abstract Drawable getBackgroud();
	
	public abstract Drawable getHeadBackgroud(Context context);
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onRelease();
	
	public abstract boolean shouldHeadGone();
	
	public abstract boolean shouldBottomButton();
	
	public abstract void onDestory();
	
	public abstract void fillContentView(LinearLayout container);
	
	/**
	 * Shows a dialog with the get-data-failed title and message and a single OK button; its null
	 * listener means a tap only dismisses the dialog.
	 */
	public void showNetworkErrorDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.get_data_failed_title)
				.setMessage(R.string.get_data_failed_message)
				.setPositiveButton(R.string.dialog_ok, null)
				.show();
	}
	
}
