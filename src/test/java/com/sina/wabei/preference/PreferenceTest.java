/*
 * Checks how Preference keeps values under ConfigName keys: booleans stored as ints, and what each
 * getter gives for a missing key or for a key stored under another type.
 */
package com.sina.wabei.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    @Test
    public void booleansAreStoredAsIntsAndOnlyOneReadsTrue() {
        // An unset key reads false.
        assertFalse(Preference.getBoolean(ConfigName.SHOW_DEBUG_INFO));
        Preference.setBoolean(ConfigName.SHOW_DEBUG_INFO, true);
        assertTrue(Preference.getBoolean(ConfigName.SHOW_DEBUG_INFO));
        // True is written as the int 1.
        assertEquals(1, Preference.getInt(ConfigName.SHOW_DEBUG_INFO));
        Preference.setBoolean(ConfigName.SHOW_DEBUG_INFO, false);
        assertFalse(Preference.getBoolean(ConfigName.SHOW_DEBUG_INFO));
        // false and unset both read back as -1
        assertEquals(-1, Preference.getInt(ConfigName.SHOW_DEBUG_INFO));
        // 2 is nonzero yet reads false, so only a stored 1 counts as true.
        Preference.setInt(ConfigName.SHOW_DEBUG_INFO, 2);
        assertFalse(Preference.getBoolean(ConfigName.SHOW_DEBUG_INFO));
    }

    @Test
    public void missingValuesAndTypeMismatches() {
        // A missing string is null without a default and the default with one, while a missing int
        // or long reads -1.
        assertNull(Preference.getString(ConfigName.QQ_UC_DUMP_URL));
        assertEquals("d", Preference.getString(ConfigName.QQ_UC_DUMP_URL, "d"));
        assertEquals(-1, Preference.getInt(ConfigName.QQ_UC_DUMP_URL));
        assertEquals(-1L, Preference.getLong(ConfigName.QQ_UC_DUMP_URL));
        Preference.setString(ConfigName.QQ_UC_DUMP_URL, "x");
        // a key stored as a string is no int: the read error gives 0 for the defaulted getters
        assertEquals(-1, Preference.getInt(ConfigName.QQ_UC_DUMP_URL));
        // Asked with default 7, the read still gives 0, and getLong's 0 below shows it takes the
        // same path; getInt without a default keeps its -1.
        assertEquals(0, Preference.getInt(ConfigName.QQ_UC_DUMP_URL, 7));
        assertEquals(0L, Preference.getLong(ConfigName.QQ_UC_DUMP_URL));
        assertFalse(Preference.getBoolean(ConfigName.QQ_UC_DUMP_URL));
    }
}
