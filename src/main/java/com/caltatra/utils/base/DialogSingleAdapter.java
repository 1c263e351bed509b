/*
 * List adapter for single-choice dialogs; each row shows a name and a checkbox read from a
 * BaseModule element.
 */
package com.caltatra.utils.base;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.utils.bean.BaseModule;
import com.valrezo.lib.base.BaseListAdapter;
import com.valrezo.lib.base.ViewHolder;
import com.caltatra.ht.util.StringUtil;

import java.util.List;

public class DialogSingleAdapter<T extends BaseModule> extends BaseListAdapter {

	public DialogSingleAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int initLayoutId(int position) {
		return R.layout.item_dialog_single;
	}

	@Override
	public void initChildViews(ViewHolder holder, final int position) {
		TextView txt_name = (TextView) holder.getView(R.id.txt_name);
		CheckBox cb_check = (CheckBox) holder.getView(R.id.cb_state);
		// The list is untyped, so each element is checked first. An element that is not a
		// BaseModule leaves the row's name and checkbox unchanged.
		Object o = mData.get(position);
		if (o instanceof BaseModule) {
			BaseModule item = (BaseModule) o;

			txt_name.setText(StringUtil.checkStr(item.getName()));
			cb_check.setChecked(item.isChecked());
		}

	}

}
