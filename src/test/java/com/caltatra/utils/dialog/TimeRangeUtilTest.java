/*
 * Checks that confirming the time-range popup reports a start and an end time built from the
 * current clock. The test opens the popup on the decor view, finds it through Robolectric's latest
 * popup window, taps the confirm text and compares the one reported string. The expected text is
 * built from a Calendar read just before the popup opens.
 */
package com.caltatra.utils.dialog;

import static com.caltatra.utils.dialog.DateDialogTest.pad;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caltatra.utils.R;
import com.caltatra.utils.utils.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeRangeUtilTest {

    @Test
    public void confirmReportsStartAndEndTimes() throws Exception {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) Thread.sleep(100); // not across a minute
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
        final List<String> picks = new ArrayList<>();
        // The expected values come from this Calendar, read before the popup opens, so both sides
        // see the same hour and minute.
        Calendar c = Calendar.getInstance();
        new TimeRangeUtil(activity, new TimeRangeUtil.TimeRangeListener() {
            @Override public void showState(int state) { }
            @Override public void timeChoose(String start, String end) { picks.add(start + "-" + end); }
        }).show(activity.getWindow().getDecorView());
        // show() places a PopupWindow rather than a Dialog, so the view is reached through the
        // application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_time_confirm).performClick();
        int h = c.get(Calendar.HOUR_OF_DAY);
        String min = pad(c.get(Calendar.MINUTE));
        // The end hour is the start hour plus one, capped at 23, so at hour 23 both times use hour
        // 23; both sides use the same minute.
        assertEquals(pad(h) + ":" + min + "-" + pad(Math.min(h + 1, 23)) + ":" + min, picks.get(0));
    }
}
