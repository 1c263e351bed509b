/*
 * Opens the work-tracking list from the frame activity's home tile after a real login and checks
 * its rows against the server's tasks. The first test checks the six task names in order, one
 * row's operator name, and the intent a row click starts. The second test edits the server's task
 * members between pull-to-refresh gestures to empty and then refill the list, then stops the
 * server to check a failed refresh. Each test starts its own server, and stop() shuts it down
 * afterwards.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.WorkTrackingDetailActivity;
import com.caltatra.ht.entity.agency.WorkTrackingListEntity;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.widget.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/** The work-tracking list (type 17) as the home tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class WorkTrackingContentViewTest {

    private ReplacementServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeTileListsTheUsersTasksNewestFirstAndARowOpensTheTask() throws Exception {
        server = TestServer.start();
        // The login result travels in the "loginUser" extra that the frame activity is built with.
        Intent login = new Intent().putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, login).setup().get();
        frame.findViewById(R.id.ll_work_tracking).performClick();

        XListView list = frame.findViewById(R.id.listview_agency);
        // Unwrapping skips the header and footer views, so getCount and getItem see only tasks.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestServer.await(() -> rows.getCount() > 0);
        // The expected order is the newest-first order named in the test.
        String[] names = {"办公系统升级", "年度工作会议筹备", "码头二期扩建工程进度督办", "安全生产月专项检查整改",
                "集装箱堆场改造", "港区绿化提升工程"};
        assertEquals(names.length, rows.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((WorkTrackingListEntity) rows.getItem(i)).getTaskName());
        }
        TextView operator = rows.getView(1, null, list).findViewById(R.id.tv_operatorName);
        assertEquals("张伟", operator.getText().toString());

        // Position 2 counts the list's header views; the opened intent must carry the row's task
        // id and type 17, the list's own content type.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(frame).getNextStartedActivity();
        assertEquals(WorkTrackingDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(103, open.getIntExtra("taskId", 0));
        assertEquals(17, open.getIntExtra("type", 0));
    }


    @Test
    public void pullToRefreshFollowsTheServersListAndEndsWhenItFails() throws Exception {
        server = TestServer.start();
        Intent login = new Intent().putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, login).setup().get();
        frame.findViewById(R.id.ll_work_tracking).performClick();
        XListView list = frame.findViewById(R.id.listview_agency);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The overlay is a sibling of the list in its parent, not a child of the list.
        View overlay = ((View) list.getParent()).findViewById(R.id.agency_load);
        TestServer.await(() -> rows.getCount() == 6);

        // The user leaves every task: the list empties and tells so.
        List<JsonArray> members = new ArrayList<JsonArray>();
        // The member arrays are kept so the user can be put back later; the next refresh is
        // expected to see these edits to the server's task list.
        for (JsonElement task : server.list("workTasks")) {
            members.add(task.getAsJsonObject().getAsJsonArray("members"));
            members.get(members.size() - 1).remove(new JsonPrimitive("zhangwei"));
        }
        AnnouncementContentViewTest.pullDown(list);
        // The overlay appearing marks the empty result, and the row count is checked only after
        // that.
        TestServer.await(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getCount());

        // Back on them: the refreshed list shows, no longer under the no-data text.
        for (JsonArray m : members) m.add("zhangwei");
        AnnouncementContentViewTest.pullDown(list);
        TestServer.await(() -> rows.getCount() == 6);
        // INVISIBLE, not GONE, is the state expected once rows are shown again.
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // A refresh that fails ends the refreshing header too.
        server.stop();
        AnnouncementContentViewTest.pullDown(list);
        // The header progress bar is visible as soon as the pull starts; the failed request must
        // hide it and show the no-data overlay.
        View spinner = list.findViewById(R.id.xlistview_header_progressbar);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        TestServer.await(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }
}
