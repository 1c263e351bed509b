/*
 * Shows the purchase list for one package and opens a detail screen for a tapped row. onCreate
 * reads the package id and type from the launching intent, sets the title from the type and wires
 * the list view. initData then creates an empty list and adapter before loadData sends the
 * request. The response callback stops the pull-down indicator, parses the JSON and hands the new
 * list to the adapter, and each pull-down refresh runs loadData again. Paging is switched off, so
 * onLoadMore does nothing.
 */
package com.caltatra.ht.workflow.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.purchase.entity.PurchaseListResult;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.PurchaseListAdapter;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;
import com.caltatra.utils.utils.GsonUtil;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActRist extends Activity implements XListView.IXListViewListener {

    private XListView lv;
    private List<PurchaseVo> mDatas;
    private PurchaseListAdapter purchaseListAdapter;
    /**
     * Tag passed to executeTask to label this request.
     */
    private final String TAG_PURCHASE_LIST = "ActPurchaseList";
    private ImageButton ibBack;
    private TextView txtTitle;
    private TextView txtApprove;
    /**
     * Starts as "" but is replaced in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    private String packageId = "";
    /**
     * Also forwarded to the detail screen so it knows which purchase kind it shows.
     */
    private int mType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_purchase_list);
        lv = (XListView) findViewById(R.id.lv);
        ibBack = (ImageButton) findViewById(R.id.agency_btn_back);
        txtTitle = (TextView) findViewById(R.id.txt_task_title);
        txtApprove = (TextView) findViewById(R.id.txt_approve);
        // Pull-up loading is off because the request carries no page parameter and returns the
        // whole list.
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        packageId = getIntent().getStringExtra("detailId");
        mType = getIntent().getIntExtra("type", 0);

        // Only 28 gives the general-purchase title; any other value, including the default 0,
        // gives the sporadic-purchase title.
        if (mType == 28) {
            txtTitle.setText("一般采购");
        } else {
            txtTitle.setText("零星采购");
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The offset of one assumes the list places a header row at position 0, so tapping
                // position 1 reads mDatas.get(0).
                PurchaseVo purchaseVo = mDatas.get(position - 1);
                Intent intent = new Intent();
                intent.setClass(ActRist.this, ActPurchaseDetail.class);
                intent.putExtra("type", mType);
                // The int id is turned into a String, for example 1024 becomes "1024", the same
                // form in which this screen reads its own "detailId".
                intent.putExtra("detailId", purchaseVo.getPurchaseId() + "");
                startActivity(intent);
            }
        });
        // initData must run first because the response callback calls
        // purchaseListAdapter.refreshView, which would fail on a null adapter.
        initData();
        loadData(true);
    }

    public void initData() {
        mDatas = new ArrayList<>();
        purchaseListAdapter = new PurchaseListAdapter(this, mDatas);
        lv.setAdapter(purchaseListAdapter);
    }

    /**
     * 加载采购列表
     */
    public void loadData(boolean showDialog) {
        // The token and packageId go as request parameters; packageId is whatever onCreate read
        // from the intent.
        String mUrl = StrGroup.rootUrl + "mobile/purchase_m.do?method=getPackage";
        Map<String, String> params = new ArrayMap<>();
        params.put("token", Global.tokenValue);
        params.put("packageId", packageId);
        XworkLinker linker = new XworkLinker(this, "", new XworkLinkerListener() {
            @Override
            public void requestResult(String tag, boolean result, Object obj) {
                // Stopped before the result check so the refresh indicator clears on failures as
                // well.
                lv.stopRefresh();
                if (result && obj != null) {
                    PurchaseListResult purchaseListResult = GsonUtil.toObj((String) obj, PurchaseListResult.class);
                    if (purchaseListResult != null) {

                        // The field is replaced by the parsed list rather than refilled, so the
                        // click handler reads this new list; if parsing returns null the old list
                        // stays and the adapter redraws it.
                        mDatas = purchaseListResult.getMlist();

                    }

                    purchaseListAdapter.refreshView(mDatas);
                }

                // Logs every response, successful or not, with the current time and the raw body.
                Log.i("TES", "请求采购列表   requstData  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + obj);

            }
        });
        linker.executeTask(TAG_PURCHASE_LIST, params, mUrl);
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh repeats the same full request.
        loadData(false);
    }

    @Override
    public void onLoadMore() {
    }
}
