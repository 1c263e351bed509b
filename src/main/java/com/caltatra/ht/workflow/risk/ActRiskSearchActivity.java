/*
 * Lets the user type a keyword, fetch matching risk records from the server and open one of them
 * in ActRiskDetail. onCreate reads the launch extras and builds the views; the text watcher only
 * toggles the delete button and resets results when the field empties, while a search runs only
 * when Enter is released. requestData posts the keyword through XworkLinker, and its callback
 * parses the reply, replaces riskData, refreshes the adapter and calls dispalyContent to show
 * either the list or the no-data panel. riskData is the list shared by the adapter refresh, item
 * clicks and the display logic, and onDestroy empties it.
 */
package com.caltatra.ht.workflow.risk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.purchase.RistAdapter;
import com.caltatra.ht.framework.purchase.entity.RiskResult;
import com.caltatra.ht.util.SearchUtil;
import com.valrezo.lib.net.XworkLinker;
import com.valrezo.lib.net.XworkLinkerListener;
import com.valrezo.lib.utils.DialogUtils;
import com.valrezo.lib.utils.GsonUtil;
import com.caltatra.ht.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：风控搜索
 * 文件名称：ActRiskSearchActivity
 */
public class ActRiskSearchActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText et_search_content;
    private ListView list_search;
    private TextView search_warn;
    private ProgressBar search_progressbar;
    private RelativeLayout search_load;
    private Button btn_search_cancle;
    private ImageButton btn_search_delete;
    /**
     * Starts as an empty list handed to the adapter; a successful parsed reply replaces it with
     * the reply's list.
     */
    private List<RiskVo> riskData = new ArrayList<>();
    private RistAdapter adapter;
    private int search_id;
    private SearchUtil mUtil;
    private PurchaseLinker purchaseLinker;
    private DialogUtils dialogUtils;
    /**
     * Read from the type extra, then overwritten with WORKTRACE_TAG when mtype is 18.
     */
    private int divide_tag;
    /**
     * Read from the typeFlag extra and forwarded to ActRiskDetail under the key type.
     */
    private int type;
    private int mtype;
    private static final int PURCHASE_TAG = 4;
    private static final int WORKTRACE_TAG = 3;
    private static final int RIGHT_TAG = 2;
    private static final int ICON_SIZE = 45;
    boolean IS_LUCENCY = true;
    private static final String PAGE_NAME = "搜索页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise the platform rejects
        // the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        search_id = this.getIntent().getIntExtra("search_id", 0);
        divide_tag = this.getIntent().getIntExtra("type", 0);
        type = this.getIntent().getIntExtra("typeFlag", 0);
        mtype = this.getIntent().getIntExtra("mtype", 0);
        // With mtype 18, divide_tag becomes WORKTRACE_TAG (3) whatever type extra was passed; any
        // other mtype, including the default 0, keeps the extra's value.
        if (mtype == 18) {
            divide_tag = WORKTRACE_TAG;
        }
        dialogUtils = new DialogUtils(this, "数据加载中...");
        setContentView(R.layout.search_activity);
        // initData calls findViewById, so it must run after setContentView.
        initData();
    }

    private void initData() {
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        btn_search_cancle = (Button) findViewById(R.id.btn_search_cancle);
        btn_search_delete = (ImageButton) findViewById(R.id.btn_search_delete);
        search_load = (RelativeLayout) findViewById(R.id.search_load);
        list_search = (ListView) findViewById(R.id.list_search);
        search_warn = (TextView) findViewById(R.id.search_warn);
        search_progressbar = (ProgressBar) findViewById(R.id.search_progressbar);
        adapter = new RistAdapter(this, riskData);
        // The adapter and item listener are attached before any search can run, so rows are
        // clickable as soon as results appear.
        list_search.setAdapter(adapter);
        list_search.setOnItemClickListener(this);
        btn_search_cancle.setOnClickListener(this);
        btn_search_delete.setOnClickListener(this);
        bindListener();

    }

    private void bindListener() {
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty edits only show the delete button and never start a search; only a
                // change to empty text resets the screen.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_search_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_search_delete.setVisibility(View.INVISIBLE);
                    // Emptying the field, by typing or by clearContent, clears the results, keeps
                    // the list visible with the overlay background and hides the no-data panel.
                    if (riskData != null) {
                        riskData.clear();
                    }
                    adapter.notifyDataSetChanged();
                    list_search.setVisibility(View.VISIBLE);
                    list_search.setBackgroundColor(Color.parseColor("#88000000"));
                    search_load.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_delete:
                clearContent();
                break;
            case R.id.btn_search_cancle:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void clearContent() {
        // setText(null) empties the field and fires onTextChanged, which already clears the list;
        // the steps below repeat that reset.
        et_search_content.setText(null);
        if (riskData != null) {
            riskData.clear();
        }
        adapter.notifyDataSetChanged();
        search_load.setVisibility(View.INVISIBLE);
        list_search.setBackgroundColor(Color.parseColor("#88000000"));
    }

    private void startSerach() {
        String keyword = et_search_content.getText().toString();
        // Empty keywords send no request, so Enter on an empty field leaves the screen as it is.
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        requestData(keyword);
    }


    private void requestData(String keyword) {
        // A single request asks for page 1 with rows 999 and isAll 1; no later page is ever
        // requested.
        String mUrl = StrGroup.rootUrl + "/mobile/risk_m.do?method=getRiskList";
        Map<String, String> params = new ArrayMap<>();
        params.put("token", Global.tokenValue);
        params.put("isAll", "1");
        params.put("page", "1");
        params.put("keyword", keyword);
        params.put("rows", "999");
        XworkLinker xworkLinker = new XworkLinker(this, "", new XworkLinkerListener() {
            @Override
            public void requestResult(String tag, boolean success, Object obj) {
                // A failed or null reply changes nothing on screen; on success riskData is
                // replaced only when parsing yields a RiskResult, otherwise the previous list is
                // refreshed and displayed again.
                if (success && obj != null) {
                    RiskResult riskResult = GsonUtil.toObj((String) obj, RiskResult.class);
                    if (riskResult != null) {
                        riskData = riskResult.getMlist();
                    }
                    adapter.refreshView(riskData);
                    dispalyContent();
                }
                // Logs the time and raw reply for both successful and failed requests.
                Log.i("TES", "请求采购列表   requstData  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + String.valueOf(obj));
            }
        });
        xworkLinker.showDialog(true);
        // The tag given here returns as the tag argument of requestResult, which this callback
        // does not check.
        xworkLinker.executeTask("TAG_RISK_SEARCH", params, mUrl);
    }

    private void dispalyContent() {
        // Null and empty results are handled the same way: the panel over the list shows the
        // no-data message, and the spinner stops.
        if (riskData == null || riskData.size() <= 0) {
            search_load.setVisibility(View.VISIBLE);
            search_warn.setText(getString(R.string.search_no_data));
            search_progressbar.setVisibility(View.INVISIBLE);
            return;
        }
        // With results, the list switches to the app's default background, replacing the overlay
        // color set while the field was empty.
        list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
        list_search.setVisibility(View.VISIBLE);
        search_load.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy riskData is null. onItemClick and dispalyContent both accept a null
        // list.
        if (riskData != null) {
            riskData.clear();
            riskData = null;
        }
        System.gc();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                // One press starts one search, on key up; its key down is only consumed.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    handled = true;
                    break;
                }
                // The keyboard is closed before the search starts so it does not cover the
                // results.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                startSerach();
                handled = true;
                break;
            default:
                // Keys other than Enter take normal dispatch, so Back still finishes the activity.
                handled = super.dispatchKeyEvent(event);
                break;
        }
        return handled;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The record comes from the adapter at the clicked position; riskId is sent as a string,
        // the whole record as a Serializable extra, with type alongside.
        if (riskData != null) {
            RiskVo riskVo = (RiskVo) adapter.getItem(position);
            intent.putExtra("riskId", riskVo.getRiskId() + "");
            intent.putExtra("ristVo", riskVo);
            intent.putExtra("type", type);
            intent.setClass(this, ActRiskDetail.class);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same PAGE_NAME, so each visible period
        // is reported as one page view.
        MobclickAgent.onPageStart(PAGE_NAME); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}
