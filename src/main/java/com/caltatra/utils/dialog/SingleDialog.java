/*
 * Shows the given list as a plain one-line-per-item list inside a Dialog, driven through the
 * DialogGenerator calls show, refresh and dismiss.
 */
package com.caltatra.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 基于list的单选dialog
 */
public class SingleDialog<T> implements DialogGenerator{

    private Dialog dialog;
    private List<T> mDatas;
    private Context mContext;
    private ArrayAdapter<T> adapter;

    public SingleDialog(Context context, List<T> datas) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public void show() {
        if (mContext == null)
            throw new RuntimeException("context is null");
        dialog = new Dialog(mContext);
        ListView listView = new ListView(mContext);
        // Each row shows the item's toString. The adapter holds the caller's list, so after that
        // list changes, refresh redraws the rows.
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mDatas);
        listView.setAdapter(adapter);
        dialog.setContentView(listView);
        dialog.show();
    }

    @Override
    public void refresh() {
        // Before show this does nothing, since the adapter is still null.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // Before show this does nothing, since no dialog exists yet.
        if (dialog != null) dialog.dismiss();
    }
}
