/*
 * Wraps a Dialog with no title that shows the loading layout with one hint text view. The text can
 * be changed later. show and dismiss check the showing state first, so repeated calls do nothing
 * extra.
 */
package com.valrezo.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrezo.lib.R;

public class DialogUtils {


    private Context mContext;
    private Dialog dialog;
    private TextView txtHint;

    public DialogUtils(Context context, String hint) {
        this.mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        txtHint = (TextView) view.findViewById(R.id.txt_hint);
        dialog = new Dialog(mContext,R.style.DialogStyle);
        // Android requires requestFeature to be called before setContentView, or it throws, so
        // this order must stay.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        txtHint.setText(hint);

    }


    public void setMessageContent(String msg) {
        txtHint.setText(msg);
    }


    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
