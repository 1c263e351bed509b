/*
 * Tests LeftContentView for several flow types, opening the views and rows with
 * AgencyContentViewTest's open and click helpers. Two tests shrink the page size by overwriting
 * the static StrGroup.paramValues[3] with "2" and put the old value back in finally, so other
 * tests keep the normal size. The paging tests follow a list past the server's page count, and
 * through rows removed on the server between one load and the next.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.WorkTrackingDetailActivity;
import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.widget.XListViewFooter;
import com.caltatra.ht.workflow.AgencyDetailActivity;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import server.ReplacementServer;

/** The flow lists of the left drawer (types 5-9, 18, 20) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LeftContentViewTest {

    private ReplacementServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFlowListShowsItsInstancesAndOpensOne() {
        // Opens a type 6 flow list, which shows 3 instances.
        ListView list = AgencyContentViewTest.open(activity, new LeftContentView(6), R.id.xlistview_agency_leftcontent, 3);
        // Position 1 is the first instance, just past the header.
        AgencyEntity first = (AgencyEntity) list.getItemAtPosition(1);
        assertEquals("港区照明设备采购合同", first.getInstanceTitle());
        assertEquals("李娜", first.getApplicant());

        // The click helper takes a row index that starts at 0.
        Intent intent = AgencyContentViewTest.click(activity, list, 0);
        assertEquals(AgencyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail gets the list's own type, 6, and the first instance's id.
        assertEquals(6, intent.getIntExtra("type", 0));
        assertEquals(1201, intent.getIntExtra("instanceId", 0));
    }

    /** Pages come as asked until the server's page count; then the footer says so and nothing is asked. */
    @Test
    public void loadsMorePagesUntilThePageCount() {
        // The array is shared static state, so the old value is kept and always restored.
        String rows = StrGroup.paramValues[3];
        StrGroup.paramValues[3] = "2";
        try {
            pageThrough();
        } finally {
            StrGroup.paramValues[3] = rows;
        }
    }

    private void pageThrough() {
        XListView list = (XListView) AgencyContentViewTest.open(activity, new LeftContentView(20), R.id.xlistview_agency_leftcontent, 2);
        list.startLoadMore();
        // A first page of 2 plus a short second page of 1 gives 3 rows.
        TestServer.await(() -> list.getAdapter().getCount() - 2 == 3);
        assertEquals("变更《集装箱装卸作业流程》", ((AgencyEntity) list.getItemAtPosition(3)).getInstanceTitle());

        // Cleared so the toast checked below can only come from this load.
        ShadowToast.reset();
        list.startLoadMore();
        // Checked straight after the call with no wait: past the page count, the toast appears
        // without any request to the server.
        assertEquals(activity.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        // The footer's hint view is read through a static field.
        assertEquals(activity.getString(R.string.xlistview_footer_hint_no_more), XListViewFooter.mHintView.getText().toString());
        assertEquals(3, list.getAdapter().getCount() - 2);
    }

    /** Rows gone from the server: loading more keeps the loaded rows shown, a refresh then empties the list. */
    @Test
    public void anEmptyPageKeepsTheLoadedRowsAndARefreshClearsThem() {
        String rows = StrGroup.paramValues[3];
        StrGroup.paramValues[3] = "2";
        try {
            LeftContentView view = new LeftContentView(20);
            XListView list = (XListView) AgencyContentViewTest.open(activity, view, R.id.xlistview_agency_leftcontent, 2);
            for (Iterator<JsonElement> it = server.list("flowInstances").iterator(); it.hasNext(); ) {
                // This removes instances with a flowId of 90 or more from the server's live data,
                // after the first page has loaded.
                if (it.next().getAsJsonObject().get("flowId").getAsInt() >= 90) it.remove();
            }
            list.startLoadMore();
            // The footer's progress bar disappearing marks the end of the load.
            TestServer.await(() -> XListViewFooter.mProgressBar.getVisibility() != View.VISIBLE);
            // The empty page leaves the 2 loaded rows in place.
            assertEquals(2, list.getAdapter().getCount() - 2);
            assertEquals(View.VISIBLE, list.getVisibility());

            view.onRefresh();
            // A count of 2 means only the header and footer remain.
            TestServer.await(() -> list.getAdapter().getCount() == 2);
            // An empty list is hidden, not just left blank.
            assertEquals(View.INVISIBLE, list.getVisibility());
        } finally {
            StrGroup.paramValues[3] = rows;
        }
    }

    /** Rows come from the server's supervised tasks (the work-tracking part's, when there). */
    @Test
    public void theSupervisedTaskListOpensTheTask() {
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        new LeftContentView(18).fillContentView(parent);
        ListView list = activity.findViewById(R.id.xlistview_agency_leftcontent);
        // A count above 2 means at least one row has arrived.
        TestServer.await(() -> list.getAdapter().getCount() > 2);
        AgencyEntity first = (AgencyEntity) list.getItemAtPosition(1);
        assertFalse(first.getTaskName().isEmpty());
        assertFalse(first.getOperatorName().isEmpty());

        Intent intent = AgencyContentViewTest.click(activity, list, 0);
        assertEquals(WorkTrackingDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The task opens in the work-tracking detail with type 17, even though the list's type is
        // 18.
        assertEquals(first.getTaskId(), intent.getIntExtra("taskId", 0));
        assertEquals(17, intent.getIntExtra("type", 0));
    }
}
