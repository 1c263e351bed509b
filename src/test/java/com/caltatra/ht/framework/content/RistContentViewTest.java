/*
 * Pages through the risk list against the replacement server's 24 seeded records. setUp logs in,
 * builds the list inside a bare activity's layout and waits for the first page of ten. The test
 * clicks the footer twice to reach 20 and then 24 rows, expects a third click to do nothing, and
 * then opens a row. The helpers read counts and items through the list's adapter, where header and
 * footer views sit at the two ends.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.risk.ActRiskDetail;
import com.caltatra.ht.workflow.risk.RiskVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** The risk list (left drawer, type 27) against the replacement server's 24 records. */
@RunWith(RobolectricTestRunner.class)
public class RistContentViewTest {

    private ReplacementServer server;
    private Activity activity;
    private RistContentView view;
    private XListView list;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        // The "1" is passed as it stands; the type constant selects the risk list.
        view = new RistContentView(ContentManager.TYPE_RISK, "1");
        view.fillContentView(parent);
        list = parent.findViewById(R.id.lv);
        // Pages load off the main thread, so each row count is polled rather than read at once.
        TestServer.await(() -> rows() == 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pagesThroughTheRecordsAndOpensOne() {
        assertEquals("集装箱码头夜间装卸作业", record(1).getRiskTitle());
        assertTrue(footer().performClick());
        TestServer.await(() -> rows() == 20);
        assertTrue(footer().performClick());
        TestServer.await(() -> rows() == 24);
        // performClick returns false when the view has no click listener, so after the last page
        // the footer must stop taking clicks.
        assertFalse("no page after the last", footer().performClick());

        list.performItemClick(null, 24, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActRiskDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(2001, ((RiskVo) opened.getSerializableExtra("ristVo")).getRiskId());
    }

    private int rows() {
        // Counts data rows only. For example, one header and one footer around 24 records give an
        // adapter count of 26, and this returns 24.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private RiskVo record(int position) {
        // Positions include header views, so with a header at position 0, position 1 is the first
        // record.
        return (RiskVo) list.getItemAtPosition(position);
    }

    private View footer() {
        // The footer is the adapter's last entry, so it is fetched from count minus one.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
