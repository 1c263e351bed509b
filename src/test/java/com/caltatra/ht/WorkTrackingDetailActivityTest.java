/*
 * Drives WorkTrackingDetailActivity against a fresh server, with one user signed in before each
 * test. open builds the screen for a task id and waits until its loading view is gone; report
 * clicks one report row's button and returns the intent it started; stored reads the server's own
 * task records, so a review is checked where it was saved and not only on screen. The tests cover
 * the detail's fields and attachments, the delay rounds, each review step from the check to the
 * final rating, and a review the server refuses. A second reviewer is obtained by signing in
 * again, which replaces the session held in Global.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

/** The work-tracking task detail, its reports and the review, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class WorkTrackingDetailActivityTest {

    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        // Set before start, so storage already reads as mounted when Global is initialised.
        ShadowEnvironment.setExternalStorageState("mounted");
        server = TestServer.start();
        // Every test starts with this session; tests needing another reviewer sign in again
        // mid-test.
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The detail as a list row opens it, once its answer is drawn. */
    static WorkTrackingDetailActivity open(int taskId) {
        // setup() takes the activity through its start-up lifecycle before the wait below.
        WorkTrackingDetailActivity d = Robolectric.buildActivity(WorkTrackingDetailActivity.class,
                new Intent().putExtra("taskId", taskId).putExtra("type", 17)).setup().get();
        // The loading view turning GONE is the sign that the server's answer has been drawn; await
        // fails after 10 s if it never does.
        TestServer.await(() -> d.findViewById(R.id.agency_detail_loading).getVisibility() == View.GONE);
        return d;
    }

    /** What the report list's button at position starts. */
    static Intent report(WorkTrackingDetailActivity d, int position) {
        ListView reports = d.findViewById(R.id.lv_second_content);
        // getView builds a fresh row for position with no recycled view, so the button can be
        // clicked without laying out the list; getNextStartedActivity then pops the intent that
        // click started, or null if none.
        reports.getAdapter().getView(position, null, reports).findViewById(R.id.btn_title).performClick();
        return shadowOf(d).getNextStartedActivity();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(WorkTrackingDetailActivity d, int id) {
        // Searching from the decor view covers the whole window, not just the content layout.
        return text(d.getWindow().getDecorView(), id);
    }

    /** The server's task (reportId -1), or its report (-2: the last one). */
    private JsonObject stored(int taskId, int reportId) {
        // Walks the server's "workTasks" list and returns null when no task or report matches.
        for (JsonElement t : server.list("workTasks")) {
            JsonObject task = t.getAsJsonObject();
            if (task.get("taskId").getAsInt() != taskId) continue;
            if (reportId == -1) return task;
            // With -2 the last entry of reportVos is taken, e.g. index 7 of 8; a report added by a
            // review is appended there.
            if (reportId == -2) return task.getAsJsonArray("reportVos").get(task.getAsJsonArray("reportVos").size() - 1).getAsJsonObject();
            for (JsonElement r : task.getAsJsonArray("reportVos")) {
                if (r.getAsJsonObject().get("reportId").getAsInt() == reportId) return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static void review(WorkTrackingDetailActivity d, boolean agree, String opinion) {
        // Opens the review panel, picks agree or disagree, types the opinion and submits; nothing
        // waits here, so callers await the outcome.
        d.findViewById(R.id.btn_approval_open).performClick();
        d.findViewById(agree ? R.id.ll_check_agree : R.id.ll_check_disagree).performClick();
        ((EditText) d.findViewById(R.id.et_opinion_input)).setText(opinion);
        d.findViewById(R.id.btn_opinion_submit).performClick();
    }

    @Test
    public void taskShowsItsFieldsReportsAndAttachments() throws Exception {
        WorkTrackingDetailActivity d = open(101);
        assertEquals("码头二期扩建工程进度督办", text(d, R.id.tv_taskName));
        assertEquals("2026-12-31", text(d, R.id.tv_endTimeStr));
        // Task 101 lists three reports.
        assertEquals(3, ((ListView) d.findViewById(R.id.lv_second_content)).getAdapter().getCount());

        Intent first = report(d, 0);
        // The row's intent carries the report's pass state and manager advice as extras.
        assertEquals(WorkTrackingReporterDetail.class.getName(), first.getComponent().getClassName());
        assertEquals("通过", first.getStringExtra("isPassed"));
        assertEquals("按计划推进", first.getStringExtra("isManagerAdvice"));

        // The attachments sit in the first block; clicking one downloads it and only then starts
        // the viewer, hence the await.
        ViewGroup files = d.findViewById(R.id.first_content).findViewById(R.id.attachment);
        assertEquals(2, files.getChildCount());
        assertEquals("plan.txt", ((TextView) files.getChildAt(0)).getText().toString());
        files.getChildAt(0).performClick();
        TestServer.await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The download is saved under Global.sdDir with the attachment's name, and its text is
        // checked from the start.
        File saved = new File(Global.sdDir, "plan.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("码头二期扩建工程实施方案"));

        // Task 106 has no reports, so the list's footer text shows the empty message.
        assertEquals("暂无进度报告", text(open(106), R.id.txt_report_below));
    }

    @Test
    public void eachDelayRoundFillsItsOwnBlock() {
        // Task 104 has three delay rounds; each of the three blocks must hold exactly one row.
        WorkTrackingDetailActivity d = open(104);
        LinearLayout[] blocks = {d.findViewById(R.id.third_content), d.findViewById(R.id.forth_content),
                d.findViewById(R.id.fifth_content)};
        // Per round: deadline, department result, then the second result, where an empty string
        // means that field is blank.
        String[][] rounds = {{"2026-08-31", "通过", "不通过"}, {"2026-10-31", "不通过", ""}, {"2026-12-31", "未审核", ""}};
        for (int i = 0; i < 3; i++) {
            assertEquals(1, blocks[i].getChildCount());
            assertEquals(rounds[i][0], text(blocks[i], R.id.tv_delayDateStr));
            assertEquals(rounds[i][1], text(blocks[i], R.id.tv_isPassed_delay_department));
            assertEquals(rounds[i][2], text(blocks[i], R.id.tv_isPassed_delay));
        }
    }

    @Test
    public void reviewIsRecordedAndShowsWhenReopened() {
        WorkTrackingDetailActivity d = open(101);
        View submit = d.findViewById(R.id.btn_opinion_submit);
        // Submit starts unclickable; after a successful review the screen finishes with it
        // clickable again.
        assertFalse(submit.isClickable());
        review(d, true, "同意，注意安全");
        // A successful review shows a toast and finishes the activity.
        TestServer.await(d::isFinishing);
        assertTrue(submit.isClickable());
        assertEquals("提交审核完成", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        // Report 1003 is the third row, position 2, read back after the screen is reopened.
        TestServer.await(() -> stored(101, 1003).get("isPassed").getAsString().equals("通过"));
        assertEquals("同意，注意安全", stored(101, 1003).get("managerAdvice").getAsString());

        WorkTrackingDetailActivity again = open(101);
        // The finished screen started nothing, so it did not reopen itself.
        assertNull("the closed screen reopened itself", shadowOf(d).getNextStartedActivity());
        // Once the report is reviewed, the review button is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.btn_approval_open).getVisibility());
        Intent third = report(again, 2);
        assertEquals("通过", third.getStringExtra("isPassed"));
        assertEquals("同意，注意安全", third.getStringExtra("isManagerAdvice"));
    }

    @Test
    public void theCheckComesBeforeTheJudgementAndAnOpenCompletionReportIsReviewable() {
        // 102: a progress report to check and a completion report to judge; the check comes first.
        WorkTrackingDetailActivity d = open(102);
        // Task 102 first offers the progress report, with the submit button labelled for the
        // department check.
        assertEquals("已整改 7 项", text(d.findViewById(R.id.approval_content), R.id.tv_content));
        assertEquals("部门审核", text(d, R.id.btn_opinion_submit));
        review(d, false, "进度偏慢");
        TestServer.await(() -> stored(102, 2001).get("isPassed").getAsString().equals("不通过"));
        // After the check is refused, reopening offers the completion report with the judgement
        // label.
        d = open(102);
        assertEquals("12 项隐患全部整改完毕", text(d.findViewById(R.id.approval_content), R.id.tv_content));
        assertEquals("预判审核", text(d, R.id.btn_opinion_submit));

        // 104: the last round's completion report; 105 (done) has nothing to review.
        assertEquals("补齐验收资料", text(open(104).findViewById(R.id.approval_content), R.id.tv_content));
        assertEquals(View.GONE, open(105).findViewById(R.id.btn_approval_open).getVisibility());
    }

    @Test
    public void eachKindGoesToItsEndpoint() {
        // Completion report checked (urls[25], reportType 2), then judged (urls[26]): the final check is put on the task.
        review(open(104), true, "资料齐全");
        // Report 4008 takes the check result; the second user's review then pre-judges that same
        // report.
        TestServer.await(() -> stored(104, 4008).get("isPassed").getAsString().equals("通过"));
        assertEquals("资料齐全", stored(104, 4008).get("managerAdvice").getAsString());
        // Signing in again replaces the session, so the next review is made as this user.
        TestServer.login("lina", "ln-2021");
        review(open(104), true, "");
        TestServer.await(() -> stored(104, 4008).get("isJudgePassed").getAsString().equals("预判通过"));
        // The pre-judgement appends a new last report of type 5 that is still unreviewed.
        assertEquals(5, stored(104, -2).get("reportType").getAsInt());
        assertEquals("未审核", stored(104, -2).get("isPassed").getAsString());

        // The final check (urls[27]): agreeing needs the rating, disagreeing does not.
        TestServer.login("zhangwei", "zw-2021");
        WorkTrackingDetailActivity d = open(103);
        // Agreeing without a rating is refused with a toast and the screen stays open.
        review(d, true, "同意");
        assertEquals("请选择完成效果", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        // Picking rb_base_ok and submitting again goes through; the task then stores nameScore 0.
        d.findViewById(R.id.rb_base_ok).performClick();
        d.findViewById(R.id.btn_opinion_submit).performClick();
        TestServer.await(() -> stored(103, 3003).get("isPassed").getAsString().equals("通过"));
        assertEquals(0, stored(103, -1).get("nameScore").getAsInt());
        // Reopened, the third report row carries the final check's title extra.
        assertEquals("公司领导意见", report(open(103), 2).getStringExtra("reportTypeTitle"));

        // Each review is taken before the task is opened for the next.
        WorkTrackingDetailActivity check = open(102);
        // Each step waits for its screen to finish, so the next open sees the updated task: check,
        // judgement, then final check.
        review(check, true, "");
        TestServer.await(check::isFinishing);
        WorkTrackingDetailActivity judge = open(102);
        review(judge, true, "");
        TestServer.await(judge::isFinishing);
        review(open(102), false, "材料不全");
        TestServer.await(() -> stored(102, -2).get("isPassed").getAsString().equals("不通过"));
        assertEquals("材料不全", stored(102, -2).get("managerAdvice").getAsString());
        // Disagreeing at the final check stores no nameScore on the task.
        assertFalse(stored(102, -1).has("nameScore"));
    }

    @Test
    public void aReviewTheServerRefusesIsToldAndTheScreenStays() {
        // The report is reviewed on another screen first, so the server refuses this one.
        WorkTrackingDetailActivity d = open(101), other = open(101);
        // The other screen's review succeeds first, so the report is no longer open to review.
        review(other, true, "同意");
        TestServer.await(other::isFinishing);
        review(d, false, "进度偏慢");
        // The refusal shows the failure toast and the screen is not finished.
        TestServer.await(() -> "提交审核失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
    }
}
