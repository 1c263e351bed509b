/*
 * Tests the home page (content type 1) of a FrameActivity started the way the login screen starts
 * it. The tests cover the slider, the tile counts that CwService polls from the server, the
 * launcher badge total, which screen each tile opens, and a start from a stale registered flag.
 * LauncherBadge stands in for a launcher content provider and records the last badge number sent
 * for this app. Robolectric records a started service without running it, so the tests build
 * CwService themselves from the intent the frame sent. tearDown then destroys the service before
 * stopping the server.
 */
package com.caltatra.ht.framework.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.ScheduleActivity;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.service.CwService;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.UIUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import server.ReplacementServer;

/** The home page (type 1) as FrameActivity shows it to a user of type 1 after the login. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentViewTest {

    /** The Huawei launcher's badge provider, as BadgeUtil calls it: keeps the last number. */
    public static class LauncherBadge extends ContentProvider {
        /**
         * Static, so it is reset in setUp; -1 means no badge call has come yet. It is volatile
         * because the test thread reads it while the calling side may write it from another
         * thread.
         */
        public static volatile int number = -1;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only "change_badge" calls for this app's package are recorded; every other method or
            // package is ignored.
            if ("change_badge".equals(method) && "com.caltatra.ht".equals(extras.getString("package"))) {
                number = extras.getInt("badgenumber");
            }
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ReplacementServer server;
    private ServiceController<CwService> cw;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        // The static number would otherwise carry over from an earlier test.
        LauncherBadge.number = -1;
        Robolectric.setupContentProvider(LauncherBadge.class, "com.huawei.android.launcher.settings");
    }

    @After
    public void tearDown() {
        if (cw != null) {
            cw.destroy();
        }
        server.stop();
    }

    /** As LoginActivity.jumpMainMenu starts the frame. */
    private FrameActivity frameFor(LoginUserEntity user) {
        Intent intent = new Intent(app, FrameActivity.class).putExtra("loginUser", user);
        return Robolectric.buildActivity(FrameActivity.class, intent).setup().get();
    }

    private static String text(FrameActivity frame, int id) {
        return ((TextView) frame.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheSliderAndTheServersCounts() {
        FrameActivity frame = frameFor(TestServer.login("zhangwei", "zw-2021"));
        // This user lands on the home page, content type 1.
        assertEquals(1, frame.getContentType());

        ViewPager pager = frame.findViewById(R.id.viewPager);
        // The server sends three slider images, and the dot row gets one point per image.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) frame.findViewById(R.id.llPoint)).getChildCount());
        assertEquals("新码头启用", text(frame, R.id.tvContent));
        ImageView first = (ImageView) pager.getChildAt(0).findViewById(R.id.image);
        TestServer.await(() -> first.getDrawable() != null);
        // The bitmap is the decoded server image, so checking its width shows the real picture was
        // loaded.
        assertEquals(320, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        // The system starts the service the frame asked for; its polls reach the tiles.
        Intent started = shadowOf(frame).getNextStartedService();
        assertEquals(CwService.class.getName(), started.getComponent().getClassName());
        // create() starts the service, and its polls then fill the tiles.
        cw = Robolectric.buildService(CwService.class, started).create();
        TestServer.await(() -> "7".equals(text(frame, R.id.txt_agency_count)));
        assertEquals("4", text(frame, R.id.txt_work_tracking_count));
        assertEquals("11", text(frame, R.id.txt_purchase_deel_count));
        assertEquals("6", text(frame, R.id.txt_meet_count));
        assertEquals("5", text(frame, R.id.txt_cw_deel_count));
        // The badge is the sum of the five tile counts: 7 + 4 + 11 + 6 + 5 = 33.
        assertEquals(33, LauncherBadge.number);

        // The user's opinion on a to-do (instance 1301 awaits only his) shows at the next poll.
        for (JsonElement e : server.list("flowInstances")) {
            JsonObject instance = (JsonObject) e;
            if (instance.get("instanceId").getAsInt() == 1301) {
                JsonObject layer = instance.getAsJsonArray("layers").get(0).getAsJsonObject();
                // Setting checkComment on the first checker of the first layer records the user's
                // opinion on instance 1301.
                layer.getAsJsonArray("checkers").get(0).getAsJsonObject().addProperty("checkComment", "同意");
            }
        }
        // The next poll drops the agency count from 7 to 6, and the badge from 33 to 32.
        TestServer.await(() -> "6".equals(text(frame, R.id.txt_agency_count)));
        assertEquals(32, LauncherBadge.number);
    }

    @Test
    public void eachTileOpensWhatItNamesAndIsMarked() {
        FrameActivity frame = frameFor(TestServer.login("zhangwei", "zw-2021"));
        // Each pair is a tile id and the content type that clicking the tile switches to.
        int[][] tiles = {{R.id.li_agency, 16}, {R.id.ll_work_tracking, 17}, {R.id.ll_purchase_deel, 25},
                {R.id.li_announcement, 15}};
        // The colour a tile keeps once it has been chosen.
        int chosen = app.getColor(R.color.homepager_linearlayout);
        for (int[] tile : tiles) {
            frame.findViewById(tile[0]).performClick();
            assertEquals(tile[1], frame.getContentType());
            // Going back home before the next tile means each click starts from type 1, and lets
            // the test check the chosen tile's colour on the home page.
            frame.findViewById(R.id.btn_home).performClick();
            assertEquals(1, frame.getContentType());
            assertEquals(chosen, ((ColorDrawable) frame.findViewById(tile[0]).getBackground()).getColor());
        }

        frame.findViewById(R.id.li_meeting).performClick();
        // The meeting tile starts a new activity instead of switching the content type.
        Intent meeting = shadowOf(frame).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(19, meeting.getIntExtra("type", 0));

        // The schedule needs the calendar permission first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        frame.findViewById(R.id.li_Schedule).performClick();
        // This start is read from the application's shadow, not the frame's.
        Intent schedule = shadowOf(app).getNextStartedActivity();
        assertNotNull("schedule not opened", schedule);
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(18, schedule.getIntExtra("type", 0));

        frame.findViewById(R.id.ll_cw_deel).performClick();
        Intent finance = shadowOf(frame).getNextStartedActivity();
        // The finance tile hands the work to another app through a view intent, matched by its URI
        // scheme.
        assertEquals(Intent.ACTION_VIEW, finance.getAction());
        assertEquals("techfutureshowcase", finance.getData().getScheme());
    }

    @Test
    public void aLoginWithoutImagesShowsNoSlider() {
        // This empties the server's live image list before the login, so the login reply carries
        // no images.
        JsonArray images = server.list("indexImages");
        while (images.size() > 0) images.remove(0);
        FrameActivity frame = frameFor(TestServer.login("zhangwei", "zw-2021"));

        assertEquals(1, frame.getContentType());
        assertEquals(0, ((ViewPager) frame.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(0, ((LinearLayout) frame.findViewById(R.id.llPoint)).getChildCount());
    }

    /** A registered flag left over from a killed process: the home page still follows the counts and closes cleanly. */
    @Test
    public void aLeftOverRegisteredFlagStillFollowsTheCounts() throws Exception {
        // Clearing the private singleton through reflection makes ContentManager build fresh
        // views, as a new process would.
        Field views = ContentManager.class.getDeclaredField("sInstance"); // a new process builds new views
        views.setAccessible(true);
        views.set(null, null);
        // Sets the flag as if a receiver were still registered from before.
        UIUtil.saveBoolean("receiverName", "receiverStatus", true);
        Intent intent = new Intent(app, FrameActivity.class).putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        ActivityController<FrameActivity> frame = Robolectric.buildActivity(FrameActivity.class, intent).setup();
        cw = Robolectric.buildService(CwService.class, shadowOf(frame.get()).getNextStartedService()).create();
        TestServer.await(() -> "7".equals(text(frame.get(), R.id.txt_agency_count)));
        // The test passes if pause, stop and destroy all complete with the stale flag set.
        frame.pause().stop().destroy();
    }
}
