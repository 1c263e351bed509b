/*
 * Binds PurchaseVo items to purchase-list rows showing the title, applicant and apply time. A
 * checkbox is visible only for items whose canCheck is "1". Ticked rows are tracked by position in
 * indexs. getSelect returns that same list, so the caller sees later clicks and any change it
 * makes affects the adapter.
 */
package com.caltatra.ht.workflow;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.valrezo.lib.base.BaseListAdapter;
import com.valrezo.lib.base.ViewHolder;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;

import java.util.ArrayList;
import java.util.List;

public class PurchaseListAdapter extends BaseListAdapter<PurchaseVo> {
	
	/**
	 * Holds row positions, not items. If the data list is reordered or shrunk, the stored numbers
	 * point at whatever now sits at those positions.
	 */
	List<Integer> indexs = new ArrayList<Integer>();

	public PurchaseListAdapter(Context context, List<PurchaseVo> data) {
		super(context, data);
		
	}
	public PurchaseListAdapter(Context context, List<PurchaseVo> data, int source) {
		super(context, data);
		
	}
	

	@Override
	public int initLayoutId(int position) {
		return R.layout.item_purchase_list;
	}

	@Override
	public void initChildViews(ViewHolder holder, final int position) {
		TextView txtTitle = holder.getView(R.id.txt_title);
		final CheckBox cb = holder.getView(R.id.cb);
		TextView txtContent = holder.getView(R.id.txt_content);
		txtTitle.setText(mData.get(position).getTitle());
		txtContent.setText("申请人: "+ mData.get(position).getApplier() + "   申请时间: " + mData.get(position).getApplyTm());
		
		cb.setVisibility(View.INVISIBLE);
		// Visibility is decided per bind because rows are reused. A hidden checkbox still gets its
		// checked state and click listener below.
		if("1".equals(mData.get(position).getCanCheck())) {
			cb.setVisibility(View.VISIBLE);
		} else {			
			cb.setVisibility(View.INVISIBLE);
		}
		
		// A row bound again shows the tick indexs holds for it. Only clicks change indexs.
		cb.setChecked(indexs.contains(position));
		// A fresh listener is attached on every bind, so it always captures the current position
		// and replaces the one left by the row's previous item.
		cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cb.isChecked()) {
					// The contains check keeps each position at most once, even if the same click
					// event is reported twice.
					if (!indexs.contains(position)) {
						indexs.add(position);
					}
				} else {
					if (indexs.contains(position)) {
						// Boxing makes remove drop the value, not the element at that index. For
						// example, with indexs [3, 0] and position 0, remove(int) would delete the
						// 3, while remove(Integer) deletes the 0.
						indexs.remove(new Integer(position));
					}
				}
			}
		});
	}
	
	/**
	 * 转换采购类型
	 */
	private String converType(int type) {
		String typeName = "一般采购";
		// Any type other than 1, including 0 or negative values, maps to the second label.
		if (type != 1) {
			typeName = "零星工程";
		}
		return typeName;
	}
	
	public List<Integer> getSelect() {
		return indexs;
	}

}
