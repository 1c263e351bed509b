/*
 * Tests the contacts view (type 2). The test takes it from the ContentManager singleton and fills
 * it into a bare LinearLayout in a plain Activity, with a user logged in against a per-test
 * replacement server. It checks that a row shows a person's name, department and mobile number as
 * the server gives them. Rows are counted as adapter items minus the XListView's header and footer
 * views.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/** The contacts tab (type 2) as ContentManager builds it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsContentViewTest {

    private ReplacementServer server;
    private Activity activity;
    private LinearLayout parent;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Only the login's side effects are needed here; the user it returns is not kept.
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
    public void contactsTabListsTheServersPeople() {
        ContentManager.getInstance().getView(2).fillContentView(parent);
        XListView list = parent.findViewById(R.id.xlistview_contacts);
        // The server lists six people.
        TestServer.await(() -> rows(list) == 6);
        // Position 1 is the first person, just past the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.txt_contacts_name)).getText().toString());
        assertEquals("综合办公室", ((TextView) row.findViewById(R.id.txt_contacts_department)).getText().toString());
        assertEquals("13800000101", ((TextView) row.findViewById(R.id.txt_contacts_mobile)).getText().toString());
    }
}
