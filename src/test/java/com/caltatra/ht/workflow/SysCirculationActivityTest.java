/*
 * One test opens SysCirculationActivity for instance 1501 of type 20 while logged in. It types an
 * opinion, chooses the free-text option, then changes the text before submitting. After the
 * activity finishes, the intent it started is opened as the reloaded page. The comment line of the
 * first approval row must hold the text as finally typed. open waits for the loading view to
 * become INVISIBLE before anything is read.
 */
package com.caltatra.ht.workflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** The system circulation detail (type 20) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SysCirculationActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // No login here. The test logs in itself before opening the detail.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SysCirculationActivity open(Intent intent) {
        SysCirculationActivity a = Robolectric.buildActivity(SysCirculationActivity.class, intent).setup().get();
        TestServer.await(() -> a.findViewById(R.id.agency_detail_loading).getVisibility() == View.INVISIBLE);
        return a;
    }

    /** The free-text opinion is sent as the box holds it at submit, edits after choosing it included. */
    @Test
    public void sendsTheFreeTextAsFinallyTyped() {
        TestServer.login("zhangwei", "zw-2021");
        SysCirculationActivity a = open(new Intent().putExtra("instanceId", 1501).putExtra("type", 20));
        EditText box = a.findViewById(R.id.et_agency_input);
        // The order is the point of the test: text before choosing the option, a new text after
        // it. A comment read at click time would show the first text instead.
        box.setText("请核对");
        a.findViewById(R.id.ll_agency_input_another).performClick();
        box.setText("请核对保安管理制度的版本号");
        a.findViewById(R.id.btn_agency_submit).performClick();
        // The activity finishes once it has submitted and started its reloaded copy.
        TestServer.await(a::isFinishing);

        SysCirculationActivity reloaded = open(shadowOf(a).getNextStartedActivity());
        ViewGroup row = (ViewGroup) ((ViewGroup) reloaded.findViewById(R.id.second_content_parent)).getChildAt(0);
        TextView comment = (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1);
        assertEquals("请核对保安管理制度的版本号", comment.getText().toString());
    }
}
