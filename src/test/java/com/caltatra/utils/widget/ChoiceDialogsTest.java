/*
 * Exercises the single-choice CustomDialog and MultipleChooseDialog through their ListViews and
 * confirm buttons. Tapping a row only moves or toggles the check mark, and the listener hears
 * about the choice only when the confirm button is pressed, after which the dialog closes.
 * Confirming with nothing chosen keeps the dialog open and shows a toast. Each test gets a fresh
 * activity and fresh items, and UIUtil is initialised first.
 */
package com.caltatra.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.utils.bean.BaseModule;
import com.caltatra.utils.dialog.MultipleChooseDialog;
import com.caltatra.utils.utils.UIUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** CU CustomDialog (single choice) and MultipleChooseDialog. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogsTest {

    private Activity activity;
    /**
     * Collects each reported choice as position followed by the item's name. Only the
     * single-choice test uses it.
     */
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
    }

    /**
     * Returns a new mutable list on every call, so no dialog shares or changes another test's
     * items.
     */
    private static List<BaseModule> items() {
        return new ArrayList<>(Arrays.asList(new BaseModule("1", "甲"), new BaseModule("2", "乙"), new BaseModule("3", "丙")));
    }

    private static ListView list(Dialog dialog) {
        return (ListView) dialog.findViewById(R.id.lv_dialog_list);
    }

    @Test
    public void singleChoiceReturnsTappedItemAndShowsItChecked() {
        // The first argument, 0, preselects the first row. The cast selects the
        // SingleChooseListener type for the lambda.
        new CustomDialog<>(activity, items()).showSingleChoose(0, "选择",
                (CustomDialog.SingleChooseListener<BaseModule>) (pos, item) -> chosen.add(pos + item.getName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ListView lv = list(dialog);
        // Tapping row 2 moves the single check from row 0 to row 2 and reports nothing yet.
        lv.performItemClick(null, 2, 2);
        ListAdapter adapter = lv.getAdapter();
        assertEquals("丙", ((TextView) adapter.getView(2, null, lv).findViewById(R.id.txt_name)).getText().toString());
        // Fresh adapter views reflect the stored selection: row 2 is checked and the first row no
        // longer is.
        assertTrue(((CheckBox) adapter.getView(2, null, lv).findViewById(R.id.cb_state)).isChecked());
        assertFalse(((CheckBox) adapter.getView(0, null, lv).findViewById(R.id.cb_state)).isChecked());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("[2丙]", chosen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmWithoutChoiceKeepsDialogOpen() {
        // A start position of -1 means no row is selected. The listener is null because confirm
        // must not report anything here.
        new CustomDialog<>(activity, items()).showSingleChoose(-1, "选择", null);
        Dialog single = ShadowDialog.getLatestDialog();
        single.findViewById(R.id.btn_sure).performClick();
        assertTrue(single.isShowing());
        assertEquals("请选择后重试", ShadowToast.getTextOfLatestToast());

        MultipleChooseDialog<BaseModule> multiple = new MultipleChooseDialog<>(activity, null);
        multiple.setmData(items());
        multiple.show("多选", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the same row twice toggles it on and then off again, so nothing is chosen at
        // confirm.
        list(dialog).performItemClick(null, 1, 1);
        list(dialog).performItemClick(null, 1, 1);
        // Clears the toast from the single dialog, so the next check can only pass on a toast
        // raised by this confirm.
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("请选择后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multipleChoiceReturnsCheckedPositions() {
        final List<Integer> result = new ArrayList<>();
        MultipleChooseDialog<BaseModule> multiple = new MultipleChooseDialog<>(activity, new MultipleChooseDialog.MultipleListener() {
            @Override public void confirm(List<Integer> indexList) { result.addAll(indexList); }
            @Override public void state(int state) { }
        });
        multiple.setmData(items());
        // Row 0 starts checked, so after row 2 is tapped confirm reports both, giving [0, 2].
        multiple.show("多选", Arrays.asList(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lv = list(dialog);
        lv.performItemClick(null, 2, 2);
        // The multiple-choice rows use cb_item_state, a different checkbox id from the
        // single-choice rows.
        assertTrue(((CheckBox) lv.getAdapter().getView(2, null, lv).findViewById(R.id.cb_item_state)).isChecked());
        dialog.findViewById(R.id.btn_sure).performClick();
        assertEquals("[0, 2]", result.toString());
        assertFalse(dialog.isShowing());
    }
}
