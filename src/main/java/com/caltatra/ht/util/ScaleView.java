/*
 * Animates a drawer menu and the content view by scale, alpha and translation from the drawer's
 * slide offset, and locks or opens drawers on a DrawerLayout.
 */
package com.caltatra.ht.util;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ScaleView {
	public static void scale(float slideOffset, View mMenu, View mContent) {
		if (mMenu == null || mContent == null) return;
		// scale the content view.
		float scale = 1 - slideOffset;
		// With slideOffset 0.5, scale is 0.5, the content shrinks to 0.925, the menu scales to
		// 0.85 and its alpha becomes 0.9.
		float rightScale = 0.85f + scale * 0.15f;
		float leftScale = 1 - 0.3f * scale;
		ViewHelper.setScaleX(mMenu, leftScale);
		ViewHelper.setScaleY(mMenu, leftScale);

		// left alpha
		float alpha = 0.7f + (1 - scale) * 0.4f;
		ViewHelper.setAlpha(mMenu, alpha);

		// The menu's tag must be set: "LEFT" slides the content right and pivots it on its left
		// edge, while any other tag slides it left and pivots it on its right edge.
		if (mMenu.getTag().equals("LEFT")) {
			ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth()
					* (1 - scale));
			ViewHelper.setPivotX(mContent, 0);
		} else {
			ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth()
					* slideOffset);
			ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
		}
		ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
		mContent.invalidate();
		ViewHelper.setScaleX(mContent, rightScale);
		ViewHelper.setScaleY(mContent, rightScale);
	}

	/**
	 * 锁定与打开的菜单相对一侧的抽屉
	 * 
	 * @param view
	 *            被打开的菜单视图
	 * @param leftmenu
	 *            左侧菜单
	 * @param rightmenu
	 *            右侧菜单
	 * @param drawerLayout
	 */
	public static void lockView(View view, View leftmenu, View rightmenu,
			DrawerLayout drawerLayout) {
		if (view == null || leftmenu == null || rightmenu == null
				|| drawerLayout == null) {
			return;
		}
		// Locks the drawer on the side opposite the opened menu; a view that matches neither menu
		// changes nothing.
		if (view.equals(leftmenu)) {
			// 关闭手势关闭或打开
			drawerLayout.setDrawerLockMode(
					DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					Gravity.RIGHT);
		} else if (view.equals(rightmenu)) {
			// 关闭手势关闭或打开
			drawerLayout.setDrawerLockMode(
					DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					Gravity.LEFT);

		}

	}

	public static void OpenLeftMenu(DrawerLayout drawerLayout){
		if(null != drawerLayout){
			drawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	public static void OpenRightMenu(DrawerLayout drawerLayout){
		if(null != drawerLayout){
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}
}
