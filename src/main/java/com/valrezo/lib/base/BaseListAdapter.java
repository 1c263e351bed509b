/*
 * Rows are bound through the ViewHolder that each inflated row carries as its tag. A recycled row
 * is reused only if it came from the same layout id as the one initLayoutId gives for the new
 * position. The adapter holds the caller's list itself, not a copy.
 */
package com.valrezo.lib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mData: each row inflates initLayoutId(position) once and initChildViews binds
 * it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mData;

    public BaseListAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract int initLayoutId(int position);

    public abstract void initChildViews(ViewHolder holder, int position);

    /**
     * Replaces the list reference and redraws. Later changes made to the passed list show up at
     * the next redraw.
     */
    public void refreshView(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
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
        int layoutId = initLayoutId(position);
        ViewHolder holder;
        // The tag is always a ViewHolder, because the ViewHolder constructor sets it on every row
        // this adapter inflates. When the layout ids differ, for example a header row offered for
        // an item row, the row is discarded and a fresh one is inflated.
        if (convertView == null || ((ViewHolder) convertView.getTag()).layoutId != layoutId) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false), layoutId);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initChildViews(holder, position);
        return holder.convertView;
    }
}
