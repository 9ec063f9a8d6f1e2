/*
 * Runs a BLE scan for iBeacon advertisements and turns each sighting into ENTER and EXIT events,
 * local logs, content notifications and delegate callbacks. The scan is registered and stopped
 * through one broadcast PendingIntent. onBeaconsFound takes a batch of results and passes each
 * 0x004C manufacturer payload to onBeaconFound. onBeaconFound matches the beacon against GeoDao
 * and records it in CachedBeaconDao, whose entries mark beacons in range, so ENTER fires once per
 * stay. Unmatched beacons go to WildcardBeaconWorker and come back through
 * onGetWildcardBeaconInfoResponse; deleteBeaconCacheIfNeeds turns stale cache entries into EXIT
 * events via onExit, and deleteWildcardDetectedBeaconInfoIfNeeds prunes old wildcard-detected
 * beacons that are no longer cached.
 */
package jp.valnerio.manager.beacon

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.CachedBeaconDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.entities.local.LocalCachedBeacon
import jp.valnerio.entities.local.LocalTargetBeaconInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.receiver.BleScanBroadcastReceiver
import jp.valnerio.service.BleScanService
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconInputKeys
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconOutputKeys
import jp.valnerio.worker.api.wildcardbeacon.WildcardBeaconWorker

import org.json.JSONObject

/**
 * Process-wide singleton. Scan state (isRunning, scanMode) and two throttle timestamps live only
 * in this object, so they start over with a new instance, while cached beacons and logs are held
 * by the DAOs.
 */
internal class BbBeaconManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "BbBeaconManager"
        /**
         * Single shared instance. The first Context passed to getInstance is kept, and Context
         * arguments of later calls are ignored.
         */
        private var instance: BbBeaconManager? = null
        /**
         * Minimum gap of 30 000 ms between two passes of the exit check in
         * deleteBeaconCacheIfNeeds. Calls inside the gap return without reading the cache.
         */
        private const val EXIT_CHECK_INTERVAL: Long = 30 * 1000
        /**
         * Minimum gap, also 30 000 ms, between two prunes in
         * deleteWildcardDetectedBeaconInfoIfNeeds.
         */
        private const val DELETE_WILDCARD_DETECTED_BEACON_INTERVAL: Long = 30 * 1000

        /**
         * Synchronized so that two threads making the first call at once cannot build two
         * instances with separate scan state.
         */
        @Synchronized
        fun getInstance(context: Context): BbBeaconManager =
            instance ?: BbBeaconManager(context).also { instance = it }
    }

    private val bbManager: BbManager = BbManager.getInstance(context)
    private val notificationManager: BbNotificationManager =
        BbNotificationManager.getInstance(context)

    /**
     * Read again from the system in startScan and stopScan, so each call sees the current adapter.
     * It is null when the device reports no Bluetooth adapter.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Becomes true only after bluetoothLeScanner.startScan returned without throwing, and is
     * cleared by stopScan. startScan refuses to run while it is true, so the PendingIntent is not
     * registered a second time.
     */
    internal var isRunning: Boolean = false
    /**
     * Wall-clock ms of the last exit check. Starting at 0 makes the first deleteBeaconCacheIfNeeds
     * call run the check at once.
     */
    private var lastBeaconExitCheckTimeMillies: Long = 0
    /**
     * Wall-clock ms of the last wildcard prune. Starting at 0 makes the first call prune at once.
     */
    private var lastDeleteWildcardDetectedBeaconTimeMillies: Long = 0
    /**
     * Scan mode requested at the last startScan, which restartScanIfNeeds compares with
     * SdkConfig.bleScanMode. It stays 0 until a start has reached the config read.
     */
    private var scanMode: Int = 0

    /**
     * Resolve the adapter at creation so that stopScan has one to test even if startScan never
     * ran.
     */
    init {
        bluetoothAdapter = initializeBluetoothAdapter()
    }

    //region Scan

    internal fun startScan(
        isForeground: Boolean? = false, foregroundNotificationResId: Int? = null, foregroundNotificationTitle: String? = null, foregroundNotificationMessage: String? = null, groupKey: String? = null
    ) {
        // The guards run in order. Realm availability and location permission report an error to
        // the app. The enable flag, the running state, the adapter state, OS support and scanner
        // presence only log and return. Results are delivered as broadcasts to
        // BleScanBroadcastReceiver through the PendingIntent rather than to a callback object held
        // here.
        LogUtil.d(TAG, "startScan() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        //位置情報パーミッション判定
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            //必要なパーミッションがありません
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_PERMISSION_DENIED, "Permission denied (ACCESS_FINE_LOCATION)")
            LogUtil.d(TAG, "startScan() end")
            return
        }

        // Scan実行判定
        if (!bbManager.isEnableScan || isRunning) {
            // A second start while a scan is running ends here. New settings therefore take effect
            // only after stopScan, or through restartScanIfNeeds.
            LogUtil.d(TAG, "startScan() skip. (isEnableScan: ${bbManager.isEnableScan} isRunning: $isRunning)")
            LogUtil.d(TAG, "startScan() end")
            return
        }

        // Re-read the adapter so the checks below see the current Bluetooth state, not the one
        // from construction.
        bluetoothAdapter = initializeBluetoothAdapter()

        // Both isEnabled and STATE_ON must hold. While Bluetooth is turning on or off the scan is
        // skipped, and a later call has to try again.
        if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled == false || bluetoothAdapter?.state != BluetoothAdapter.STATE_ON) {
            LogUtil.d(TAG, "startScan() skip. (bluetoothAdapter not enabled) bluetoothAdapter:$bluetoothAdapter")
            return
        }

        // An unsupported OS leaves isRunning false and sends nothing to the app.
        if (!bbManager.isSupportOs()) {
            // OS バージョンBLEスキャン対応OS判定
            LogUtil.i(TAG, "startScan() Not Support OS")
            return
        }

        // bluetoothLeScanner can be null while Bluetooth is unavailable. The !! on the start call
        // relies on this check.
        if (bluetoothAdapter!!.bluetoothLeScanner == null) {
            LogUtil.d(TAG, "startScan() skip. (bluetoothLeScanner is null) bluetoothAdapter:$bluetoothAdapter")
            return
        }

        LogUtil.i(TAG, "startScan() PendingIntent")
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // Recorded before the start attempt. If the start throws, the mode is still stored
        // although isRunning stays false.
        scanMode = sdkConfig.bleScanMode

        try {
            // The filters pass only 0x004C manufacturer data with the iBeacon prefix. The settings
            // batch results at 1000 ms. The PendingIntent is equal to the one stopScan builds to
            // stop this scan.
            bluetoothAdapter!!.bluetoothLeScanner.startScan(createScanFilters(), createScanSettings(scanMode), getBleScanPendingIntent())
            // Set only after the start call returned, so an exception from the scanner leaves the
            // manager marked as stopped and the next startScan tries again.
            isRunning = true

            //ログの位置情報更新IntervalのためTimeを保存
            UserStatusDao.getInstance().setUserStatus(locationTime = System.currentTimeMillis())

            // The foreground service starts only after the scan was registered. Its icon id falls
            // back to -1 when none is given.
            if (isForeground == true) {
                ContextCompat.startForegroundService(context, Intent(context, BleScanService::class.java)
                    .putExtra(BleScanService.KEY_IS_FOREGROUND, true)
                    .putExtra(BleScanService.KEY_NOTIFICATION_ICON_ID, foregroundNotificationResId ?: -1)
                    .putExtra(BleScanService.KEY_NOTIFICATION_TITLE, foregroundNotificationTitle)
                    .putExtra(BleScanService.KEY_NOTIFICATION_MESSAGE, foregroundNotificationMessage)
                    .putExtra(BleScanService.KEY_NOTIFICATION_GROUP_KEY, groupKey))
            }

        } catch (e: Exception) {
            // Exceptions from the scanner or the service start are printed and swallowed, and the
            // app gets no error. If the service start is what failed, isRunning is already true.
            e.printStackTrace()
        }

        LogUtil.d(TAG, "startScan() end")
    }

    /**
     * Overload that replays the foreground notification options held by BbManager, so a start from
     * inside the SDK keeps the foreground behaviour the app configured.
     */
    internal fun startScan() {
        startScan(bbManager.isForeground,
            bbManager.foregroundNotificationResId,
            bbManager.foregroundNotificationTitle,
            bbManager.foregroundNotificationMessage,
            bbManager.foregroundNotificationGroupKey)
    }

    /**
     * Stops the foreground service before touching Bluetooth, so the service ends even when the
     * scanner cannot be reached. It does not check isRunning, so it also asks the scanner to stop
     * when no scan was started.
     */
    internal fun stopScan() {
        LogUtil.d(TAG, "stopScan() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        if (!bbManager.isSupportOs()) {
            // OS バージョンBLEスキャン対応OS判定
            LogUtil.i(TAG, "stopScan() Not Support OS")
            LogUtil.d(TAG, "stopScan() end")
            return
        }

        context.stopService(Intent(context, BleScanService::class.java))

        // This test uses the adapter kept from an earlier call. When that adapter is null or has
        // no scanner, the method returns with isRunning unchanged.
        if (bluetoothAdapter == null || bluetoothAdapter?.bluetoothLeScanner == null) {
            LogUtil.d(TAG, "stopScan() skip. (bluetoothLeScanner is null) bluetoothAdapter:$bluetoothAdapter")
            return
        }

        LogUtil.i(TAG, "stopScan() PendingIntent")
        bluetoothAdapter = initializeBluetoothAdapter()

        // With Bluetooth off the scanner is not called and only the flag is cleared, so a stale
        // isRunning cannot block the next startScan.
        if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled == false || bluetoothAdapter?.state != BluetoothAdapter.STATE_ON) {
            // Bluetooth ON OFF判定
            isRunning = false
        } else {

            try {
                // getBleScanPendingIntent builds an equal PendingIntent: same receiver, action and
                // request code 0. The system uses that to identify which scan to stop.
                bluetoothAdapter!!.bluetoothLeScanner.stopScan(getBleScanPendingIntent())
                isRunning = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        LogUtil.d(TAG, "stopScan() end")
    }

    /**
     * Restarts only when SdkConfig.bleScanMode differs from the mode recorded by the last
     * startScan. For example, a scan started in mode 0 with a config now holding 2 runs stopScan,
     * which clears isRunning, then startScan with the given options. The defaults here are not
     * BbManager's stored options, so a call without arguments restarts without the foreground
     * service.
     */
    internal fun restartScanIfNeeds(
        isForeground: Boolean? = false, foregroundNotificationResId: Int? = null, foregroundNotificationTitle: String? = null, foregroundNotificationMessage: String? = null, groupKey: String? = null
    ) {
        //スキャンモードが変更されていたらrestartさせる
        LogUtil.d(TAG, "restartScanIfNeeds() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()

        if (sdkConfig.bleScanMode != scanMode) {
            //BLEスキャンモードが変更されていたら一度止めてから再スタート
            stopScan()
            startScan(isForeground, foregroundNotificationResId, foregroundNotificationTitle, foregroundNotificationMessage, groupKey)
        }

        LogUtil.d(TAG, "restartScanIfNeeds() end")
    }
    //endregion


    //region Scan Result Callback

    internal fun onBeaconsFound(scanRecords: List<ScanResult>) {
        // Accepts a batch such as the one-second batches requested by createScanSettings. Only the
        // manufacturer-specific payload for ID 0x004C is passed on, and results without it are
        // dropped.
        LogUtil.d(TAG, "onBeaconsFound() start")
        // Each result is handled on its own. A NullPointerException while reading one record is
        // printed and the rest of the batch is still processed. map serves only for its side
        // effects.
        scanRecords.map {

            try {
                val scanRecord = it.scanRecord
                // The returned array starts after the manufacturer ID, so index 0 is the type byte
                // that isiBeaconFormat checks.
                val aData = scanRecord?.getManufacturerSpecificData(0x004C)
                if (aData != null) {
                    onBeaconFound(it.device, it.rssi, aData)
                }

            } catch (e: NullPointerException) {

                e.printStackTrace()
            }
        }
        LogUtil.d(TAG, "onBeaconsFound() end")
    }

    /**
     * Handles one sighting and ends in one of these outcomes. An unknown beacon is cached, then
     * either logged as excluded or sent for a wildcard lookup. A known beacon with groups raises
     * notifications, a delegate call and a target ENTER log. A known beacon without groups is
     * logged as excluded. A beacon that is already cached only gets its last-detected time
     * refreshed.
     */
    internal fun onBeaconFound(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        LogUtil.d(TAG, "onBeaconFound() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        val settings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        // Nothing is cached or logged before the user agrees, unless the SDK config waives
        // agreement. An agreementTimeStamp of 0 or less counts as not agreed.
        if (settings.agreementTimeStamp <= 0 && !sdkConfig.isAgreementNotRequired) {
            LogUtil.i(TAG, "onBeaconFound() not agreed")
            LogUtil.d(TAG, "onBeaconFound() end")
            return
        } else {
            // iBeacon形式チェック
            if (!isiBeaconFormat(scanRecord)) {
                LogUtil.d(TAG, "onBeaconFound() not iBeacon format")
                LogUtil.d(TAG, "onBeaconFound() end")
                return
            }

            // An empty device address is replaced by Define.UNKNOWN_BDADDRESS, so the
            // address-keyed lookups and cache entries below always get a non-empty value.
            val address = if (device.address.length > 0) device.address else Define.UNKNOWN_BDADDRESS
            val uuid = LibraryUtil.getUuid(scanRecord)
            val major = LibraryUtil.getMajor(scanRecord)
            val minor = LibraryUtil.getMinor(scanRecord)
            // Index 22 is the last byte of the 23-byte payload, the power field in the layout
            // annotated in createScanFilters. It is a signed Byte and is passed on as a signed
            // Int.
            val power = scanRecord[22]
            LogUtil.d(TAG, "beacon->$uuid $major $minor RSSI:$rssi power:$power name: address:$address")

            val currentTimeMillis = System.currentTimeMillis()
            // The estimated distance is stored with cache entries and logs. The same rssi and
            // power also feed the proximity checks below.
            val detectedDistance = LibraryUtil.getProximityDistanceMeter(rssi, power.toInt()).toFloat()
            // Whole seconds since the last stored location fix, truncated. For example,
            // location_time 1 000 000 ms and now 1 045 500 ms give 45. The value is stored next to
            // the last known coordinates.
            val timeLag = (currentTimeMillis - userStatus.location_time) / 1000

            // The lookup gets the last known coordinates along with the identifiers. A null result
            // means no registered target beacon matched and sends the sighting down the
            // unregistered path.
            GeoDao.getInstance().findBeacon(uuid, major, minor, address, userStatus.last_lat, userStatus.last_lon).let { localTargetBeaconInfo ->

                if (localTargetBeaconInfo == null) {
                    //BbxのTargetBeaconとしては未登録

                    //WildcardBeaconとして登録されているかチェックする
                    val wildcardBeaconInfo = GeoDao.getInstance().findWildcardBeacon(uuid, major)

                    val cacheBeaconDao = CachedBeaconDao.getInstance()
                    // Unregistered beacons have no beacon id, so their cache entries are keyed by
                    // uuid, major, minor and address. The entry stops later sightings from
                    // starting a new lookup or log.
                    val cachedBeacon = cacheBeaconDao.getCachedBeacon(uuid, major, minor, address)

                    // Only the first sighting is cached, with beacon id 0. The location snapshot
                    // stored now is what the wildcard request later sends.
                    if (cachedBeacon == null) {
                        //キャッシュに登録されていない場合

                        //位置情報付きでキャッシュ登録する
                        cacheBeaconDao.registerCachedBeacon(
                            0,
                            uuid,
                            major,
                            minor,
                            address,
                            rssi,
                            userStatus.last_lat,
                            userStatus.last_lon,
                            userStatus.last_alt,
                            userStatus.last_accuracy,
                            userStatus.last_verticalAccuracy,
                            timeLag,
                            detectedDistance
                        )

                        // Without a wildcard match and with inquiries disabled, the beacon is
                        // logged as excluded and no request is made. Every other case queues the
                        // worker, including a wildcard match while inquiries are disabled. The
                        // enqueue re-reads the entry just stored and passes 0 as the wildcard id
                        // when none matched.
                        if (wildcardBeaconInfo == null && sdkConfig.disableUnlistedBeaconInquiries) {
                            //問い合わせしない設定の場合は問い合わせせずにNOT_TARGET_BEACONとして記録

                            LogUtil.i(TAG, "問い合わせずにEnterログ記録 ${uuid} ${major}/${minor} ${address}")

                            // Excluded logs carry the raw uuid, major, minor and address, since
                            // there is no beacon id to reference.
                            LogDao.getInstance().registerExcludedBeaconLog(
                                TargetBeaconFlag.NOT_TARGET_BEACON,
                                BeaconEvent.ENTER,
                                System.currentTimeMillis() / 1000,
                                uuid,
                                major,
                                minor,
                                address,
                                userStatus.last_lat,
                                userStatus.last_lon,
                                userStatus.last_alt,
                                userStatus.last_accuracy,
                                userStatus.last_verticalAccuracy,
                                timeLag,
                                rssi,
                                detectedDistance
                            )

                        } else {
                            //ワイルドカードビーコン情報を問い合わせる
                            enqueueGetWildcardBeaconInfo(cacheBeaconDao.getCachedBeacon(uuid, major, minor, address), rssi, power.toInt(), wildcardBeaconInfo?.id ?: 0)
                        }

                    } else {

                        // Later sightings of an unregistered beacon only refresh lastDetected,
                        // which keeps the entry out of the exit check in deleteBeaconCacheIfNeeds.
                        cacheBeaconDao.updateCachedBeaconLastDetected(uuid, major, minor, address)
                    }

                } else {
                    //BbxのTargetBeaconとして登録済の場合

                    if (localTargetBeaconInfo.groups.isNotEmpty()) {

                        // Out-of-range sightings return before any cache or last-detected update.
                        // A beacon seen only outside its configured proximity never enters, and
                        // once cached, such sightings do not keep it alive.
                        if (!LibraryUtil.isProximityMatch(localTargetBeaconInfo.proximity, rssi, power.toInt())) {
                            LogUtil.d(TAG, "onBeaconFound() end")
                            return
                        }

                        val cacheBeaconDao = CachedBeaconDao.getInstance()
                        // Registered beacons are cached by beacon id, unlike the address-keyed
                        // entries of unregistered ones.
                        val localCachedBeacon = cacheBeaconDao.getCachedBeacon(localTargetBeaconInfo.id)

                        // Already in range: both last-detected times are refreshed so that neither
                        // the exit check nor the wildcard prune removes the beacon, and no second
                        // ENTER is raised.
                        if (localCachedBeacon != null) {
                            //すでにキャッシュされているため通知しない
                            GeoDao.getInstance().updateBeaconLastDetected(localTargetBeaconInfo.id)
                            CachedBeaconDao.getInstance().updateCachedBeaconLastDetected(localTargetBeaconInfo.id)
                            LogUtil.d(TAG, "onBeaconFound() end")
                            return

                        } else {

                            // Only first sightings depend on user status. A beacon that is already
                            // cached keeps being refreshed whatever the status.
                            if (userStatus.user_status != Define.USER_STATUS_NORMAL) {
                                LogUtil.d(TAG, "ユーザー状態異常のため無視")
                                LogUtil.d(TAG, "onBeaconFound() end")
                                return
                            }
                        }

                        //BbxのTargetBeaconとして登録済のコンテントが有効な場合はビーコン通知

                        GeoDao.getInstance().updateBeaconLastDetected(localTargetBeaconInfo.id)

                        //検出済リストに登録
                        cacheBeaconDao.registerCachedBeacon(
                            localTargetBeaconInfo.id,
                            uuid,
                            major,
                            minor,
                            address,
                            rssi,
                            userStatus.last_lat,
                            userStatus.last_lon,
                            userStatus.last_alt,
                            userStatus.last_accuracy,
                            userStatus.last_verticalAccuracy,
                            timeLag,
                            detectedDistance
                        )

                        // Decides whether notifications and the delegate call happen. Together
                        // with the presence of a delegate, its value becomes the 0/1 delivered
                        // flag of the log below.
                        val isDeliveredDelegate =
                            if (localTargetBeaconInfo.groups.isNotEmpty() && (settings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)) true else false

                        // When mask_beacon_id or mask_rssi is 1, the delegate receives 0 instead
                        // of the real id or RSSI. The log below still records the real values.
                        if (isDeliveredDelegate) {

                            //通知専用のビーコンIDを設定
                            val notifyBeaconId = if (userStatus.mask_beacon_id == 1) {
                                0L
                            } else {
                                localTargetBeaconInfo.id
                            }

                            //通知専用のRSSIを設定
                            val notifyRSSI = if (userStatus.mask_rssi == 1) {
                                0
                            } else {
                                rssi
                            }

                            //attributeParamsに従い表示するattributesの設定
                            val attributeHashMap = createBeaconAttributesHashMap(localTargetBeaconInfo, userStatus.attribute_params)

                            //コンテントオーナー通知設定フラグ判定
                            val contentList = notificationManager.extractContentInfosToNotify(localTargetBeaconInfo, BeaconEvent.ENTER)

                            // Content notifications are registered only when auto-notify is on and
                            // notifications are allowed for the SDK channel. contentList goes to
                            // the delegate either way.
                            if (bbManager.isAutoNotifyBeaconContent && LibraryUtil.isNotificationAuthorized(context, notificationManager.getChannelId())) {

                                contentList.map {
                                    notificationManager.registerBeaconContentNotification(localTargetBeaconInfo.id, it)
                                }
                            }

                            //External ------------------------------------------------------------------------------------
                            //デリゲートコール(ENTER)

                            val groupList = localTargetBeaconInfo.groups.map {
                                LibraryUtil.convertBeaconGroupToGroupInfo(it)
                            }

                            val userGroupList = mutableListOf<UserGroupInfo>()
                            // Flattens the user groups of all groups into one list. Entries that
                            // appear under several groups are added once per group.
                            localTargetBeaconInfo.groups.map { group ->
                                group.userGroups.map { userGroup ->
                                    userGroupList.add(LibraryUtil.convertUserGroupToUserGroupInfo(userGroup))
                                }
                            }

                            //未通知の情報のみに絞り込む
                            val filteredUserGroupList = LibraryUtil.filterUnnotifyUserGroupRelation(userGroupList, contentList)
                            // Receives the user-group list filtered in the previous step, so
                            // swapping these two calls changes its input.
                            val filteredGroupList = LibraryUtil.filterUnnotifyGroupRelation(groupList, filteredUserGroupList, contentList)

                            // Without a registered delegate the callback is skipped. The
                            // notifications above have already been registered by then.
                            bbManager.delegate?.let { delegate ->
                                delegate.didBeaconFound(notifyBeaconId, notifyRSSI, filteredGroupList, filteredUserGroupList, contentList, attributeHashMap)
                            }
                        }

                        // The log uses the real beacon id and RSSI, and 0 as wildcard id because
                        // the beacon matched directly. Timestamps are in seconds.
                        LogDao.getInstance().registerBeaconLog(
                            TargetBeaconFlag.TARGET_BEACON,
                            BeaconEvent.ENTER,
                            currentTimeMillis / 1000,
                            localTargetBeaconInfo.id,
                            address,
                            if (isDeliveredDelegate && bbManager.delegate != null) 1 else 0,
                            userStatus.last_lat,
                            userStatus.last_lon,
                            userStatus.last_alt,
                            userStatus.last_accuracy,
                            userStatus.last_verticalAccuracy,
                            timeLag,
                            rssi,
                            LibraryUtil.getGroupIdsString(localTargetBeaconInfo),
                            0,
                            detectedDistance
                        )

                        // Unless realtime sending is disabled, every logged ENTER is followed at
                        // once by a send request through BbManager.
                        if (!sdkConfig.disableRealtimeSendlogs) {
                            //即時送信

                            bbManager.enqueueSendLogs()
                        }

                    } else {
                        //登録済みだが有効なグループ設定がない場合は対象外ビーコンとして記録

                        val cacheBeaconDao = CachedBeaconDao.getInstance()
                        // Registered beacons without groups use the same once-per-stay cache by
                        // beacon id. They skip the proximity and user-status checks and are logged
                        // as excluded with their raw identifiers.
                        val localCachedBeacon = cacheBeaconDao.getCachedBeacon(localTargetBeaconInfo.id)

                        if (localCachedBeacon == null) {
                            //検出済リストに登録
                            GeoDao.getInstance().updateBeaconLastDetected(localTargetBeaconInfo.id)
                            cacheBeaconDao.registerCachedBeacon(
                                localTargetBeaconInfo.id,
                                uuid,
                                major,
                                minor,
                                address,
                                rssi,
                                userStatus.last_lat,
                                userStatus.last_lon,
                                userStatus.last_alt,
                                userStatus.last_accuracy,
                                userStatus.last_verticalAccuracy,
                                timeLag,
                                detectedDistance
                            )

                            LogDao.getInstance().registerExcludedBeaconLog(
                                TargetBeaconFlag.NOT_TARGET_BEACON,
                                BeaconEvent.ENTER,
                                currentTimeMillis / 1000,
                                uuid,
                                major,
                                minor,
                                address,
                                userStatus.last_lat,
                                userStatus.last_lon,
                                userStatus.last_alt,
                                userStatus.last_accuracy,
                                userStatus.last_verticalAccuracy,
                                timeLag,
                                rssi,
                                detectedDistance
                            )

                            if (!sdkConfig.disableRealtimeSendlogs) {
                                //即時送信

                                bbManager.enqueueSendLogs()
                            }

                        } else {

                            // Later sightings only refresh the last-detected times, which keeps
                            // the entry out of the exit check.
                            GeoDao.getInstance().updateBeaconLastDetected(localTargetBeaconInfo.id)
                            cacheBeaconDao.updateCachedBeaconLastDetected(uuid, major, minor, address)
                        }
                    }
                }
            }
        }
        LogUtil.d(TAG, "onBeaconFound() end")
    }

    /**
     * Finishes a wildcard lookup. The WorkManager observer calls it on the main thread with the
     * beacon id returned by WildcardBeaconWorker and the rssi and power of the original sighting.
     * It repeats the ENTER steps of onBeaconFound, but the log takes its time and location from
     * the cache entry written at detection and records wildcardBeaconId. It writes no cache entry
     * and does not check user status.
     */
    internal fun onGetWildcardBeaconInfoResponse(beaconId: Long, cachedBeacon: LocalCachedBeacon, rssi: Int, power: Int, wildcardBeaconId: Long) {
        LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // A beacon id unknown to GeoDao produces no log and no callback.
        val beacon = GeoDao.getInstance().getBeacon(beaconId)

        if (beacon != null) {

            // Proximity is judged by the matched beacon's own setting, using the signal of the
            // original sighting. A failed check drops the event entirely.
            if (!LibraryUtil.isProximityMatch(beacon.proximity, rssi, power)) {
                LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() end")
                return
            }

            val userStatus = UserStatusDao.getInstance().getUserStatus()
            val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
            val settings = BbSettingsDao.getInstance().getBbSettings()

            // Agreement is read again at response time. If agreement was withdrawn after
            // detection, notifications and the delegate call are suppressed, but the ENTER log is
            // still written.
            val isDeliveredDelegate = if (beacon.groups.isNotEmpty() && (settings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)) true else false

            if (isDeliveredDelegate) {

                //通知専用のビーコンIDを設定
                val notifyBeaconId = if (userStatus.mask_beacon_id == 1) {
                    0L
                } else {
                    beacon.id
                }

                //通知専用のRSSIを設定
                val notifyRSSI = if (userStatus.mask_rssi == 1) {
                    0
                } else {
                    rssi
                }

                //attributeParamsに従い表示するattributesの設定
                val attributeHashMap = createBeaconAttributesHashMap(beacon, userStatus.attribute_params)

                //コンテントオーナー通知設定フラグ判定
                val contentList = notificationManager.extractContentInfosToNotify(beacon, BeaconEvent.ENTER)

                if (bbManager.isAutoNotifyBeaconContent && LibraryUtil.isNotificationAuthorized(context, notificationManager.getChannelId())) {

                    contentList.map {

                        notificationManager.registerBeaconContentNotification(beacon.id, it)
                    }
                }

                //External ------------------------------------------------------------------------------------
                //デリゲートコール(ENTER)

                val groupList = beacon.groups.map {
                    LibraryUtil.convertBeaconGroupToGroupInfo(it)
                }

                val userGroupList = mutableListOf<UserGroupInfo>()
                beacon.groups.map { group ->
                    group.userGroups.map { userGroup ->
                        userGroupList.add(LibraryUtil.convertUserGroupToUserGroupInfo(userGroup))
                    }
                }

                //未通知の情報のみに絞り込む
                val filteredUserGroupList = LibraryUtil.filterUnnotifyUserGroupRelation(userGroupList, contentList)
                val filteredGroupList = LibraryUtil.filterUnnotifyGroupRelation(groupList, filteredUserGroupList, contentList)

                bbManager.delegate?.let { delegate ->
                    delegate.didBeaconFound(notifyBeaconId, notifyRSSI, filteredGroupList, filteredUserGroupList, contentList, attributeHashMap)
                }
            }

            // The distance is recomputed from the original rssi and power instead of being read
            // from the cache entry.
            val detectedDistance = LibraryUtil.getProximityDistanceMeter(rssi, power).toFloat()
            // The ENTER is dated to the cached lastDetected, falling back to now only when that is
            // null. For example, lastDetected 5 000 999 ms is logged as 5 000.
            LogDao.getInstance().registerBeaconLog(
                TargetBeaconFlag.TARGET_BEACON,
                BeaconEvent.ENTER,
                (cachedBeacon.lastDetected ?: System.currentTimeMillis()) / 1000,
                beacon.id,
                beacon.address,
                if (isDeliveredDelegate && bbManager.delegate != null) 1 else 0,
                cachedBeacon.latitude,
                cachedBeacon.longitude,
                cachedBeacon.altitude,
                cachedBeacon.accuracy,
                cachedBeacon.verticalAccuracy,
                cachedBeacon.timelag,
                rssi,
                LibraryUtil.getGroupIdsString(beacon),
                wildcardBeaconId,
                detectedDistance
            )

            if (!sdkConfig.disableRealtimeSendlogs) {
                //即時送信

                bbManager.enqueueSendLogs()
            }
        }

        LogUtil.d(TAG, "onGetWildcardBeaconInfoResponse() end")
    }

    /**
     * Raises EXIT for each id that still has a cache entry, then deletes that entry. Ids without
     * one are skipped, so repeating an id yields one EXIT. Beacons with groups get notifications,
     * a delegate call and a target log. All other ids get an excluded log built from the cached
     * identifiers.
     */
    internal fun onExit(beaconIds: List<Long>) {
        LogUtil.d(TAG, "onExit() start")

        val settings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        //ログで必要な検出位置の情報をかためる

        var latitude: Double = 0.0
        // The location fields default to zero and stay zero when disableLocationOnExitLog is set,
        // so exit logs then carry no position.
        var longitude: Double = 0.0
        var altitude: Double? = 0.0
        var horizontalAccuracy: Float? = 0.0F
        var verticalAccuracy: Float? = 0.0F
        var distanceMeter = 0L

        if (!sdkConfig.disableLocationOnExitLog) {
            latitude = userStatus.last_lat
            longitude = userStatus.last_lon
            altitude = userStatus.last_alt
            horizontalAccuracy = userStatus.last_accuracy
            verticalAccuracy = userStatus.last_verticalAccuracy
            // distanceMeter receives the whole seconds since the last location fix, computed like
            // timeLag in onBeaconFound.
            distanceMeter = (System.currentTimeMillis() - userStatus.location_time) / 1000
        }

        //デリゲートコール & ログ記録 & キャッシュから削除

        beaconIds.map { beaconId ->

            val beacon = GeoDao.getInstance().getBeacon(beaconId)
            val cachedBeacon = CachedBeaconDao.getInstance().getCachedBeacon(beaconId)

            if (cachedBeacon != null) {

                LogUtil.d(TAG, "ログ記録(EXIT) id:${beacon?.id}")

                // Beacon data come from GeoDao, but the excluded log reads identifiers from the
                // cache entry. An entry whose beacon has left GeoDao therefore still gets an EXIT.
                if (beacon != null && beacon.groups.isNotEmpty()) {
                    //Exitデリゲートコール

                    val isDeliveredDelegate = if (beacon.groups.isNotEmpty() && (settings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)) true else false

                    // Only the beacon id can be masked on exit, since didBeaconExit takes no RSSI.
                    if (isDeliveredDelegate) {

                        //通知専用のビーコンIDを設定
                        val notifyBeaconId = if (userStatus.mask_beacon_id == 1) {
                            0L
                        } else {
                            beaconId
                        }

                        //コンテントオーナー通知設定フラグ判定
                        val contentList = notificationManager.extractContentInfosToNotify(beacon, BeaconEvent.EXIT)

                        if (bbManager.isAutoNotifyBeaconContent && LibraryUtil.isNotificationAuthorized(context, notificationManager.getChannelId())) {

                            contentList.map {

                                notificationManager.registerBeaconContentNotification(beacon.id, it)
                            }
                        }

                        //External ------------------------------------------------------------------------------------
                        //デリゲートコール(EXIT)

                        val groupList = beacon.groups.map {
                            LibraryUtil.convertBeaconGroupToGroupInfo(it)
                        }

                        val userGroupList = mutableListOf<UserGroupInfo>()
                        beacon.groups.map { group ->
                            group.userGroups.map { userGroup ->
                                userGroupList.add(LibraryUtil.convertUserGroupToUserGroupInfo(userGroup))
                            }
                        }

                        //未通知の情報のみに絞り込む
                        val filteredUserGroupList = LibraryUtil.filterUnnotifyUserGroupRelation(userGroupList, contentList)
                        val filteredGroupList = LibraryUtil.filterUnnotifyGroupRelation(groupList, filteredUserGroupList, contentList)

                        bbManager.delegate?.let { delegate ->
                            delegate.didBeaconExit(notifyBeaconId, filteredGroupList, filteredUserGroupList, contentList)
                        }
                    }

                    // RSSI and distance are 0 because the exit is inferred from missing sightings.
                    // The timestamp is the time of the check, not of the last sighting.
                    LogDao.getInstance().registerBeaconLog(
                        TargetBeaconFlag.TARGET_BEACON,
                        BeaconEvent.EXIT,
                        System.currentTimeMillis() / 1000,
                        beaconId,
                        cachedBeacon.address ?: "",
                        if (isDeliveredDelegate && bbManager.delegate != null) 1 else 0,
                        latitude,
                        longitude,
                        altitude,
                        horizontalAccuracy,
                        verticalAccuracy,
                        distanceMeter,
                        0,
                        LibraryUtil.getGroupIdsString(beacon),
                        0,
                        0.0.toFloat()
                    )

                } else {

                    LogDao.getInstance().registerExcludedBeaconLog(
                        TargetBeaconFlag.NOT_TARGET_BEACON,
                        BeaconEvent.EXIT,
                        System.currentTimeMillis() / 1000,
                        cachedBeacon.uuid ?: "",
                        cachedBeacon.major ?: 0,
                        cachedBeacon.minor ?: 0,
                        cachedBeacon.address ?: "",
                        latitude,
                        longitude,
                        altitude,
                        horizontalAccuracy,
                        verticalAccuracy,
                        distanceMeter,
                        0,
                        0.0.toFloat()
                    )
                }

                //検出済リストから削除
                CachedBeaconDao.getInstance().deleteCachedBeacon(beaconId)
            }
        }

        LogUtil.d(TAG, "onExit() end")
    }

    /**
     * Builds one filter on 0x004C manufacturer data. The first array is the pattern and the second
     * the mask, and only bytes with mask bits set take part in matching. The UUID, major, minor
     * and power positions therefore accept any value, and beacons of every UUID pass.
     * isiBeaconFormat checks the full prefix and the length afterwards.
     */
    internal fun createScanFilters(): List<ScanFilter> {
        return listOf(
            ScanFilter.Builder()
                .setManufacturerData(
                    0x004C,
                    byteArrayOf(
                        0x02.toByte(), //iBeacon type
                        0x15.toByte(), //data length
                        0x00.toByte(), //uuid Index0
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(), //uuid Index15
                        0x00.toByte(), //major Index0
                        0x00.toByte(), //major Index1
                        0x00.toByte(), //minor Index0
                        0x00.toByte(), //minor Index1
                        0x00.toByte()  //power
                    ),
                    byteArrayOf(
                        0x01.toByte(), //iBeacon type
                        0x01.toByte(), //data length
                        0x00.toByte(), //uuid Index0
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(),
                        0x00.toByte(), //uuid Index15
                        0x00.toByte(), //major Index0
                        0x00.toByte(), //major Index1
                        0x00.toByte(), //minor Index0
                        0x00.toByte(), //minor Index1
                        0x00.toByte()  //power
                    )
                )
                .build()
        )
    }

    /**
     * Throttled exit check. It runs at most one pass per EXIT_CHECK_INTERVAL and sends to onExit
     * every cache entry not refreshed within Define.ATBMS_BEACON_EXIT_TIME. For example,
     * lastDetected 10 000 ms, now 60 000 ms and an exit time below 50 000 ms produce an EXIT.
     */
    internal fun deleteBeaconCacheIfNeeds() {
        LogUtil.d(TAG, "deleteBeaconCacheIfNeeds() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // The timestamp is updated before the cache is read, so a pass that throws still counts
        // and the next one waits the full interval.
        if (System.currentTimeMillis() - lastBeaconExitCheckTimeMillies >= EXIT_CHECK_INTERVAL) {

            lastBeaconExitCheckTimeMillies = System.currentTimeMillis()

            // The formatter only serves the log line.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE)

            val exitBeaconIdList = mutableListOf<Long>()

            CachedBeaconDao.getInstance().getAllCachedBeacon().map { cachedBeacon ->

                val diff = System.currentTimeMillis() - (cachedBeacon.lastDetected ?: 0L)
                // A null lastDetected counts as time 0, so its diff equals the current epoch time
                // and the entry is treated as long expired.
                if (diff > Define.ATBMS_BEACON_EXIT_TIME) {
                    val date = Date(cachedBeacon.lastDetected ?: 0)
                    val dateString = simpleDateFormat.format(date)
                    LogUtil.d(TAG, "EXIT id:${cachedBeacon.beaconId}(uuid: ${cachedBeacon.uuid}) ${diff / 1000}秒経過 (最終検出：${dateString})")
                    exitBeaconIdList.add(cachedBeacon.beaconId)
                }
            }

            // onExit also runs for an empty list, where it only reads settings and logs.
            onExit(exitBeaconIdList)
        }

        LogUtil.d(TAG, "deleteBeaconCacheIfNeeds() end")
    }

    /**
     * Throttled prune. A beacon returned by findWildcardDetectedBeacon is removed from GeoDao once
     * its lastDetected is older than Define.ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME and it has
     * no cache entry.
     */
    internal fun deleteWildcardDetectedBeaconInfoIfNeeds() {
        LogUtil.d(TAG, "deleteWildcardDetectedBeaconInfoIfNeeds() start")

        if (!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        if (System.currentTimeMillis() - lastDeleteWildcardDetectedBeaconTimeMillies >= DELETE_WILDCARD_DETECTED_BEACON_INTERVAL) {

            lastDeleteWildcardDetectedBeaconTimeMillies = System.currentTimeMillis()

            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPANESE)

            GeoDao.getInstance().findWildcardDetectedBeacon().map { beacon ->

                if (beacon.lastDetected != null) {

                    LogUtil.d(TAG, "beacon_id: ${beacon.id}  最終検出：${simpleDateFormat.format(beacon.lastDetected)} wildCardId:${beacon.wildCardId} ${beacon.uuid} ${beacon.major}/${beacon.minor}")

                    // lastDetected is a Date here and is compared through its millisecond time.
                    val diff = System.currentTimeMillis() - beacon.lastDetected.time
                    if (diff > Define.ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME) {
                        //検出済ワイルドカードビーコンを削除する

                        val cachedBeacon = CachedBeaconDao.getInstance().getCachedBeacon(beacon.id)

                        // Beacons that are still cached are kept, so onExit can still read their
                        // groups and log a target EXIT instead of an excluded one.
                        if (cachedBeacon == null) {
                            //検出待ちではないビーコンのみ削除する
                            LogUtil.d(TAG, "ワイルドカード検出ビーコン削除 id:${beacon.id} ${diff / 1000}秒経過 (最終検出：${simpleDateFormat.format(beacon.lastDetected)})")
                            GeoDao.getInstance().deleteBeacon(beacon.id)
                        }
                    }

                } else {

                    // Beacons without lastDetected are never pruned by this pass.
                    LogUtil.d(TAG, "beacon_id: ${beacon.id}  lastDetected=null  wildCardId:${beacon.wildCardId} ${beacon.uuid} ${beacon.major}/${beacon.minor}")
                }
            }
        }

        LogUtil.d(TAG, "deleteWildcardDetectedBeaconInfoIfNeeds() end")
    }

    /**
     * A null scanMode leaves the builder's default mode. The 1000 ms report delay has results
     * delivered in batches, matching the list taken by onBeaconsFound.
     */
    internal fun createScanSettings(scanMode: Int? = null): ScanSettings {
        val builder = ScanSettings.Builder()

        if (scanMode != null) {
            builder.setScanMode(scanMode)
        }

        builder.setReportDelay(1000)
        return builder.build()
    }

    /**
     * Returns null when the system reports no adapter. A NoSuchMethodError is printed and also
     * leads to null, while other exceptions propagate to the caller.
     */
    internal fun initializeBluetoothAdapter(): BluetoothAdapter? {
        var result: BluetoothAdapter? = null

        try {
            val manager: BluetoothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            result = manager.adapter
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        }
        return result
    }
    //endregion

    //region BleScan PendingIntent
    private fun getBleScanPendingIntent(): PendingIntent {

        // Receiver class, action and request code 0 identify this PendingIntent.
        // FLAG_UPDATE_CURRENT reuses an existing one with these keys, which lets stopScan name the
        // scan that startScan registered.
        val intent = Intent(context, BleScanBroadcastReceiver::class.java)
        intent.action = "jp.valnerio.receiver.BleScanBroadcastReceiver.action.PROCESS_UPDATES"
        // スキャン結果をシステムが書き込むため Android 12 以降は MUTABLE
        val flagMutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or flagMutable)
    }
    //endregion

    private fun isiBeaconFormat(scanData: ByteArray): Boolean {
        // Accepts only 23-byte payloads that begin 0x02, 0x15, the prefix the scan filter matches.
        // The fixed length guarantees that index 22 and the UUID, major and minor offsets read in
        // onBeaconFound exist.
        return if (scanData.size == 23
            && (scanData.get(0) == 0x02.toByte())
            && (scanData.get(1) == 0x15.toByte())
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Builds the attribute map for didBeaconFound from the comma-separated names in
     * attributeParams. latitude, longitude and altitude come from the beacon's fields. Any other
     * name is read from attributesJson, or maps to an empty string when absent. For example,
     * "latitude,floor" with {"floor":"3"} gives latitude set to the beacon's latitude and floor=3.
     */
    private fun createBeaconAttributesHashMap(beacon: LocalTargetBeaconInfo, attributeParams: String): HashMap<String, String> {
        LogUtil.d(TAG, "createBeaconAttributesHashMap() start")

        val result = hashMapOf<String, String>()
        // Names are not trimmed, so " floor" is looked up with its leading space. An empty
        // attributeParams yields one name, the empty string, which maps to an empty value unless
        // the JSON has an empty key.
        val paramList = attributeParams.split(",")
        LogUtil.d(TAG, "getBeaconAttributes attributeParams:" + attributeParams + " attributesJson:" + beacon.attributesJson)

        try {
            // The JSON is parsed before the loop, so malformed attributesJson throws here and the
            // map comes back empty, without even the coordinate entries. A null or empty
            // attributesJson maps every non-coordinate name to an empty string.
            val json = if (beacon.attributesJson != null && beacon.attributesJson.length > 0) JSONObject(beacon.attributesJson) else null
            paramList.map { name ->
                if (name == "latitude") {
                    result.put("latitude", beacon.latitude.toString())
                    LogUtil.d(TAG, "  put latitude:" + result.get("latitude"))
                    return@map
                }
                if (name == "longitude") {
                    result.put("longitude", beacon.longitude.toString())
                    LogUtil.d(TAG, "  put longitude:" + result.get("longitude"))
                    return@map
                }
                if (name == "altitude") {
                    result.put("altitude", beacon.altitude.toString())
                    LogUtil.d(TAG, "  put altitude:" + result.get("altitude"))
                    return@map
                }
                // getString also returns non-string JSON values as text; for example, the number 3
                // becomes "3".
                val beaconValue = if (json != null && json.has(name)) json.getString(name) else ""
                result.put(name, beaconValue)
                LogUtil.d(TAG, "  put " + name + ":" + result.get(name))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LogUtil.d(TAG, "createBeaconAttributesHashMap() end")
        return result
    }

    /**
     * Queues a WildcardBeaconWorker for an unregistered sighting and watches its result. A success
     * with a beacon id above 0 continues in onGetWildcardBeaconInfoResponse. A success without a
     * usable id writes an excluded ENTER log. A failed or cancelled worker produces neither a log
     * nor a callback.
     */
    private fun enqueueGetWildcardBeaconInfo(cachedBeacon: LocalCachedBeacon?, rssi: Int, power: Int, wildcardBeaconId: Long) {
        LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() start")

        // A null entry means no request is made and nothing is logged for this sighting.
        if (cachedBeacon == null) {
            LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() cachedBeacon is null.")
            LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() end")
            return
        }

        val wm = WorkManager.getInstance(context)
        val beaconRequestBuilder = OneTimeWorkRequest.Builder(WildcardBeaconWorker::class.java).addTag(Define.WORKER_TAG)

        // The request carries the stored sighting, not the live scan values: location, accuracies
        // and timelag are the snapshot from first detection. Accuracies and distance are widened
        // to Double, and timelag is narrowed to Int.
        val inputDataList = arrayOf(
            Pair(WildcardBeaconInputKeys.UUID.key, cachedBeacon.uuid),
            Pair(WildcardBeaconInputKeys.MAJOR.key, cachedBeacon.major),
            Pair(WildcardBeaconInputKeys.MINOR.key, cachedBeacon.minor),
            Pair(WildcardBeaconInputKeys.RSSI.key, cachedBeacon.rssi),
            Pair(WildcardBeaconInputKeys.LATITUDE.key, cachedBeacon.latitude),
            Pair(WildcardBeaconInputKeys.LONGITUDE.key, cachedBeacon.longitude),
            Pair(WildcardBeaconInputKeys.ALTITUDE.key, cachedBeacon.altitude),
            Pair(WildcardBeaconInputKeys.ADDRESS.key, cachedBeacon.address),
            Pair(WildcardBeaconInputKeys.ACCURACY_HORIZONTAL.key, cachedBeacon.accuracy?.toDouble()),
            Pair(WildcardBeaconInputKeys.ACCURACY_ALTITUDE.key, cachedBeacon.verticalAccuracy?.toDouble()),
            Pair(WildcardBeaconInputKeys.TIMELAG.key, cachedBeacon.timelag.toInt()),
            Pair(WildcardBeaconInputKeys.DETECTED_DISTANCE.key, cachedBeacon.detectedDistance.toDouble()))

        val builder = Data.Builder()
        inputDataList.map {
            builder.put(it.first, it.second)
        }

        val inputData = builder.build()
        val beaconRequest = beaconRequestBuilder.setInputData(inputData).build()
        // The LiveData is taken from the request id, which is fixed when the request is built, so
        // it can be obtained before enqueueing.
        val workInfoLiveData = wm.getWorkInfoByIdLiveData(beaconRequest.id)

        val observer = object : Observer<WorkInfo> {
            override fun onChanged(workInfo: WorkInfo) {

                LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() WildcardBeaconWorker state -> ${workInfo.state}")

                // The observer removes itself once the work reaches a finished state. Because
                // observeForever has no lifecycle, this is the only point where it is detached.
                if (workInfo.state.isFinished) {
                    workInfoLiveData.removeObserver(this)
                }

                // Only SUCCEEDED is acted on; enqueued, running and blocked updates are only
                // logged.
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    //成功 ------------------------------------------------------------------------

                    val outputData = workInfo.outputData
                    // -1 is the default when the output has no beacon id. Like any value of 0 or
                    // below, it leads to the excluded branch.
                    val beaconId = outputData.getLong(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key, -1)

                    if (beaconId <= 0) {
                        //識別できなかったのでEnterログに記録して終了する
                        LogUtil.i(TAG, "不明ビーコンとしてEnterログ記録 ${cachedBeacon.uuid} ${cachedBeacon.major}/${cachedBeacon.minor} ${cachedBeacon.address}")

                        // The excluded log uses the cached identifiers, location and detection
                        // time, with the rssi and distance of the original sighting.
                        val detaectedDistance = LibraryUtil.getProximityDistanceMeter(rssi, power).toFloat()
                        LogDao.getInstance().registerExcludedBeaconLog(
                            TargetBeaconFlag.NOT_TARGET_BEACON,
                            BeaconEvent.ENTER,
                            (cachedBeacon.lastDetected ?: System.currentTimeMillis()) / 1000,
                            cachedBeacon.uuid ?: "",
                            cachedBeacon.major ?: 0,
                            cachedBeacon.minor ?: 0,
                            cachedBeacon.address ?: "",
                            cachedBeacon.latitude ?: 0.0,
                            cachedBeacon.longitude ?: 0.0,
                            cachedBeacon.altitude ?: 0.0,
                            cachedBeacon.accuracy,
                            cachedBeacon.verticalAccuracy,
                            cachedBeacon.timelag,
                            rssi,
                            detaectedDistance
                        )

                    } else {
                        //識別できたので再度ビーコン通知を行う
                        onGetWildcardBeaconInfoResponse(beaconId, cachedBeacon, rssi, power, wildcardBeaconId)
                    }
                }
            }
        }

        val uniqueWorkName = "jp.valnerio.worker.api.apikey.WildcardBeaconWorker"
        // All lookups share one unique name with APPEND, so they run one after another. Under
        // WorkManager's APPEND policy, if an earlier request in the chain fails or is cancelled,
        // the requests appended after it end the same way.
        wm.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.APPEND, beaconRequest)

        // LiveData の監視はメインスレッドで開始する
        val runnable = object : Runnable {
            override fun run() {
                workInfoLiveData
                    .observeForever(observer)
            }
        }
        // Observation starts after the enqueue. LiveData hands a new observer the latest state at
        // once, so a final state reached before this post runs is still delivered.
        Handler(Looper.getMainLooper()).post(runnable)

        LogUtil.d(TAG, "enqueueGetWildcardBeaconInfo() end")
    }
}
