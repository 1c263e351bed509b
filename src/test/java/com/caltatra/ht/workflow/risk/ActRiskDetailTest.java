/*
 * Checks the risk detail screen, which the to-do list opens with only a riskId extra, against the
 * test server. open builds ActRiskDetail and waits until the check-layers pane has children, which
 * marks the record as loaded. text flattens a view tree into its joined TextView text for contains
 * checks, and find returns the TextView whose text matches exactly. Tests submit a read mark or a
 * typed opinion, then open the record again to see what the server kept, and check when the check
 * button is hidden.
 */
package com.caltatra.ht.workflow.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.entity.agency.AgencyEntity;
import com.caltatra.ht.framework.content.AgencyContentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

/** A risk record's detail and its check, opened from the to-do list (riskId only). */
@RunWith(RobolectricTestRunner.class)
public class ActRiskDetailTest {

    /**
     * A new server for each test; submitted reads and opinions only live in it.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Marked mounted so that code depending on storage, including the attachment saved under
        // Global.sdDir, finds storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void toDoEntryShowsTheRecordAndRecordsARead() {
        Activity frame = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(frame);
        frame.setContentView(parent);
        AgencyContentView todo = new AgencyContentView();
        // getTitle receives the activity before the view is filled; filling starts the to-do load.
        todo.getTitle(frame);
        todo.fillContentView(parent);
        ListView rows = parent.findViewById(R.id.listview_agency);
        // The adapter holds two entries besides the to-dos, so a count of 9 means all 7 to-dos are
        // in.
        TestServer.await(() -> rows.getAdapter().getCount() - 2 == 7);
        int row = 1;
        while (((AgencyEntity) rows.getItemAtPosition(row)).getFlowId() != 999) row++;
        rows.performItemClick(null, row, 0);
        // The started intent is built into ActRiskDetail through open, which waits for the layers
        // pane.
        ActRiskDetail detail = open(shadowOf(frame).getNextStartedActivity());
        String fields = text(detail.findViewById(R.id.first_content_parent));
        assertTrue(fields, fields.contains("冷链仓储新业务质量风险评估") && fields.contains("业务预计开始日期")
                && fields.contains("温控设备检定与断电应急") && fields.contains("2001-plan.txt"));
        String layers = text(detail.findViewById(R.id.second_content_parent));
        assertTrue(layers, layers.contains("赵磊 (2026-11-05 10:00)同意") && layers.contains("张伟暂未审核"));

        // Chooses the read option and submits; afterwards the success alert must be the only
        // dialog still showing.
        detail.findViewById(R.id.ll_agency_readed).performClick();
        detail.findViewById(R.id.btn_agency_submit).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog stays up", d.isShowing() && !(d instanceof AlertDialog));
        }
        // Confirming the success alert finishes the detail screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(detail::isFinishing);

        // onResume reloads the to-do list; the record now read drops out, leaving 6.
        todo.onResume();
        TestServer.await(() -> rows.getAdapter().getCount() - 2 == 6);
        ActRiskDetail again = open("2001");
        // (?s) lets the pattern span lines, and it needs a four-digit year after the parenthesis,
        // so the read mark carries a timestamp; the check button is then hidden.
        assertTrue(text(again.findViewById(R.id.second_content_parent)).matches("(?s).*质量安全部张伟 \\(\\d{4}-.*\\)已阅.*"));
        assertEquals(View.GONE, again.findViewById(R.id.btn_third_open_yes).getVisibility());
    }

    /** The typed opinion sent is the box's text at submit; panes do not overlap; an attachment opens the served file. */
    @Test
    public void typedOpinionPanesAndAttachment() throws Exception {
        ActRiskDetail detail = open("1002");
        // Opens the check pane and then closes the second pane: the first pane must show and the
        // third must not.
        detail.findViewById(R.id.btn_third_open_yes).performClick();
        detail.findViewById(R.id.btn_second_close).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.first_content).getVisibility());
        assertFalse(detail.findViewById(R.id.third_content).getVisibility() == View.VISIBLE);

        EditText box = detail.findViewById(R.id.et_agency_input);
        // Picks the typed-opinion option; setText followed by append builds the text, so the
        // opinion sent must be the box's full text at submit.
        detail.findViewById(R.id.ll_agency_input_another).performClick();
        box.setText("温控报警");
        box.append("需接入值班系统");
        detail.findViewById(R.id.btn_agency_submit).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // A fresh screen shows what the server stored.
        String layers = text(open("1002").findViewById(R.id.second_content_parent));
        assertTrue(layers, layers.contains("张伟 (") && layers.contains("温控报警需接入值班系统"));

        // Clicking the attachment's name must save the served file under Global.sdDir and start an
        // ACTION_VIEW intent.
        find(detail.findViewById(R.id.first_content_parent), "1002-plan.txt").performClick();
        // peek leaves the intent queued so that getNextStartedActivity below can take it.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String served = new String(Files.readAllBytes(new File(Global.sdDir, "1002-plan.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(served, served.startsWith("冷链仓储温控设备启用\n作业方案"));
    }

    /** A record that is not the user's turn offers no check. */
    @Test
    public void notTheUsersTurn() {
        ActRiskDetail detail = open("1005");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_third_open_yes).getVisibility());
        assertTrue(text(detail.findViewById(R.id.second_content_parent)).contains("李娜暂未审核"));
    }

    /** A record the server no longer has: nothing to read, so no check is offered. */
    @Test
    public void recordNotFoundOffersNoCheck() {
        // Built directly rather than through open, because open waits for layer rows that a
        // missing record never gets; the loading view turning GONE marks the end of the load.
        ActRiskDetail detail = Robolectric.buildActivity(ActRiskDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActRiskDetail.class).putExtra("riskId", "1999")).setup().get();
        TestServer.await(() -> detail.findViewById(R.id.agency_detail_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_third_open_yes).getVisibility());
    }

    private static ActRiskDetail open(String riskId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), ActRiskDetail.class).putExtra("riskId", riskId));
    }

    private static ActRiskDetail open(Intent intent) {
        ActRiskDetail detail = Robolectric.buildActivity(ActRiskDetail.class, intent).setup().get();
        ViewGroup layers = detail.findViewById(R.id.second_content_parent);
        TestServer.await(() -> layers.getChildCount() > 0);
        return detail;
    }

    /**
     * Depth-first, joined with no separator, so neighbouring fields run together in the result;
     * views that are neither TextView nor ViewGroup add nothing.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View find(View v, String text) {
        // contentEquals needs the whole text to match, so a longer text containing the string is
        // skipped; the first match in depth-first order wins, and null means no match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
