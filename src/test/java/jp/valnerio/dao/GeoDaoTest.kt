/*
 * Tests GeoDao's Realm-backed beacon store in three areas. First, lookups that link beacons to
 * groups, user groups and contents through comma-separated id strings. Second, geofence status
 * that survives a new geofence list. Third, pruning of beacons not detected for a day. setUp
 * stores a small linked data set. Beacons 31 and 32 share UUID, major and minor but differ in
 * latitude, and beacon 33 has its own address and no group.
 */
package jp.valnerio.dao

import jp.valnerio.Define
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.ContentSetting
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup
import jp.valnerio.worker.api.beacon.Beacon
import jp.valnerio.worker.api.beacon.Geofence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GeoDaoTest {
    private val uuid = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"

    /**
     * Builds a beacon with the shared UUID, the 1 and 2 that findBeacon matches on, longitude
     * 135.0, and its group ids as a comma-separated string.
     */
    private fun beacon(id: Long, address: String, lat: Double, groups: String = "21") =
        Beacon(id, "b$id", uuid, 1, 2, address, 0, 0, 1, 135.0, lat, 0.0, 0, 0.0, 0, groups, 0, null)

    @Before
    fun setUp() {
        RealmManager.getInstance(RuntimeEnvironment.getApplication())
        val geo = GeoDao.getInstance()
        // Beacons 31 to 33 from earlier runs are deleted before being stored again.
        for (id in 31L..33L) geo.deleteBeacon(id)
        // The beacon list as BeaconWorker stores it: contents, user groups, groups, geofences, beacons.
        geo.createContents(listOf(Content(11, "https://shop.test/11", "", "", "Sale", "10% off", "", 0, 1, "", "",
            listOf(ContentSetting(51, 1, "", "Mon", "09:00", "18:00")))))
        geo.createUserGroup(listOf(Usergroup(61, "Members", "", 21, "11")))
        // The group lists its contents as "11,x". As the first test checks, only content 11 ends
        // up linked, along with user group 61.
        geo.createBeaconGroup(listOf(Group(21, "Shop", 1, "", "11,x", "61")))
        geo.createGeofence(listOf(Geofence(41, "Station", 35.0, 135.0, 0.0, 100.0, "21")))
        geo.createBeacons(listOf(beacon(31, "", 35.0), beacon(32, "CC:DD", 36.0), beacon(33, "AA:BB", 35.0, groups = "")))
    }

    @Test
    fun beaconsAreFoundWithTheirGroupsUserGroupsAndContents() {
        val geo = GeoDao.getInstance()
        // With an unknown address, the beacon nearest the given position is chosen: 32 at latitude
        // 36.0 is nearer to 35.9 than the beacons at 35.0.
        val found = geo.findBeacon(uuid, 1, 2, Define.UNKNOWN_BDADDRESS, 35.9, 135.0)!!
        assertEquals(32L, found.id)
        val group = found.groups.single()
        assertEquals("Shop", group.name)
        assertEquals(listOf(11L), group.contents.map { it.id })
        // Content 11's send setting is reached through the group and read back from it.
        assertEquals(1, group.contents[0].sendSettings.single().isNopopNatlholiday)
        assertEquals(listOf(61L), group.userGroups.map { it.id })

        // A known address selects its beacon, even though the given position is far from every
        // beacon.
        assertEquals(33L, geo.findBeacon(uuid, 1, 2, "AA:BB", 0.0, 0.0)!!.id)
        // No beacon has major 9 and minor 9, so the lookup returns null.
        assertNull(geo.findBeacon(uuid, 9, 9, Define.UNKNOWN_BDADDRESS, 0.0, 0.0))
    }

    @Test
    fun geofenceEventsAreNotedAndANotifiedGeofenceSurvivesANewList() {
        val geo = GeoDao.getInstance()
        // Marks geofence 41 as having notified its entry, with first entry time 5.
        geo.updateGeofenceStatus(41, notifiedEnter = true, firstEnterTime = 5)
        assertTrue(geo.isNotifiedGeofenceEvent(41, BeaconEvent.ENTER))
        assertFalse(geo.isNotifiedGeofenceEvent(41, BeaconEvent.EXIT))

        // A new list without 41 still keeps geofence 41, whose entry was notified, along with its
        // first entry time.
        geo.createGeofence(listOf(Geofence(42, "Park", 34.0, 135.0, 0.0, 50.0, "21")))
        assertEquals(listOf(41L, 42L), geo.getAllGeofence().map { it.id }.sorted())
        assertEquals(5L, geo.getGeofence(41)!!.firstEnterTime)
        // The new geofence is linked to group 21 through its group id string.
        assertEquals("Shop", geo.getGeofence(42)!!.groups.single().name)
    }

    @Test
    fun beaconsUnseenForADayAreDeleted() {
        val geo = GeoDao.getInstance()
        // Beacon 31 is marked as detected now. Beacon 32's last detection is then set two days
        // back by writing to Realm directly.
        geo.updateBeaconLastDetected(31)
        RealmManager.getInstance().open().use { realm ->
            realm.executeTransaction {
                // Realm only allows writes inside a transaction. use closes the Realm instance
                // afterwards.
                realm.where(jp.valnerio.entities.TargetBeaconInfo::class.java).equalTo("id", 32L).findFirst()!!
                    .lastDetected = java.util.Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
            }
        }
        // Beacon 31 is recent and stays, 32 is past the one-day limit and goes, and 33, whose
        // detection is not touched here, also stays.
        geo.deleteNonDetectedBeacon()
        assertEquals(31L, geo.getBeacon(31)!!.id)
        assertNull(geo.getBeacon(32))
        assertEquals(33L, geo.getBeacon(33)!!.id)
    }
}
