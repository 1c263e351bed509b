/*
 * Delivers push messages by broadcasting the push SDK's own action and extra to this package, then
 * idles the main looper so the receiver runs before anything is checked. Badge writes land in
 * LauncherBadge, a content provider registered under a launcher authority. Saved login preferences
 * and a faked process importance decide whether a badge and a notification appear. The last tests
 * follow a notification tap through LoginActivity into the frame, and check the push account set
 * up on one device flavour.
 */
package com.caltatra.ht.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caltatra.ht.LoginActivity;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.framework.content.HomeContentViewTest.LauncherBadge;
import com.caltatra.ht.util.BadgeUtil;
import com.caltatra.ht.util.UIUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Collections;

import server.ReplacementServer;

/** Push messages as the MiPush SDK delivers them to the app's XmPushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class XmPushReceiverTest {

    private ReplacementServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        // The field is static, so it is reset before each test; -1 means the receiver never wrote
        // a badge.
        LauncherBadge.number = -1;
        // Badge updates sent to this authority reach LauncherBadge, where the tests read them.
        Robolectric.setupContentProvider(LauncherBadge.class, "com.huawei.android.launcher.settings");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What LoginActivity keeps after a successful login. */
    private static void signedInBefore() {
        // Stored under the "saveUserInfo" keys; a login name, a password and the auto-login flag
        // together count as signed in.
        UIUtil.saveString("saveUserInfo", "loginName", "zhangwei");
        UIUtil.saveString("saveUserInfo", "loginPwd", "zw-2021");
        UIUtil.saveBoolean("saveUserInfo", "IsAutoLogin", true);
    }

    private void inForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // IMPORTANCE_CACHED stands in for the app being in the background.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // The receiver's foreground check reads the process list this shadow returns.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private void push(String title, boolean notified) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle(title);
        // True makes the receiver treat the message as a tap on a shown notification, which the
        // third test relies on.
        message.setNotified(notified);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_PUSH)
                .setPackage(app.getPackageName()).putExtra(PushMessageReceiver.EXTRA_PUSH, message));
        // Idling runs the broadcast and anything the receiver posts before the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNumberTitleSetsTheBadgeAndShowsTheToDoNotification() {
        signedInBefore();
        inForeground(false);
        // A number title, received in the background by a signed-in user, becomes both the badge
        // count and the count in the notification text.
        push("7", false);

        assertEquals(7, LauncherBadge.number);
        // Notification id 1, read through BadgeUtil's own notification manager.
        Notification notification = shadowOf(BadgeUtil.notificationManager).getNotification(1);
        assertNotNull(notification);
        assertEquals("待办提示", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有7条待办待处理", notification.extras.getString(Notification.EXTRA_TEXT));

        // Tapping it opens the app.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noBadgeInTheForegroundOrWithoutALogin() {
        inForeground(true);
        signedInBefore();
        push("4", false);
        // In the foreground the badge stays unset, even though the user is signed in.
        assertEquals(-1, LauncherBadge.number);

        inForeground(false);
        // An empty saved password counts as not signed in, so a background message also leaves the
        // badge unset.
        UIUtil.saveString("saveUserInfo", "loginPwd", "");
        push("4", false);
        assertEquals(-1, LauncherBadge.number);
    }

    @Test
    public void tappingTheNotificationOpensTheAppOnTheToDoList() {
        signedInBefore();
        push("3", true);
        // The flag tells the next launch to open on the to-do list.
        assertTrue(UIUtil.getBoolean("Flags", "openByNotificationFlag"));
        opensOnTheToDoList(shadowOf(app).getNextStartedActivity());
    }

    /** The launcher activity the tap starts signs in again by itself and opens the frame on the to-do list. */
    private void opensOnTheToDoList(Intent launch) {
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Building LoginActivity runs its automatic login from the saved preferences, and the
        // frame is started once the login reply arrives.
        Robolectric.buildActivity(LoginActivity.class, launch).setup();
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent frame = shadowOf(app).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());

        FrameActivity main = Robolectric.buildActivity(FrameActivity.class, frame).setup().get();
        // 16 is the content type the frame shows for the to-do list; the flag is cleared once
        // used, so a later launch opens normally.
        assertEquals(16, main.getContentType());
        assertFalse(UIUtil.getBoolean("Flags", "openByNotificationFlag"));
    }

    @Test
    public void onMiuiTheFrameMakesTheUserThePushAccount() {
        // The overridden property makes the device look like MIUI, and on such a device the frame
        // sets the signed-in user as the push account.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        signedInBefore();
        Intent intent = new Intent(app, FrameActivity.class)
                .putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        Robolectric.buildActivity(FrameActivity.class, intent).setup();

        // The app's receiver gets the account command's result and logs the account.
        shadowOf(Looper.getMainLooper()).idle();
        // The result of the account command reaches XmPushReceiver, which logs the account with
        // this exact spacing.
        assertTrue(ShadowLog.getLogsForTag("XmPushReceiver").stream()
                .anyMatch(log -> log.msg.equals(" mAccount    zhangwei")));
    }
}
