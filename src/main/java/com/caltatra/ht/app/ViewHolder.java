package com.caltatra.ht.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for BaseListAdapter: it is stored as the row view's tag and caches the child views
 * looked up by id.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();

	private final View mConvertView;

	private final int mLayoutId;

	private ViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
		mLayoutId = layoutId;
		mConvertView = inflater.inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Reuses the holder of a recycled row built from the same layout, otherwise inflates a new row.
	 */
	public static ViewHolder get(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutId) {
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder.mLayoutId == layoutId) {
				return holder;
			}
		}
		return new ViewHolder(inflater, parent, layoutId);
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}
}
