/*
 * Tests the events view (type 3), built the same way as the contacts view: a ContentManager view
 * filled into a LinearLayout in a plain Activity, with a user logged in against a per-test server.
 * The first test checks what an event card shows, waits for its picture, and checks that clicking
 * a row starts ActivitiesDetail with the event's id. The second test feeds the view a reply with
 * no rows and checks that the loaded list stays as it was.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caltatra.ht.ActivitiesDetail;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import server.ReplacementServer;

/** The events tab (type 3) as ContentManager builds it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class EventsContentViewTest {

    private ReplacementServer server;
    private Activity activity;
    private LinearLayout parent;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("lina", "ln-2021");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new LinearLayout(activity);
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int rows(XListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void eventsTabListsTheServersEventsAndOpensOne() {
        ContentManager.getInstance().getView(3).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlistview_events);
        // The server lists seven events.
        TestServer.await(() -> rows(list) == 7);

        // Newest first; a card shows the event's fields, its state and its picture.
        ListAdapter adapter = list.getAdapter();
        // Each row comes back from the adapter as a TabBaseView card, so the test can look up the
        // card's fields by id.
        TabBaseView card = (TabBaseView) adapter.getView(1, null, list);
        assertEquals("安全知识讲座", ((TextView) card.findViewById(R.id.tv_event_name)).getText().toString());
        assertEquals(activity.getString(R.string.event_startRegistration),
                ((TextView) card.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_enrolled_number)).getText().toString());
        ImageView picture = card.findViewById(R.id.iv_events);
        // The picture loads after the card is drawn, so the test waits for the drawable instead of
        // checking it at once.
        TestServer.await(() -> picture.getDrawable() != null);

        // Position 2 is the second event, because the header sits at 0. The null view is enough to
        // fire the item click, and the intent carries that event's actId, 6.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitiesDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("actId", -1));
    }

    @Test
    public void aReplyWithoutRowsKeepsTheList() {
        AbsContentView view = ContentManager.getInstance().getView(3);
        view.fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlistview_events);
        TestServer.await(() -> rows(list) == 7);
        ((LinkListener) view).toUI("{\"_RtnTag\":0}".getBytes(StandardCharsets.UTF_8));
        assertEquals(7, rows(list));
    }
}
