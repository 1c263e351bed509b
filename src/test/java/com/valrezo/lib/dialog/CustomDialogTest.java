/*
 * Checks that the CustomDialog in this package fills each row from fields marked with @ShowName
 * and @AssistName. It also checks that with checkboxes hidden a tap chooses a row at once. The
 * adapter's row views are read directly, and a click on the ListView reports position and item,
 * then closes the dialog.
 */
package com.valrezo.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valrezo.lib.R;
import com.valrezo.lib.base.AssistName;
import com.valrezo.lib.base.ShowName;
import com.valrezo.lib.utils.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    public static class Person {
        @ShowName private String name;
        @AssistName private String dept;

        Person(String name, String dept) {
            this.name = name;
            this.dept = dept;
        }

        public String getName() { return name; }

        public String getDept() { return dept; }
    }

    @Test
    public void showsAnnotatedFieldsAndTapChoosesWithoutCheckBox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.init(activity);
        final List<String> chosen = new ArrayList<>();
        CustomDialog<Person> dialog = new CustomDialog<>(activity,
                Arrays.asList(new Person("张三", "财务部"), new Person("李四", "采购部")));
        // Without checkboxes the confirm button is gone and a tap picks the row. showAssist(true)
        // turns on the second text line.
        dialog.showCheckBox(false);
        dialog.showAssist(true);
        dialog.showSingleChoose(-1, "人员", (CustomDialog.SingleChooseListener<Person>) (pos, p) -> chosen.add(pos + p.getName()));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.btn_sure).getVisibility());
        ListView lv = (ListView) shown.findViewById(R.id.lv_dialog_list);
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("李四", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("采购部", ((TextView) row.findViewById(R.id.txt_assist_name)).getText().toString());
        // Row checkboxes are INVISIBLE rather than GONE, so they keep their space in the row.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.cb_state).getVisibility());

        // The tap alone reports [1李四] and closes the dialog; no confirm press is needed.
        lv.performItemClick(null, 1, 1);
        assertEquals("[1李四]", chosen.toString());
        assertFalse(shown.isShowing());
    }
}
