/*
 * Shows a dialog listing the caller's BaseModule items, lets the user check and uncheck rows, then
 * returns the checked positions. The selection lives in each item's checked flag. show marks the
 * given indexes, each row tap flips that row's flag and redraws the adapter, and the confirm
 * button gathers the checked positions for MultipleListener. setmData must be called before show,
 * which throws when the data is null or empty. The two dismiss setters only take effect if called
 * before show.
 */
package com.caltatra.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltatra.utils.R;
import com.caltatra.utils.base.DialogMultipleAdapter;
import com.caltatra.utils.bean.BaseModule;
import com.caltatra.utils.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MultipleChooseDialog<T extends BaseModule> {
    private Context mContext;
    private List<T> mData;
    private MultipleListener multipleListener;
    private DialogMultipleAdapter multipleAdapter;
    /**
     * Passed to setCanceledOnTouchOutside in show; true by default.
     */
    private boolean canCancel = true;
    /**
     * Passed to setCancelable in show, so it controls the back key; true by default.
     */
    private boolean backCanDismiss = true;

    public MultipleChooseDialog(Context context, MultipleListener listener) {
        this.mContext = context;
        this.multipleListener = listener;
    }

    public void show(String title, List<Integer> indexs) {
        if (mContext == null) {
            throw new RuntimeException("context  is not null");
        }
        final Dialog dialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_single, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_list);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(title);
        Button btnSure = (Button) view.findViewById(R.id.btn_sure);
        if (mData == null || mData.size() <= 0){
            throw new RuntimeException("data is null or data.size() is 0 ");
        }

        // Initial flags are set before the adapter is built so the first drawing already shows
        // them checked.
        initState(indexs);
        multipleAdapter = new DialogMultipleAdapter(mContext, mData);
        if (mData != null && mData.size() > 0) {
            // Estimates the list height as 45 per row plus 50. For example, 20 items give 20*45+50
            // = 950. If UIUtil.dp2px(950) exceeds 90% of the screen height, the list is capped at
            // 70% of it; otherwise the layout keeps its own height.
            int totalH = mData.size() * 45 + 50;
            int h = UIUtil.getScreenHeight();
            if (UIUtil.dp2px(totalH) > (int) (h * 0.9)) {
                //此时说明高超了
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) (h * 0.7);
                listView.setLayoutParams(layoutParams);

            }
        }
        listView.setAdapter(multipleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                refreshView(pos);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm(dialog);
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(backCanDismiss);
        dialog.setCanceledOnTouchOutside(canCancel);
        dialog.show();
    }

    public void setBackCanDismiss(boolean backCanDismiss) {
        this.backCanDismiss = backCanDismiss;
    }

    public void setCanDismiss(boolean canDismiss) {
        this.canCancel = canDismiss;
    }

    /**
     * 给出选中的位置， 去初始化状态
     *
     * @param indexList
     */
    private void initState(List<Integer> indexList) {
        // Indexes outside 0..size-1 are skipped and duplicates are harmless. Flags are only ever
        // set here, never cleared, so items already checked on the list stay checked.
        if (indexList != null && indexList.size() > 0 && mData != null && mData.size() > 0) {
            for (int i = 0; i < indexList.size(); i++) {
                Integer item = indexList.get(i);
                if (item >= 0 && item <= mData.size() - 1) {
                    mData.get(item).setChecked(true);
                }
            }
        }
    }


    /**
     * Collects checked positions in ascending order. With none checked it shows a toast and leaves
     * the dialog open; otherwise it dismisses the dialog before calling the listener.
     */
    public void confirm(Dialog dialog) {
        List<Integer> indexList = new ArrayList<>();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isChecked()) {
                    indexList.add(i);
                }
            }
        }
        if (indexList.size() == 0) {
            Toast.makeText(UIUtil.getContext(), "请选择后重试", Toast.LENGTH_SHORT).show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (multipleListener != null) {
                multipleListener.confirm(indexList);
            }
        }
    }


    private void refreshView(int index) {
        if (mData != null && mData.size() > 0) {
            // Flips the tapped row's flag in place and hands the same list back to the adapter so
            // it redraws.
            boolean checked = mData.get(index).isChecked();
            mData.get(index).setChecked(!checked);
            multipleAdapter.refreshView(mData);
        }
    }

    /**
     * Items are used by reference, so checked flags set by the dialog remain on the caller's
     * objects after it closes.
     */
    public void setmData(List<T> mData) {
        this.mData = mData;
    }

    public interface MultipleListener {
        void confirm(List<Integer> indexList);
        void state(int state);
    }
}
