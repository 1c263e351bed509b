/*
 * Binds each PurchaseDeel in the adapter's list to an item_purchase row, setting a title and a
 * content line that joins the type label with the start time. When built with source 1, the title
 * gets a coloured prefix. Five listed deal-type labels get a green four-character prefix. Other
 * items whose canCheck is not "1" get a red six-character prefix. With any other source the title
 * is shown bare. converText builds the coloured span for the prefix.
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
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;

import java.util.List;

public class PurchaseAdapter extends BaseListAdapter<PurchaseDeel> {

    /**
     * Stays 0 when the two-argument constructor is used, and initChildViews tests only for the
     * value 1, so such adapters never add prefixes.
     */
    private int mSource ;


    public PurchaseAdapter(Context context, List<PurchaseDeel> data) {
        super(context, data);
    }


    public PurchaseAdapter(Context context, List<PurchaseDeel> data, int source) {
        super(context, data);
        mSource = source ;
    }


    @Override
    public int initLayoutId(int position) {
        return R.layout.item_purchase;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txtTitle = holder.getView(R.id.txt_title) ;
        TextView txtContent = holder.getView(R.id.txt_content) ;


        String deelType = mData.get(position).getDeelTypeStr();
        String canCheck = mData.get(position).getCanCheck();

        if (mSource == 1) {
            if ("三方比价".equals(deelType) || "委托招标".equals(deelType) || "招投标".equals(deelType) || "合同变更".equals(deelType) || "单一供方".equals(deelType)) {
                // The num passed to converText must equal the prefix length: 请处理: is 4 characters,
                // so 4 colours exactly the prefix, and green.
                txtTitle.setText(converText("请处理:" + mData.get(position).getDeelTitle(), 4));
            } else {
                // Calling equals on the literal means a null canCheck takes the red branch instead
                // of throwing.
                if ("1".equals(canCheck)) {
                    txtTitle.setText(mData.get(position).getDeelTitle());
                } else {
                    // 网页待处理: is 6 characters, and any num other than 4 gives red.
                    txtTitle.setText(converText("网页待处理:" + mData.get(position).getDeelTitle(), 6));
                }
            }
        } else {
            txtTitle.setText(mData.get(position).getDeelTitle());
        }


        txtContent.setText("[" + mData.get(position).getDeelTypeStr() + "]   申请时间: " + mData.get(position).getStartTm());
    }


    /**
     * Colours characters 0 up to num of text; the span range must fit inside text, which both
     * callers ensure because the prefix is always at least num characters long.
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
