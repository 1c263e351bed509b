/*
 * Builds ActRiskSearchActivity in setUp with the extras that the risk list's search button sends,
 * then types keywords and presses Enter. The number of shown dialogs serves as the count of
 * searches sent, one per search, so an empty keyword must leave it unchanged, and the no-data
 * message must show over rows left from the search before.
 */
package com.caltatra.ht.workflow.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/** The risk search, opened as the risk list's search button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActRiskSearchActivityTest {

    private ReplacementServer server;
    /**
     * Built once per test in setUp; find types into it and sends Enter.
     */
    private ActRiskSearchActivity search;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActRiskSearchActivity.class);
        // An empty search_id, type 4 and the TYPE_RISK flag, as the list's search button sends
        // them.
        intent.putExtra("search_id", "");
        intent.putExtra("type", 4);
        intent.putExtra("typeFlag", ContentManager.TYPE_RISK);
        search = Robolectric.buildActivity(ActRiskSearchActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void findsRecordsByKeywordAndOpensOne() {
        ListView list = search.findViewById(R.id.list_search);
        find("许静");
        TestServer.await(() -> list.getAdapter().getCount() == 3);
        // Both the down and the up Enter event were sent, yet only one dialog appeared, so one
        // press starts one search.
        assertEquals("one search a press", 1, ShadowDialog.getShownDialogs().size());
        assertEquals("多式联运铁路班列业务", ((RiskVo) list.getItemAtPosition(0)).getRiskTitle());

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ActRiskDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("1010", opened.getStringExtra("riskId"));
        // The record goes along twice: as the riskId string and as the serialized RiskVo under
        // ristVo.
        assertEquals(1010, ((RiskVo) opened.getSerializableExtra("ristVo")).getRiskId());

        find("无此记录");
        TextView warn = search.findViewById(R.id.search_warn);
        TestServer.await(() -> search.getString(R.string.search_no_data).equals(warn.getText().toString()));
        // isShown needs the view and all its parents visible while the earlier rows are still
        // loaded.
        assertTrue("the message shows over the earlier rows", warn.isShown());

        find("");
        assertEquals("an empty box sends nothing", 2, ShadowDialog.getShownDialogs().size());
    }

    private void find(String keyword) {
        // Focuses the box, sets the keyword and sends a full Enter press through the activity.
        EditText box = search.findViewById(R.id.et_search_content);
        box.requestFocus();
        box.setText(keyword);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
