/*
 * Runs the BbManager SDK end to end under Robolectric against the test server of BbTestEnv. Every
 * callback the app would get is gathered in the Recorder that setUp returns, and the server is
 * stopped after each test. Platform deliveries are imitated by calling the SDK's receivers or
 * manager directly with the extras the platform puts in: BLE scan batches, Bluetooth state
 * changes, geofence transitions, location results and push data. idle() then runs the queued work
 * and moves time on. Each test checks the Recorder, what the server recorded (devices, tokens,
 * uploaded logs) and the shadow Bluetooth scanner and notification manager.
 */
package jp.valnerio.manager

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.location.Location
import android.widget.Button
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationResult
import jp.valnerio.R
import jp.valnerio.activity.BbTermsActivity
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.SendCategory
import jp.valnerio.entities.coordination.NotifiedContentInfo
import jp.valnerio.manager.BbTestEnv.idle
import jp.valnerio.manager.BbTestEnv.initialize
import jp.valnerio.manager.BbTestEnv.server
import jp.valnerio.receiver.BleScanBroadcastReceiver
import jp.valnerio.receiver.BluetoothBroadcastReceiver
import jp.valnerio.receiver.GeofencingBroadcastReceiver
import jp.valnerio.receiver.LocationUpdatesBroadcastReceiver
import jp.valnerio.service.BleScanService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timerTask

/** The SDK and WorkManager are instrumented so that their clock is the looper's: idling moves time on. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["jp.valnerio", "androidx.work"])
class BbManagerTest {

    /**
     * A fresh Recorder comes from BbTestEnv.setUp for each test, so its found, exited and codes
     * lists start empty every time.
     */
    private lateinit var rec: Recorder
    /**
     * Read from BbTestEnv on each access rather than kept, so it is whatever application BbTestEnv
     * holds at that moment.
     */
    private val ctx: Context get() = BbTestEnv.app

    @Before
    fun setUp() {
        rec = BbTestEnv.setUp()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The scans the shadow LE scanner holds as started with a PendingIntent; empty means no such
     * scan is running.
     */
    private fun activeScans() = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans
    /**
     * The scans started with a callback, as the foreground BleScanService runs them; the
     * duty-cycle test counts these to see whether a scan window is open.
     */
    private fun scanCallbacks() = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks

    /** A scan delivery as the BLE PendingIntent brings it: one iBeacon advertisement. */
    private fun scan(uuid: String, major: Int, minor: Int) = deliverScan(arrayListOf(beacon(uuid, major, minor)))

    /**
     * The 6 fixed leading bytes, 16 bytes from the 32 hex digits of the dash-free uuid, major and
     * minor as big-endian shorts (ByteBuffer's default order) and a last byte of -59 fill the 27
     * bytes exactly; a uuid with more digits overflows the buffer and throws.
     */
    private fun beacon(uuid: String, major: Int, minor: Int): ScanResult {
        val ad = ByteBuffer.allocate(27).put(26).put(0xFF.toByte()).put(0x4C).put(0).put(2).put(0x15)
        uuid.replace("-", "").chunked(2).forEach { ad.put(it.toInt(16).toByte()) }
        // Major and minor keep only their low 16 bits, so a value above 65535 wraps.
        ad.putShort(major.toShort()).putShort(minor.toShort()).put((-59).toByte())
        // The ScanRecord is made by parsing the raw bytes through a method reached by reflection;
        // the null receiver works because that method is static.
        val record = ScanRecord::class.java.getDeclaredMethod("parseFromBytes", ByteArray::class.java)
            .invoke(null, ad.array()) as ScanRecord
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF")
        // RSSI -59 and timestamp 0 are fixed, so a beacon differs from another only by UUID, major
        // and minor.
        return ScanResult(device, record, -59, 0)
    }

    private fun deliverScan(results: ArrayList<ScanResult>) {
        // The receiver is called directly with the list under the extra key BluetoothLeScanner
        // uses; an empty list stands for a batch in which nothing was seen, which the exit check
        // relies on.
        BleScanBroadcastReceiver().onReceive(ctx, Intent(BleScanBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results))
        // Lets the work onReceive queued run before the caller asserts.
        idle()
    }

    /**
     * Uses initialize() with its default key, then turns on auto notification and adds a channel
     * so found content is posted; startMonitoring comes last because before authorization it does
     * not start.
     */
    private fun monitoring(): BbManager = initialize().also {
        it.isAutoNotifyBeaconContent = true
        it.createNotificationChannel("ValneRio")
        it.startMonitoring()
    }

    /** Waits for the service's next timer tick: tasks of one Timer run in turn, each after the one due before it. */
    private fun tick(service: BleScanService) {
        // The timer field is private and is read by reflection; the latch task is due 1001 ms from
        // now, so it runs only after any tick due earlier, and a wait over 10 s fails the test.
        val done = CountDownLatch(1)
        (BleScanService::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(service) as Timer)
            .schedule(timerTask { done.countDown() }, 1001)
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }

    /** A location update as the fused provider's PendingIntent brings it. */
    private fun locate(location: Location) =
        LocationUpdatesBroadcastReceiver().onReceive(ctx, Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES)
            .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location))))

    /**
     * Titles of every notification the shadow manager holds.
     */
    private fun postedTitles() = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString("android.title") }

    @Test
    fun initializeAuthorizesTheApiKeyThroughTheServer() {
        // With a key the server rejects, the SDK reports an invalid key, reports no authorization
        // and registers no device.
        initialize("WRONG")
        assertTrue(rec.codes.contains(ResultStatusCode.BB_ERROR_INVALID_APIKEY))
        assertFalse(rec.codes.contains(ResultStatusCode.BB_APIKEY_AUTHORIZED))
        assertTrue(server.devices.isEmpty())

        initialize("KEY")
        assertTrue(rec.codes.contains(ResultStatusCode.BB_APIKEY_AUTHORIZED))
        // single() also requires that exactly one device was registered, and that it carries the
        // accepted key.
        assertEquals("KEY", server.devices.values.single()["key"])
    }

    @Test
    fun monitoringStartsOnlyWhenAuthorizedAndAgreedAndFollowsBluetooth() {
        // Taken before initialize, so the startMonitoring call is refused and isMonitoring stays
        // false.
        val manager = BbManager.getInstance(ctx)
        manager.startMonitoring()
        assertFalse(manager.isMonitoring)                       // not authorized yet

        // Bluetooth is switched off before initializing, so agreeing can turn monitoring on
        // without any scan being started.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        initialize("TERMS_KEY")
        assertFalse(manager.isMonitoring)                       // terms not agreed

        // Opens the terms screen for the same key with its not-agree button enabled; each
        // buildActivity gives a fresh screen.
        val intent = Intent(ctx, BbTermsActivity::class.java).putExtra(BbTermsActivity.KEY_API_KEY, "TERMS_KEY")
            .putExtra(BbTermsActivity.KEY_NOT_AGREE_BTN_ENABLE, true)
        Robolectric.buildActivity(BbTermsActivity::class.java, intent).setup().get()
            .findViewById<Button>(R.id.btn_notAgree)!!.performClick()
        // Refusing reports NOTAGREED and leaves monitoring off; agreeing on a second screen then
        // completes the startMonitoring requested earlier.
        assertTrue(rec.codes.contains(ResultStatusCode.BB_TERMS_NOTAGREED))
        assertFalse(manager.isMonitoring)
        Robolectric.buildActivity(BbTermsActivity::class.java, intent).setup().get()
            .findViewById<Button>(R.id.btn_agree)!!.performClick()
        assertTrue(manager.isTermsAgreed())
        assertTrue(manager.isMonitoring)                        // the pending start went through
        assertTrue(activeScans().isEmpty())                     // but Bluetooth is off

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // One intent object is reused, and each putExtra replaces its EXTRA_STATE.
        val bluetooth = Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
        BluetoothBroadcastReceiver().onReceive(ctx, bluetooth.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertEquals(1, activeScans().size)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)   // switching off ends the scan
        // The scan is removed here by its PendingIntent, so a count of 1 after Bluetooth returns
        // proves that a new scan was started.
        BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner.stopScan(activeScans().single().pendingIntent())
        BluetoothBroadcastReceiver().onReceive(ctx, bluetooth.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        BluetoothBroadcastReceiver().onReceive(ctx, bluetooth.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))
        assertEquals(1, activeScans().size)                     // switched on again, it scans again
        // stopMonitoring ends the running scan as well as clearing the flag.
        manager.stopMonitoring()
        assertFalse(manager.isMonitoring)
        assertTrue(activeScans().isEmpty())
    }

    @Test
    fun aScannedTargetBeaconIsFoundNotifiedLoggedAndExits() {
        // For UUID with major 1 and minor 2, the server's data must yield beacon 31 with content
        // 11, group 21, two attributes and a posted notification titled Sale.
        monitoring()
        scan(UUID, 1, 2)
        assertEquals(31L, rec.found.single().first)
        assertEquals(listOf(11L), rec.found.single().second.map { it.id })
        assertEquals(listOf(21L), rec.groups.map { it.id })
        assertEquals(mapOf("latitude" to "35.0", "floor" to "2"), rec.attributes)
        assertEquals(listOf("Sale"), postedTitles())
        // Logs are flattened across every upload, and single() requires exactly one beacon log so
        // far.
        val enter = server.sentLogs.flatMap { it.getAsJsonArray("beacon_logs") }.single().asJsonObject
        assertEquals(31L, enter.get("beacon_id").asLong)

        scan(UUID, 1, 2)                                        // seen again: no second ENTER
        assertEquals(1, rec.found.size)
        // 61 s pass without a sighting; the empty delivery that follows makes the SDK report
        // beacon 31 as exited.
        idle(61)
        deliverScan(arrayListOf())
        assertEquals(listOf(31L), rec.exited)
    }

    @Test
    fun theForegroundScanServiceScansInItsDutyCycleAndFindsBeacons() {
        // The foreground settings are set before monitoring() so that startMonitoring starts
        // BleScanService with them.
        BbManager.getInstance(ctx).apply {                      // as MAApplication asks for it
            isForeground = true
            foregroundNotificationResId = com.seldedex.ma2.R.mipmap.ic_launcher
            foregroundNotificationTitle = "ビーコンスキャン"
            foregroundNotificationMessage = "フォアグラウンドでサービス起動中"
            foregroundNotificationGroupKey = "scan"
        }
        val manager = monitoring()
        // Robolectric only records started services, so the service is built here from that intent
        // and given one start command.
        val started = shadowOf(BbTestEnv.app).allStartedServices.last()
        assertEquals(BleScanService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(BleScanService::class.java, started).create().startCommand(0, 1)
        val notificationManager = ctx.getSystemService(NotificationManager::class.java)!!
        // The foreground notification must carry id 100, with the title, text, group and icon set
        // above, in the channel monitoring() created.
        val notification = shadowOf(notificationManager).getNotification(100)
        assertEquals(listOf("ビーコンスキャン", "フォアグラウンドでサービス起動中", "scan", com.seldedex.ma2.R.mipmap.ic_launcher),
            listOf(notification.extras.getString("android.title"), notification.extras.getString("android.text"),
                notification.group, notification.smallIcon.resId))
        assertEquals("ValneRio", notificationManager.getNotificationChannel(notification.channelId).name)
        assertEquals(100, shadowOf(service.get()).lastForegroundNotificationId)

        // Scans of 2 s, 3 s apart (the seed's config); the clock starts at 0, so the first waits out one cycle.
        idle(6)
        tick(service.get())
        // The scan callback is invoked directly, as the scanner would report a sighting during the
        // open window.
        scanCallbacks().single().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, beacon(UUID, 1, 2))
        idle()
        assertEquals(31L, rec.found.single().first)
        val enter = server.sentLogs.flatMap { it.getAsJsonArray("beacon_logs") }.single().asJsonObject
        // The single entry log must name beacon 31 with event_kind 1.
        assertEquals(listOf(31L, 1L), listOf(enter.get("beacon_id").asLong, enter.get("event_kind").asLong))
        // 3 s later the window has closed and no callback scan remains; after 3 s more, the next
        // window has opened one again.
        idle(3)
        tick(service.get())
        assertTrue(scanCallbacks().isEmpty())
        idle(3)
        tick(service.get())
        assertEquals(1, scanCallbacks().size)

        manager.stopMonitoring()
        // stopMonitoring asks the service to stop; destroy then ends it, since Robolectric only
        // records the stop request.
        assertEquals(BleScanService::class.java.name, shadowOf(BbTestEnv.app).nextStoppedService.component!!.className)
        service.destroy()
    }

    @Test
    fun anUnknownBeaconIsResolvedByTheWildcardLookup() {
        monitoring()
        // Resolved through the wildcard lookup, this advertisement must come back as beacon 100000
        // with content 11.
        scan(WILDCARD_UUID, 5, 9)
        assertEquals(100000L, rec.found.single().first)
        assertEquals(listOf(11L), rec.found.single().second.map { it.id })

        scan(UUID.replace('E', 'F'), 7, 7)                      // matches no pattern: not found
        assertEquals(1, rec.found.size)
    }

    @Test
    fun geofenceTransitionsAndLocationUpdatesReachTheApp() {
        monitoring()
        // The geofence is serialized to bytes as the location service puts it in its intent; its
        // request id "41" must come back as beacon 41.
        val geofence = SafeParcelableSerializer.serializeToBytes(Geofence.Builder().setRequestId("41")
            .setCircularRegion(35.0, 135.0, 100f).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build() as SafeParcelable)
        // ENTER and then EXIT are sent for the same geofence, both before idle(), so the queued
        // work runs in that order.
        for (transition in listOf(Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT)) {
            GeofencingBroadcastReceiver().onReceive(ctx, Intent(GeofencingBroadcastReceiver.ACTION_PROCESS_UPDATES)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(geofence)))
        }
        idle()
        assertEquals(listOf(41L), rec.found.map { it.first })
        assertEquals(listOf(41L), rec.exited)

        val location = Location("fused").apply { latitude = 35.001; longitude = 135.0; accuracy = 10f; time = System.currentTimeMillis() }
        locate(location)
        assertEquals(35.001, rec.locations.single().latitude, 0.0)
    }

    @Test
    fun workersReachTheServer() {
        // Monitoring is not started here, so only the workers posting to the server are exercised.
        val manager = initialize()
        manager.registerFcmToken("fcm-token")
        // Six seconds give the token worker time to run, since WorkManager's clock moves with the
        // looper.
        idle(6)
        assertEquals("fcm-token", server.deviceTokens.values.single())

        // The content log and the extra info go up together: the last upload must carry extra1
        // "member-1" and a content log for contents id 11.
        manager.registerContentLog(11, ContentLogCategory.PUSH, 0, 0, 0)
        manager.setExtraInfo("member-1", "")
        idle()
        val upload = server.sentLogs.last()
        assertEquals("member-1", upload.get("extra1").asString)
        assertEquals(11L, upload.getAsJsonArray("content_logs").single().asJsonObject.get("contents_id").asLong)

        var contents: List<NotifiedContentInfo>? = null
        // The success callback stores the list and the failure callback does nothing, so a failure
        // shows up as a null at the assertion.
        manager.getNotifiedContents(SendCategory.PUSH, 1, null, null, null, { list, _ -> contents = list }, { })
        idle()
        assertEquals(listOf("Sale"), contents!!.map { it.title })
    }

    @Test
    fun aBeaconListTheServerRefusesKeepsTheStoredBeacons() {
        monitoring()
        jp.valnerio.manager.database.RealmManager.getInstance().open().use { realm ->
            realm.executeTransaction {
                // lastDetected is set 2 days back, 2 × 24 × 3600 × 1000 = 172,800,000 ms before
                // now.
                realm.where(jp.valnerio.entities.TargetBeaconInfo::class.java).equalTo("id", 31L).findFirst()!!
                    .lastDetected = java.util.Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
            }
        }
        server.devices.clear()                                  // the list request now answers NG
        val location = Location("fused").apply { latitude = 35.0; longitude = 135.0; accuracy = 10f; time = System.currentTimeMillis() }
        // After this location update and the refused list request, beacon 31 must still be in
        // storage.
        locate(location)
        idle()
        assertEquals(31L, jp.valnerio.dao.GeoDao.getInstance().getBeacon(31)!!.id)
    }

    @Test
    fun aUserSwitchedOffByTheServerGetsNoBeacons() {
        // With a key the server marks as switched off, monitoring starts and a scan is delivered,
        // yet nothing may be found.
        initialize("OFF_KEY").startMonitoring()
        scan(UUID, 1, 2)
        assertTrue(rec.found.isEmpty())
    }

    @Test
    fun anSdkPushPostsItsContent() {
        val manager = BbManager.getInstance(ctx)
        manager.createNotificationChannel(null)
        // The payload sits under the "valnerio" key as a JSON string; isBBRemoteMessageData must
        // accept it and reject a map without that key.
        val data = mapOf("valnerio" to """{"content":{"id":12,"url":"https://shop.test/12","richUrl":"","title":"Coupon",
            "msg":"Today only","imgUrl":"","thumbnailRect":""},"userGroupId":0}""")
        assertTrue(manager.isBBRemoteMessageData(data))
        assertFalse(manager.isBBRemoteMessageData(mapOf("other" to "x")))
        // The notification is posted straight from the data with no idle(), so it is present at
        // once.
        manager.onReceiveRemoteMessageData(data)
        assertEquals(listOf("Coupon"), postedTitles())
    }
}
