/*
 * Tests CachedBeaconDao against the Realm database opened through RealmManager. One beacon is
 * sighted at two positions, the cached row nearest a given point is relinked to a beacon id, and
 * that row is then deleted.
 */
package jp.valnerio.dao

import jp.valnerio.Define
import jp.valnerio.manager.database.RealmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CachedBeaconDaoTest {
    private val dao get() = CachedBeaconDao.getInstance()

    @Before
    fun setUp() {
        // RealmManager is initialised with the application before the DAO singleton is used.
        RealmManager.getInstance(RuntimeEnvironment.getApplication())
        // Rows under ids 0, 31 and 32 are removed first, so each run starts without leftovers.
        for (id in listOf(0L, 31L, 32L)) dao.deleteCachedBeacon(id)
    }

    @Test
    fun aSightingIsCachedRelinkedToTheNearestAndDeleted() {
        val before = System.currentTimeMillis()
        dao.registerCachedBeacon(0, "U", 5, 6, Define.UNKNOWN_BDADDRESS, -60, 35.0, 135.0, 0.0, 5f, 1f, 0, 1f)
        // The same beacon seen at another latitude adds a second cached row, as the id list below
        // shows.
        dao.registerCachedBeacon(0, "U", 5, 6, Define.UNKNOWN_BDADDRESS, -70, 36.0, 135.0, 0.0, 5f, 1f, 0, 2f)
        assertTrue(dao.getCachedBeacon("U", 5, 6, Define.UNKNOWN_BDADDRESS)!!.lastDetected!! >= before)

        // Of the two rows, the one nearest latitude 35.9 takes id 32: the row at 36.0 with RSSI
        // -70. The other row keeps id 0.
        dao.updateCachedBeaconId(32, "U", 5, 6, Define.UNKNOWN_BDADDRESS, 35.9, 135.0)
        assertEquals(-70, dao.getCachedBeacon(32)!!.rssi)
        assertEquals(listOf(0L, 32L), dao.getAllCachedBeacon().map { it.beaconId }.sorted())

        dao.deleteCachedBeacon(32)
        assertNull(dao.getCachedBeacon(32))
        // Only the row still under id 0 remains.
        assertEquals(1, dao.getAllCachedBeacon().size)
    }
}
