/*
 * Reaches WorkTrackingReporterDetail the way the app does: opens task 104's detail with the other
 * test's helpers, takes the intent a report row starts, and builds the report screen from it.
 * assertShown checks that a text view is visible, holds the given text and uses the colour
 * resource's resolved value. The server is started inside the test and stopped in @After.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** One report as the task detail's report list opens it: its texts and pass colours. */
@RunWith(RobolectricTestRunner.class)
public class WorkTrackingReporterDetailTest {

    private ReplacementServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static WorkTrackingReporterDetail show(Intent fromDetail) {
        // The detail's intent is used as it stands, so the screen shows only what the detail put
        // into its extras.
        return Robolectric.buildActivity(WorkTrackingReporterDetail.class, fromDetail).setup().get();
    }

    private static void assertShown(WorkTrackingReporterDetail r, int id, String text, int colour) {
        TextView view = r.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(text, view.getText().toString());
        // Compares resolved colour values, so any resource with the same value as colour would
        // also pass.
        assertEquals(r.getColor(colour), view.getCurrentTextColor());
    }

    @Test
    public void passStatesAreColouredAndTheLeadersJudgementShows() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
        WorkTrackingDetailActivity d = WorkTrackingDetailActivityTest.open(104);

        // The company leader's opinion: not passed (red) after a passed pre-judgement (green).
        WorkTrackingReporterDetail leader = show(WorkTrackingDetailActivityTest.report(d, 3));
        assertShown(leader, R.id.tv_isPassed, "不通过", R.color.color_notPassed);
        assertShown(leader, R.id.tv_isJudgePassed, "预判通过", R.color.color_passed);
        assertEquals("领导意见", WorkTrackingDetailActivityTest.text(leader.getWindow().getDecorView(), R.id.txt_left_key));

        // A completion report checked and pre-judged: passed (green), the pre-judgement with its time.
        WorkTrackingReporterDetail done = show(WorkTrackingDetailActivityTest.report(d, 2));
        // Position 2 is the completion report, checked and pre-judged.
        assertShown(done, R.id.tv_isPassed, "通过", R.color.color_passed);
        assertEquals(View.GONE, done.findViewById(R.id.tv_isJudgePassed).getVisibility());
        // Here the pre-judgement moves from tv_isJudgePassed into ll_yupan, together with its
        // time.
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_yupan).getVisibility());
        assertEquals("预判通过 (2026-09-02 11:00)", WorkTrackingDetailActivityTest.text(done.getWindow().getDecorView(), R.id.txt_yupan));

        // Not yet reviewed (red); a delay entry shows its deadline and no review.
        assertShown(show(WorkTrackingDetailActivityTest.report(d, 7)), R.id.tv_isPassed, "未审核", R.color.color_notPassed);
        // Position 1 is a delay entry: the deadline sits in the creation-time field and the check
        // row is hidden.
        WorkTrackingReporterDetail delay = show(WorkTrackingDetailActivityTest.report(d, 1));
        assertEquals("延迟截止时间设置", WorkTrackingDetailActivityTest.text(delay.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2026-08-31", WorkTrackingDetailActivityTest.text(delay.getWindow().getDecorView(), R.id.tv_createTime));
        assertEquals(View.GONE, delay.findViewById(R.id.ll_left_check).getVisibility());
    }
}
