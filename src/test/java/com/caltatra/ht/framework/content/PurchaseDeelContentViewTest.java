/*
 * Tests the purchase to-do list (type 25), filled into a LinearLayout in a plain Activity, with a
 * user logged in against a per-test server. The first test walks the rows in server order and
 * checks that each opens the right screen and type, or shows a hint when the step can only be
 * handled on the web. The second test runs two refreshes that fail, one refused by the server and
 * one that gets no answer. It checks that the rows are cleared and that the header spinner stops
 * each time.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;
import com.caltatra.ht.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import server.ReplacementServer;

/** The purchase to-do (home tile, type 25): the user's pending items, each routed by its type. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDeelContentViewTest {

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

    @Test
    public void listsTheUsersPendingItemsAndRoutesEachByType() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(25).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);
        // The XListView wraps its row adapter in a HeaderViewListAdapter; unwrapping it gives the
        // bare rows, indexed from 0.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestServer.await(() -> rows.getCount() > 0);

        // deelId -> screen and type; packages (一般采购, 零星工程) open their list, a web-only step a hint
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("9001", "ActPurchaseList 28");
        expected.put("2101", "ActPurchaseDetail 21");
        expected.put("9002", "ActPurchaseList 30");
        expected.put("2102", "ActPurchaseDetail 21");
        expected.put("2901", "ActPurchaseDetail 29");
        expected.put("3101", "ActPurchaseDetail 31");
        expected.put("2201", "ActPurchaseDetail 22");
        expected.put("2301", "ActPurchaseDetail 23");
        expected.put("2401", "ActPurchaseDetail 24");
        expected.put("2601", "ActPurchaseDetail 26");
        expected.put("2902", "web");
        assertEquals(expected.size(), rows.getCount());
        // List positions start at 1, past the header, while the bare adapter starts at 0, hence
        // position - 1 below.
        int position = 1;
        for (Map.Entry<String, String> e : expected.entrySet()) {
            PurchaseDeel row = (PurchaseDeel) rows.getItem(position - 1);
            assertEquals(e.getKey(), "" + row.getDeelId());
            list.performItemClick(null, position++, 0);
            Intent started = shadowOf(host).getNextStartedActivity();
            if (e.getValue().equals("web")) {
                // A web-only step starts no screen and shows a dialog with the hint instead.
                assertNull(started);
                assertEquals("采购主流程待办请在电脑网页端处理",
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            } else {
                // The regex strips the package from the short class name, leaving for example
                // "ActPurchaseList 28" to compare with the map value.
                assertEquals(e.getValue(), started.getComponent().getShortClassName().replaceAll(".*\\.", "")
                        + " " + started.getIntExtra("type", 0));
                // The row's deelId is passed on as the string extra "detailId".
                assertEquals(e.getKey(), started.getStringExtra("detailId"));
            }
        }
    }


    private static boolean refreshing(XListView list) {
        // The pull header sits at adapter position 0, and its progress bar is visible while a
        // refresh runs.
        View header = list.getAdapter().getView(0, null, list);
        return header.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE;
    }

    /** Rows drawn on screen (the pull header and the footer left out). */
    public static int drawnRows(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only row views have a title; the header and footer do not, so they are not counted.
            if (list.getChildAt(i).findViewById(R.id.txt_title) != null) n++;
        }
        return n;
    }

    /** A refresh the server refuses leaves no stale rows; one that gets no answer still ends its spinner. */
    @Test
    public void failedRefreshesEmptyTheListAndStopTheSpinner() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ContentManager.getInstance().getView(25).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlv_purchase);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestServer.await(() -> drawnRows(list) > 0);

        Global.session_value = null; // the session ran out: resultCode 0
        AnnouncementContentViewTest.pullDown(list);
        TestServer.await(() -> !refreshing(list));
        // The refused refresh empties the adapter, and the test then waits for the drawn rows to
        // go too.
        assertEquals(0, rows.getCount());
        TestServer.await(() -> drawnRows(list) == 0);

        // A proxy on local port 9, so the request gets no answer.
        Global.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)); // no way out: no answer
        try {
            AnnouncementContentViewTest.pullDown(list);
            // Checked right after the pull with no wait, so the spinner is still running.
            assertTrue(refreshing(list));
            TestServer.await(() -> !refreshing(list));
        } finally {
            // Global.proxy is static, so it is cleared even if an assertion fails.
            Global.proxy = null;
        }
    }
}
