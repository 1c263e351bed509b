/*
 * List adapter for multi-choice dialogs; each row shows a BaseModule's name and a checkbox that
 * mirrors its checked flag.
 */
package com.caltatra.utils.base;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.utils.bean.BaseModule;
import com.valrezo.lib.base.BaseListAdapter;
import com.valrezo.lib.base.ViewHolder;

import java.util.List;

public class DialogMultipleAdapter<T extends BaseModule> extends BaseListAdapter<BaseModule> {
    public DialogMultipleAdapter(Context context, List<BaseModule> data) {
        super(context, data);
    }

    @Override
    public int initLayoutId(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.item_dialog_multiple;
    }

    @Override
    public void initChildViews(ViewHolder holder, final int position) {
        BaseModule item = mData.get(position);
        TextView txt_name = (TextView) holder.getView(R.id.txt_item_name);
        CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_item_state);
        // The box is cleared first and then set from the item, so it ends up matching
        // item.isChecked().
        cb_check.setChecked(false);
        txt_name.setText(item.getName());
        cb_check.setChecked(item.isChecked());
    }


}
