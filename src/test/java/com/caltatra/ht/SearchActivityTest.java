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

import com.caltatra.ht.framework.content.LeftContentView;
import com.caltatra.ht.workflow.AgencyDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** Opens the search the way the list's search button does. */
    private static SearchActivity openFrom(int listType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        LeftContentView view = new LeftContentView(listType);
        view.getTitle(host);
        view.fillContentView(parent);
        host.findViewById(R.id.btn_leftcontent_search_link).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Types the keyword and presses Enter; returns the result list once the answer is shown. */
    private static ListView search(SearchActivity a, String keyword, int results) {
        ((EditText) a.findViewById(R.id.et_search_content)).setText(keyword);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("key down starts nothing", View.INVISIBLE, a.findViewById(R.id.search_load).getVisibility());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_load).getVisibility());
        ListView list = a.findViewById(R.id.list_search);
        TestServer.await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(results, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void findsInstancesOfTheFlowAndOpensOne() {
        SearchActivity a = openFrom(5);
        ListView list = search(a, "通知", 2);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AgencyDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1001, intent.getIntExtra("instanceId", 0));
        assertEquals(5, intent.getIntExtra("type", 0));
    }

    @Test
    public void findsSupervisedTasksAndOpensOne() {
        SearchActivity a = openFrom(18);
        ListView list = search(a, "改造", 1);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkTrackingDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(304, intent.getIntExtra("taskId", 0));
    }
}
