package com.caltatra.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.ht.util.StringUtil;

/**
 * Both cancel flags default to true. They are read only when showDialog builds the dialog, so set
 * them before calling it.
 */
public class ConfirmDialog {




    private boolean showConfirmBtn = true;
    private boolean cancelWithOut = true;//点击背景 可以 退出 确认 dialog
    private boolean cancelWithBack = true;//点击 返回 按钮 可以 退出 确认 dialog
    private Context mContext;


    public ConfirmDialog(Context context) {
        mContext = context;
    }





    //显示 确认 按钮  默认显示
    public void showConfirmBtn(boolean show) {
        showConfirmBtn = show;
    }

    /**
     * Each call creates a new Dialog with the dialog_hint layout, using the cancel flags as they
     * stand at this moment. An empty title is hidden; the confirm button closes the dialog and
     * reports position 0.
     */
    public void showDialog(String title, String content, final DialogItemClickListener dialogItemClickListener) {

        if (StringUtil.isEmpty(title)) {

        }


        final Dialog dialog = new Dialog(mContext);
        dialog.setCanceledOnTouchOutside(cancelWithOut);
        dialog.setCancelable(cancelWithBack);
        View rootView = View.inflate(mContext, R.layout.dialog_hint, null);
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        txtTitle.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.txt_content)).setText(content);
        Button btnSure = (Button) rootView.findViewById(R.id.btn_sure);
        btnSure.setVisibility(showConfirmBtn ? View.VISIBLE : View.GONE);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogItemClickListener != null) dialogItemClickListener.itemClick(0);
            }
        });


        dialog.setContentView(rootView);
        dialog.show();
    }


    //点击 背景 可以 取消 dialog
    public void setCancelWithOut(boolean cancel) {
        cancelWithOut = cancel;
    }

    //点击 返回按钮  可以 取消 dialog
    public void setCancelWithBack(boolean cancel) {
        cancelWithBack = cancel;
    }


    public interface DialogItemClickListener {

        void itemClick(int pos);

    }


}
