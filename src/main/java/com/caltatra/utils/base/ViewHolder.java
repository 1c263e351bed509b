package com.caltatra.utils.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Row views of one list item, each looked up once.
 */
public class ViewHolder {

    final int layoutId;
    final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    ViewHolder(View convertView, int layoutId) {
        this.convertView = convertView;
        this.layoutId = layoutId;
        convertView.setTag(this);
    }

    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
