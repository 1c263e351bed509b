/*
 * Wraps the library picker so this package's listener type can be used: setOnSelectedListener
 * registers an adapter that forwards each selection and its position to the given listener.
 */
package com.caltatra.utils.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.caltatra.utils.bean.BaseModule;

import java.util.List;

/**
 * The picker of com.valrezo.lib.dialog, reporting this package's BaseModule entries; layouts name
 * this class so both packages' dialogs can cast it.
 */
public class ScrollPickerView extends com.valrezo.lib.dialog.ScrollPickerView {

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedListener(final OnSelectedListener listener) {
        super.setOnSelectedListener(new com.valrezo.lib.dialog.ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<com.valrezo.lib.base.BaseModule> data, int position) {
                // The library's list is passed on unchanged through a raw cast, so its entries are
                // neither converted nor checked here.
                listener.onSelected((List) data, position);
            }
        });
    }

    public interface OnSelectedListener {
        void onSelected(List<BaseModule> data, int position);
    }
}
