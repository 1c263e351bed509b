/*
 * Builds a dialog with no title from the dialog_loading layout and keeps its hint TextView, so the
 * text can change while the dialog is showing. show and dismiss check isShowing first, so calling
 * either one twice does nothing more.
 */
package com.caltatra.utils.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caltatra.utils.R;

/**
 * Loading dialog with one hint line, shown while a NetLinker request runs.
 */
public class DialogUtils {

    private Dialog dialog;
    private TextView txtHint;

    public DialogUtils(Context context, String hint) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        txtHint = (TextView) view.findViewById(R.id.txt_hint);
        dialog = new Dialog(context, R.style.DialogStyle);
        // Android requires requestFeature to be called before setContentView and throws if a
        // window feature is requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        txtHint.setText(hint);
    }

    public void setMessageContent(String msg) {
        txtHint.setText(msg);
    }

    /**
     * Whether back closes the dialog.
     */
    public void setCancel(boolean cancel) {
        dialog.setCancelable(cancel);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
