/*
 * Checks that confirming this package's DateDialog reports today's date, with hour and minute left
 * empty when they are hidden. The popup is opened on the decor view and found through the
 * application's latest popup window. The expected text comes from a Calendar read just before the
 * dialog is built.
 */
package com.valrezo.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.valrezo.lib.R;
import com.valrezo.lib.utils.UIUtil;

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

    @Test
    public void confirmReportsTheDateShownWithoutTime() throws Exception {
        while (Calendar.getInstance().get(Calendar.SECOND) >= 58) Thread.sleep(100); // not across a minute
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
        final List<String> picks = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        DateDialog dialog = new DateDialog(activity, new DateDialog.DateChooseListener() {
            @Override public void dateChecked(String y, String m, String d, String h, String min) {
                picks.add(y + "-" + m + "-" + d + " " + h + ":" + min);
            }
            @Override public void showState(int state) { }
        });
        // With hour and minute hidden, both come back empty, so the joined string ends in " :".
        dialog.setHourMinGone(true);
        dialog.show(activity.getWindow().getDecorView());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_time_confirm).performClick();
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH starts at zero, hence the +1. The month is written without padding but a
        // day under 10 gets a leading zero, so the 5th of March ends "-3-05 :".
        assertEquals(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (d < 10 ? "0" + d : "" + d) + " :",
                picks.get(0));
    }
}
