/*
 * Makes its holder only through get, which inflates the layout with the parent's layout params but
 * without attaching it, since RecyclerView adds the row itself.
 */
package com.caltatra.utils.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one RecyclerView row inflated from a layout.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    private BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseRecycleViewHolder get(Context context, ViewGroup parent, int layoutId) {
        return new BaseRecycleViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
