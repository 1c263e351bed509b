/*
 * Shows a single-choice list dialog over BaseModule items, marking the chosen row through each
 * item's checked flag. When the confirm button is pressed, it hands the position and item to a
 * listener. showSingleChoose builds a new Dialog on each call and caps the list height for long
 * data. The selection lives in mPos, which refreshView, the row click listener and the confirm
 * button all share. The cancel flags are read while the dialog is built, so their setters only
 * affect later calls.
 */
package com.caltatra.utils.widget;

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

import com.caltatra.utils.R;
import com.caltatra.utils.base.DialogSingleAdapter;
import com.caltatra.utils.bean.BaseModule;
import com.caltatra.utils.utils.UIUtil;

import java.util.List;

//自定义 的 dialog
public class CustomDialog<T extends BaseModule> {

    private boolean canCancel = true;// 默认 点击 背景色 可以退出
    private boolean backCanDismiss = true;//默认 点击 back 可以退出
    private Context mContext;

    private ListView listView;
    private List<T> mData;
    private DialogSingleAdapter dialogSingleAdapter;
    private int mPos;

    public CustomDialog(Context context, List<T> data) {

        this.mData = data;
        this.mContext = context;

    }

    public void setmData(List<T> mData) {
        this.mData = mData;

    }



    /**
     * index is the row checked first. If it lies outside the list, no row is checked, and confirm
     * shows a toast until a row is tapped.
     */
    public void showSingleChoose(int index, String title, final SingleChooseListener singleChooseListener) {

        if (mContext == null) {
            throw new RuntimeException("context  is not null");
        }


        final Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_single, null);
        listView = (ListView) view.findViewById(R.id.lv_dialog_list);
        //判断item 的个数 是否需要 限制lv 的 高度
        if (mData != null && mData.size() > 0) {
            //item 45dp;
            //头部 distense 50dp
            int totalH = mData.size() * 45 + 50;
            int h = UIUtil.getScreenHeight();

            // For example, 20 items give 20*45+50 = 950 dp. The list is capped only when
            // UIUtil.dp2px of that exceeds 90% of the screen height, and it is then set to 70% of
            // the screen height.
            if (UIUtil.dp2px(totalH) > (int) (h * 0.9)) {
                //限制listview 的高度
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (h * 0.7);
                listView.setLayoutParams(layoutParams);
            }

        }
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        txtTitle.setText(title);
        if (mData != null && mData.size() > 0) {

            // refreshView runs before the new adapter exists. On a first show it only sets flags
            // and mPos; on a later show it also refreshes the adapter from the previous call.
            refreshView(index);
            dialogSingleAdapter = new DialogSingleAdapter(mContext, mData);
            listView.setAdapter(dialogSingleAdapter);


        } else {
            throw new RuntimeException("data is null or data.size() is 0 ");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                //存 点击的 pos
                mPos = pos;
                refreshView(pos);

            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断 一下 mPos 的值 在范围内 就穿值出去 并且 隐藏dialog 如果不在范围内则 弹出提示

                if (mPos < 0 || mPos > mData.size() - 1) {

                    Toast toast = Toast.makeText(UIUtil.getContext(), "请选择后重试", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The dialog closes before the listener runs, and only when mPos indexes an
                    // existing item.
                    dialog.dismiss();
                    if (singleChooseListener != null) {
                        singleChooseListener.chooseItem(mPos, mData.get(mPos));
                    }

                }

            }
        });


        // requestWindowFeature has to precede setContentView on the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);


        //设置点击返回键及外部是否可以取消
        dialog.setCancelable(backCanDismiss);
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.show();


    }


    public void setBackCanDismiss(boolean dismiss) {
        backCanDismiss = dismiss;
    }




    /**
     * Sets mPos and checks only the item at index. For example, index 2 in a five-item list checks
     * item 2 and unchecks items 0, 1, 3 and 4, while an index outside 0..size-1 unchecks them all.
     */
    private void refreshView(int index) {
        if (mData == null || mData.size() <= 0) return;
        mPos = index;
        for (int i = 0; i < mData.size(); i++) {

            if (i == index) {
                mData.get(i).setChecked(true);
            } else {
                mData.get(i).setChecked(false);
            }

        }

        if (dialogSingleAdapter != null) {
            dialogSingleAdapter.refreshView(mData);
        }

    }


    public void showHintDialog() {

    }

    public void setCanCancel(boolean canCancel) {

        this.canCancel = canCancel;
    }


    public interface SingleChooseListener<T extends BaseModule> {

        void chooseItem(int position, T item);
    }


}
