/*
 * Searches purchase records by keyword and shows the hits in a list whose rows open
 * ActPurchaseDetail. Pressing Enter runs startSerach, which sends a PurchaseLinker request whose
 * method depends on the "typeFlag" extra. The linker answers through toUI, which fills
 * purchaseData only when divide_tag equals PURCHASE_TAG. dispalyContent then shows either the list
 * or the no-data text. Emptying the text field, by hand or with the delete button, also empties
 * purchaseData, and onDestroy releases the linker.
 */
package com.caltatra.ht.workflow.purchase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.purchase.PurchaseAdapter;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.framework.purchase.entity.PurchaseResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.util.DownLoadImage;
import com.caltatra.ht.util.SearchUtil;
import com.caltatra.ht.widget.CircularImage;
import com.caltatra.utils.utils.GsonUtil;
import com.valrezo.lib.utils.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 进行采购搜索
 */
public class ActPurchaseSearchActivity extends Activity implements LinkListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText et_search_content;
    private RelativeLayout search_load;
    private ListView list_search;
    private TextView search_warn;
    private ProgressBar search_progressbar;
    /**
     * Shared with the adapter built in initData. It is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw. It becomes null in onDestroy, hence the null
     * checks.
     */
    private List<PurchaseDeel> purchaseData = new ArrayList<PurchaseDeel>();
    private Button btn_search_cancle;
    boolean IS_LUCENCY = true;
    private PurchaseLinker purchaseLinker;
    private int search_id;
    /**
     * Result mode from the "type" extra. Only PURCHASE_TAG makes toUI parse results, and mtype 18
     * replaces the mode with WORKTRACE_TAG.
     */
    private int divide_tag;
    /**
     * From "typeFlag". It picks the request method in startSerach and is passed on as "type" to
     * the detail screen.
     */
    private int type;
    private DialogUtils dialogUtils;
    private PurchaseAdapter adapter;
    private int mtype;
    private SearchUtil mUtil;
    private static final int RIGHT_TAG = 2;
    private static final int WORKTRACE_TAG = 3;
    private static final int PURCHASE_TAG = 4;
    private ImageButton btn_search_delete;
    /**
     * Used as both width and height when SearchAdapter loads a row icon.
     */
    private static final int ICON_SIZE = 45;
    private static final String PAGE_NAME = "搜索页面";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        search_id = getIntent().getIntExtra("search_id", 0);
        divide_tag = getIntent().getIntExtra("type", 0);
        type = getIntent().getIntExtra("typeFlag", 0);// 详情页面类型
        mtype = getIntent().getIntExtra("mtype", 0);

        // With WORKTRACE_TAG, toUI only empties the list and shows the
        // no-data text.
        if (mtype == 18) {
            divide_tag = WORKTRACE_TAG;
        }

        dialogUtils = new DialogUtils(this, "数据加载中...");
        setContentView(R.layout.search_activity);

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
        adapter = new PurchaseAdapter(this, purchaseData);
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
                // An empty field hides the delete button and empties the results, so a cleared
                // query never leaves a stale list behind.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_search_delete.setVisibility(View.VISIBLE);
                } else {
                    btn_search_delete.setVisibility(View.INVISIBLE);
                    if (purchaseData != null) {
                        purchaseData.clear();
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

    /**
     * 按钮点击事件响应
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_delete:
                clearContent();
                break;
            case R.id.btn_search_cancle:
                finish();
                break;
        }
    }

    /**
     * setText(null) also fires the text watcher, which clears the list a second time; the result
     * is empty either way.
     */
    private void clearContent() {
        et_search_content.setText(null);
        if (purchaseData != null) {
            purchaseData.clear();
        }
        adapter.notifyDataSetChanged();

        search_load.setVisibility(View.INVISIBLE);
        list_search.setBackgroundColor(Color.parseColor("#88000000"));
    }

    /**
     * 开始搜索 step:1 初始化 step:2 设置链接参数 step:3 发起数据请求
     */
    private void startSerach() {
        // The linker is created once and reused, so later searches only replace its parameters.
        if (purchaseLinker == null) {
            String mUrl = StrGroup.rootUrl + "purchase/purchase_m.do";
            purchaseLinker = new PurchaseLinker(mUrl, this);
        }

        String content = et_search_content.getText().toString().trim();
        // A blank or all-space query sends nothing and shows no dialog.
        if (!TextUtils.isEmpty(content)) {

            if (dialogUtils != null) {
                dialogUtils.show();
            }

            // Requests page 1 with rows set to 999, plus the keyword.
            String[] keys = new String[]{"method", "dTag", "rows", "page", "keyWord"};
            // The linker puts values into the URL as they are, so the keyword is encoded here.
            String[] values = new String[]{"sfList", "true", "999", "1", Uri.encode(content)};

            // typeFlag values 21, 23, 22, 24 and 26 map to the list methods below. Any other value
            // keeps the default "sfList", the same as 21.
            if (type == 21) {
                values[0] = "sfList";
            } else if (type == 23) {
                values[0] = "bidList";
            } else if (type == 22) {
                values[0] = "contractList";
            } else if (type == 24) {
                values[0] = "singleList";
            } else if (type == 26) {
                values[0] = "entrustInforList";
            }
            purchaseLinker.setRequestParams(keys, values);
            purchaseLinker.startLink();
        }
    }

    @Override
    public void toUI(byte[] result) {
        // The old results are dropped before parsing. A failed parse or a resultCode other than 1
        // therefore ends with an empty list and the no-data text.
        if (result != null) {
            try {
                if (dialogUtils != null) {
                    dialogUtils.dismiss();
                }
                if (purchaseData != null) {
                    purchaseData.clear();
                }
                // Only in PURCHASE_TAG mode is the reply decoded as UTF-8 JSON. Every other mode
                // reaches dispalyContent with an empty list.
                if (divide_tag == PURCHASE_TAG) {
                    String resultStr = new String(result, "UTF-8");
                    PurchaseResult purchaseResult = GsonUtil.toObj(resultStr, PurchaseResult.class);

                    if (purchaseResult != null && purchaseResult.getResultCode() == 1) {
                        List<PurchaseDeel> list = purchaseResult.getMlist();
                        if (list != null && list.size() > 0) {
                            purchaseData.addAll(list);
                            adapter.refreshView(purchaseData);
                        }
                    }
                    Log.i("TES", "代办列表的数量：");
                }
                dispalyContent();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides from purchaseData alone. Any rows show the list on the default background; no rows
     * show the status area with the no-data text and the spinner hidden.
     */
    private void dispalyContent() {
        if (purchaseData != null && purchaseData.size() > 0) {
            list_search.setBackgroundColor(getResources().getColor(R.color.app_default_bg_color));
            list_search.setVisibility(View.VISIBLE);
            search_load.setVisibility(View.INVISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // The list was cleared in toUI: it is told so, and the no-data text is shown over it.
            adapter.notifyDataSetChanged();
            search_load.setVisibility(View.VISIBLE);
            search_warn.setText(getString(R.string.search_no_data));
            search_progressbar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * BaseAdapter over purchaseData that reports rows only in PURCHASE_TAG mode. In any other mode
     * getCount returns 0 and getItem returns null.
     */
    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (divide_tag == PURCHASE_TAG) {
                if (purchaseData != null) {
                    return purchaseData.size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (divide_tag == PURCHASE_TAG) {
                if (purchaseData != null) {
                    return purchaseData.get(position);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses row views through a ViewHolder stored as the view's tag. It fills the title,
         * creation time and applicant from the PurchaseDeel at position, and the last two get a
         * string resource as a prefix.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ActPurchaseSearchActivity.this).inflate(R.layout.item_search, null);
                holder = new ViewHolder();
                holder.item_search_icon = (CircularImage) convertView.findViewById(R.id.item_search_icon);
                holder.item_search_title = (TextView) convertView.findViewById(R.id.item_search_title);
                holder.item_search_startData = (TextView) convertView.findViewById(R.id.item_search_startData);
                holder.item_search_depart = (TextView) convertView.findViewById(R.id.item_search_depart);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            convertView.setBackgroundResource(R.drawable.list_selector);
            String title = null;

            if (divide_tag == PURCHASE_TAG) {
                if (purchaseData != null) {
                    title = purchaseData.get(position).getDeelTitle();// 名称
                }
            }
            if (divide_tag == PURCHASE_TAG) {
                if (purchaseData != null) {
                    String startData = purchaseData.get(position).getStartTm();// 创建时间
                    holder.item_search_startData.setText(getString(R.string.create_time) + startData);
                }
            }
            if (divide_tag == PURCHASE_TAG) {
                if (purchaseData != null) {
                    String department = purchaseData.get(position).getApplier();// 申请人
                    holder.item_search_depart.setText(getString(R.string.applicate_person) + department);
                }
            }

            // icon_url stays null, so the icon loader gets no address for any row.
            String icon_url = null;
            DownLoadImage.getInstance().JudgeImageExist(icon_url, holder.item_search_icon, ICON_SIZE, ICON_SIZE);
            holder.item_search_title.setText(title);
            return convertView;
        }

    }

    /**
     * Holds the four row views so each inflated row looks them up only once.
     */
    class ViewHolder {
        CircularImage item_search_icon;
        TextView item_search_title;
        TextView item_search_startData;
        TextView item_search_depart;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still running must not reach toUI, which fills the list nulled below.
        if (purchaseLinker != null) {
            purchaseLinker.release();
        }
        if (purchaseData != null) {
            purchaseData.clear();
            purchaseData = null;
        }
        System.gc();
    }

    // 回车进行搜索
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both down and up, and the keyboard is hidden; all other keys go
        // through the default dispatch.
        boolean result;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Enter arrives as a down and an up event; one search is enough.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                startSerach();
            }
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row's getDeelId goes into the "detailId" extra as a string, and typeFlag is
        // forwarded as "type".
        if (divide_tag == PURCHASE_TAG && purchaseData != null) {
            PurchaseDeel item = (PurchaseDeel) adapter.getItem(position);
            intent.putExtra("detailId", "" + item.getDeelId());
            intent.putExtra("type", type);
            intent.setClass(ActPurchaseSearchActivity.this, ActPurchaseDetail.class);
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause are reported in matching pairs under PAGE_NAME for
        // analytics.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}
