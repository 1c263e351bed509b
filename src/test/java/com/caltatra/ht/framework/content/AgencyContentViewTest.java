/*
 * Exercises AgencyContentView inside a bare Activity rather than the frame, against a fresh server
 * per test. open repeats how the frame builds a content view, getTitle and then fillContentView
 * into a parent, and waits for a row count. The adapter always counts two entries beyond the data
 * rows, so counts are compared after subtracting 2 and data rows start at position 1. click
 * performs an item click on row + 1 and returns the intent it started. The tests cover the pending
 * list and its search, routing by flow, a session lost across a server restart, and a user with no
 * items.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.workflow.AgencyDetailActivity;
import com.caltatra.ht.workflow.risk.ActRiskDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** The to-do list (type 16) against the replacement server: the user's pending instances, filtering, routing. */
@RunWith(RobolectricTestRunner.class)
public class AgencyContentViewTest {

    private ReplacementServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // A plain Activity hosts the view, so it is tested without FrameActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Builds the list as FrameActivity does and waits for the server's rows. */
    static ListView open(Activity activity, AbsContentView view, int listId, int rows) {
        LinearLayout parent = new LinearLayout(activity);
        // The parent becomes the content view, so activity.findViewById finds the views the
        // content view adds.
        activity.setContentView(parent);
        view.getTitle(activity);
        view.fillContentView(parent);
        ListView list = parent.findViewById(listId);
        // For 7 data rows the adapter reports 9.
        TestServer.await(() -> list.getAdapter().getCount() - 2 == rows);
        return list;
    }

    static Intent click(Activity activity, ListView list, int row) {
        // row + 1 skips the adapter's first entry; no view and id 0 are passed.
        list.performItemClick(null, row + 1, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheUsersPendingInstancesAndFiltersThem() {
        TestServer.login("zhangwei", "zw-2021");
        ListView list = open(activity, new AgencyContentView(), R.id.listview_agency, 7);
        // Position 1 is the first data row.
        AgencyEntity first = (AgencyEntity) list.getItemAtPosition(1);
        assertEquals("港区照明设备采购合同", first.getInstanceTitle());
        assertEquals("合同审批", first.getFlowName());

        EditText search = activity.findViewById(R.id.et_agency_search);
        // The filter applies as the text is set, with no wait: one row matches, and clearing it
        // brings back all 7.
        search.setText("内部报告");
        assertEquals(1, list.getAdapter().getCount() - 2);
        search.setText("");
        assertEquals(7, list.getAdapter().getCount() - 2);

        Intent intent = click(activity, list, 0);
        assertEquals(AgencyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first row's instance id travels as an extra.
        assertEquals(1201, intent.getIntExtra("instanceId", 0));
    }

    /** The detail type follows the flow name, the system-circulation flow ids force 20, flow 999 is a risk check. */
    @Test
    public void routesEachRowByItsFlow() {
        TestServer.login("zhangwei", "zw-2021");
        ListView list = open(activity, new AgencyContentView(), R.id.listview_agency, 7);
        // The expected type extra for each row, in list order.
        int[] expected = {6, 20, 5, 0, 9, 8, 7};
        for (int row = 0; row < expected.length; row++) {
            AgencyEntity entity = (AgencyEntity) list.getItemAtPosition(row + 1);
            Intent intent = click(activity, list, row);
            assertEquals(entity.getInstanceTitle(), expected[row], intent.getIntExtra("type", -1));
            // Flow 999 goes to ActRiskDetail, with the risk id as a string extra.
            if (entity.getFlowId() == 999) {
                assertEquals(ActRiskDetail.class.getName(), intent.getComponent().getClassName());
                assertEquals("2001", intent.getStringExtra("riskId"));
            } else {
                assertEquals(AgencyDetailActivity.class.getName(), intent.getComponent().getClassName());
            }
        }
    }

    /**
     * A reply without a list (the session gone with a server restart) shows the no-data text; a search finds nothing;
     * a refresh once signed in again shows the rows, no longer covered by the no-data text.
     */
    @Test
    public void aReplyWithoutAListCanStillBeSearched() throws Exception {
        TestServer.login("zhangwei", "zw-2021");
        // Restarting the server drops the session held in Global, so the next request gets a reply
        // without a list.
        server.stop();
        server = TestServer.start();
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        AgencyContentView view = new AgencyContentView();
        view.fillContentView(parent);
        TextView warn = activity.findViewById(R.id.txt_warn);
        // With no rows to count, the wait is for the no-data text instead.
        TestServer.await(() -> activity.getString(R.string.agency_no_data).contentEquals(warn.getText()));
        EditText search = activity.findViewById(R.id.et_agency_search);
        // Typing and then clearing a search over the empty list still leaves zero data rows.
        search.setText("合同");
        search.setText("");
        ListView list = activity.findViewById(R.id.listview_agency);
        assertEquals(0, list.getAdapter().getCount() - 2);

        TestServer.login("zhangwei", "zw-2021");
        // After signing in again, onRefresh requests the list anew, and all 7 rows arrive.
        view.onRefresh();
        TestServer.await(() -> list.getAdapter().getCount() - 2 == 7);
        // The loading view is no longer shown once the rows are in.
        assertFalse(activity.findViewById(R.id.agency_load).isShown());
    }

    @Test
    public void aUserWithNothingToCheckSeesTheNoDataText() {
        TestServer.login("wangfang", "wf-2021");
        LinearLayout parent = new LinearLayout(activity);
        activity.setContentView(parent);
        new AgencyContentView().fillContentView(parent);
        TextView warn = activity.findViewById(R.id.txt_warn);
        TestServer.await(() -> activity.getString(R.string.agency_no_data).contentEquals(warn.getText()));
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(warn.isShown());
    }
}
