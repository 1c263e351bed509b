/*
 * Checks under Robolectric that both PreferenceUtils classes keep string, int and boolean values
 * by key, that a cleared key falls back to the caller's default, and that saving a type such as
 * Date fails with a RuntimeException.
 */
package com.valrezo.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** The store is opened once per process, so this reads back through PreferenceUtils only. */
    @Test
    public void preferencesKeepValuesAndRefuseOtherTypes() {
        UIUtil.init(RuntimeEnvironment.getApplication());
        PreferenceUtils.initialize("");
        PreferenceUtils.saveConfig("hwToken", "abc");
        PreferenceUtils.saveConfig("count", 3);
        assertEquals("abc", PreferenceUtils.getStringConfig("hwToken", ""));
        assertEquals(3, PreferenceUtils.getIntConfig("count", 0));
        PreferenceUtils.clearStringCache("hwToken");
        // After clearStringCache the key reads as absent, so the default "none" passed here comes
        // back, not the "abc" saved above.
        assertEquals("none", PreferenceUtils.getStringConfig("hwToken", "none"));
        try {
            // A Date is not among the types saved above, so the test passes only when saveConfig
            // throws; reaching fail() means it was accepted.
            PreferenceUtils.saveConfig("when", new java.util.Date());
            fail();
        } catch (RuntimeException expected) {
        }

        com.caltatra.utils.utils.PreferenceUtils.initialize("cu");
        com.caltatra.utils.utils.PreferenceUtils.saveConfig("on", true);
        assertTrue(com.caltatra.utils.utils.PreferenceUtils.getBooleanConfig("on", false));
    }
}
