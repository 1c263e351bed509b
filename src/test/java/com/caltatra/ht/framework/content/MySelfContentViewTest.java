/*
 * Tests the Me tab of a FrameActivity logged in through FrameActivityTest.frame. The tab is
 * selected in setUp, before each test runs. One test checks the user's details from the login and
 * the app version; the other checks that logout clears the saved login, finishes the frame, and
 * brings back a login screen with the name filled in.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.LoginActivity;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.framework.FrameActivityTest;
import com.caltatra.ht.util.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import server.ReplacementServer;

/** The Me tab: the signed-in user's profile and the version; logout. */
@RunWith(RobolectricTestRunner.class)
public class MySelfContentViewTest {

    private ReplacementServer server;
    private FrameActivity frame;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Global.userType is static, so it is set before the frame is built instead of relying on
        // what earlier tests left.
        Global.userType = 0;
        frame = FrameActivityTest.frame("zhangwei", "zw-2021");
        // Switches the frame from its first tab to the Me tab.
        frame.findViewById(R.id.btn_myself).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) frame.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserFromTheLoginAndTheVersion() {
        assertEquals(frame.getString(R.string.myself), text(R.id.txt_title));
        assertEquals("张伟", text(R.id.txt_personName));
        assertEquals("综合办公室", text(R.id.txt_person_department));
        assertEquals("13800000101", text(R.id.txt_phone_num));
        assertEquals("0571-8800101", text(R.id.txt_office_num));
        assertEquals("zhangwei@office.test", text(R.id.txt_person_email));
        // The version name is checked as a literal, and the date is compared with Global.verDate.
        assertEquals("1.0", text(R.id.tv_version));
        assertEquals(Global.verDate, text(R.id.tv_version_date));
    }

    @Test
    public void logoutClearsTheSavedLoginAndReturnsToLogin() {
        frame.findViewById(R.id.exit_account).performClick();
        // Logout finishes the frame rather than leaving it under the login screen.
        assertTrue(frame.isFinishing());
        assertFalse(UIUtil.getBoolean("saveUserInfo", "IsAutoLogin"));
        // Auto-login is turned off and the saved password becomes an empty string; the user name
        // is kept.
        assertEquals("", UIUtil.getString("saveUserInfo", "loginPwd"));
        Intent next = shadowOf(frame).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen asks again, with the name filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // With auto-login off, the login screen shows its input area, filled in with the saved
        // name and an empty password.
        assertEquals(View.VISIBLE, login.findViewById(R.id.widget_view).getVisibility());
        assertEquals("zhangwei", ((EditText) login.findViewById(R.id.InputUsername)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.InputUserpwd)).getText().toString());
    }
}
