/*
 * Tests the month-calendar screen in two modes: "type" 18 reads the device calendar through a
 * content provider, and 19 loads meetings from the replacement server. setUp registers
 * CalendarProvider under the "com.android.calendar" authority, so resolver calls on the Events and
 * Attendees URIs reach an in-memory SQLite database, which event() fills before the screen opens.
 * frame() starts the server and a signed-in FrameActivity, and the ScheduleActivity intent is
 * taken from its drawer button or home tile. rows, clickRow and tapDay read and drive the list and
 * pager as a user would, tapDay by working out the touch point of a day cell.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Events;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.entity.ScheduleEntity;
import com.caltatra.ht.framework.FrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.ReplacementServer;

/** The schedule (type 18, the device's calendar) and the meetings (type 19, the server's) on the month calendar. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /** The device's calendar provider as ScheduleUtil reads it: the events and attendees tables. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Each provider instance owns one database, and SQLiteDatabase.create(null) keeps it in
         * memory only.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns the app reads exist; the table names match the first path segment
            // of the Events and Attendees content URIs.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, " + Events.DTSTART + " INTEGER, " + Events.DTEND
                    + " INTEGER, " + Events.TITLE + " TEXT, " + Events.DURATION + " TEXT, " + Events.RRULE + " TEXT, "
                    + Events.EVENT_TIMEZONE + " TEXT, " + Events.EVENT_LOCATION + " TEXT, " + Events.DESCRIPTION + " TEXT)");
            db.execSQL("CREATE TABLE attendees (_id INTEGER PRIMARY KEY, " + Attendees.EVENT_ID + " INTEGER, "
                    + Attendees.ATTENDEE_NAME + " TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The first path segment names the table, so a query on .../events reads "events";
            // grouping is never used.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri, which event() parses back with parseId for
            // the attendees' EVENT_ID.
            return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Nothing is ever updated, deleted or typed through this provider, so these methods
            // change nothing.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private ReplacementServer server;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    @After
    public void tearDown() {
        // Only tests that use the server set it; the calendar-only test leaves it null.
        if (server != null) server.stop();
    }

    /** An event made through the calendar provider, its attendees too. */
    private static void event(Calendar start, String title, String location, String description, String... attendees) {
        ContentValues values = new ContentValues();
        values.put(Events.DTSTART, start.getTimeInMillis());
        // Every event lasts one hour: DTEND is DTSTART plus 3,600,000 ms.
        values.put(Events.DTEND, start.getTimeInMillis() + 3600000);
        values.put(Events.TITLE, title);
        values.put(Events.EVENT_LOCATION, location);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.EVENT_TIMEZONE, start.getTimeZone().getID());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(Events.CONTENT_URI, values);
        for (String attendee : attendees) {
            ContentValues person = new ContentValues();
            person.put(Attendees.EVENT_ID, ContentUris.parseId(uri));
            person.put(Attendees.ATTENDEE_NAME, attendee);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Attendees.CONTENT_URI, person);
        }
    }

    /**
     * Today moved by monthsOn months, at the given hour and minute with seconds zeroed; day 0
     * keeps today's day. The month is added before the day is set, so from 31 January, at(1, 15,
     * 8, 0) first reaches the end of February and then 15 February 08:00.
     */
    private static Calendar at(int monthsOn, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MONTH, monthsOn);
        if (day > 0) c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    private static ScheduleActivity open(Intent intent) {
        assertEquals(ScheduleActivity.class.getName(), intent.getComponent().getClassName());
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        // Idle runs the work posted during setup, so the list is filled before rows reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> rows(ScheduleActivity activity) {
        ListView list = activity.findViewById(R.id.listView_schedule);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScheduleEntity e = (ScheduleEntity) list.getAdapter().getItem(i);
            // Each row reads as start hour and title, for example "09:05 " followed by the title.
            rows.add(e.getStart_hour() + " " + e.getEvent_title());
        }
        return rows;
    }

    private static Intent clickRow(ScheduleActivity activity, int row) {
        ListView list = activity.findViewById(R.id.listView_schedule);
        // The item click listener uses only the position, so a null view and id 0 are enough.
        list.performItemClick(null, row, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a day on the pager's current page: a Sunday-first grid of six weeks. */
    private static void tapDay(ScheduleActivity activity, Calendar day) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) page = child;
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = day.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        float x = (cell % 7 + 0.5f) * page.getWidth() / 7f;
        float y = (cell / 7 + 0.5f) * page.getHeight() / 6f;
        // A down and an up 50 ms apart at the same point count as a tap.
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The main frame after sign-in, as LoginActivity starts it. */
    private FrameActivity frame() throws Exception {
        server = TestServer.start();
        Intent signedIn = new Intent(RuntimeEnvironment.getApplication(), FrameActivity.class)
                .putExtra("loginUser", TestServer.login("zhangwei", "zw-2021"));
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, signedIn).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(frame).clearNextStartedActivities(); // the frame's own permission request
        return frame;
    }

    @Test
    public void theDrawersScheduleListsTheDaysEventsByTime() throws Exception {
        // Today's three events go in out of time order; the list must sort them by start, and next
        // month's event must not appear.
        event(at(0, 0, 14, 0), "项目周会", "301 会议室", "周进度", "李娜");
        event(at(0, 0, 9, 30), "客户来访", "接待中心", "接待安排", "王芳", "李娜");
        event(at(0, 0, 9, 5), "晨会", "办公室", "当日安排", "张伟");
        event(at(1, 15, 8, 0), "下月培训", "培训中心", "新系统培训", "全体");
        FrameActivity frame = frame();
        frame.findViewById(R.id.btn_schedule).performClick();
        ScheduleActivity activity = open(shadowOf(frame).getNextStartedActivity());
        assertEquals("日程", text(activity, R.id.txt_title));
        assertEquals(List.of("09:05 晨会", "09:30 客户来访", "14:00 项目周会"), rows(activity));

        // Row 1 is the second-earliest event; the detail shows today as yyyy-MM-dd (%tF) and joins
        // the attendees with "、" in the order they were inserted.
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, clickRow(activity, 1)).setup().get();
        assertEquals(String.format("%tF", Calendar.getInstance()), text(detail, R.id.schedule_detail_time));
        assertEquals("客户来访", text(detail, R.id.item_schedule_theme));
        assertEquals("09:30", text(detail, R.id.item_schedule_date));
        assertEquals("接待中心", text(detail, R.id.item_schedule_place));
        assertEquals("接待安排", text(detail, R.id.item_schedule_notes));
        assertEquals("王芳、李娜", text(detail, R.id.item_schedule_attendees));
    }

    @Test
    public void swipingPagesTheMonthsAndATapListsThatDay() throws Exception {
        Calendar next = at(1, 15, 8, 0);
        event(next, "下月培训", "培训中心", "新系统培训", "全体");
        event(at(1, 15, 7, 45), "签到", "培训中心", "", "全体");
        event(at(1, 16, 8, 0), "次日培训", "培训中心", "", "全体");
        // The intent carries only type 18, so the device calendar opens without the frame or the
        // server.
        ScheduleActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class).putExtra("type", 18));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.MONTH) + 1 + "月", text(activity, R.id.show_month_view));
        // Every event falls next month, so today's list is empty.
        assertEquals(List.of(), rows(activity));

        // Paging without animation, followed by idle, lets the page-change handling update the
        // month and year labels.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next.get(Calendar.MONTH) + 1 + "月", text(activity, R.id.show_month_view));
        assertEquals(String.valueOf(next.get(Calendar.YEAR)), text(activity, R.id.show_year_view));
        tapDay(activity, next);
        // Only the 15th's events are listed, 07:45 ahead of 08:00; the 16th's event stays off.
        assertEquals(List.of("07:45 签到", "08:00 下月培训"), rows(activity));

        Calendar previous = at(-1, 1, 0, 0);
        // Two pages back from next month lands on the previous month; the year label also covers a
        // January to December step.
        pager.setCurrentItem(pager.getCurrentItem() - 2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(previous.get(Calendar.MONTH) + 1 + "月", text(activity, R.id.show_month_view));
        assertEquals(String.valueOf(previous.get(Calendar.YEAR)), text(activity, R.id.show_year_view));
    }

    @Test
    public void theHomeTilesMeetingsShowTheUsersMeetingsOfTheDayAndOpenOne() throws Exception {
        FrameActivity frame = frame();
        frame.findViewById(R.id.li_meeting).performClick();
        ScheduleActivity activity = open(shadowOf(frame).getNextStartedActivity());
        assertEquals("会议", text(activity, R.id.txt_title));
        // Meetings load from the server asynchronously, so the list is read only after the content
        // becomes visible.
        TestServer.await(() -> activity.findViewById(R.id.schedule_content).getVisibility() == View.VISIBLE);
        assertEquals(List.of("09:05 安全生产早会", "09:30 部门周例会", "14:00 年度预算评审会"), rows(activity));

        // Row 2 is the 14:00 meeting, the latest of the three.
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class, clickRow(activity, 2)).setup().get();
        String today = String.format("%tF", Calendar.getInstance());
        assertEquals(today, text(detail, R.id.meeting_detail_time));
        assertEquals(today, text(detail, R.id.meeting_start_day));
        assertEquals("14:00", text(detail, R.id.meeting_start_hour));
        assertEquals("年度预算评审会", text(detail, R.id.meeting_name));
        assertEquals("张伟", text(detail, R.id.meeting_hoster));
        assertEquals("综合办公室", text(detail, R.id.meeting_department));
        assertEquals("办公楼 501 会议室", text(detail, R.id.meeting_place));
        assertEquals("张伟、李娜、财务部全体", text(detail, R.id.meeting_attendees));
        assertEquals("评审各部门下一年度预算草案。", text(detail, R.id.meeting_content));
        assertEquals("各部门带预算表纸质版。", text(detail, R.id.meeting_demand));
        assertEquals("预算草案.xlsx", text(detail, R.id.meeting_attachment));
    }

    @Test
    public void aMeetingWithoutADateStaysOffTheCalendar() throws Exception {
        server = TestServer.start();
        // Signs in at the server before the screen opens, as the frame would have done.
        TestServer.login("zhangwei", "zw-2021");
        ScheduleActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ScheduleActivity.class).putExtra("type", 19));
        TestServer.await(() -> activity.findViewById(R.id.schedule_content).getVisibility() == View.VISIBLE);
        // The first row has no meetDate; toUI is fed this body directly, so the screen handles it
        // in place of the server's reply.
        String reply = "{\"rows\":[{\"meetName\":\"待定会议\"},{\"meetName\":\"部门周例会\",\"meetDate\":\""
                + String.format("%tF", Calendar.getInstance()) + " 09:30\"}]}";
        activity.toUI(reply.getBytes(StandardCharsets.UTF_8));
        // Only the dated meeting is listed; the undated row is dropped without stopping the rest.
        assertEquals(List.of("09:30 部门周例会"), rows(activity));
    }
}
