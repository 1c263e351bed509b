/*
 * Builds the option lists for the date picker columns as BaseModule lists: hours, minutes, a
 * 20-year window, months 1 to 12, and the days of a given month. Each call returns a new list;
 * hours, minutes and days get zero-padded two-digit names, while years and months stay unpadded.
 */
package com.valrezo.lib.dialog;

import com.valrezo.lib.base.BaseModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateHelper {
    /**
     * 24小时
     */
    public static List<BaseModule> getHours() {
        List<BaseModule> hours = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            BaseModule module = new BaseModule();
            // Id holds the unpadded number and name the two-digit label, e.g. 7 gives id "7" and
            // name "07".
            module.setId("" + i);
            if (i >= 10) {
                module.setName("" + i);
            } else {
                module.setName("0" + i);
            }
            hours.add(module);
        }

        return hours;
    }

    /**
     * 60分钟
     */
    public static List<BaseModule> getMins() {
        List<BaseModule> mins = new ArrayList<>();

        for (int i = 0; i < 60; i++) {
            BaseModule module = new BaseModule();
            module.setId("" + i);
            if (i >= 10) {
                module.setName("" + i);
            } else {
                module.setName("0" + i);
            }
            mins.add(module);
        }

        return mins;
    }


    /**
     * 当前前10年和后10年
     */
    public static List<BaseModule> getYears() {
        List<BaseModule> years = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        for (int i = 0; i < 20; i++) {
            BaseModule y = new BaseModule();
            // Twenty names from year - 10 to year + 9; only names are set, no ids.
            y.setName("" + (year - 10 + i));
            years.add(y);
        }

        return years;
    }


    /**
     * 获取月：1-12
     */
    public static List<BaseModule> getMonth() {
        List<BaseModule> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            BaseModule month = new BaseModule();
            // Names run "1" to "12" unpadded, which is what DateDialog's setData parses.
            month.setName("" + (i + 1));
            months.add(month);
        }
        return months;
    }

    /**
     * 获取日
     *
     * @param year  2016
     * @param month 1--12
     */
    public static List<BaseModule> getDays(int year, int month) {
        int dayCount;
        List<BaseModule> days = new ArrayList<>();
        // dayCount is one past the month's length because the loop starts at 1 and stops before
        // it: 32 gives days 1 to 31, and 29 gives 28 for a common February.
        if (month == 1 || month == 3 || month == 5 | month == 7 || month == 8 || month == 10 || month == 12) {
            dayCount = 32;
        } else if (month == 2) {
            boolean leapYear = isLeapYear(year);
            if (leapYear) {
                dayCount = 30;
            } else {
                dayCount = 29;
            }
        } else {
            dayCount = 31;
        }

        for (int i = 1; i < dayCount; i++) {
            BaseModule module = new BaseModule();
            // Days under 10 get a leading zero, so names run "01" up to the month's last day.
            if (i < 10) {
                module.setName("0" + i);
            } else {
                module.setName("" + i);
            }
            days.add(module);
        }

        return days;
    }

    /**
     * 是否是闰年 四年一润，百年不润，四百年再润 (能被4整除并且不能被100整除的为闰年）或者能被400整除的就是闰年
     */
    private static boolean isLeapYear(int year) {
        // Divisible by 4 but not by 100, or divisible by 400: e.g. 8 and 400 are leap years, 100
        // is not.
        return (year % 4 == 0 && year % 100 != 0) ? true : (year % 400 == 0 ? true : false);
    }
}
