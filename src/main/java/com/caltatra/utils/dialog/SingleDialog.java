package com.caltatra.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

/**
 * 基于list的单选dialog
 */
public class SingleDialog<T> implements DialogGenerator{

    private Dialog dialog;
    private List<T> mDatas;
    private Context mContext;

    /**
     * Keeps the given list by reference; nothing is copied.
     */
    public SingleDialog(Context context, List<T> datas) {
        this.mDatas = datas;
        this.mContext = context;
    }

    @Override
    public void show() {
        // A null context throws before any Dialog is created.
        if (mContext == null)
            throw new RuntimeException("context is null");
        dialog = new Dialog(mContext);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void dismiss() {
    }
}
