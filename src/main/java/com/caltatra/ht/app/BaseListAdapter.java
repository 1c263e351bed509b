package com.caltatra.ht.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are inflated from initLayoutId and bound through a ViewHolder in
 * initChildViews. It keeps the caller's list object, so changes to that list show after
 * notifyDataSetChanged.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected LayoutInflater mInflater;

	protected List<T> mData;

	public BaseListAdapter(Context context, List<T> data) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public abstract int initLayoutId(int position);

	public abstract void initChildViews(ViewHolder holder, int position);

	/**
	 * Takes the given list itself (not a copy) and redraws the rows.
	 */
	public void refreshView(List<T> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mInflater, convertView, parent, initLayoutId(position));
		initChildViews(holder, position);
		return holder.getConvertView();
	}
}
