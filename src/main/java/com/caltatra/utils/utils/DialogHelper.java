/*
 * Wraps an untitled loading dialog built from the dialog_loading layout, which neither outside
 * touches nor the back key can cancel. Its hint text is set at construction and can be changed
 * later through setMessageContent. show and dismiss check the showing state first, so a repeated
 * call to either does nothing.
 */
package com.caltatra.utils.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caltatra.utils.R;

public class DialogHelper {

    private Context mContext;
    private Dialog dialog;
    private TextView txtHint;

    public DialogHelper(Context context, String content) {
        mContext = context;
        View rootView = View.inflate(mContext, R.layout.dialog_loading, null);
        txtHint = (TextView) rootView.findViewById(R.id.txt_hint);
        dialog = new Dialog(mContext, R.style.DialogStyle);
        // requestFeature has to come before setContentView below, because the window rejects
        // feature requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        txtHint.setText(content);
    }


    public void setMessageContent(String content) {
        txtHint.setText(content);
    }

    public void show() {
        if (null == dialog || dialog.isShowing()) {
            return;
        }

        dialog.show();

    }

    public void dismiss() {
        if (null == dialog || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

}
