/*
 * Builds a bottom popup with pickers for a start and end hour and minute, and reports the chosen
 * range as two "hour:minute" strings. The popup is built once in the constructor. Each picker's
 * selection listener stores the picked item's name in a field, and confirm joins those fields.
 * TimeRangeListener also receives showState(0) when the popup opens and showState(1) whenever it
 * closes, whatever closed it.
 */
package com.caltatra.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltatra.utils.R;
import com.caltatra.utils.bean.BaseModule;
import com.caltatra.utils.utils.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeRangeUtil {
    private View rootView;
    private PopupWindow popupWindow;
    private Context mContext;
    private TextView txtCancel, txtConfirm;
    private ScrollPickerView spvStartHour, spvStartMin, spvEndtHour, spvEndtMin, spvTo;

    private TimeRangeListener rangeListener;
    private String startHour, startMin, endHour, endMin;

    public TimeRangeUtil(Context context, TimeRangeListener listener) {
        this.mContext = context;
        this.rangeListener = listener;
        // Views are inflated here, so the context must be usable at construction. Each show reuses
        // the same pickers and their last selections.
        initViews();
    }

    private void initViews() {
        popupWindow = new PopupWindow(mContext);
        popupWindow.setWidth(UIUtil.getScreenWidth());
        // Full screen width and half the screen height.
        popupWindow.setHeight(UIUtil.getScreenHeight() / 2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPreview);

        rootView = View.inflate(mContext, R.layout.pop_time_range, null);
        popupWindow.setContentView(rootView);

        txtCancel = (TextView) rootView.findViewById(R.id.txt_time_cancel);
        txtConfirm = (TextView) rootView.findViewById(R.id.txt_time_confirm);
        spvStartHour = (ScrollPickerView) rootView.findViewById(R.id.spv_start_hour);
        spvTo = (ScrollPickerView) rootView.findViewById(R.id.spv_to);
        spvStartMin = (ScrollPickerView) rootView.findViewById(R.id.spv_start_min);
        spvEndtHour = (ScrollPickerView) rootView.findViewById(R.id.spv_end_hour);
        spvEndtMin = (ScrollPickerView) rootView.findViewById(R.id.spv_end_min);

        // The listeners only record names. Nothing compares start and end, so an end earlier than
        // the start is passed on as is.
        spvStartHour.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int pos) {
                startHour = data.get(pos).getName();
            }
        });
        spvStartMin.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int pos) {
                startMin = data.get(pos).getName();
            }
        });
        spvEndtHour.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int pos) {
                endHour = data.get(pos).getName();
            }
        });
        spvEndtMin.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int pos) {
                endMin = data.get(pos).getName();
            }
        });

        spvStartHour.setData(DateHelper.getHours());
        spvStartMin.setData(DateHelper.getMins());
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        // The current hour and minute are used directly as list positions.
        spvStartHour.setSelectedPosition(hour);
        int min = instance.get(Calendar.MINUTE);
        spvStartMin.setSelectedPosition(min);

        spvEndtHour.setData(DateHelper.getHours());
        // The end hour starts one hour later, except at 23 where there is no next hour. For
        // example, at 23:40 both start and end show 23 and 40.
        if (hour + 1 <= 23)
            spvEndtHour.setSelectedPosition(hour + 1);
        else
            spvEndtHour.setSelectedPosition(hour);

        spvEndtMin.setData(DateHelper.getMins());
        spvEndtMin.setSelectedPosition(min);

        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);

        List<BaseModule> modules = new ArrayList<>();
        modules.add(new BaseModule("", "至"));
        // The middle picker holds a single fixed separator item.
        spvTo.setData(modules);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismissal, including the cancel and confirm buttons.
                rangeListener.showState(1);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means showState(1) reaches the listener before timeChoose. For
                // example, names 9, 30, 18 and 0 give "9:30" and "18:0".
                popupWindow.dismiss();
                rangeListener.timeChoose(startHour + ":" + startMin, endHour + ":" + endMin);
            }
        });
    }

    public void show(View targetView) {
        // Does nothing when targetView is null. Otherwise the popup sits at the bottom center of
        // the window holding targetView.
        if (popupWindow != null && targetView != null) {
            popupWindow.showAtLocation(targetView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            rangeListener.showState(0);
        }
    }

    public interface TimeRangeListener {
        void showState(int state);

        void timeChoose(String startTime, String endTime);
    }


}
