package com.caltatra.ht.workflow.purchase.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.purchase.ActPurchaseDetail;
import com.caltatra.ht.workflow.purchase.ActPurchaseSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** The purchase category list (left drawer, types 21-26): pages, refresh, search, a row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseContentViewTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void pagesRefreshesAndOpensTheDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(21).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);

        // 12 三方比价 items, 10 a page, newest first
        TestServer.await(() -> rows(list).getCount() == 10);
        assertEquals("办公电脑三方比价", ((PurchaseDeel) rows(list).getItem(0)).getDeelTitle());
        list.startLoadMore();
        TestServer.await(() -> rows(list).getCount() == 12);
        assertEquals("快递服务三方比价", ((PurchaseDeel) rows(list).getItem(11)).getDeelTitle());
        ((XListView.IXListViewListener) ContentManager.getInstance().getView(21)).onRefresh();
        TestServer.await(() -> rows(list).getCount() == 10);

        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ActPurchaseDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2102", detail.getStringExtra("detailId"));
        assertEquals(21, detail.getIntExtra("type", 0));

        // the drawer shows the same (cached) view again: it starts from page 1
        LinearLayout again = new LinearLayout(host);
        host.setContentView(again);
        ContentManager.getInstance().getView(21).fillContentView(again);
        XListView list2 = again.findViewById(R.id.xlv_purchase);
        TestServer.await(() -> rows(list2).getCount() == 10);
        assertEquals("办公电脑三方比价", ((PurchaseDeel) rows(list2).getItem(0)).getDeelTitle());
    }

    @Test
    public void searchFindsItemsByKeyword() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(22).fillContentView(parent);
        parent.findViewById(R.id.btn_purchase_search_link).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        ActPurchaseSearchActivity search = Robolectric.buildActivity(ActPurchaseSearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_content);
        input.requestFocus();
        input.setText("保洁");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = search.findViewById(R.id.list_search);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("保洁服务合同变更", ((PurchaseDeel) list.getAdapter().getItem(0)).getDeelTitle());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("2201", detail.getStringExtra("detailId"));
        assertEquals(22, detail.getIntExtra("type", 0));

        // a search without matches empties the list and says so
        input.setText("不存在的合同");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_load).getVisibility());
        assertEquals(search.getString(R.string.search_no_data),
                ((TextView) search.findViewById(R.id.search_warn)).getText().toString());
    }
}
