/*
 * Checks the settings DAOs against the Realm row each one writes. BbSettingsDao merges partial
 * updates, UserStatusDao maps its setter's arguments onto stored fields and resets them, and
 * SdkConfigDao turns an API-key response into config with fallbacks. Each test reads the row with
 * id 1 straight from Realm and compares it with the DAO's getter, so the cache and the store must
 * agree.
 */
package jp.valnerio.dao

import android.location.Location
import com.google.gson.Gson
import jp.valnerio.Define
import jp.valnerio.entities.BbSettings
import jp.valnerio.enumurate.Authorized
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.worker.api.apikey.ResponseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsDaoTest {
    @Before
    fun setUp() {
        RealmManager.getInstance(RuntimeEnvironment.getApplication())
    }

    @Test
    fun settingsKeepFieldsThatAreNotPassedAndAreStored() {
        val dao = BbSettingsDao.getInstance()
        dao.setBbSettings(userDeviceId = 7, apiKey = "KEY", extra1 = "a")
        // Only named arguments are given. userDeviceId is not passed and keeps 7, the apiKey
        // argument leaves KEY in place, and extra1 becomes b.
        dao.setBbSettings(apiKey = "", extra1 = "b")

        val stored = RealmManager.getInstance().open().use { it.where(BbSettings::class.java).equalTo("id", 1).findFirst()!!.convert() }
        assertEquals(stored, dao.bbSettings)
        assertEquals(7L, stored.userId)
        assertEquals("KEY", stored.apiKey)
        assertEquals("b", stored.extra1)
    }

    @Test
    fun userStatusIsStoredAndResetToDefaults() {
        val dao = UserStatusDao.getInstance()
        dao.initializeUserStatus()
        val location = Location("test").apply { latitude = 35.0; longitude = 135.0; time = 1234L }
        dao.setUserStatus(authorized = Authorized.AUTHORIZED, latestLocation = location, last_update = 99L,
            sendLogErrorCount = 2, locationDistanceThreshold = 0.0)

        // Clearing the cache makes the next read come from Realm rather than from the values just
        // set.
        dao.cache = null
        val status = dao.userStatus
        assertEquals(1, status.apikey_authorized)
        assertEquals(35.0, status.last_lat, 0.0)
        assertEquals(1234L, status.location_time)
        assertEquals(99L, status.last_location_request_time)
        // last_geofence_start_time was not passed to the setter, so it stays 0.
        assertEquals(0L, status.last_geofence_start_time)
        assertEquals(2, status.sendlog_error_count)
        assertEquals(0.0, status.location_distance_threshold, 0.0)

        dao.initializeUserStatus()
        assertEquals(0, dao.getUserStatus().apikey_authorized)
        assertEquals(-1.0, dao.getUserStatus().last_lat, 0.0)
        assertEquals(Define.USER_STATUS_NORMAL, dao.getUserStatus().user_status)
    }

    @Test
    fun sdkConfigFromApiKeyTakesFlagsOfOneAndFallsBackForMissingIntervals() {
        // A flag counts as set only when it is 1, so 2 reads false. Intervals of 0 or -1 fall
        // back: 300 for location logs and geofence duration, and 600 for status polling. Values of
        // 10, 50 and 60000 are kept as given.
        val data = Gson().fromJson("""{"enable_security_mode": 1, "agreement_not_required": 2, "scan_interval": 10,
            "locationlog_interval": 0, "get_status_interval": -1, "geofence_duration": 0, "max_number_of_logs": 50,
            "android_location_interval_millis": 60000}""", ResponseData::class.java)
        SdkConfigDao.getInstance().saveSdkConfigFromApiKey(data)

        val config = RealmManager.getInstance().open().use {
            it.where(jp.valnerio.entities.SdkConfigData::class.java).equalTo("id", 1L).findFirst()!!.convert()
        }
        assertEquals(config, SdkConfigDao.getInstance().sdkConfig)
        assertTrue(config.isSecurityMode)
        assertFalse(config.isAgreementNotRequired)
        assertEquals(10, config.scanInterval)
        assertEquals(300, config.locationLogInterval)
        assertEquals(600, config.getStatusInterval)
        assertEquals(300, config.geofenceDuration)
        assertEquals(50, config.maxNumberOfLogs)
        assertEquals(60000L, config.locationIntervalMillis)
    }
}
