/*
 * Shows that ConfirmDialog, SingleDialog and the DialogHelper loading dialog display the values
 * they are given and close as expected. Each dialog is found through Robolectric's latest shown
 * dialog, and its views are read by id.
 */
package com.caltatra.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.utils.dialog.SingleDialog;
import com.caltatra.utils.utils.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ConfirmDialog, SingleDialog and the DialogHelper loading dialog show what they are given. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    /**
     * A field initialiser builds the activity. JUnit makes a new test instance per method, so
     * every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogShowsTitleAndContentAndReportsConfirm() {
        final List<Integer> clicks = new ArrayList<>();
        // The confirm callback receives an int. Pressing confirm reports 0 and closes the dialog.
        new ConfirmDialog(activity).showDialog("提示", "确认提交?", clicks::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("确认提交?", ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("[0]", clicks.toString());
        assertFalse(dialog.isShowing());

        ConfirmDialog noButton = new ConfirmDialog(activity);
        // The button is hidden before showDialog runs. A null title hides the title view instead
        // of showing empty text.
        noButton.showConfirmBtn(false);
        noButton.showDialog(null, "x", null);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_sure).getVisibility());
    }

    @Test
    public void singleDialogShowsItsListAndDismisses() {
        SingleDialog<String> single = new SingleDialog<>(activity, Arrays.asList("a", "b"));
        single.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // SingleDialog's ListView has no id, so it is taken as the first child of the window's
        // content frame.
        ListView lv = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("b", lv.getAdapter().getItem(1));
        single.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsHintAndOnlyDismissCloses() {
        DialogHelper helper = new DialogHelper(activity, "加载中");
        helper.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The loading dialog cannot be cancelled, so only dismiss() closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.txt_hint)).getText().toString());
        helper.dismiss();
        assertFalse(dialog.isShowing());
    }
}
