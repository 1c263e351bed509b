/*
 * Binds each RiskVo in the list to an item_rist row, showing the risk title as plain text and the
 * apply time after a fixed label.
 */
package com.caltatra.ht.framework.purchase;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.valrezo.lib.base.BaseListAdapter;
import com.valrezo.lib.base.ViewHolder;
import com.caltatra.ht.workflow.risk.RiskVo;

import java.util.List;

public class RistAdapter extends BaseListAdapter<RiskVo> {

    private int mSource ;

    public RistAdapter(Context context, List<RiskVo> data) {
        super(context, data);
    }

    public RistAdapter(Context context, List<RiskVo> data, int source) {
        super(context, data);
        mSource = source ;
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_rist;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txtTitle = holder.getView(R.id.txt_title) ;
        TextView txtContent = holder.getView(R.id.txt_content) ;

        // The title is set as plain text with no prefix, whatever mSource holds.
        txtTitle.setText(mData.get(position).getRiskTitle()) ;
        // String concatenation turns a null applyTm into the text null rather than failing.
        txtContent.setText("申请时间: " + mData.get(position).getApplyTm()) ;
    }

    /**
     * Colours the first num characters of text, green when num is 4 and red for any other value;
     * num larger than the text length is rejected by setSpan.
     */
    private SpannableStringBuilder converText(String text, int num) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan forSpan = null ;
        if (num == 4) {
            forSpan = new ForegroundColorSpan(Color.parseColor("#00FF00"));
        } else {
            forSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        }

        builder.setSpan(forSpan, 0, num, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
