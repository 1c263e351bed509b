/*
 * Robolectric tests that drive ActivitiesDetail, and the ActPartInfo and CodeActivity screens it
 * opens, against a replacement server started for each test. Most tests log in through
 * TestServer.login, build the page with an actId extra, and wait until it has come up. They then
 * click through it and check both the UI (button text, toasts, started intents) and what the
 * server stored, read back through server.list("events"). The tests share static state:
 * FileProvider's cache of roots and Global.IsMANAGE are reset around each test. Sign-in runs on a
 * shadowed geocoder and a fixed network location, so the stored location is predictable.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.twocode.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.ReplacementServer;

/** The event detail against the replacement server: register, sign-in, state, share, participants, QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivitiesDetailTest.PlaceGeocoder.class)
public class ActivitiesDetailTest {

    /** The sign-in text event 2's QR code holds. */
    private static final String CODE_2 = "club/actAttendInfor.do?method=saveAttend&actId=2&attLocation=";

    /** The address the device's geocoder gives for any place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reports a geocoder as present, so code that checks isPresent goes on to ask for an
         * address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and max and always returns one address. Its first line is the
         * part that follows "|" in a stored sign-in location.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "体育馆");
            return Collections.singletonList(a);
        }
    }

    /**
     * A fresh server for every test, stopped in tearDown.
     */
    private ReplacementServer server;

    /** FileProvider keeps the roots it found in a static map; each test has other storage folders. */
    private static void forgetFileRoots() throws ReflectiveOperationException {
        // The private static field "sCache" belongs to the support-library FileProvider imported
        // above. Clearing it in both setUp and tearDown means no test resolves files against roots
        // found for another test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where pictures are kept
        server = TestServer.start();
        // Global.IsMANAGE is static, so it is reset here to keep a manager flag from an earlier
        // test from changing the page.
        Global.IsMANAGE = false;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clearing the roots again leaves no cached root behind for the next test class.
        forgetFileRoots();
    }

    /**
     * Logs in before building the activity; setup() takes it through create, start, resume and
     * visible. The page comes up showing either the menu button or the content, so the wait
     * accepts either one.
     */
    private static ActivitiesDetail open(String user, String password, int actId) {
        TestServer.login(user, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetail.class).putExtra("actId", actId);
        ActivitiesDetail detail = Robolectric.buildActivity(ActivitiesDetail.class, intent).setup().get();
        TestServer.await(() -> detail.findViewById(R.id.btn_down_menu).isShown()
                || detail.findViewById(R.id.detail_content).isShown());
        return detail;
    }

    private static String button(Activity a) {
        return ((Button) a.findViewById(R.id.btn_sign)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the event from the server's own store, so the checks cover what was recorded, not only
     * what the page shows. It returns null for an unknown actId, and signedLocation then fails
     * with a NullPointerException.
     */
    private JsonObject event(int actId) {
        for (JsonElement e : server.list("events")) {
            if (e.getAsJsonObject().get("actId").getAsInt() == actId) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Returns the location of the first entry in the event's "signed" array for that user, or null
     * if the user has not signed in.
     */
    private String signedLocation(int actId, String user) {
        for (JsonElement s : event(actId).getAsJsonArray("signed")) {
            if (s.getAsJsonObject().get("userName").getAsString().equals(user)) {
                return s.getAsJsonObject().get("location").getAsString();
            }
        }
        return null;
    }

    /** The device knows where it is (network provider). */
    private static void locate() {
        // Enables the network provider and sets its last known fix to latitude 30.28, longitude
        // 120.15, stamped with the current time.
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /** Waits for the location fix that the sign-in button asked for, as a user who confirms after it. */
    private static void awaitFix(ActivitiesDetail detail) throws ReflectiveOperationException {
        // Reads the activity's private "location" field by reflection and waits until it is set.
        // setAccessible makes the IllegalAccessException unreachable, so it is only rethrown as an
        // assertion failure.
        Field location = ActivitiesDetail.class.getDeclaredField("location");
        location.setAccessible(true);
        TestServer.await(() -> {
            try {
                return location.get(detail) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens the top-right menu and clicks one of its buttons. */
    private static void menu(ActivitiesDetail detail, int id) {
        // The latest dialog after the click is the menu, so the button is looked up inside it.
        detail.findViewById(R.id.btn_down_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(id).performClick();
    }

    private static void confirm() {
        // The latest alert dialog is the sign-in confirmation raised by the step just before.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The send action sits on the negative button, labelled dialog_ok.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /**
     * In the seeded data lina has already signed in to event 2, so the button reads me_signed. The
     * start time is shown with the act_time label in front, and the rule text keeps its line
     * breaks, including the final newline.
     */
    @Test
    public void showsTheEventAndTheUsersState() {
        ActivitiesDetail detail = open("lina", "ln-2021", 2);
        assertTrue(text(detail, R.id.txt_act_location).contains("体育馆二号场地"));
        assertEquals(detail.getString(R.string.act_time) + "2026-12-14 14:00", text(detail, R.id.txt_act_start_time));
        assertEquals("自备球拍。\n到场后扫码签到。\n", text(detail, R.id.txt_act_rule));
        assertEquals(detail.getString(R.string.me_signed), button(detail));
    }

    /**
     * Event 1 is open for wangfang to register. After the click, the test waits for the button
     * text to change before checking the toast and the server's "registered" array, which is
     * matched by a plain contains on its JSON text.
     */
    @Test
    public void registerIsRecordedAndShown() {
        ActivitiesDetail detail = open("wangfang", "wf-2021", 1);
        assertEquals(detail.getString(R.string.me_can_reg), button(detail));
        detail.findViewById(R.id.btn_sign).performClick();
        TestServer.await(() -> button(detail).equals(detail.getString(R.string.me_reged)));
        assertEquals(detail.getString(R.string.reg_success), ShadowToast.getTextOfLatestToast());
        assertTrue(event(1).getAsJsonArray("registered").toString().contains("wangfang"));
    }

    @Test
    public void scannedSignInIsRecordedWithTheLocation() throws Exception {
        locate();
        ActivitiesDetail detail = open("wangfang", "wf-2021", 2);
        detail.findViewById(R.id.btn_sign).performClick();
        // The test waits for the fix before it takes the started scan intent and answers it with
        // CODE_2 as the "content" extra.
        awaitFix(detail);
        Intent scan = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("content", CODE_2));
        confirm();
        TestServer.await(() -> button(detail).equals(detail.getString(R.string.me_signed)));
        assertEquals("120.15,30.28|体育馆", signedLocation(2, "wangfang"));
    }

    /**
     * A manager's sign-in goes straight to the confirm dialog with no scan; the dialog is already
     * there before the fix arrives. Confirming after awaitFix checks that the location known at
     * confirm time is the one stored.
     */
    @Test
    public void managerSignsInWithTheLocationKnownWhenConfirming() throws Exception {
        locate();
        ActivitiesDetail detail = open("zhangwei", "zw-2021", 2);
        detail.findViewById(R.id.btn_sign).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        awaitFix(detail);
        confirm();
        // The page finishes and starts itself again with the same actId.
        TestServer.await(detail::isFinishing);
        assertEquals("120.15,30.28|体育馆", signedLocation(2, "zhangwei"));
        // A manager's page loads anew.
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("actId", -1));
    }

    /**
     * The menu's state button moves event 1 to status 3. Opening the page again shows reg_stop,
     * which matches status 3 in stateToButton.
     */
    @Test
    public void managerMovesTheStateOn() {
        ActivitiesDetail detail = open("zhangwei", "zw-2021", 1);
        menu(detail, R.id.btn_act_state);
        TestServer.await(detail::isFinishing);
        assertEquals(3, event(1).get("status").getAsInt());
        ActivitiesDetail again = open("zhangwei", "zw-2021", 1);
        assertEquals(again.getString(R.string.reg_stop), button(again));
    }

    /**
     * The picture only has to exist, so a one-byte file is enough. The share starts a chooser
     * whose EXTRA_INTENT is the send intent. Its text begins with the event's description and ends
     * with rootUrl plus the share path for actId=1, and the picture travels as EXTRA_STREAM.
     */
    @Test
    public void shareHandsOnTheEventItsPictureAndItsLink() throws Exception {
        ActivitiesDetail detail = open("lina", "ln-2021", 1);
        // The events list kept the event's picture where the share looks for it.
        Files.write(new File(Global.imageDir, "act1.png").toPath(), new byte[] {1});
        menu(detail, R.id.btn_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("活动分享:新年联欢会", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("迎新年文艺联欢"));
        assertTrue(text, text.endsWith(StrGroup.rootUrl + "share/clubInfor.do?method=viewSharedClubInfor&actId=1"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The participants screen is built from the intent the detail page started. For event 2 it
     * shows 3 registered and 1 signed, and its list has one row for each of the 3 registered
     * users.
     */
    @Test
    public void participantsShowWhoRegisteredAndWhoSigned() {
        ActivitiesDetail detail = open("lina", "ln-2021", 2);
        detail.findViewById(R.id.attend_detail).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ActPartInfo parts = Robolectric.buildActivity(ActPartInfo.class, intent).setup().get();
        assertEquals("3", text(parts, R.id.tv_registed_number));
        assertEquals("1", text(parts, R.id.tv_signed_number));
        assertEquals(3, ((ListView) parts.findViewById(R.id.act_list)).getAdapter().getCount());
    }

    /**
     * The manager menu's QR code entry passes the image path as "imageurl" to CodeActivity. The
     * test waits until the image has loaded before saving, then checks that code2.png was written
     * to Global.imageDir and is not empty, and that the scan button starts CaptureActivity for a
     * result.
     */
    @Test
    public void qrCodeShowsSavesAndScans() {
        ActivitiesDetail detail = open("zhangwei", "zw-2021", 2);
        menu(detail, R.id.btn_signIn);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals("upload/club/code2.png", intent.getStringExtra("imageurl"));
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
        ImageView image = code.findViewById(R.id.image_code);
        TestServer.await(() -> image.getDrawable() != null);

        code.findViewById(R.id.btn_save_image).performClick();
        assertEquals(code.getString(R.string.image_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Global.imageDir, "code2.png").length() > 0);

        code.findViewById(R.id.btn_scan_code).performClick();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(code).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Each event state and user state gives its button text; only "register" and "sign in" stay clickable. */
    @Test
    public void stateToButton() {
        // Each row holds the event status, the flag pairs to put into the reply, the expected
        // button string and whether the button should stay clickable. At status 4, being
        // registered without _CanSign gives me_reged and no click, and no flags at all gives
        // forbid_sign.
        Object[][] cases = {
                {1, "", R.string.not_start_reg, false},
                {2, "\"_Reged\":true,\"_CanReg\":false", R.string.me_reged, false},
                {2, "\"_CanReg\":true", R.string.me_can_reg, true},
                {2, "", R.string.wait_reg, false},
                {3, "", R.string.reg_stop, false},
                {4, "\"_Signed\":true,\"_Reged\":true", R.string.me_signed, false},
                {4, "\"_CanSign\":true,\"_Reged\":true", R.string.me_can_sign, true},
                {4, "\"_Reged\":true", R.string.me_reged, false},
                {4, "", R.string.forbid_sign, false},
                {5, "", R.string.act_already_end, false},
        };
        // One login serves every case; each case then gets a new activity, so no case inherits
        // another's state.
        TestServer.login("wangfang", "wf-2021");
        for (Object[] c : cases) {
            // The seeded event 1, open for wangfang to register, is shown first; the reply below then sets the states.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetail.class).putExtra("actId", 1);
            ActivitiesDetail detail = Robolectric.buildActivity(ActivitiesDetail.class, intent).setup().get();
            // Waiting for the first load to finish means the reply below is the last one handled
            // and decides the button.
            TestServer.await(() -> detail.findViewById(R.id.btn_down_menu).isShown());
            // A comma follows the flags only when there are some, so the JSON stays valid.
            // "_CanReg":true gives {"_CanReg":true,"_ClubInfor":[...]}, and no flags gives
            // {"_ClubInfor":[...]}.
            String flags = ((String) c[1]).isEmpty() ? "" : c[1] + ",";
            String reply = "{" + flags + "\"_ClubInfor\":[{\"actId\":1,\"actTitle\":\"t\",\"actItem\":\"i\",\"actPlace\":\"p\","
                    + "\"registerWay\":\"w\",\"actTime\":\"a\",\"toTime\":\"b\",\"cutDate\":\"c\",\"beginSignDate\":\"d\","
                    + "\"actRule\":\"r\",\"status\":" + c[0] + "}],\"_Attenders\":[],\"_Registers\":[]}";
            // The reply goes straight to toUI as UTF-8 bytes, without passing through the server.
            detail.toUI(reply.getBytes(StandardCharsets.UTF_8));
            Button sign = detail.findViewById(R.id.btn_sign);
            // The message names the failing case, for example 4 "_Reged":true.
            String what = c[0] + " " + c[1];
            assertEquals(what, detail.getString((Integer) c[2]), sign.getText().toString());
            assertEquals(what, c[3], sign.isClickable());
        }
    }

    /** Only a code naming this event ("...actId=N&attLocation=") leads to the sign-in confirm. */
    @Test
    public void scannedCodeCheck() {
        ActivitiesDetail detail = open("wangfang", "wf-2021", 2);
        // A code for event 3 gets its own toast. A foreign URL, a code without "attLocation=" and
        // one with a non-numeric actId all get the second toast.
        String[][] cases = {
                {CODE_2.replace("actId=2", "actId=3"), "非当前活动二维码，扫描失败"},
                {"http://example.test/", "未从二维码中获取有效信息，扫描失败"},
                {"club/actAttendInfor.do?method=saveAttend&actId=2", "未从二维码中获取有效信息，扫描失败"},
                {"club/actAttendInfor.do?actId=x&attLocation=", "未从二维码中获取有效信息，扫描失败"},
        };
        for (String[] c : cases) {
            // Delivers the scan result directly under the activity's SCAN_CODE request code, with
            // no scanner started.
            shadowOf(detail).callOnActivityResult(ActivitiesDetail.SCAN_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("content", c[0]));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No code that was turned away raised the confirm dialog; no alert dialog has appeared in
        // this test so far.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A cancelled scan with no data gives the plain failure toast.
        shadowOf(detail).callOnActivityResult(ActivitiesDetail.SCAN_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("扫描失败", ShadowToast.getTextOfLatestToast());

        // Only the code naming event 2 raises the confirm dialog.
        shadowOf(detail).callOnActivityResult(ActivitiesDetail.SCAN_CODE, Activity.RESULT_OK,
                new Intent().putExtra("content", CODE_2));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The hardware menu key opens no menu to share from before the event has come (the main looper has not run). */
    @Test
    public void menuKeyWaitsForTheEvent() {
        TestServer.login("lina", "ln-2021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetail.class).putExtra("actId", 1);
        // create, start and resume without setup(), and the key is pressed before any wait, so the
        // event has not been shown yet.
        ActivitiesDetail detail = Robolectric.buildActivity(ActivitiesDetail.class, intent).create().start().resume().get();
        KeyEvent menuKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
        detail.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
        assertNull(ShadowDialog.getLatestDialog());
        // Once the menu button is visible, the same key press opens the menu dialog.
        TestServer.await(() -> detail.findViewById(R.id.btn_down_menu).getVisibility() == View.VISIBLE);
        detail.onKeyDown(KeyEvent.KEYCODE_MENU, menuKey);
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
