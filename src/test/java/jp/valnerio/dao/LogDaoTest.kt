/*
 * Exercises LogDao's beacon, content and location log tables and HolidayDao against the Realm
 * store. Each table is read newest first, up to a bound timestamp and a row count. A delete call
 * removes every row at or below its bound. The AndDeleteRest variants return that page and drop
 * the older rows beneath it. RealmManager must be opened with the application before any DAO is
 * used, which setUp does first.
 */
package jp.valnerio.dao

import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.database.RealmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LogDaoTest {
    private val dao get() = LogDao.getInstance()

    @Before
    fun setUp() {
        RealmManager.getInstance(RuntimeEnvironment.getApplication())
        // A bound of Long.MAX_VALUE covers every timestamp, so these calls empty the tables left
        // by earlier tests.
        dao.deleteBeaconLog(Long.MAX_VALUE)
        dao.deleteContentsLog(Long.MAX_VALUE)
        dao.deleteLocationLog(Long.MAX_VALUE)
    }

    @Test
    fun sendingKeepsTheNewestLogsUpToTheLimitAndDeletesOlderOnes() {
        for (time in 1L..5L) {
            dao.registerBeaconLog(TargetBeaconFlag.TARGET_BEACON, BeaconEvent.ENTER, time, 31, "", 1,
                35.0, 135.0, null, null, null, 0, -60, "21", 0, 1f)
        }
        // The geofence event lands in the beacon log table, where it is listed at time 6 with
        // beaconId 41 and the EXIT flag.
        dao.registerGeofenceLog(flg = TargetBeaconFlag.TARGET_BEACON, event_type = BeaconEvent.EXIT, timestamp = 6,
            geofence_id = 41, sent_to_app = 0, lat = 35.0, lon = 135.0, alt = 0.0, accuracy = 5f,
            vertical_accuracy = 1f, duration = 3, group_ids = "21")

        // The rows at or below 4 are 4, 3, 2 and 1. The first two come back, and 2 and 1 are
        // deleted, while 6 and 5 above the bound stay.
        val sent = dao.getBeaconLogsDescendingAndDeleteRest(4, 2)
        assertEquals(listOf(4L, 3L), sent.map { it.dateTime })
        assertEquals(TimeZone.getDefault().id, sent[0].timezone)
        assertEquals(listOf(6L, 5L, 4L, 3L), dao.getBeaconLogsDescending(Long.MAX_VALUE, 10).map { it.dateTime })

        // Everything at or below 4 goes, leaving only 6 (the geofence row) and 5.
        dao.deleteBeaconLog(4)
        val left = dao.getBeaconLogsDescending(Long.MAX_VALUE, 10)
        assertEquals(listOf(6L, 5L), left.map { it.dateTime })
        assertEquals(41L, left[0].beaconId)
        assertEquals(BeaconEvent.EXIT.flag, left[0].eventKind)
    }

    @Test
    fun aContentLogRepeatedWithinAMinuteIsDropped() {
        val now = System.currentTimeMillis() / 1000
        // The second identical registration falls in the same second and is dropped, while
        // contents 12 differs and is kept.
        repeat(2) {
            dao.registerContentsLog(ContentLogCategory.PUSH, 11, 31, 21, 0, now, null, null, null, null, null, 0)
        }
        dao.registerContentsLog(ContentLogCategory.PUSH, 12, 31, 21, 0, now, null, null, null, null, null, 0)
        assertEquals(listOf(11L, 12L), dao.getContentsLogsDescending(Long.MAX_VALUE, 10).map { it.contentsId }.sorted())

        // With a count of 1, one row comes back and the other is deleted.
        assertEquals(1, dao.getContentsLogsDescendingAndDeleteRest(Long.MAX_VALUE, 1).size)
        assertEquals(1, dao.getContentsLogsDescending(Long.MAX_VALUE, 10).size)
    }

    @Test
    fun locationLogsAreListedNewestFirstAndDeletedUpToTheBound() {
        dao.registerLocationLogs(35.0, 135.0, 0.0, 5f, 1f, 100, 100, "")
        dao.registerLocationLogs(35.1, 135.1, 0.0, 5f, 1f, 200, 200, "")
        assertTrue(dao.getLocationLogsDescending(Long.MAX_VALUE, 0).isEmpty())
        assertEquals(listOf(200L, 100L), dao.getLocationLogsDescending(Long.MAX_VALUE, 10).map { it.locationDate })

        dao.deleteLocationLog(100)
        assertEquals(listOf(35.1), dao.getLocationLogsDescending(Long.MAX_VALUE, 10).map { it.latitude })
        // The delete variant with a count of 0 returns nothing, yet still removes every row at or
        // below the bound.
        assertFalse(dao.getLocationLogsDescendingAndDeleteRest(Long.MAX_VALUE, 0).isNotEmpty())
        assertTrue(dao.getLocationLogsDescending(Long.MAX_VALUE, 10).isEmpty())
    }

    @Test
    fun holidaysAreReplacedAsAWhole() {
        val holidays = HolidayDao.getInstance()
        // The second update replaces the whole set, so a day found only in the first list is no
        // longer a holiday.
        holidays.updateHoliday(listOf("2024-01-01", "2024-01-08"))
        holidays.updateHoliday(listOf("2024-05-03"))
        assertFalse(holidays.isHoliday("2024-01-01"))
        assertTrue(holidays.isHoliday("2024-05-03"))
    }
}
