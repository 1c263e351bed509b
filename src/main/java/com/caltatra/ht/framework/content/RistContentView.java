/*
 * Shows a paged risk-assessment list as a content panel. fillContentView inflates act_rist, and
 * initData wires the list and search button, then requests page 1 with a waiting dialog. getData
 * posts each page request through an XworkLinker. Its callback replaces the rows for page 1,
 * appends them for later pages, and reads the total page count from the reply's msg field to
 * switch load-more on or off. loadDataing is set when a request starts and cleared in its
 * callback, so onRefresh and onLoadMore are ignored while one is in flight.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.purchase.RistAdapter;
import com.caltatra.ht.framework.purchase.entity.RiskResult;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.risk.ActRiskDetail;
import com.caltatra.ht.workflow.risk.ActRiskSearchActivity;
import com.caltatra.ht.workflow.risk.RiskVo;
import com.caltatra.utils.utils.LogUtils;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;
import com.valrezo.lib.utils.GsonUtil;
import com.caltatra.ht.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RistContentView extends AbsContentView implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xListView;
    private RistAdapter ristAdapter;
    private List<RiskVo> mDatas;
    private Context mContext;

    /**
     * Total pages from the last reply that carried a numeric msg; it starts at 0, which keeps
     * load-more off until such a reply arrives.
     */
    private int currentPage;
    private int totalPage;

    private RelativeLayout llHint;
    private Button btnSearch;

    private final  String TAG_RIST_CONTENT_VIEW = "RistContentView";

    /**
     * Passed to the search screen as typeFlag; getType returns a fixed constant regardless.
     */
    private int type;

    /**
     * Sent as the isAll parameter on every request; it stays empty unless the two-argument
     * constructor sets it.
     */
    private String isAll = "";

    public RistContentView(int mtype)
    {
        super();
        type = mtype;
    }
    public RistContentView(int mtype,String all)
    {
        super();
        type = mtype;
        isAll = all;
    }

    @Override
    public int getType() {
        return ContentManager.TYPE_RISK;
    }

    @Override
    public String getTitle(Context context) {
        return "新业务质量风险评估";
    }

    @Override
    public Drawable getBackgroud() {
        return null;
    }

    @Override
    public Drawable getHeadBackgroud(Context context) {
        return null;
    }

    @Override
    public void fillContentView(LinearLayout parent) {
        if (parent.getContext() != null) {
            loadDataing = true;
            currentPage = 1;
            mContext = parent.getContext();
            View rootView = View.inflate(parent.getContext(), R.layout.act_rist, null);
            xListView = (XListView) rootView.findViewById(R.id.lv);
            btnSearch = (Button) rootView.findViewById(R.id.btn_leftcontent_search_link);
            llHint = (RelativeLayout) rootView.findViewById(R.id.ll_hint);
            parent.setBackgroundResource(R.drawable.list_background_shape);
            parent.addView(rootView);
            initData(parent.getContext());
        }
    }

    private void initData(Context context){
        llHint.setVisibility(View.GONE);
        mDatas = new ArrayList<>();
        ristAdapter = new RistAdapter(context, mDatas);

        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setAdapter(ristAdapter);
        xListView.startLoadMore();

        // The search button opens ActRiskSearchActivity with an empty search_id, type 4 and this
        // view's type as typeFlag, then hides itself; nothing in this class shows it again.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, ActRiskSearchActivity.class);
                intent.putExtra("search_id", "");
                intent.putExtra("type", 4);
                intent.putExtra("typeFlag", type);
                mContext.startActivity(intent);
                btnSearch.setVisibility(View.GONE);
            }
        });
        getData(true);

    }

    private boolean loadDataing = false;

    //加载数据
    private void getData(boolean bShowDlg)
    {
        loadDataing = true;
        String mUrl = StrGroup.rootUrl + "/mobile/risk_m.do?method=getRiskList";

        Map<String, String> params = new ArrayMap<>();
        params.put("token", Global.tokenValue);
        params.put("isAll", isAll);
        params.put("page", "" + currentPage);
        params.put("rows","10");

        XworkLinker xworkLinker = new XworkLinker(mContext, "", new XworkLinkerListener() {
            @Override
            public void requestResult(String tag, boolean success, Object result) {
                // The flag and stopRefresh are reset on every result, success or not; the rows
                // only change on a successful reply that parses.
                loadDataing = false;
                xListView.stopRefresh();
                if (success) {
                    if (result != null) {
                        RiskResult riskResult = GsonUtil.toObj((String) result, RiskResult.class);

                        if (riskResult != null) {
                            // Page 1 replaces the rows; a later page is added below them.
                            if (currentPage == 1) {
                                // mDatas is replaced by the reply's own list, so later pages are
                                // appended to that list and refreshView is handed it.
                                mDatas = riskResult.getMlist();
                            } else {
                                mDatas.addAll(riskResult.getMlist());
                            }

                            // An empty or non-numeric msg leaves totalPage at its last value.
                            // Example: on page 2 with msg "3", load-more stays on; on page 3 it
                            // turns off.
                            try {
                                if (!StringUtil.isEmpty(riskResult.getMsg())) {
                                    totalPage = Integer.parseInt(riskResult.getMsg());
                                }
                            } catch (NumberFormatException ex) {
                            }
                            // Load-more is offered while pages remain.
                            xListView.setPullLoadEnable(currentPage < totalPage);
                        }
                        ristAdapter.refreshView(mDatas);
                    }
                }
                // Logs the raw reply with a timestamp whether or not the request succeeded.
                Log.i("TES", "请求采购列表   requstData  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + String.valueOf(result));
            }
        });
        xworkLinker.showDialog(bShowDlg);//显示等待对话框
        xworkLinker.executeTask(TAG_RIST_CONTENT_VIEW, params, mUrl);//执行网络请求

    }


    @Override
    public void onResume() {
        LogUtils.i(RistContentView.class," uuuuuuuuuuuuu  ");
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
        // Reloads page 1 without the dialog, which replaces the rows.
        if(!loadDataing) {
            currentPage = 1;
            getData(false);
        }
    }

    @Override
    public void onLoadMore() {
        // The page number only advances when no request is running, so a repeated pull during a
        // load can't skip a page.
        if(!loadDataing) {
            currentPage++;
            getData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is one ahead of the mDatas index; the chosen RiskVo is handed to ActRiskDetail
        // as the ristVo extra.
        Intent intent = new Intent(mContext, ActRiskDetail.class);
        intent.putExtra("ristVo", mDatas.get(position - 1));
        mContext.startActivity(intent);

    }
}
