/*
 * Builds the shared test world for the manager tests: a JSON seed for BbServer, a Recorder
 * implementing IBbManager, and BbTestEnv, which resets process-wide state. setUp restarts the
 * server and clears the SDK's singletons and Realm stores by reflection. It then prepares the
 * network, WorkManager, permissions and Bluetooth, and only last creates BbManager and attaches
 * the Recorder. idle is the one way tests advance time: it runs the main looper for the given
 * span.
 */
package jp.valnerio.manager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.server.BbServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Server seed: two keys (terms waived / required), one content, group, geofence, beacon and wildcard pattern. */
const val UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"
/**
 * This UUID is seeded only as a wildcard pattern, with no beacon of its own.
 */
const val WILDCARD_UUID = "B9407F30-F5F8-466E-AFF9-25556B57FE6D"
/**
 * These config fields are spliced into every key's config, so the keys differ only in user_status
 * and agreement_not_required. scan_duration 2 and scan_interval 3 set the foreground service's
 * duty cycle.
 */
private const val CONFIG = """"get_status_interval": 900, "max_number_of_logs": 100, "android_location_priority": 104,
    "android_location_interval_millis": 180000, "android_location_fastest_interval_millis": 120000, "scan_duration": 2, "scan_interval": 3"""
/**
 * TERMS_KEY requires agreement and OFF_KEY has user_status 0. Group 21 ties content 11 to beacon
 * 31, geofence 41 and the wildcard pattern through their group fields.
 */
private val SEED = """
{ "api_keys": {
    "KEY": { "user_status": 1, "config": { "agreement_not_required": 1, $CONFIG } },
    "TERMS_KEY": { "user_status": 1, "config": { "agreement_not_required": 0, $CONFIG } },
    "OFF_KEY": { "user_status": 0, "config": { "agreement_not_required": 1, $CONFIG } } },
  "interval": 30, "range": 0, "attribute_params": "latitude,floor",
  "contents": [ { "content_id": 11, "content_title": "Sale", "content_msg": "10% off", "content_url_android": "https://shop.test/11",
      "content_rich_url_android": "", "content_img_url_android": "", "content_thumbnail_rect_android": "", "content_popup_interval": 0,
      "content_popup_event": 1, "content_pub_from": "", "content_pub_to": "", "content_settings": [] } ],
  "usergroups": [],
  "groups": [ { "group_id": 21, "name": "Shop", "group_type": 1, "extra_info": "", "content_ids": "11", "usergroup_ids": "" } ],
  "geofences": [ { "geofence_id": 41, "name": "Station", "latitude": 35.0, "longitude": 135.0, "altitude": 0, "radius": 100, "groups": "21" } ],
  "beacons": [ { "beacon_id": 31, "name": "Door", "uuid": "$UUID", "major": 1, "minor": 2, "address": "", "wildcard_id": 0,
      "priority": 0, "is_targetbeacon": 1, "longitude": 135.0, "latitude": 35.0, "altitude": 0, "proximity": 0,
      "horizontal_accuracy": 0, "is_popup_ng": 0, "groups": "21", "is_variable": 0, "attributes": { "floor": "2" } } ],
  "wildcard_beacons": [ { "uuid": "$WILDCARD_UUID", "major": 5, "name": "Pop-up", "latitude": 35.0, "longitude": 135.0,
      "altitude": 0, "proximity": 0, "group_ids": "21" } ] }
"""

/** Records what the SDK tells the app. */
class Recorder : IBbManager {
    /**
     * codes holds every notification code in arrival order. found pairs a beacon id with its
     * contents, while attributes and groups keep only the latest found event.
     */
    val codes = mutableListOf<ResultStatusCode>()
    val found = mutableListOf<Pair<Long, List<ContentInfo>>>()
    val exited = mutableListOf<Long>()
    val locations = mutableListOf<Location>()
    var attributes: Map<String, String> = emptyMap()
    var groups: List<GroupInfo> = emptyList()

    override fun notification(code: ResultStatusCode, message: String) { codes.add(code) }
    override fun didBeaconFound(beaconId: Long, rssi: Int, groups: List<GroupInfo>, userGroups: List<UserGroupInfo>,
                                contents: List<ContentInfo>, attributes: Map<String, String>) {
        found.add(beaconId to contents); this.attributes = attributes; this.groups = groups
    }
    override fun didBeaconExit(beaconId: Long, groups: List<GroupInfo>, userGroups: List<UserGroupInfo>, contents: List<ContentInfo>) {
        exited.add(beaconId)
    }
    override fun didUpdateLocations(location: Location) { locations.add(location) }
}

/**
 * A fresh SDK per test: process singletons cleared, WorkManager on a synchronous executor, location
 * permission, BLE and Bluetooth on, and the server stand-in at 127.0.0.1:18080 with a fresh seed.
 */
object BbTestEnv {
    lateinit var server: BbServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Forgets the SDK's process singletons and the in-memory Realm store, as a new process starts without them. */
    fun clearSdk() {
        for (name in listOf("jp.valnerio.manager.BbManager", "jp.valnerio.manager.beacon.BbBeaconManager",
                "jp.valnerio.manager.geofence.BbGeofenceManager", "jp.valnerio.manager.location.BbLocationManager",
                "jp.valnerio.manager.notification.BbNotificationManager")) {
            // Setting each static instance to null makes the next getInstance build a new one, so
            // no state survives from the previous test.
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        // The data layer's singletons and the in-memory Realm store.
        for (name in listOf("manager.database.RealmManager", "dao.BbSettingsDao", "dao.UserStatusDao", "dao.SdkConfigDao",
                "dao.LogDao", "dao.HolidayDao", "dao.CachedBeaconDao", "dao.GeoDao")) {
            val cls = Class.forName("jp.valnerio.$name")
            // The filter accepts either field name and skips a class that has neither.
            cls.declaredFields.filter { it.name == "instance" || it.name == "INSTANCE" }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
        (Class.forName("io.realm.RealmStore").getDeclaredField("STORES").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun setUp(): Recorder {
        // The system clock starts at wall-clock time, so times the tests take from
        // System.currentTimeMillis agree with the SDK's clock.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // A server from a previous test is stopped first, and the new one starts from a fresh copy
        // of the seed, so nothing it recorded carries over.
        if (::server.isInitialized) server.stop()
        server = BbServer(SEED).start()
        // Clearing runs after the server restart and before every getInstance below, so the
        // Recorder lands on a new BbManager.
        clearSdk()
        // A validated network, as the workers' CONNECTED constraint asks on API 26+.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // Synchronous WorkManager on a database that the main thread may use.
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }
            .setDefaultProcessName(Application.getProcessName()).build()
        // setDelegate makes WorkManager hand out this instance, whose executors run each task on
        // the calling thread.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // Fine and background location are both granted, so the SDK's location permission checks
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The Recorder is returned so tests can read what the SDK reported.
        return Recorder().also { BbManager.getInstance(app).delegate = it }
    }

    /** Runs what the SDK posted to the main thread (observers), optionally after some time. */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** initialize() with the key and the observers run. */
    fun initialize(key: String = "KEY"): BbManager = BbManager.getInstance(app).also { it.initialize(key); idle() }
}
