/*
 * Opens AgencyDetailActivity with instanceId and type extras against the replacement server and
 * reads back what it drew. open waits until the loading view is INVISIBLE before any view is read.
 * layer() returns the checker lines of one approval row, and text() reads a TextView by id or by
 * child index. submit() clicks submit, waits for the activity to finish, and opens the intent it
 * started, so assertions after a check run on the reloaded page. The login chosen in each test
 * decides whose view of the instance is shown.
 */
package com.caltatra.ht.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

/** The to-do detail against the replacement server: form, layers, attachments and the opinion. */
@RunWith(RobolectricTestRunner.class)
public class AgencyDetailActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Marks external storage mounted, since the attachment test reads the saved file back from
        // Global.sdDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail as the to-do list does and waits until it is drawn. */
    private static AgencyDetailActivity open(Intent intent) {
        AgencyDetailActivity a = Robolectric.buildActivity(AgencyDetailActivity.class, intent).setup().get();
        // The wait is for INVISIBLE specifically, which the activity sets once the detail has
        // loaded.
        TestServer.await(() -> a.findViewById(R.id.agency_detail_loading).getVisibility() == View.INVISIBLE);
        return a;
    }

    private static AgencyDetailActivity open(int instanceId, int type) {
        Intent intent = new Intent().putExtra("instanceId", instanceId).putExtra("type", type);
        return open(intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(ViewGroup parent, int child) {
        return ((TextView) parent.getChildAt(child)).getText().toString();
    }

    /** The checker lines of one approval layer: name (time) / comment, and dividers. */
    private static ViewGroup layer(Activity a, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.second_content_parent)).getChildAt(index);
        // Child 1 of each row of second_content_parent holds that layer's lines, in the order name
        // line, comment line, divider.
        return (ViewGroup) row.getChildAt(1);
    }

    /** Submits the opinion and opens the page the screen reloads itself into. */
    private static AgencyDetailActivity submit(AgencyDetailActivity a) {
        a.findViewById(R.id.btn_agency_submit).performClick();
        TestServer.await(a::isFinishing);
        // The finished activity's started intent is the reloaded detail, opened and awaited like a
        // fresh one.
        return open(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void showsTheInstanceAndRecordsTheOpinion() throws Exception {
        TestServer.login("zhangwei", "zw-2021");
        AgencyDetailActivity a = open(1001, 5);
        assertEquals("发文管理", text(a, R.id.txt_agency_title));
        assertEquals("港安〔2026〕31号", text(a, R.id.fw_documentNo));
        // Department line format: name, colon, comment, then the time in parentheses.
        assertEquals("赵强:同意发文 (2026-12-10 16:20)", text(a.findViewById(R.id.departCheck), 0));
        // A checker who has checked shows as name, two spaces and the time. A pending one shows
        // the name alone, followed by the 暂未审核 line.
        assertEquals("孙丽  (2026-12-09 10:12)", text(layer(a, 0), 0));
        assertEquals("张伟", text(layer(a, 1), 0));
        assertEquals("暂未审核", text(layer(a, 1), 1));

        LinearLayout attachments = a.findViewById(R.id.attachment);
        assertEquals(2, attachments.getChildCount());
        assertEquals("notice-draft.txt", text(attachments, 0));
        // Clicking an attachment saves it under Global.sdDir by its file name and then starts an
        // ACTION_VIEW activity.
        attachments.getChildAt(0).performClick();
        // peekNextStartedActivity leaves the intent in place so getNextStartedActivity can read it
        // next.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        String saved = new String(Files.readAllBytes(new File(Global.sdDir, "notice-draft.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved.startsWith("关于开展2027年度安全生产检查的通知"));

        // Choosing agree before submit decides the opinion recorded, which the reloaded page shows
        // as 同意.
        a.findViewById(R.id.ll_agency_agree).performClick();
        AgencyDetailActivity reloaded = submit(a);
        assertTrue(text(layer(reloaded, 1), 0).startsWith("张伟  ("));
        assertEquals("同意", text(layer(reloaded, 1), 1));
        // Once the user has checked, the opinion pane is hidden.
        assertEquals(View.GONE, reloaded.findViewById(R.id.btn_third_open_yes).getVisibility());

        // A plain activity hosts AgencyContentView's list to show that the checked instance has
        // left the list.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        new AgencyContentView().fillContentView(parent);
        ListView list = host.findViewById(R.id.listview_agency);
        // The adapter counts two items beyond the six rows. The rows sit at positions 1 to 6, as
        // the loop reads them.
        TestServer.await(() -> list.getAdapter().getCount() - 2 == 6);
        for (int i = 1; i <= 6; i++) {
            assertFalse(((AgencyEntity) list.getItemAtPosition(i)).getInstanceId() == 1001);
        }
    }

    /** Only a pending checker of the current layer, or the department manager before his word, gets the opinion pane. */
    @Test
    public void onlyAUserWhoMayCheckGetsTheOpinionPane() {
        TestServer.login("lina", "ln-2021");
        // A user who is not a checker of the instance gets no opinion pane.
        assertEquals(View.GONE, open(1001, 5).findViewById(R.id.btn_third_open_yes).getVisibility());

        TestServer.login("zhangwei", "zw-2021");
        AgencyDetailActivity a = open(1101, 9);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_third_open_yes).getVisibility());
        EditText box = a.findViewById(R.id.et_agency_input);
        // The text typed before choosing the other option is replaced afterwards, so the recorded
        // comment must be the final text.
        box.setText("请办理");
        a.findViewById(R.id.ll_agency_input_another).performClick();
        box.setText("请安全环保部牵头办理");
        AgencyDetailActivity reloaded = submit(a);
        // The manager's word appears on the sw_departCheck line, with the final text.
        assertTrue(text(reloaded.findViewById(R.id.sw_departCheck), 0).startsWith("张伟:请安全环保部牵头办理 ("));
        assertEquals(View.GONE, reloaded.findViewById(R.id.btn_third_open_yes).getVisibility());
    }

    @Test
    public void aDepartmentLineShowsWhoeverSigned() {
        TestServer.login("zhangwei", "zw-2021");
        // The single department line shows whoever signed it, which here is not the logged-in
        // user.
        ViewGroup lines = open(1202, 6).findViewById(R.id.ht_depart_check);
        assertEquals(1, lines.getChildCount());
        assertEquals("周明:同意续签 (2026-11-29 17:00)", text(lines, 0));
    }
}
