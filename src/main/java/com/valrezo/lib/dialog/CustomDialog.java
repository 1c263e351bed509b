/*
 * Builds and shows a single-choice list dialog over the data list and reports the chosen position
 * and item to a listener. Setters only store fields that showSingleChoose reads while building the
 * dialog, so they must be called before it. The selection lives in mPos, set from the initial
 * index and from item taps and pushed to the adapter by refreshView; callBack checks it against
 * the data bounds before dismissing and reporting.
 */
package com.valrezo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrezo.lib.R;
import com.valrezo.lib.utils.UIUtil;

import java.util.List;

/**
 * 自定义集成功能的dialog
 * 弹框控件，默认弹框中间展示
 */
public class CustomDialog<T> {

    private Context mContext;//必须传递
    private List<T> mData;//数据源
    /**
     * Applied through setCanceledOnTouchOutside; backCanDismiss goes to setCancelable.
     */
    private boolean canCancel = true;
    private boolean backCanDismiss = true;
    private int mPos;//当前选中位置
    private int chooseIndex = -1;//初始化选中位置
    private boolean showCheckBox=true;//样式 true:带checkbox false : 不带checkbox
    private ListView listView;
    private DialogSingleAdapter dialogSingleAdapter;
    private boolean showAssist = false;//显示辅助信息 默认不显示


    public CustomDialog(Context context) {
        this(context, null);
    }

    public CustomDialog(Context context, List<T> data) {
        this.mData = data;
        this.mContext = context;
    }

    public void showCheckBox(boolean checkBox){
        this.showCheckBox = checkBox;
    }

    public void showAssist(boolean assist){
        this.showAssist = assist;
    }

    public void setmData(List<T> mData) {
        this.mData = mData;
    }

    /**
     * 单选时弹出对话框
     */
    public void showSingleChoose(int index, String title, final SingleChooseListener singleChooseListener) {
        // A null context fails here before anything is inflated.
        if (mContext == null) {
            throw new RuntimeException("context  is not null");
        }
        final Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_single, null);
        listView = (ListView) view.findViewById(R.id.lv_dialog_list);
        if (mData != null && mData.size() > 0){
            // Example: 20 items give 20*45+50 = 950 dp; the list is cut to 70% of screen height
            // only if 950 dp in px passes 90% of it.
            int totalH = mData.size() * 45+50;
            int h = UIUtil.getScreenHeight();
            //如果总高度超过屏幕的0.9,则设置高度为screenH*0.7
            if (UIUtil.dp2px(totalH) > (int)(h*0.9)){
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int)(h*0.7);
                listView.setLayoutParams(layoutParams);
            }
        }

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        txtTitle.setText(title);

        // Null or empty data throws only after the layout is inflated; the adapter takes the
        // current showCheckBox and showAssist values.
        if (mData != null && mData.size() > 0) {
            dialogSingleAdapter = new DialogSingleAdapter<>(mContext, mData,showCheckBox,showAssist);
            // The initial index reaches mPos and the adapter before the adapter is attached; an
            // index outside the list, such as -1, makes confirming show the retry toast until an
            // item is tapped.
            refreshView(index);
            listView.setAdapter(dialogSingleAdapter);
        } else {
            throw new RuntimeException("data is null or data.size() is 0 ");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                mPos = pos;
                refreshView(pos);
                if (!showCheckBox){//如果不需要显示checkbox则直接让用户点击后在回调
                    callBack(dialog,singleChooseListener);
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack(dialog,singleChooseListener);
            }
        });

        // Without checkboxes an item tap completes the choice, so the confirm button is hidden.
        if (!showCheckBox){
            btnSure.setVisibility(View.GONE);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(backCanDismiss);
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.show();


    }

    /**
     * 回调
     */
    private void callBack(Dialog dialog, SingleChooseListener singleChooseListener) {
        // An out-of-range mPos keeps the dialog open and shows a centered toast instead of calling
        // back.
        if (mPos < 0 || mPos > mData.size() - 1) {
            Toast toast = Toast.makeText(UIUtil.getContext(), "请选择后重试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // The dialog is closed before the listener runs; with a null listener it only closes.
        dialog.dismiss();
        if (singleChooseListener != null) {
            singleChooseListener.chooseItem(mPos, mData.get(mPos));
        }
    }

    /**
     * 按返回健是否可以dismiss
     */
    public void setBackCanDismiss(boolean dismiss) {
        this.backCanDismiss = dismiss;
    }

    /**
     * 刷新选中/初始化选中
     */
    private void refreshView(int pos) {
        // Ignored while data is null or empty; otherwise records pos and lets the adapter mark it.
        if (mData != null && mData.size() > 0) {
            mPos = pos;
            if (dialogSingleAdapter != null) {
                dialogSingleAdapter.updateChoose(mPos);
            }
        }
    }


    /**
     * 提示用户的dialog
     */
    public void showHintDialog() {

    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public interface SingleChooseListener<T> {
        void chooseItem(int position, T item);
    }

}
