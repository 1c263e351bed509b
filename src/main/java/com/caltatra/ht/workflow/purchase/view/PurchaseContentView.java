/*
 * Shows one paged list of purchase items, whose kind is chosen by the integer type code given to
 * the constructor. That code picks the header title, the list method sent to the server, and the
 * extra passed to the search and detail screens. fillContentView inflates the layout, creates the
 * PurchaseLinker, and calls initData, whose startLoadMore leads through onLoadMore to getData,
 * which asks for a page of ten rows. Answers arrive in toUI, which stops the spinners, clears
 * mDatas when page 1 returns, appends the rows, and reads the total page count from the message.
 */
package com.caltatra.ht.workflow.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.PurchaseLinker;
import com.caltatra.ht.framework.content.AbsContentView;
import com.caltatra.ht.framework.purchase.PurchaseAdapter;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.framework.purchase.entity.PurchaseResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.purchase.ActPurchaseDetail;
import com.caltatra.ht.workflow.purchase.ActPurchaseSearchActivity;
import com.valrezo.lib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseContentView extends AbsContentView implements LinkListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    /**
     * getTitle and getData recognise codes 21, 22, 23, 24 and 26; any other value gives a null
     * title and the sfList method.
     */
    private int type;
    private RelativeLayout llHint;
    private Button btnSearch;
    private Context mContext;

    private XListView xListView;
    private List<PurchaseDeel> mDatas;
    private PurchaseAdapter purchaseAdapter;
    private LinearLayout llRefresh;

    private final String TOKEN = "token";
    private String TAG = "PurchaseContentView";

    /**
     * Decides in onLoadMore whether to advance currentPage or restart at page 1.
     */
    private boolean hasLoadFirst = false;
    /**
     * This is 0 until the first successful answer, so the first onLoadMore never matches
     * currentPage and always sends a request.
     */
    private int totalPages;

    private PurchaseLinker purchaseLinker;
    private int currentPage = 1;
    private String url = "";

    public PurchaseContentView(int pageType) {
        type = pageType;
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
    public int getType() {
        return type;
    }

    @Override
    public String getTitle(Context context) {
        return type == 21 ? "三方比价"
                : type == 23 ? "招投标"
                : type == 22 ?  "合同变更"
                : type == 24 ? "单一供方"
                : type == 26 ? "委托招标" : null;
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
    public void onResume() {
        // btnSearch is assigned only in fillContentView, so a resume before that skips it;
        // otherwise this brings back the button that was hidden when search opened.
        if (btnSearch != null) {
            btnSearch.setVisibility(View.VISIBLE);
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
    public void fillContentView(LinearLayout parent) {
        // Without a context, the layout is not inflated and purchaseLinker stays unset.
        if(parent.getContext() == null) {
            return;
        }

        mContext = parent.getContext();

        currentPage = 1;
        // ContentManager keeps this view: shown again, it starts over from page 1.
        hasLoadFirst = false;
        totalPages = 0;

        View rootView = View.inflate(parent.getContext(), R.layout.fv_purchase, null);

        xListView = (XListView)rootView.findViewById(R.id.xlv_purchase);
        llRefresh =  (LinearLayout) rootView.findViewById(R.id.ll_refresh);
        llHint = (RelativeLayout) rootView.findViewById(R.id.ll_hint);
        btnSearch = (Button) rootView.findViewById(R.id.btn_purchase_search_link);

        parent.setBackgroundResource(R.drawable.list_background_shape);
        parent.addView(rootView);

        // The linker must exist before initData, because initData's startLoadMore asks for page 1
        // through it (onLoadMore, getData).
        String mUrl = StrGroup.rootUrl + "purchase/purchase_m.do";
        purchaseLinker = new PurchaseLinker(mUrl, this);
        initData(parent.getContext());
    }

    private void initData(Context context) {
        llHint.setVisibility(View.GONE);
        mDatas = new ArrayList<>();
        // The adapter is built on the same mDatas list that toUI clears and fills.
        purchaseAdapter = new PurchaseAdapter(context, mDatas);

        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setAdapter(purchaseAdapter);

        xListView.startLoadMore();

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, ActPurchaseSearchActivity.class);
                intent.putExtra("search_id", "");
                // typeFlag carries this list's type code; the search screen is opened with an
                // empty search_id.
                intent.putExtra("type", 4);
                intent.putExtra("typeFlag", type);
                mContext.startActivity(intent);
                // The button stays hidden while the search screen is open; onResume shows it
                // again.
                btnSearch.setVisibility(View.GONE);
            }
        });

        // startLoadMore above has asked for page 1 (onLoadMore); a second request for it could land
        // after page 2 and add its rows again.
        llRefresh.setVisibility(View.GONE);
    }

    private void getData(boolean loadFirst) {
        // Keys and values go as parallel arrays, so their positions must match.
        String[] keys = {"method", "dTag", "rows", "page"};
        String[] values = new String[4];
        values[0] = "sfList";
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

        values[1] = "true";
        values[2] = "10";
        values[3] = "" + currentPage;
        purchaseLinker.setRequestParams(keys, values);
        purchaseLinker.startLink();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the list header
        PurchaseDeel purchaseDeel = mDatas.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("detailId", "" + purchaseDeel.getDeelId());
        intent.putExtra("type", type);
        intent.setClass(mContext, ActPurchaseDetail.class);
        mContext.startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes toUI clear the list before adding the answer.
        currentPage = 1;
        getData(false);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 returns a message of "3", totalPages is 3, so the next two
        // load-mores request pages 2 and 3. The one after that finds currentPage equal to 3 and
        // only stops the spinner.
        if (currentPage != totalPages) {
            if (hasLoadFirst) {
                currentPage ++;
                getData(false);
            } else {
                currentPage = 1;
                getData(false);
            }
        } else {
            xListView.stopLoadMore();
        }
    }

    @Override
    public void toUI(byte[] bytes) {
        // The spinners and refresh hint stop before the null check, so a null answer still ends
        // the loading state.
        llRefresh.setVisibility(View.GONE);
        Log.i("TEStoUI","  toUI " + currentPage);

        xListView.stopRefresh();
        xListView.stopLoadMore();
        if (bytes != null) {
            // Only an answer lets onLoadMore advance pages; after a null one it asks for page 1
            // again.
            hasLoadFirst = true;
            // On page 1, whether from the first load or a refresh, the old rows are dropped so the
            // answer replaces the list rather than extending it.
            if(currentPage == 1) {
                if (mDatas != null) {
                    mDatas.clear();
                    purchaseAdapter.notifyDataSetChanged();
                }
            }
            try {
                // Any exception ends handling at that point; a non-numeric page count leaves
                // totalPages unchanged even though the rows were already added.
                String data = new String(bytes, "UTF-8");
                PurchaseResult result = GsonUtil.toObj(data, PurchaseResult.class);
                if (result != null) {
                    // Only result code 1 adds rows and updates totalPages; any other code leaves
                    // an emptied page-1 list empty.
                    if (result.getResultCode() == 1) {
                        List<PurchaseDeel> mlist = result.getMlist();
                        // A null or empty row list adds nothing, but the page count is still
                        // updated.
                        if(mlist != null && mlist.size() > 0) {
                            mDatas.addAll(mlist);
                            purchaseAdapter.refreshView(mDatas);
                        }
                        // on success the message carries the total page count
                        totalPages = Integer.parseInt(result.getMsg());
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
