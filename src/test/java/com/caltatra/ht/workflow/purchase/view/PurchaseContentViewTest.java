/*
 * Exercises the category list views that ContentManager hands out for types 21, 22 and 26, hosting
 * each in a bare Activity through fillContentView on a fresh LinearLayout. Paging goes through the
 * XListView: the first load brings 10 rows, startLoadMore appends the rest, and onRefresh, called
 * on the cached view as its listener, goes back to page 1. Search is reached through the intent
 * the link button starts and is driven by Enter key events. The failure cases set Global.proxy to
 * a proxy that gives no answer, and always clear it in finally, because that static field would
 * otherwise reach later requests and tests.
 */
package com.caltatra.ht.workflow.purchase.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.content.PurchaseDeelContentViewTest;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.purchase.ActPurchaseDetail;
import com.caltatra.ht.workflow.purchase.ActPurchaseSearchActivity;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Iterator;

import server.ReplacementServer;

/** The purchase category list (left drawer, types 21-26): pages, refresh, search, a row opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseContentViewTest {

    /**
     * A new server for each test, and the store that the emptied-category test edits directly.
     */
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
        // Unwraps the header/footer wrapper when there is one, so counts and positions refer to
        // data only; a plain adapter, as in the search list, is returned as is.
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void pagesRefreshesAndOpensTheDetail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        // getView(21) returns the cached view for type 21; filling it into a parent starts its
        // first page load.
        ContentManager.getInstance().getView(21).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);

        // 12 三方比价 items, 10 a page, newest first
        TestServer.await(() -> rows(list).getCount() == 10);
        assertEquals("办公电脑三方比价", ((PurchaseDeel) rows(list).getItem(0)).getDeelTitle());
        // Page 2 holds the remaining 2 items, so the count goes from 10 to 12 and the last row is
        // the oldest.
        list.startLoadMore();
        TestServer.await(() -> rows(list).getCount() == 12);
        assertEquals("快递服务三方比价", ((PurchaseDeel) rows(list).getItem(11)).getDeelTitle());
        ((XListView.IXListViewListener) ContentManager.getInstance().getView(21)).onRefresh();
        // The refresh replaces the rows with page 1, so 12 drops back to 10.
        TestServer.await(() -> rows(list).getCount() == 10);

        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The started intent names ActPurchaseDetail and carries the row's id as a string and the
        // category type as an int.
        assertEquals(ActPurchaseDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("2102", detail.getStringExtra("detailId"));
        assertEquals(21, detail.getIntExtra("type", 0));

        // the drawer shows the same (cached) view again: it starts from page 1
        LinearLayout again = new LinearLayout(host);
        host.setContentView(again);
        ContentManager.getInstance().getView(21).fillContentView(again);
        XListView list2 = again.findViewById(R.id.xlv_purchase);
        // Awaiting 10 rather than 12 shows that the page 2 loaded earlier did not carry over into
        // the new parent.
        TestServer.await(() -> rows(list2).getCount() == 10);
        assertEquals("办公电脑三方比价", ((PurchaseDeel) rows(list2).getItem(0)).getDeelTitle());
    }

    @Test
    public void searchFindsItemsByKeyword() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(22).fillContentView(parent);
        // The search button only records a started intent; the test then builds
        // ActPurchaseSearchActivity from that intent itself.
        parent.findViewById(R.id.btn_purchase_search_link).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        ActPurchaseSearchActivity search = Robolectric.buildActivity(ActPurchaseSearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.et_search_content);
        // The keyword goes into the focused box, and Enter is sent as a down/up pair through the
        // activity's dispatch.
        input.requestFocus();
        input.setText("保洁");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = search.findViewById(R.id.list_search);
        // This list has no header wrapper, so getAdapter is read directly.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("保洁服务合同变更", ((PurchaseDeel) list.getAdapter().getItem(0)).getDeelTitle());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("2201", detail.getStringExtra("detailId"));
        assertEquals(22, detail.getIntExtra("type", 0));

        // a search without matches empties the list and says so
        input.setText("不存在的合同");
        // Only ACTION_UP is sent this time, and the list still empties, so the up event alone
        // starts a search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestServer.await(() -> list.getAdapter().getCount() == 0);
        // Measured and laid out by hand at 320 by 480 before the no-data views are read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 480);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_load).getVisibility());
        assertEquals(search.getString(R.string.search_no_data),
                ((TextView) search.findViewById(R.id.search_warn)).getText().toString());
    }

    private static boolean loadingMore(ListView list) {
        // The footer is the last position of the wrapped adapter; a visible footer progress bar
        // means a load-more request is still running.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        return footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE;
    }


    /** A refresh that finds the category emptied shows no stale rows; a page that gets no answer ends its spinner. */
    @Test
    public void emptiedCategoryAndUnansweredPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(26).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);
        // drawnRows is awaited as well as the adapter count: after the refresh, both must reach 0.
        TestServer.await(() -> PurchaseDeelContentViewTest.drawnRows(list) == 3);

        // Removing through the iterator edits the server's own list, so the next load finds type
        // 26 empty.
        for (Iterator<JsonElement> it = server.list("purchaseItems").iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("type").getAsInt() == 26) it.remove(); // withdrawn on the web
        }
        ((XListView.IXListViewListener) ContentManager.getInstance().getView(26)).onRefresh();
        TestServer.await(() -> rows(list).getCount() == 0);
        TestServer.await(() -> PurchaseDeelContentViewTest.drawnRows(list) == 0);

        Global.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)); // no way out: no answer
        try {
            // The spinner must show at once and clear when the request fails; finally clears the
            // static proxy even if the await fails.
            list.startLoadMore();
            assertTrue(loadingMore(list));
            TestServer.await(() -> !loadingMore(list));
        } finally {
            Global.proxy = null;
        }
    }

    /** The first page gets no answer: load-more then asks for page 1, not page 2. */
    @Test
    public void loadMoreAfterAnUnansweredFirstPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        // Set before fillContentView, so the very first page request gets no answer.
        Global.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)); // no way out: no answer
        ContentManager.getInstance().getView(21).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);
        try {
            // Waits for the failed first load to end before the proxy is cleared.
            TestServer.await(() -> !loadingMore(list));
        } finally {
            Global.proxy = null;
        }
        // With the proxy cleared, load-more must fetch page 1: its first row is the newest item,
        // which page 2 would not begin with.
        list.startLoadMore();
        TestServer.await(() -> rows(list).getCount() > 0);
        assertEquals("办公电脑三方比价", ((PurchaseDeel) rows(list).getItem(0)).getDeelTitle());
    }

    /** The user leaves the search while it runs; its answer then finds the screen gone. */
    @Test
    public void searchLeftWhileItRuns() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(22).fillContentView(parent);
        parent.findViewById(R.id.btn_purchase_search_link).performClick();
        ActivityController<ActPurchaseSearchActivity> controller =
                Robolectric.buildActivity(ActPurchaseSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        EditText input = controller.get().findViewById(R.id.et_search_content);
        input.requestFocus();
        input.setText("保洁");
        // An Enter up alone starts the search, as the keyword test showed.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // idle runs what is queued now; the loop then sleeps until the server's answer has posted
        // work to the main looper, giving up after 10 seconds.
        main.idle();
        for (long end = System.currentTimeMillis() + 10000; main.isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10); // until the answer waits on the main thread
        }
        // The screen is destroyed while that answer is still queued; the last idle delivers it,
        // and the test passes if nothing throws.
        controller.pause().stop().destroy();
        main.idle();
    }
}
