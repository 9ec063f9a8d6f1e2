/*
 * Checks how RealmManager opens the SDK database. An older schema is migrated in place with its
 * data, and one the manager cannot open is reset and then used normally. storeAtVersion writes the
 * file directly with Realm, under the same name and module, so manager.open() meets it as an
 * existing database.
 */
package jp.valnerio.manager.database

import android.bluetooth.le.ScanSettings
import com.google.android.gms.location.LocationRequest
import io.realm.Realm
import io.realm.RealmConfiguration
import jp.valnerio.entities.BbSettings
import jp.valnerio.entities.SdkConfigData
import jp.valnerio.module.BbModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmManagerTest {
    private lateinit var manager: RealmManager

    @Before
    fun setUp() {
        manager = RealmManager.getInstance(RuntimeEnvironment.getApplication())
    }

    /** Leaves the SDK's database at the given schema version, holding settings and a config row. */
    private fun storeAtVersion(version: Long) {
        // deleteRealmIfMigrationNeeded governs only this writer, so an existing file at another
        // version is dropped instead of failing.
        val config = RealmConfiguration.Builder().name("library.bb_db").schemaVersion(version)
            .modules(BbModule()).deleteRealmIfMigrationNeeded().build()
        Realm.getInstance(config).use { realm ->
            realm.executeTransaction {
                realm.createObject(BbSettings::class.java, 1).apiKey = "KEPT"
                // These three values are what the migration from version 20 replaces.
                realm.createObject(SdkConfigData::class.java, 1L).apply {
                    bleScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY
                    locationPriority = LocationRequest.PRIORITY_HIGH_ACCURACY
                    locationIntervalMillis = 0
                }
            }
        }
    }

    @Test
    fun anOlderDatabaseIsMigratedKeepingItsData() {
        storeAtVersion(20)
        manager.open().use { realm ->
            val config = realm.where(SdkConfigData::class.java).equalTo("id", 1L).findFirst()!!
            // The migration sets low-power scan and location modes and turns the 0 interval into
            // 180000 ms, while the settings row keeps KEPT.
            assertEquals(ScanSettings.SCAN_MODE_LOW_POWER, config.bleScanMode)
            assertEquals(LocationRequest.PRIORITY_LOW_POWER, config.locationPriority)
            assertEquals(180000L, config.locationIntervalMillis)
            assertEquals("KEPT", realm.where(BbSettings::class.java).findFirst()!!.apiKey)
        }
    }

    @Test
    fun aDatabaseThatCannotOpenIsResetAndThenKept() {
        storeAtVersion(27)
        // After version 27 the manager still reports itself available. The reset leaves no
        // settings row, and a row written afterwards survives the next open.
        assertTrue(manager.isAvailable())
        manager.open().use { realm ->
            assertNull(realm.where(BbSettings::class.java).findFirst())
            realm.executeTransaction { realm.createObject(BbSettings::class.java, 1).apiKey = "NEW" }
        }
        manager.open().use { realm ->
            assertEquals("NEW", realm.where(BbSettings::class.java).findFirst()!!.apiKey)
        }
    }
}
