/*
 * Checks SearchActivity as reached from a LeftContentView list. openFrom builds that list in a
 * bare host activity, collects its data rows, and opens the search through the intent its search
 * button records. Every test signs in at a fresh replacement server in setUp. search types a
 * keyword and sends Enter as a separate down and up, checking that loading starts only on the up.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.framework.content.LeftContentView;
import com.caltatra.ht.workflow.AgencyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.ReplacementServer;

/** Search from a flow list and from the supervised-task list, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    /** Opens the search the way the list's search button does; rows are the list's rows. */
    private static SearchActivity openFrom(int listType, List<AgencyEntity> rows) {
        // A plain Activity is enough to host LeftContentView, so no frame or sign-in screen is
        // needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        LeftContentView view = new LeftContentView(listType);
        view.getTitle(host);
        view.fillContentView(parent);
        ListView list = host.findViewById(R.id.xlistview_agency_leftcontent);
        // More than two items means at least one data row; the loop skips the first and last
        // positions, which are not data rows.
        TestServer.await(() -> list.getAdapter().getCount() > 2);
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) rows.add((AgencyEntity) list.getItemAtPosition(i));
        host.findViewById(R.id.btn_leftcontent_search_link).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword and presses Enter; returns the result list once the answer is shown. */
    private static ListView search(SearchActivity a, String keyword, int results) {
        EditText box = a.findViewById(R.id.et_search_content);
        box.requestFocus();
        box.setText(keyword);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The down event alone must leave the loader hidden.
        assertEquals("key down starts nothing", View.INVISIBLE, a.findViewById(R.id.search_load).getVisibility());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_load).getVisibility());
        ListView list = a.findViewById(R.id.list_search);
        // The result list becomes visible only once the server's answer is shown.
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(results, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void findsInstancesOfTheFlowAndOpensOne() {
        SearchActivity a = openFrom(5, new ArrayList<>());
        ListView list = search(a, "通知", 2);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AgencyDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first result opens AgencyDetailActivity with instance id 1001 and the list's type 5.
        assertEquals(1001, intent.getIntExtra("instanceId", 0));
        assertEquals(5, intent.getIntExtra("type", 0));
    }

    /** Finds the supervised task the type 18 list shows last by its name. */
    @Test
    public void findsSupervisedTasksAndOpensOne() {
        List<AgencyEntity> rows = new ArrayList<>();
        SearchActivity a = openFrom(18, rows);
        // The last data row of the type 18 list; its name is expected to match it alone.
        AgencyEntity task = rows.get(rows.size() - 1);
        ListView list = search(a, task.getTaskName(), 1);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkTrackingDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The task's id passes unchanged to WorkTrackingDetailActivity.
        assertEquals(task.getTaskId(), intent.getIntExtra("taskId", 0));
    }
}
