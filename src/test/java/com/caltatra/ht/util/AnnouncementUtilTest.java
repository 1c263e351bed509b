/*
 * Checks AnnouncementUtil's paging against the replacement server while logged in. Each page the
 * util delivers through the listener is parsed with JsonAnnouncement and appended to pages, and
 * next() waits until exactly one more page has arrived. The page count passed to loadNextPage
 * decides whether another request is made: -1 before the count is known, the server's total
 * afterwards, and 0 for a count of zero. The tests check row counts, ordering, duplicates, the
 * no-more toast, and that pages past the end come back empty.
 */
package com.caltatra.ht.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.bean.RightNoticeBean;
import com.caltatra.ht.framework.bean.RightNoticeResult;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ReplacementServer;

/** The paging rule of the notice lists: AnnouncementUtil's page counter against the server's pages. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementUtilTest {
    private ReplacementServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<RightNoticeResult> pages = new ArrayList<>();
    private final LinkListener listener = new LinkListener() {
        @Override
        public void toUI(byte[] data) {
            // The response bytes are decoded as UTF-8 before parsing.
            pages.add(JsonAnnouncement.parseResult(new String(data, StandardCharsets.UTF_8)));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("lina", "ln-2021");
        new XListView(context); // the list on screen, whose footer says "no more"
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RightNoticeResult next(AnnouncementUtil util, int countPage) {
        // Recording the size before the call makes await wait for this call's page, which is then
        // read by index.
        int before = pages.size();
        util.loadNextPage(context, countPage);
        TestServer.await(() -> pages.size() == before + 1);
        return pages.get(before);
    }

    @Test
    public void pagesFollowEachOtherNewestFirstAndStopAtThePageCount() {
        AnnouncementUtil util = new AnnouncementUtil(listener, 15);
        // -1 is passed as the page count for the first request, before any total is known.
        RightNoticeResult first = next(util, -1);
        assertEquals(2, first.getTotal());
        assertEquals(20, first.getRows().size());
        // The second request passes the total from the first page, 2, so one more page may be
        // fetched: 20 rows, then 2.
        RightNoticeResult second = next(util, first.getTotal());
        assertEquals(2, second.getRows().size());

        List<RightNoticeBean> all = new ArrayList<>(first.getRows());
        all.addAll(second.getRows());
        Set<Integer> ids = new HashSet<>();
        // Ids must be unique across both pages, and start dates must not increase. This uses
        // string compareTo, which orders by time only because the date strings share one fixed
        // format.
        for (int i = 0; i < all.size(); i++) {
            assertTrue(ids.add(all.get(i).getInforId()));
            if (i > 0) assertTrue(all.get(i - 1).getStartDateStr().compareTo(all.get(i).getStartDateStr()) >= 0);
        }

        // With two pages read and a count of 2, no request is sent. The no_more toast appears,
        // pages stays at 2 and the page index stays at 2.
        util.loadNextPage(context, first.getTotal());
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pages.size());
        assertEquals(2, util.getCurrentPageIdx());
    }

    @Test
    public void aPageCountOfZeroKeepsAskingAndPagesPastTheEndAreEmpty() {
        AnnouncementUtil util = new AnnouncementUtil(listener, 10);
        // A count of 0 does not stop the util: both calls send a request. The second, past the
        // single page, returns total 1 and no rows.
        RightNoticeResult first = next(util, 0);
        assertEquals(1, first.getTotal());
        assertEquals(3, first.getRows().size());
        RightNoticeResult past = next(util, 0);
        assertEquals(1, past.getTotal());
        assertEquals(0, past.getRows().size());
    }
}
