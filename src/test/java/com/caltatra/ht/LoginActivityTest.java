/*
 * Drives LoginActivity through its real widgets, typing into the two fields and tapping login,
 * then waits with TestServer.await for the background sign-in to end in a finish, a toast or an
 * alert. The "saveUserInfo" preferences carry state between starts. hasReadPrivacy keeps the
 * privacy dialog away, and loginName, loginPwd and IsAutoLogin produce the automatic sign-in on a
 * later start. signIn is public so that other tests can get the FrameActivity intent a real login
 * produces.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import server.ReplacementServer;

/** Sign in from the launcher screen against the replacement server, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Global.userType = 0; // a fresh process
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.InputUsername)).setText(name);
        ((EditText) login.findViewById(R.id.InputUserpwd)).setText(password);
        login.findViewById(R.id.btn_haitong_login).performClick();
    }

    /** Signs in on LoginActivity as the user does; the FrameActivity intent it starts (for the screens after it). */
    public static Intent signIn(String name, String password) {
        // Set before start, so no privacy dialog covers the login form.
        UIUtil.saveBoolean("saveUserInfo", "hasReadPrivacy", true);
        LoginActivity login = start();
        type(login, name, password);
        // The activity finishes itself once it has started FrameActivity, so finishing marks a
        // completed sign-in.
        TestServer.await(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The last alert once it is not the progress dialog: its message. */
    private static String awaitAlert() {
        TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The progress dialog shown during the request is also an AlertDialog, so it is
            // excluded or the wait would end on it.
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void firstStartAgreesToPrivacyAndSignsInToTheFrame() {
        LoginActivity login = start();
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Agreeing stores hasReadPrivacy; idle runs the click's posted work before the preference
        // is read.
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UIUtil.getBoolean("saveUserInfo", "hasReadPrivacy"));

        login.findViewById(R.id.txt_privacy).performClick();
        assertEquals(ActPrivacy.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        type(login, "zhangwei", "zw-2021");
        TestServer.await(login::isFinishing);
        Intent frame = shadowOf(login).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
        LoginUserEntity user = (LoginUserEntity) frame.getSerializableExtra("loginUser");
        assertEquals("张伟", user.getPersonName());
        // A typed sign-in that succeeds saves the name and turns on IsAutoLogin, the state the
        // next test sets up by hand.
        assertEquals("zhangwei", UIUtil.getString("saveUserInfo", "loginName"));
        assertTrue(UIUtil.getBoolean("saveUserInfo", "IsAutoLogin"));
    }

    @Test
    public void nextStartSignsInWithTheSavedUser() {
        UIUtil.saveString("saveUserInfo", "loginName", "wangfang");
        UIUtil.saveString("saveUserInfo", "loginPwd", "wf-2021");
        UIUtil.saveBoolean("saveUserInfo", "IsAutoLogin", true);
        LoginActivity login = start();
        // With saved credentials the form is hidden and no dialog appears, even though
        // hasReadPrivacy is not set in this test.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.widget_view).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        TestServer.await(login::isFinishing); // after the 3 s timer
        LoginUserEntity user = (LoginUserEntity) shadowOf(login).getNextStartedActivity().getSerializableExtra("loginUser");
        assertEquals("王芳", user.getPersonName());
        // The signed-in user's type lands in the static Global.userType, which setUp resets to 0.
        assertEquals(3, Global.userType);
    }

    @Test
    public void refusedSignInsShowTheirMessages() {
        UIUtil.saveBoolean("saveUserInfo", "hasReadPrivacy", true);
        LoginActivity login = start();

        type(login, "zhangwei", "");
        // An empty password is refused on the device: a toast and no progress dialog, so no
        // request was sent.
        assertEquals(login.getString(R.string.not_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        type(login, "zhangwei", "zw-2020");
        // Count 3 is the empty-password toast plus the two toasts for the refused password.
        TestServer.await(() -> ShadowToast.shownToastCount() == 3);
        // The server's errorMsg, then wrong_account (the same words here).
        assertEquals(login.getString(R.string.wrong_account), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // A partner user (userType 2) may not use the app.
        type(login, "lina", "ln-2021");
        // The partner refusal comes as an alert rather than a toast, and the screen stays open.
        assertEquals(login.getString(R.string.access_denied), awaitAlert());
        assertFalse(login.isFinishing());

        // A wrong password after it is a wrong account again, not the partner's refusal.
        ShadowDialog.getLatestDialog().dismiss();
        type(login, "zhangwei", "zw-2020");
        // Count 5 adds two more toasts for the second wrong password to the three before.
        TestServer.await(() -> ShadowToast.shownToastCount() == 5);
        assertEquals(login.getString(R.string.wrong_account), ShadowToast.getTextOfLatestToast());
        // The dismissed partner alert is still the latest dialog, and no new alert replaced it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerTriesTheOuterAddressThenFails() throws Exception {
        UIUtil.saveBoolean("saveUserInfo", "hasReadPrivacy", true);
        LoginActivity login = start();
        // Setup chooses the inner address first, which Global.isIn records.
        assertTrue(Global.isIn);
        server.stop();
        // No server answers at the address: each connection is closed at once. Holding the port keeps another
        // test run on this machine from starting its server there meanwhile.
        try (ServerSocket held = new ServerSocket()) {
            // Reuse lets the bind succeed on the port the stopped server just used; server.port()
            // still reports that port after stop.
            held.setReuseAddress(true);
            held.bind(new InetSocketAddress("127.0.0.1", server.port()));
            // The accept loop ends when try-with-resources closes the socket, which makes accept
            // throw.
            new Thread(() -> {
                try {
                    while (true) held.accept().close();
                } catch (IOException closed) {
                    // the test is over
                }
            }).start();

            type(login, "zhangwei", "zw-2021");
            // Both addresses fail, and the alert then carries wrong_account as its message and
            // login_fail as its title.
            assertEquals(login.getString(R.string.wrong_account), awaitAlert());
        }
        assertEquals(login.getString(R.string.login_fail),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
        // The second try went to root_url_out.
        assertFalse(Global.isIn);
        assertEquals(login.getString(R.string.root_url_out), StrGroup.rootUrl);
        assertFalse(login.isFinishing());
    }
}
