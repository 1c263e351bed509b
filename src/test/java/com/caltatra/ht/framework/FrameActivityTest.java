/*
 * Signs in through LoginActivityTest.signIn, builds FrameActivity from the intent that sign-in
 * yields, and reads what the frame shows through getContentType after each click. Every test
 * starts its own server and resets Global.userType and Constant.hintCheck, since static fields
 * outlive a test in the same JVM. click draws the window repeatedly so that drawer slides finish
 * before the test asserts. The tests cover tab and drawer routing, a user type without home,
 * contacts or push, leaving with back, and the update dialog.
 */
package com.caltatra.ht.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.caltatra.ht.Global;
import com.caltatra.ht.LoginActivityTest;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.constant.Constant;
import com.caltatra.ht.service.CwService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ReplacementServer;

/** The main frame after sign-in: tabs, drawers, what each user type gets, back, the update check. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Reset before each sign-in, so a type from an earlier test cannot carry over.
        Global.userType = 0;
        Constant.hintCheck = false; // a fresh process
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static FrameActivity frame(String name, String password) {
        Intent intent = LoginActivityTest.signIn(name, password);
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
        // Runs the work the frame posted while starting up before its started activities are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(frame).clearNextStartedActivities(); // the permission request
        return frame;
    }

    /** Clicks and lets a drawer's slide finish: it moves on each drawing pass, so the test draws the frames. */
    private static void click(FrameActivity frame, int id) {
        frame.findViewById(id).performClick();
        View decor = frame.getWindow().getDecorView();
        // An offscreen canvas the size of the window, drawn into only to advance the drawer.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 passes of 20 ms come to 800 ms of looper time, each followed by one drawing pass.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    @Test
    public void normalUserGetsPushTheServiceHomeAndEveryTab() {
        FrameActivity frame = frame("zhangwei", "zw-2021");
        // Content type 1 is the home tab, as the btn_home entry below shows.
        assertEquals(1, frame.getContentType());
        // The app's alias callback logs the result: 0 (set) for the login name.
        assertTrue(ShadowLog.getLogsForTag("TES").stream()
                .anyMatch(log -> log.msg.equals("htOa   推送別名設置0        zhangwei")));
        // Pops the first service started on the application.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CwService.class.getName(), service.getComponent().getClassName());

        // Each pair is a tab button and the content type it shows; home comes last, so the frame
        // ends back on type 1.
        int[][] tabs = {{R.id.btn_contacts, 2}, {R.id.btn_acivity, 3}, {R.id.btn_myself, 4}, {R.id.btn_home, 1}};
        for (int[] tab : tabs) {
            click(frame, tab[0]);
            assertEquals(tab[1], frame.getContentType());
        }
        DrawerLayout drawer = frame.findViewById(R.id.drawer);
        click(frame, R.id.btn_left);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Closes the left drawer again before the right one is opened.
        click(frame, R.id.btn_left);
        click(frame, R.id.btn_right);
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /** Each drawer item switches to the content type it names and closes the drawer (the schedule item: ScheduleActivityTest). */
    @Test
    public void drawerItemsSwitchToTheirContentTypes() {
        FrameActivity frame = frame("zhangwei", "zw-2021");
        DrawerLayout drawer = frame.findViewById(R.id.drawer);
        // Left-drawer items with their content types; the right drawer's list follows.
        int[][] left = {{R.id.btn_inReport, 7}, {R.id.btn_dispatchManager, 5}, {R.id.btn_contractApprove, 6},
                {R.id.btn_ruleReview, 8}, {R.id.btn_dispathIncoming, 9}, {R.id.btn_worktrace, 18}, {R.id.btn_txlz, 20},
                {R.id.btn_sanfanf, 21}, {R.id.btn_contract_change, 22}, {R.id.btn_bidinfo, 23}, {R.id.btn_single, 24},
                {R.id.btn_wtzb, 26}, {R.id.btn_new_service, 27}};
        int[][] right = {{R.id.btn_briefReport, 10}, {R.id.btn_partyPlace, 13}, {R.id.btn_manageWork, 11},
                {R.id.btn_marketInfo, 12}, {R.id.btn_pier_management, 14}};
        for (int[][] menu : new int[][][] {left, right}) {
            // The drawer is reopened before every item, since choosing an item closes it.
            int button = menu == left ? R.id.btn_left : R.id.btn_right;
            for (int[] item : menu) {
                click(frame, button);
                click(frame, item[0]);
                assertEquals(item[1], frame.getContentType());
                assertFalse(drawer.isDrawerOpen(Gravity.LEFT) || drawer.isDrawerOpen(Gravity.RIGHT));
            }
        }
        // A parent row only folds its group open or shut.
        int type = frame.getContentType();
        View group = frame.findViewById(R.id.ll_file_content);
        // The current visibility is recorded first, so the check holds whether the group starts
        // folded or open.
        int shown = group.getVisibility();
        click(frame, R.id.btn_left);
        click(frame, R.id.ll_file_parent);
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, group.getVisibility());
        assertEquals(type, frame.getContentType());
    }

    @Test
    public void temporaryUserStartsOnEventsWithoutHomeContactsOrPush() {
        FrameActivity frame = frame("wangfang", "wf-2021");
        // This user type starts on type 3, the events tab.
        assertEquals(3, frame.getContentType());
        assertEquals(View.GONE, frame.findViewById(R.id.btn_home).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.btn_contacts).getVisibility());
        // No service is started for this user type.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        FrameActivity frame = frame("zhangwei", "zw-2021");
        // The first back press only warns; the second, with no clock advanced in between, falls
        // inside the three seconds and finishes.
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(frame.getString(R.string.press_another_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(frame.isFinishing());
        frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(frame.isFinishing());
    }

    /** The server's newest version (1.1) is newer than the app's (1.0): the app offers it and opens its download. */
    @Test
    public void updateCheckOffersTheNewerVersion() {
        FrameActivity frame = frame("zhangwei", "zw-2021");
        // The login's progress dialog may still be the latest one, so the wait lasts until another
        // dialog replaces it.
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)); // past the login's
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1版  ，当前版本为：1.0版", shadowOf(dialog).getMessage().toString());
        // The positive button starts a VIEW intent for the newer version's file under root_url_in.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(frame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(frame.getString(R.string.root_url_in) + "download/office-1.1.apk", download.getDataString());
    }
}
