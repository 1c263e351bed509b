/*
 * Static builders of the BaseModule lists that fill DateDialog's pickers, with the display text in
 * each item's name. Hours and minutes are zero-padded and carry unpadded ids. Years and months are
 * unpadded and have no id. Days are zero-padded, and their count depends on the month and on leap
 * years.
 */
package com.caltatra.utils.dialog;

import com.caltatra.utils.bean.BaseModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateHelper {
    public static List<BaseModule> getHours() {
        List<BaseModule> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            BaseModule temp = new BaseModule();
            temp.setId(i + "");
            // One-digit values are padded, so 7 shows as "07" while its id stays "7".
            if (i >= 10) {
                temp.setName(i + "");
            } else {
                temp.setName("0" + i);
            }
            hours.add(temp);
        }
        return hours;
    }

    public static List<BaseModule> getMins() {
        List<BaseModule> mins = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            BaseModule temp = new BaseModule();
            temp.setId(i + "");
            if (i >= 10) {
                temp.setName(i + "");
            } else {
                temp.setName("0" + i);
            }

            mins.add(temp);
        }
        return mins;
    }

    public static List<BaseModule> getYears() {
        List<BaseModule> years = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Twenty entries: for current year Y the names run from Y-10 to Y+9.
        for (int i = 0; i < 20; i++) {
            BaseModule y = new BaseModule();
            y.setName((year - 10 + i) + "");
            years.add(y);
        }
        return years;
    }

    public static List<BaseModule> getMonth() {
        List<BaseModule> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            BaseModule month = new BaseModule();
            month.setName((i + 1) + "");
            months.add(month);
        }
        return months;
    }

    public static List<BaseModule> getDays(int year, int month) {
        List<BaseModule> days = new ArrayList<>();
        // daysCount is one past the last day, because the loop below starts at 1 and stops before
        // it. So 32 yields days 01 to 31, and any month outside 1 to 12 keeps 31 and yields 30
        // days.
        int daysCount = 31;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysCount = 32;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysCount = 31;
                break;
            case 2:
                // February gets 29 days in a leap year and 28 otherwise.
                daysCount = isLeapYear(year) ? 30 : 29;
                break;
            default:
                break;
        }
        for (int i = 1; i < daysCount; i++) {
            BaseModule day = new BaseModule();
            if (i < 10) {
                day.setName("0" + i);
            } else {
                day.setName(i + "");
            }

            days.add(day);
        }
        return days;
    }

    private static boolean isLeapYear(int year) {
        // Gregorian rule: a year is leap if it divides by 4 but not by 100, or if it divides by
        // 400. So 1900 is not a leap year and 2000 is.
        return ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
    }
}
