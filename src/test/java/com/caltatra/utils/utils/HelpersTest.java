/*
 * Checks the day lists of both DateHelper copies against the leap-year rules, plus the naming of
 * days and minutes.
 */
package com.caltatra.utils.utils;

import static org.junit.Assert.assertEquals;


import com.caltatra.utils.dialog.DateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void daysPerMonthFollowLeapYears() {
        // Each row is year, month, expected days. 1900 is divisible by 100 but not by 400 and so
        // has a 28-day February; 2000 is divisible by 400 and has 29.
        int[][] cases = {{2024, 2, 29}, {2023, 2, 28}, {1900, 2, 28}, {2000, 2, 29}, {2023, 4, 30}, {2023, 5, 31}, {2023, 12, 31}};
        for (int[] c : cases) {
            assertEquals(c[2], DateHelper.getDays(c[0], c[1]).size());
            assertEquals(c[2], com.valrezo.lib.dialog.DateHelper.getDays(c[0], c[1]).size());
        }
        // Index 28 holds the 29th day, so names are one-based while positions are zero-based.
        assertEquals("29", DateHelper.getDays(2024, 2).get(28).getName());
        // Minute names are two digits, with index 5 named "05".
        assertEquals("05", DateHelper.getMins().get(5).getName());
    }
}
