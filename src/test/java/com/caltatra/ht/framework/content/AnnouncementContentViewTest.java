/*
 * Tests the announcement list inside a logged-in FrameActivity, against a replacement server that
 * each test starts and stops. Each test opens the list from the home tile or a right-menu button,
 * then waits through TestServer.await until the rows arrive. From there it pages with the
 * load-more footer, pulls to refresh, opens a row, or hands a raw reply straight to the view. The
 * helpers assume the adapter holds one pull header at position 0 and one footer at the end, so row
 * n sits at adapter position n + 1. The purchase test reuses pullDown.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.infor.AnnouncementDetailActivity;
import com.caltatra.ht.net.LinkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import server.ReplacementServer;

/** The notice lists as the user opens them from the home tile and the right menu, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementContentViewTest {
    /**
     * A new server for every test, so rows removed or pages fetched in one test never reach the
     * next.
     */
    private ReplacementServer server;
    private FrameActivity frame;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // The login runs against the server started just above, so the start must come first; the
        // frame reads the user from the "loginUser" extra.
        Intent intent = new Intent().putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        frame = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Rows shown, without the pull header and the load-more footer. */
    private static int rows(ListView list) {
        // An empty list still has the header and footer, so its adapter count is 2 and this
        // returns 0.
        return list.getAdapter().getCount() - 2;
    }

    private static String title(ListView list, int row) {
        // Adding 1 skips the pull header at position 0.
        View v = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) v.findViewById(R.id.txt_title)).getText().toString();
    }

    private static void tapFooter(ListView list) {
        // The last adapter position is the load-more footer, so clicking it asks for the next
        // page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** A finger drawn down the list, as a user pulls it to refresh. */
    static void pullDown(ListView list) {
        // All events share the down time t, and each event time moves forward with y, so the
        // gesture reads as one continuous drag.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Nine moves, from y = 60 to 460 in steps of 50, drag the finger 450 pixels below the down
        // point at y = 10; the tests rely on this to trigger a refresh.
        for (int y = 60; y <= 460; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
    }

    @Test
    public void homeTilePagesAnnouncementsToTheEndAndARowOpensTheDetail() {
        frame.findViewById(R.id.li_announcement).performClick();
        ListView list = frame.findViewById(R.id.xlistview_announcement);
        // The first page holds 20 rows.
        TestServer.await(() -> rows(list) == 20);
        assertEquals("新集装箱码头启用公告", title(list, 0));

        tapFooter(list);
        // The second page adds only 2 rows (20 + 2 = 22), so it is short and is the last page.
        TestServer.await(() -> rows(list) == 22);
        assertEquals("工会慰问活动通知", title(list, 21));

        tapFooter(list);
        // There is no third page, so the view answers with a toast instead of rows; the test waits
        // for that toast.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(frame.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(22, rows(list));

        pullDown(list);
        // A refresh reloads only the first page, so the list drops from 22 rows back to 20.
        TestServer.await(() -> rows(list) == 20);

        // Child 1 and position 1 are the first row after the header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent detail = shadowOf(frame).getNextStartedActivity();
        assertEquals(AnnouncementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1001, detail.getIntExtra("info_id", 0));
        // The detail gets type 15, the same type the home tile switches to in HomeContentViewTest.
        assertEquals(15, detail.getIntExtra("type", 0));
        assertEquals("综合办公室", detail.getStringExtra("info_department"));
    }

    @Test
    public void rightMenuCategoryListsOnlyItsNoticesOnOnePage() {
        frame.findViewById(R.id.btn_briefReport).performClick();
        ListView list = frame.findViewById(R.id.xlistview_announcement);
        // This category has 3 notices, fewer than a full page.
        TestServer.await(() -> rows(list) == 3);
        assertEquals("第 49 周生产简报", title(list, 0));
        View row = list.getAdapter().getView(1, null, list);
        // In this category the department field shows the submitter label followed by a name.
        assertEquals(frame.getString(R.string.submit_person) + "陈浩",
                ((TextView) row.findViewById(R.id.txt_department)).getText().toString());

        tapFooter(list);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(frame.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        // A footer tap on a one-page list adds nothing.
        assertTrue(rows(list) == 3);
    }

    @Test
    public void aPageThatCannotBeReadAddsNoRows() {
        frame.findViewById(R.id.li_announcement).performClick();
        ListView list = frame.findViewById(R.id.xlistview_announcement);
        TestServer.await(() -> rows(list) == 20);
        // The view is the one the ContentManager singleton keeps for TYPE_ANNOUNCEMENT; casting it
        // to LinkListener lets the test deliver a reply as if it came from the network.
        LinkListener view = (LinkListener) ContentManager.getInstance().getView(ContentManager.TYPE_ANNOUNCEMENT);
        // An HTML body in place of the expected reply; toUI runs on the test thread, so the row
        // count can be checked right after the call.
        view.toUI("<html>服务器维护中</html>".getBytes(StandardCharsets.UTF_8));
        assertEquals(20, rows(list));
    }
}
