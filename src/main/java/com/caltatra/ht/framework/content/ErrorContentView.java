/*
 * Describes the page shown for a page type without a view of its own: a visible header titled with
 * the error_page string, both menu buttons, no bottom button and no backgrounds. The lifecycle
 * hooks are empty because the page starts no request and holds no state.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;

/**
 * Shown for a page type ContentManager has no view for: the header with the error-page title and
 * the menu buttons, so the user can go elsewhere; no content and no request.
 */
public class ErrorContentView extends AbsContentView {

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public boolean shouldLeftButton() {
		return true;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_ERROR;
	}

	@Override
	public String getTitle(Context context) {
		// A null context yields a null title instead of a crash.
		return context != null ? context.getString(R.string.error_page) : null;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButton() {
		return false;
	}

	@Override
	public void onDestory() {
	}

	@Override
	public void fillContentView(LinearLayout container) {
	}
}
