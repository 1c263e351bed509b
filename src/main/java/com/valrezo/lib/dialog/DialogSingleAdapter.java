/*
 * Binds each item of the list to a row of a single-choice dialog, which has a name label, an
 * optional assist label and a check box that marks the chosen row. The label text comes from
 * reflection. For each declared field annotated with ShowName or AssistName, the code finds the
 * public methods whose name equals "get" plus the field name, ignoring case, and invokes them with
 * no arguments. updateChoose stores the selected position and calls notifyDataSetChanged. The two
 * flags from the four-argument constructor decide whether the assist label and the box are shown,
 * and the two-argument constructor leaves both false.
 */
package com.valrezo.lib.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valrezo.lib.R;
import com.valrezo.lib.base.AssistName;
import com.valrezo.lib.base.BaseListAdapter;
import com.valrezo.lib.base.ShowName;
import com.valrezo.lib.base.ViewHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DialogSingleAdapter<T> extends BaseListAdapter {

    public DialogSingleAdapter(Context context, List data) {
        super(context, data);
    }


    /**
     * -1 matches no position, because positions start at 0, so no box is checked until
     * updateChoose is called.
     */
    private int chooseIndex = -1;
    private boolean showCheckBox, showAssist;

    public DialogSingleAdapter(Context context, List<T> data, boolean showCheckBox,boolean showAssist) {
        super(context, data);
        this.showCheckBox = showCheckBox;
        this.showAssist = showAssist;
    }

    /**
     * Any index outside the data range, such as -1, leaves every row's box unchecked after the
     * refresh.
     */
    public void updateChoose(int index) {
        chooseIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int initLayoutId(int position) {
        return R.layout.item_dialog_single;
    }

    @Override
    public void initChildViews(ViewHolder holder, int position) {
        TextView txtName, txtAssistName;
        CheckBox cbState;
        txtName = (TextView) holder.getView(R.id.txt_name);
        txtAssistName = (TextView) holder.getView(R.id.txt_assist_name);
        cbState = (CheckBox) holder.getView(R.id.cb_state);
        T t = (T) mData.get(position);
        // getDeclaredFields returns only the fields declared on the item's own class, so annotated
        // fields inherited from a superclass are never read.
        Field[] fields = t.getClass().getDeclaredFields();

        //显示Name
        if (fields != null) {
            try {
                if (fields.length > 0) {
                    for (int i = 0; i < fields.length; i++) {
                        if (fields[i].isAnnotationPresent(ShowName.class)) {
                            String name = fields[i].getName();
                            String methodName = "get" + name;
                            Method[] methods = t.getClass().getMethods();
                            for (int j = 0; j < methods.length; j++) {
                                Method md = methods[j];
                                // The match ignores case, so a field "name" pairs with getName. If
                                // several fields are annotated, the last match sets the label
                                // text.
                                if (md.getName().toLowerCase().equals(methodName.toLowerCase())) {
                                    txtName.setText(md.invoke(t, null).toString());
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure in the loop lands here and is rethrown, including a getter that
                // returns null, whose toString throws. If no field carries the annotation, nothing
                // is thrown and the label text is left unchanged.
                throw new RuntimeException(" no filed with  @ShowName");
            }
        }
        Log.i("TES", " INDEX   " + chooseIndex);

        //AssistName
        txtAssistName.setVisibility(View.VISIBLE);
        // The assist lookup runs only when showAssist is true; otherwise the label is GONE and
        // takes no space in the row.
        if (showAssist) {
            txtAssistName.setVisibility(View.VISIBLE);
            if (fields != null) {
                try {
                    if (fields.length > 0) {
                        for (int i = 0; i < fields.length; i++) {
                            if (fields[i].isAnnotationPresent(AssistName.class)) {
                                String name = fields[i].getName();
                                String methodName = "get" + name;
                                Method[] methods = t.getClass().getMethods();
                                for (int j = 0; j < methods.length; j++) {
                                    Method md = methods[j];
                                    if (md.getName().toLowerCase().equals(methodName.toLowerCase())) {
                                        txtAssistName.setText(md.invoke(t, null).toString());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    throw new RuntimeException(" no filed with  @AssistName");
                }
            }
        } else {
            txtAssistName.setVisibility(View.GONE);
        }


        //选择
        cbState.setChecked(false);
        // The checked state is set on every bind, so a row's box depends only on whether its
        // position equals chooseIndex.
        if (chooseIndex == position) {
            cbState.setChecked(true);
        } else {
            cbState.setChecked(false);
        }

        //是否显示复选框，
        cbState.setVisibility(View.VISIBLE);
        // INVISIBLE hides the box but keeps its space in the layout, unlike the GONE used for the
        // assist label.
        if (showCheckBox) {
            cbState.setVisibility(View.VISIBLE);
        } else {
            cbState.setVisibility(View.INVISIBLE);
        }


    }


}
