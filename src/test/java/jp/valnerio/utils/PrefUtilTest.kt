/*
 * Checks that PrefUtil keeps values per preference file. A key written to bb is not seen in other,
 * where a missing string reads as empty and a missing int as 0.
 */
package jp.valnerio.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storesValuesPerFileAndGivesDefaultsForMissingKeys() {
        PrefUtil.setString(context, "bb", "token", "abc")
        PrefUtil.setInt(context, "bb", "count", 3)
        assertEquals("abc", PrefUtil.getString(context, "bb", "token"))
        assertEquals(3, PrefUtil.getInt(context, "bb", "count"))
        assertEquals("", PrefUtil.getString(context, "other", "token"))
        assertEquals(0, PrefUtil.getInt(context, "other", "count"))
    }
}
