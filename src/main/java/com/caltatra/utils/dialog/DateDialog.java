/*
 * Bottom popup with scroll pickers for year, month, day, hour and minute, which reports the chosen
 * values to a DateChooseListener. initView builds the popup, makes each picker store its selected
 * name in a field, and preselects the current date and time. A change of year or month rebuilds
 * the day list through setData, which keeps the chosen day index when it still fits. show reports
 * state 0 to the listener and any dismissal reports 1. Confirm passes the stored strings, with
 * empty hour and minute after setHourMinGone(true).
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
import com.caltatra.utils.utils.LogUtils;
import com.caltatra.ht.util.StringUtil;
import com.caltatra.utils.utils.UIUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 类名：DateDialog
 * 描述：时间滚动选择器
 */
public class DateDialog {


    /**
     * Zero-based position of the selected day, kept so that a rebuilt day list can select the same
     * day again.
     */
    private int dayIndex;

    /**
     * 日期选择回调
     */
    public interface DateChooseListener {
        void showState(int showState);

        void dateChecked(String year, String month, String day, String hour, String min);
    }


    private Context mContext;

    private PopupWindow datePop;

    private ScrollPickerView spvYear, spvMonth, spvDay, spvTo,
            spvHour, spvMin;


    private String year, month, day, hour, min;

    private DateChooseListener listener;

    private TextView txtCancel;

    private TextView txtConfirm;


    private boolean onlyShowDay = false;

    /**
     * While a flag is true, the first selection callback of its picker only records the value and
     * does not rebuild the days. initView already builds the day list itself.
     */
    private boolean hasInitYear=true, hasInitMonth=true;

    public DateDialog(Context context, DateChooseListener listener) {
        this.mContext = context;
        this.listener = listener;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        datePop = new PopupWindow(mContext);
        View rootView = View.inflate(mContext,
                R.layout.pop_date_range, null);
        datePop.setAnimationStyle(R.style.AnimationPreview);// 设置动画
        datePop.setContentView(rootView);
        // The popup is full screen width and half the screen height; show places it at the bottom.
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

                // The year is recorded on every call, but days are rebuilt only from the second
                // callback on. The flag is cleared on each call, so every later year change
                // rebuilds the days.
                year = data.get(position).getName();
                if (!hasInitYear) {
                    LogUtils.i(DateDialog.class, "--  年----");
                    setData(year, month, false);
                }
                hasInitYear = false;
            }
        });

        spvMonth.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
                month = data.get(position).getName();
                LogUtils.i(DateDialog.class, "--  月----");
                if (hasInitMonth) {
                    hasInitMonth=false;
                } else {
                    setData(year, month, false);
                }
            }
        });

        spvDay.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(List<BaseModule> data, int position) {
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
                // Runs for cancel, for confirm and for any other dismissal of the popup.
                listener.showState(1);
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the listener runs. The values passed are the ones last
                // stored by the selection callbacks.
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
                if (onlyShowDay) {
                    listener.dateChecked(year, month, day, "", "");
                } else {
                    listener.dateChecked(year, month, day, hour, min);
                }

            }
        });

        spvYear.setData(DateHelper.getYears());
        // getYears lists 20 years starting ten before the current one, so position 10 is the
        // current year.
        spvYear.setSelectedPosition(10);

        Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        int monthIndex = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourIndex = calendar.get(Calendar.HOUR_OF_DAY);
        int minIndex = calendar.get(Calendar.MINUTE);


        spvMonth.setData(DateHelper.getMonth());
        // Reset just before the month is preselected, so that selection counts as the initial one.
        hasInitMonth = true;
        // Calendar months are zero-based and getMonth names positions 1 to 12, so May gives index
        // 4, which selects "5".
        spvMonth.setSelectedPosition(monthIndex);

        spvHour.setData(DateHelper.getHours());
        spvHour.setSelectedPosition(hourIndex);

        spvMin.setData(DateHelper.getMins());
        spvMin.setSelectedPosition(minIndex);

        // Calendar.MONTH is zero-based, getDays expects 1-12
        List<BaseModule> data = DateHelper.getDays(currentYear, monthIndex + 1);
        spvDay.setData(data);
        // Day lists start at 01, so day 15 of the month is position 14.
        dayIndex = dayOfMonth - 1;
        spvDay.setSelectedPosition(dayIndex);

        // One-item list holding the separator shown between hour and minute.
        List<BaseModule> to = new ArrayList<>();
        to.add(new BaseModule("222", ":"));
        spvTo.setData(to);
    }

    /**
     * 设置时分选择隐藏
     */
    public void setHourMinGone(boolean gone) {
        // The flag decides whether confirm reports hour and minute; only true changes the
        // visibility of the pickers.
        this.onlyShowDay = gone;
        if (gone) {
            spvHour.setVisibility(View.GONE);
            spvTo.setVisibility(View.GONE);
            spvMin.setVisibility(View.GONE);
        }
    }

    /**
     * 要改变的数据
     */
    private void setData(String year, String month, boolean isInit) {
        LogUtils.i(DateDialog.class, "--  " + year + "  " + month);
        // Nothing happens until both a year and a month have been picked and the day picker
        // exists.
        if (StringUtil.isEmpty(year)) {
            return;
        }
        if (StringUtil.isEmpty(month)) {
            return;
        }
        if (spvDay == null) {
            return;
        }
        // The strings come from picker names, so getDays receives a month from 1 to 12. For
        // example, year 2024 with month "2" gives 29 days.
        List<BaseModule> data = DateHelper.getDays(Integer.parseInt(year), Integer.parseInt(month));

        spvDay.setData(data);

        // If the old day does not exist in the new month, no position is set. An example is index
        // 30 after switching to a 30-day month.
        if (dayIndex >= 0 && dayIndex <= data.size() - 1)
            spvDay.setSelectedPosition(dayIndex);


    }


    /**
     * 点击某个控件进行显示
     */
    public void show(View view) {

        if (datePop != null) {
            datePop.setFocusable(true);
            // Anchored to the window of the given view, centred at the bottom with no offset.
            datePop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            listener.showState(0);
        }
    }


}
