/*
 * Follows a user from the main frame's market tab through the notice search link into
 * SearchActivity. The test types a query, submits it with the Enter key, waits for the replacement
 * server's results, checks the single hit's title, and opens it. The final checks are on the
 * extras that reach AnnouncementDetailActivity.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.infor.AnnouncementDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** Search from a notice list (SearchActivity, notices side) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementSearchTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchFromTheMarketListFindsItsNoticeAndOpensIt() {
        // The login result is passed to FrameActivity as the "loginUser" extra.
        Intent login = new Intent().putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, login).setup().get();
        frame.findViewById(R.id.btn_marketInfo).performClick();
        // The search link is clicked after the market tab has been chosen, and the intent it
        // starts is expected to open SearchActivity.
        frame.findViewById(R.id.btn_announcemnet_search_link).performClick();
        Intent intent = shadowOf(frame).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search_content);
        // The box takes focus before the text is set, and Enter is sent as a key-down then a
        // key-up, the way a keyboard delivers it.
        box.requestFocus();
        box.setText("运价");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = search.findViewById(R.id.list_search);
        // The search is answered from the server, so the test waits until the list holds exactly
        // one row.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // A row built with a null convertView is a new view, so its title can be read without the
        // list being laid out.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.item_search_title);
        assertEquals("华东港口集装箱运价周报", title.getText().toString());

        // Clicking the first row should pass the notice's id, 1029, and a type of 12 to the detail
        // activity.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1029, detail.getIntExtra("info_id", 0));
        assertEquals(12, detail.getIntExtra("type", 0));
    }
}
