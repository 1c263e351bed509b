/*
 * Shows the purchase to-do list as a content panel. fillContentView inflates the layout, and
 * initData wires the pull-to-refresh list and creates the PurchaseLinker. getData then posts a
 * request whose reply comes back to toUI, which replaces the rows or shows the empty hint. Tapping
 * a row maps the task's type name to an ActPurchaseDetail or ActPurchaseList screen, or shows a
 * dialog pointing to the web page. Launching a screen sets switchView, so the next onResume
 * reloads the list once. The refresh, click and reply handlers all use the views, row list and
 * linker that fillContentView creates.
 */
package com.caltatra.ht.framework.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.purchase.PurchaseAdapter;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.framework.purchase.entity.PurchaseResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.purchase.ActPurchaseDetail;
import com.caltatra.ht.workflow.purchase.ActPurchaseList;
import com.valrezo.lib.utils.GsonUtil;
import com.caltatra.ht.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购-待办
 */

public class PurchaseDeelContentView extends AbsContentView implements LinkListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{

    private XListView xListView;
    private PurchaseAdapter purchaseAdapter;
    /**
     * Row list shared with purchaseAdapter; toUI clears and refills this same instance, and
     * onItemClick indexes into it.
     */
    private List<PurchaseDeel> mDatas;
    private LinearLayout llRefresh;
    private PurchaseLinker purchaseLinker;
    private Context mContext;
    /**
     * Page number sent with each request; it is only ever set to 1 in this class.
     */
    private int currentPage = 1;
    private RelativeLayout llHint;
    private boolean switchView = false; //标记是否切换了界面

    @Override
    public int getType() {
        return ContentManager.TYPE_PURCHSE_DEEL;
    }

    @Override
    public String getTitle(Context context) {
        return "采购待办";
    }

    @Override
    public Drawable getBackgroud() {
        return null;
    }

    @Override
    public Drawable getHeadBackgroud(Context context) {
        return null;
    }

    /**
     * Does nothing when the parent has no context; otherwise inflates fv_purchase, appends it to
     * parent and starts the first load through initData.
     */
    @Override
    public void fillContentView(LinearLayout parent) {
        if (parent.getContext() != null) {
            mContext = parent.getContext();
            View rootView = View.inflate(parent.getContext(), R.layout.fv_purchase, null);
            xListView = (XListView) rootView.findViewById(R.id.xlv_purchase);
            llRefresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);
            llHint = (RelativeLayout) rootView.findViewById(R.id.ll_hint);
            // fv_purchase's search button serves the category lists; the to-do has no search.
            rootView.findViewById(R.id.btn_purchase_search_link).setVisibility(View.GONE);
            parent.setBackgroundResource(R.drawable.list_background_shape);
            parent.addView(rootView);

            initData(parent.getContext());
        }
    }

    private void initData(Context context){
        llHint.setVisibility(View.GONE);
        mDatas = new ArrayList<>();
        // The adapter is built around mDatas itself, so later changes to that list are what it
        // displays.
        purchaseAdapter = new PurchaseAdapter(context, mDatas, 1);

        // Only pull-to-refresh is enabled and load-more stays off; llRefresh is shown as the
        // loading indicator until toUI hides it.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setAdapter(purchaseAdapter);

        String mUrl = StrGroup.rootUrl + "purchase/purchase_m.do";
        // The linker is created once here, before the first getData, because getData reuses it for
        // every later request and names this view as the listener that receives the reply in toUI.
        purchaseLinker = new PurchaseLinker(mUrl, this);
        xListView.startLoadMore();
        llRefresh.setVisibility(View.VISIBLE);
        getData();

    }


    /**
     * Sets the five request parameters on the shared linker and starts it; the reply arrives later
     * in toUI. Each call asks for up to 99 rows of page currentPage, which is 1 on every path
     * here.
     */
    private void getData() {

        String[] keys = {"method", "dTag", "rows", "page", "autoGet"};
        String[] values = {"purchasedeel", "true", "99", currentPage + "", "true"};
        purchaseLinker.setRequestParams(keys, values);

        purchaseLinker.startLink();

    }

    @Override
    public void onResume() {
        // Reloads once after the user returns from a screen opened by onItemClick, then clears the
        // flag so ordinary resumes don't refetch.
        if(switchView){
            getData();
            switchView = false;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public boolean shouldShowHeader() {
        return true;
    }

    @Override
    public boolean shouldLeftButton() {
        return true;
    }

    @Override
    public boolean shouldBottomButton() {
        return false;
    }

    @Override
    public boolean shouldHeadGone() {
        return false;
    }

    @Override
    public boolean shouldRightButton() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and toUI then swaps in the new rows.
        currentPage = 1;
        getData();
    }

    /**
     * Left empty because load-more is switched off in initData.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The click position is one ahead of the mDatas index, so the row at position 1 is
        // mDatas.get(0).
        final PurchaseDeel purchaseDeel = mDatas.get(position - 1);
        Intent intent = new Intent();

        // The id travels as a string; a deelId of 42 becomes "42".
        intent.putExtra("detailId", purchaseDeel.getDeelId()+"");

        boolean showHint = false;

        String deelType = purchaseDeel.getDeelTypeStr();
        int deelTypeValue = purchaseDeel.getDeelType();

        // The type name is checked before the numeric type, so these five names open
        // ActPurchaseDetail with their matching type constant whatever getDeelType returns.
        if("三方比价".equals(deelType)) {
            intent.putExtra("type", ContentManager.TYPE_SANFANG);
            intent.setClass(mContext, ActPurchaseDetail.class);
        }else if("招投标".equals(deelType)) {
            intent.putExtra("type", ContentManager.TYPE_BIDINFO);
            intent.setClass(mContext, ActPurchaseDetail.class);
        }else if("合同变更".equals(deelType)) {
            intent.putExtra("type", ContentManager.TYPE_CONTRACT);
            intent.setClass(mContext, ActPurchaseDetail.class);
        }else if("单一供方".equals(deelType)) {
            intent.putExtra("type", ContentManager.TYPE_SINGLE);
            intent.setClass(mContext, ActPurchaseDetail.class);
        }else if("委托招标".equals(deelType)) {
            intent.putExtra("type", ContentManager.TYPE_WTZB);
            intent.setClass(mContext, ActPurchaseDetail.class);
        }else if(deelTypeValue == PurchaseDeel.TYPE_PURCHASE ){
            // A type-4 task with an empty canCheck, or of none of the four names below, gets the
            // same web-only dialog as an unknown type.
            if(StringUtil.isEmpty(purchaseDeel.getCanCheck())){
                showHint = true;
            }else {
                // Example: a type-4 task named 一般采购 with a non-empty canCheck opens
                // ActPurchaseList with TYPE_YB, while one named 工程采购 opens ActPurchaseDetail with
                // TYPE_GC.
                if("一般采购".equals(deelType) || "零星工程".equals(deelType) ) {
                    if("一般采购".equals(deelType)){
                        intent.putExtra("type", ContentManager.TYPE_YB);
                    }else {
                        intent.putExtra("type", ContentManager.TYPE_LX);
                    }
                    intent.setClass(mContext, ActPurchaseList.class);
                }else if ("工程采购".equals(deelType) || "业务采购".equals(deelType)) {
                    if("工程采购".equals(deelType)){
                        intent.putExtra("type", ContentManager.TYPE_GC);
                    }else {
                        intent.putExtra("type", ContentManager.TYPE_YW);
                    }
                    intent.setClass(mContext, ActPurchaseDetail.class);
                }else {
                    showHint = true;
                }
            }
        }else {
            showHint = true;
        }

        // The dialog says the to-do must be handled in the desktop web page; its button only
        // dismisses it, and nothing is launched.
        if(showHint) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示");
            builder.setMessage("采购主流程待办请在电脑网页端处理");
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }else {
            // Set before starting the activity so the onResume that follows the user's return
            // reloads the list.
            switchView = true;
            mContext.startActivity(intent);
        }

    }

    /**
     * Receives the PurchaseLinker reply. The rows are cleared before parsing, so a reply that
     * fails to parse or has a result code other than 1 leaves the list empty and the list and hint
     * visibility unchanged.
     */
    @Override
    public void toUI(byte[] data) {
        // The loading indicators are stopped on every callback, even when data is null.
        llRefresh.setVisibility(View.GONE);
        xListView.stopRefresh();
        xListView.stopLoadMore();
        if(data != null){

            if(mDatas != null){
                mDatas.clear();
                purchaseAdapter.notifyDataSetChanged();
            }

            try {
                String str = new String(data, "UTF-8");
                PurchaseResult result = GsonUtil.toObj(str, PurchaseResult.class);
                if(result != null && result.getResultCode() == 1){
                    List<PurchaseDeel> mlist = result.getMlist();
                    // A non-empty list shows the rows; an empty or missing list hides the list and
                    // shows the llHint empty-state view instead.
                    if(mlist != null && mlist.size() > 0){
                        llHint.setVisibility(View.GONE);
                        xListView.setVisibility(View.VISIBLE);
                        mDatas.addAll(mlist);
                        purchaseAdapter.refreshView(mDatas);
                    }else {
                        purchaseAdapter.refreshView(mDatas);
                        xListView.setVisibility(View.GONE);
                        llHint.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {

            }

        }
    }
}
