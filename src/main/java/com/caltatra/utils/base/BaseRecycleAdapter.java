/*
 * Generic RecyclerView adapter that binds each item of a list into one layout supplied by the
 * subclass. Holders come from BaseRecycleViewHolder.get, and initViewAndData fills them for each
 * position.
 */
package com.caltatra.utils.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {
	protected LayoutInflater mInflater;

	protected Context mContext;

	protected List<T> mDatas;

	public BaseRecycleAdapter(Context context, List<T> datas) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	public void refreshData(List<T> datas) {
		// Replaces the list reference and redraws every item. A null list shows nothing, because
		// getItemCount then returns 0.
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutId = getLayoutId();
		return BaseRecycleViewHolder.get(mContext, parent, layoutId);
	}

	@Override
	public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
		// Positions past the end of the current list are skipped instead of throwing.
		if (position < mDatas.size()) {
			initViewAndData(holder, mDatas.get(position), position);
		}
	}

	public abstract void initViewAndData(BaseRecycleViewHolder holder, T t, int position);


	protected abstract int getLayoutId();

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

}
