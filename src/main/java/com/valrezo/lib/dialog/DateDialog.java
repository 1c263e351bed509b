/*
 * Bottom popup for picking a date, and optionally hour and minute, from scroll pickers, reporting
 * the chosen strings to a DateChooseListener. The constructor builds everything and preselects the
 * current year, month, day, hour and minute; each picker's selection listener stores the chosen
 * item name in a field. Year and month changes after their first selection rebuild the day list
 * through setData. The listener hears showState(0) on show, showState(1) on every dismiss, and
 * dateChecked only on confirm.
 */
package com.valrezo.lib.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrezo.lib.R;
import com.valrezo.lib.base.BaseModule;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.utils.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择
 */
public class DateDialog {

    private Context mContext;
    private PopupWindow datePop;
    private ScrollPickerView spvYear;
    private ScrollPickerView spvMonth;
    private ScrollPickerView spvDay;
    private ScrollPickerView spvTo;
    private ScrollPickerView spvHour;
    private ScrollPickerView spvMin;
    private TextView txtCancel;
    private TextView txtConfirm;
    private String year;
    private String month;
    private String day;
    private String hour;
    private String min;

    private boolean onlyShowDay = false;//只需要显示天数
    private boolean hasInitYear = true;
    private boolean hasInitMonth = true;
    /**
     * Zero-based day position, so day N sits at N - 1.
     */
    private int dayIndex;

    private DateChooseListener listener;

    public DateDialog(Context context, DateChooseListener mListener) {
        mContext = context;
        listener = mListener;
        initView();
    }

    private void initView() {
        datePop = new PopupWindow(mContext);
        View rootView = View.inflate(mContext, R.layout.pop_date_range, null);
        datePop.setAnimationStyle(R.style.AnimationPreview);
        datePop.setContentView(rootView);
        datePop.setWidth(UIUtil.getScreenWidth());
        datePop.setHeight(UIUtil.getScreenHeight() / 2);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        datePop.setBackgroundDrawable(dw);
        datePop.setFocusable(true);

        spvYear = (ScrollPickerView) rootView.findViewById(R.id.spv_year);
        spvMonth = (ScrollPickerView) rootView.findViewById(R.id.spv_month);
        spvDay = (ScrollPickerView) rootView.findViewById(R.id.spv_day);
        spvTo = (ScrollPickerView) rootView.findViewById(R.id.spv_to);
        spvHour = (ScrollPickerView) rootView.findViewById(R.id.spv_hour);
        spvMin = (ScrollPickerView) rootView.findViewById(R.id.spv_min);

        txtCancel = (TextView) rootView.findViewById(R.id.txt_time_cancel);
        txtConfirm = (TextView) rootView.findViewById(R.id.txt_time_confirm);


        spvYear.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                year = data.get(position).getName();
                // The first year selection only records the value; every later one rebuilds the
                // day list for the new year.
                if (!hasInitYear) {
                    setData(year, month, false);
                }
                hasInitYear = false;
            }
        });
        spvMonth.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                month = data.get(position).getName();
                // Same one-time skip as for the year; hasInitMonth is set again just before the
                // month is preselected.
                if (hasInitMonth) {
                    hasInitMonth = false;
                } else {
                    setData(year, month, false);
                }

            }
        });
        spvDay.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                // The chosen day is kept in dayIndex, so a year or month change restores it.
                day = data.get(position).getName();
                dayIndex = position;

            }
        });
        spvHour.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                hour = data.get(position).getName();
            }
        });
        spvMin.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                min = data.get(position).getName();

            }
        });
        datePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether from cancel, confirm or any other close.
                listener.showState(1);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup; no date is reported.
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
                // With hours and minutes hidden, empty strings are sent in their place.
                if (onlyShowDay) {
                    listener.dateChecked(year, month, day, "", "");
                } else {
                    listener.dateChecked(year, month, day, hour, min);
                }
            }
        });
        // 初始化
        spvYear.setData(DateHelper.getYears());
        // getYears lists the current year minus 10 through plus 9, so of its 20 entries position
        // 10 is the current year.
        spvYear.setSelectedPosition(10);

        Calendar instance = Calendar.getInstance();
        int currentYear = instance.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month list index directly: January is 0
        // and shows "1".
        int monthIndex = instance.get(Calendar.MONTH);
        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY runs 0 to 23 and MINUTE 0 to 59, matching positions in getHours and getMins.
        int hourIndex = instance.get(Calendar.HOUR_OF_DAY);
        int minIndex = instance.get(Calendar.MINUTE);
        spvMonth.setData(DateHelper.getMonth());
        hasInitMonth = true;
        spvMonth.setSelectedPosition(monthIndex);

        spvHour.setData(DateHelper.getHours());
        spvHour.setSelectedPosition(hourIndex);

        spvMin.setData(DateHelper.getMins());
        spvMin.setSelectedPosition(minIndex);


        // Calendar.MONTH从0开始，getDays需要1-12
        List<BaseModule> days = DateHelper.getDays(currentYear, monthIndex + 1);
        spvDay.setData(days);
        // dayOfMonth is 1-based; e.g. the 15th becomes position 14.
        dayIndex = dayOfMonth - 1;
        spvDay.setSelectedPosition(dayIndex);

        List<BaseModule> toData = new ArrayList<>();
        // A fixed one-entry column, hidden together with hour and minute in day-only mode.
        toData.add(new BaseModule("222", ":"));
        spvTo.setData(toData);
    }

    /**
     * 只显示日期
     */
    public void setHourMinGone(boolean gone) {
        // Passing false clears the flag but leaves the three views as they are.
        this.onlyShowDay = gone;
        if (gone) {//只需要显示天数
            spvHour.setVisibility(View.GONE);
            spvTo.setVisibility(View.GONE);
            spvMin.setVisibility(View.GONE);
        }
    }

    /**
     * 设置日期选择范围
     */
    private void setData(String year, String month, boolean init) {
        // Returns early while either year or month is still unset or empty.
        if (StringUtil.isEmpty(year) || StringUtil.isEmpty(month) || spvDay == null) {
            return;
        }
        // Year and month are numeric names from getYears and getMonth, so parsing yields the year
        // and a 1-12 month as getDays expects.
        List<BaseModule> days = DateHelper.getDays(Integer.parseInt(year), Integer.parseInt(month));
        spvDay.setData(days);
        // The chosen day is restored only if the new month has it; e.g. dayIndex 30
        // (the 31st) is not restored in a 30-day month, whose last position is 29.
        if (dayIndex < 0 || dayIndex > days.size() - 1) {
            return;
        }
        spvDay.setSelectedPosition(dayIndex);

    }


    /**
     * 显示选择框
     */
    public void show(View view) {
        if (datePop != null) {
            datePop.setFocusable(true);
            // Shown at the bottom centre of the window that holds view.
            datePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            listener.showState(0);
        }
    }


    public interface DateChooseListener {
        void dateChecked(String year, String month, String day, String hour, String min);

        void showState(int state);
    }


}
