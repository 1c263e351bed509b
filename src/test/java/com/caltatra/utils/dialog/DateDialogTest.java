/*
 * Tests DateDialog's popup and its ScrollPickerView columns inside a plain Activity, after
 * UIUtil.init. The listener made by newDialog appends each confirmed date, as year-month-day
 * hour:min, to picks and each showState value to states, so tests read results by index in call
 * order. show opens the dialog over the decor view and returns the content of the latest
 * PopupWindow, where the pickers and the confirm text are found.
 */
package com.caltatra.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.caltatra.utils.R;
import com.caltatra.utils.bean.BaseModule;
import com.caltatra.utils.utils.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateDialogTest {

    private Activity activity;
    /**
     * Instance fields start empty for each test, because JUnit makes a new instance per test
     * method.
     */
    private final List<String> picks = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // UIUtil.init gets the activity before any dialog or picker is built.
        UIUtil.init(activity);
    }

    private View show(DateDialog dialog) {
        dialog.show(activity.getWindow().getDecorView());
        // Robolectric records the popup, so the latest popup's content is the dialog just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private DateDialog newDialog() {
        return new DateDialog(activity, new DateDialog.DateChooseListener() {
            @Override public void showState(int showState) { states.add(showState); }
            @Override public void dateChecked(String y, String m, String d, String h, String min) {
                picks.add(y + "-" + m + "-" + d + " " + h + ":" + min);
            }
        });
    }

    /**
     * Zero-pads to two digits for the day, hour and minute, e.g. 5 gives 05; the month is compared
     * unpadded.
     */
    static String pad(int i) {
        return i < 10 ? "0" + i : "" + i;
    }

    @Test
    public void confirmReportsTheDateShownAndDismisses() throws Exception {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) Thread.sleep(100); // not across a minute
        // Read just before show, so it matches the current time that the dialog shows by default.
        Calendar c = Calendar.getInstance();
        View root = show(newDialog());
        root.findViewById(R.id.txt_time_confirm).performClick();
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + pad(c.get(Calendar.DAY_OF_MONTH))
                + " " + pad(c.get(Calendar.HOUR_OF_DAY)) + ":" + pad(c.get(Calendar.MINUTE)), picks.get(0));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Two showState calls arrive, 0 then 1, across showing and confirming.
        assertEquals("[0, 1]", states.toString());
    }

    @Test
    public void daysFollowPickedYearAndMonth() {
        DateDialog dialog = newDialog();
        // With hour and minute hidden, those parts reach the listener empty, so the text ends in "
        // :".
        dialog.setHourMinGone(true);
        View root = show(dialog);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Position 0 of the year column is taken as ten years back, so a year's position is year
        // minus first; leap is the first year from there divisible by 4.
        int first = Calendar.getInstance().get(Calendar.YEAR) - 10;
        int leap = first;
        while (leap % 4 != 0) leap++;
        ScrollPickerView year = root.findViewById(R.id.spv_year);
        ScrollPickerView month = root.findViewById(R.id.spv_month);
        year.setSelectedPosition(leap - first);
        month.setSelectedPosition(1);
        root.findViewById(R.id.txt_time_confirm).performClick();
        // February in a leap year has 29 days, so today's day is capped at 29; on the 31st, for
        // example, the pick is the 29th.
        assertEquals(leap + "-2-" + pad(Math.min(today, 29)) + " :", picks.get(0));

        year.setSelectedPosition(leap - first + 1);
        root.findViewById(R.id.txt_time_confirm).performClick();
        // The next year is not a leap year, so the cap is 28.
        assertEquals((leap + 1) + "-2-" + pad(Math.min(today, 28)) + " :", picks.get(1));

        // A picked day stays when the month changes after it.
        int picked = today == 5 ? 6 : 5;
        ((ScrollPickerView) root.findViewById(R.id.spv_day)).setSelectedPosition(picked - 1);
        // The day's position is day minus 1; 5 is used unless today is the 5th, so the pick
        // differs from the default, and March, with 31 days, keeps it.
        month.setSelectedPosition(2);
        root.findViewById(R.id.txt_time_confirm).performClick();
        assertEquals((leap + 1) + "-3-" + pad(picked) + " :", picks.get(2));
    }

    @Test
    public void dragMovesTheSelectionAndReportsItOnRelease() {
        ScrollPickerView picker = new ScrollPickerView(activity, null);
        // Laid out by hand at 100 by 250, so touch positions have rows to land on.
        picker.layout(0, 0, 100, 250);
        final List<String> seen = new ArrayList<>();
        picker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override public void onSelected(List<BaseModule> data, int position) {
                seen.add(data.get(position).getName());
            }
        });
        picker.setData(DateHelper.getHours());
        long t = SystemClock.uptimeMillis();
        // Drags up 110 pixels, from y 200 to 90, and releases; the expected reports are 00 and
        // then 02.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 90, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 90, 0));
        assertEquals("[00, 02]", seen.toString());
    }
}
