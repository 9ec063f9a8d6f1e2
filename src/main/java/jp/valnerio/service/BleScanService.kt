/*
 * Runs periodic BLE scans in an Android service and hands each beacon result to BbBeaconManager.
 * onStartCommand gathers the managers and the adapter, and can promote the service to the
 * foreground. It then starts a one-second Timer whose task calls controlBleScanStatus. That method
 * compares the clock with the stored last scan start time and the configured duration and
 * interval, and calls startBleScan or stopBleScan. The isRunning flag and one reused ScanCallback
 * instance are shared by those two methods, so a stop always targets the scan that was started.
 */
package jp.valnerio.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat

import java.util.Timer
import java.util.TimerTask

import jp.valnerio.dao.LogDao
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

/**
 * Bluetoothスキャンを実行するサービスクラス.
 */
class BleScanService : Service() {

    /**
     * Runs every scheduled task on one background thread, so controlBleScanStatus and both scan
     * methods run off the main thread; onDestroy cancels it.
     */
    private val timer = Timer()
    private lateinit var bbManager: jp.valnerio.manager.BbManager
    private lateinit var beaconManager: BbBeaconManager
    /**
     * Fetched again before each start or stop, so a Bluetooth state change between ticks is seen.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var callback: BluetoothAdapter.LeScanCallback? = null
    private var callbackLollipop: ScanCallback? = null
    /**
     * True from a startBleScan that passed its checks until the next stopBleScan; both methods and
     * the tick logic use it as their guard.
     */
    private var isRunning: Boolean = false

    companion object {
        private const val TAG = "BleScanService"
        /**
         * Intent extra keys read by onStartCommand and startBbForegroundService to choose
         * foreground mode and build its notification.
         */
        const val KEY_IS_FOREGROUND: String = "key.bb.isForeground"
        const val KEY_NOTIFICATION_ICON_ID: String = "key.bb.notification.res.id"
        const val KEY_NOTIFICATION_TITLE: String = "key.bb.notification.title"
        const val KEY_NOTIFICATION_MESSAGE: String = "key.bb.notification.message"

        const val KEY_NOTIFICATION_GROUP_KEY: String = "key.bb.notification.group.key"
    }

    /**
     * サービスを開始する.
     *
     * @param intent サービスの実行に必要なインテント
     * @param flags フラグ
     * @param startId スクリプトが使用されるたびに作成される数.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        bbManager = jp.valnerio.manager.BbManager.getInstance(applicationContext)
        beaconManager = BbBeaconManager.getInstance(applicationContext)
        this.bluetoothAdapter = beaconManager.initializeBluetoothAdapter()

        // The existing callback is kept, because stopScan only stops a scan when it is passed the
        // same instance that startScan received.
        this.callbackLollipop = this.callbackLollipop ?: this.initializeScanCallback()

        // フォアグラウンド処理
        if (intent?.getBooleanExtra(KEY_IS_FOREGROUND, false) == true) {
            // After a START_STICKY restart the intent may be null, and then this branch is
            // skipped.
            this.startBbForegroundService(intent)
        }

        // ビーコン探索開始タイマースタート
        this.startBeaconScanTimer()

        return Service.START_STICKY
    }

    /**
     * サービス終了時の処理.
     */
    override fun onDestroy() {
        this.timer.cancel()
        this.stopBleScan()
        this.stopForeground(true)
        super.onDestroy()
    }

    /**
     * フォアグラウンド処理をスタートする.
     *
     * @param intent 実行時のintent
     */
    private fun startBbForegroundService(intent: Intent) {
        LogUtil.d(TAG, "startBbForegroundService() start")

        // フォアグランド通知生成
        val iconId = intent.getIntExtra(KEY_NOTIFICATION_ICON_ID, -1)
        // A null or empty group key leaves the notification ungrouped.
        var groupKey: String? = intent.getStringExtra(KEY_NOTIFICATION_GROUP_KEY)
        val builder = NotificationCompat.Builder(applicationContext, BbNotificationManager.getInstance(applicationContext).getChannelId())
            .setContentTitle(intent.getStringExtra(KEY_NOTIFICATION_TITLE))
            .setContentText(intent.getStringExtra(KEY_NOTIFICATION_MESSAGE))
            .setPriority(Notification.PRIORITY_MIN)


        if (groupKey != null && groupKey.isNotEmpty()) {
            builder.setGroup(groupKey)
        }

        // -1 marks a missing icon extra, and in that case the application icon is used.
        if (iconId != -1) {
            builder.setSmallIcon(iconId)

        } else {
            builder.setSmallIcon(applicationInfo.icon)
        }

        // The same id, 100, is used for notify and startForeground, so both refer to one
        // notification.
        val notification = builder.build()
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(100, notification)

        // フォアグラウンド処理
        this.startForeground(100, notification)
        LogUtil.d(TAG, "startBbForegroundService() end")

    }

    /**
     * Callbackを生成する.
     *
     * @return Callback(LOLLIPOP)
     */
    private fun initializeScanCallback(): ScanCallback {
        return object : ScanCallback() {
            override fun onBatchScanResults(results: List<ScanResult>?) {
                super.onBatchScanResults(results)
                results?.let {
                    // Batch results are forwarded whole; a null list is ignored.
                    beaconManager.onBeaconsFound(it)
                }
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {

                super.onScanResult(callbackType, result)
                if (result == null) {
                    return
                }

                // The Elvis return leaves onScanResult when the record has no manufacturer data
                // for id 0x4c, so onBeaconFound only ever receives non-null data.
                beaconManager.onBeaconFound(
                    result.device,
                    result.rssi,
                    result.scanRecord?.getManufacturerSpecificData(0x4c)
                        ?: return
                )
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)

                // エラーログ処理
                val errorMessage = when (errorCode) {
                    ScanCallback.SCAN_FAILED_ALREADY_STARTED -> "既にBLEスキャンを実行中です"
                    ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "BLEスキャンを開始できませんでした"
                    ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> "BLEの検索をサポートしていません。"
                    ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> "内部エラーが発生しました"
                    else -> "想定外のエラーが発生しました(エラーコード：$errorCode)"
                }
                LogUtil.d(TAG, "BLE Scan error : $errorMessage")
                // The timestamp is in seconds, e.g. 1700000000123 ms becomes 1700000000.
                LogDao.getInstance().registerScanErrorLog(
                    TargetBeaconFlag.NOT_TARGET_BEACON, BeaconEvent.SCAN_ERROR, System.currentTimeMillis() / 1000, errorMessage)

            }
        }
    }

    /**
     * Callbackを生成する.
     *
     * @return Callback
     */
    private fun initializeLeScanCallback(): BluetoothAdapter.LeScanCallback {
        return BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->

            // Beaconデータをチェックする.
            LibraryUtil.getiBeaconData(scanRecord)?.let {
                beaconManager.onBeaconFound(device, rssi, it)
            }
        }
    }

    /**
     * Beacon探索を開始するタイマーを開始する.
     */
    private fun startBeaconScanTimer() {

        val task = object : TimerTask() {
            override fun run() {
                controlBleScanStatus()
            }
        }
        // The first tick comes after 1000 ms, then one every 1000 ms, so start and stop times fall
        // on roughly one-second steps.
        this.timer.schedule(task, 1000, 1000)
    }

    /**
     * BLEスキャンの時間か判定して処理する.
     */
    private fun controlBleScanStatus() {

        LogUtil.d(TAG, "controlBleScanStatus() start")

        // 設定値を取得する.
        val config = jp.valnerio.dao.SdkConfigDao.getInstance().getSdkConfig()
        // The last scan start time is kept in UserStatusDao, not in this object, so it persists
        // across service instances.
        val status = jp.valnerio.dao.UserStatusDao.getInstance().getUserStatus()
        // Config values are multiplied by 1000 to match the millisecond clock. With duration 10
        // and interval 20 and a last start at t=0, a running scan stops once now exceeds 10000.
        // The next one starts once now - 10000 exceeds 20000, that is after t=30000.
        val scanDuration = config.scanDuration * 1000
        val scanInterval = config.scanInterval * 1000

        // スキャンを開始の判定をする.
        if (!this.isRunning && (System.currentTimeMillis() - (status.last_scan_start_time + scanDuration) > scanInterval)) {

            this.startBleScan()

            // ストップの判定をする。
        } else if (this.isRunning && ((System.currentTimeMillis() - status.last_scan_start_time) > scanDuration)) {

            this.stopBleScan()
        }

        // Beaconのキャッシュ・検知情報を削除する。
        this.beaconManager.deleteBeaconCacheIfNeeds()
        this.beaconManager.deleteWildcardDetectedBeaconInfoIfNeeds()
        LogUtil.d(TAG, "controlBleScanStatus() end")
    }

    /**
     * スキャンを開始する.
     */
    private fun startBleScan() {

        LogUtil.d(TAG, "startBleScan() start")

        // 位置情報の権限を取得しているかを確認する.
        if (PermissionUtil.getLocationPermission(applicationContext) == LocationPermission.NOT) {

            // アプリケーションに外部通知
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            // The method returns without touching isRunning or the start time. The start condition
            // therefore still holds, and each following tick repeats this notification until
            // permission is granted.
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_PERMISSION_DENIED, "Permission denied (ACCESS_FINE_LOCATION)")
            LogUtil.d(TAG, "startScan() end")
            return
        }

        // スキャン実行判定をする
        if (!bbManager.isEnableScan || this.isRunning) {
            // Scanning turned off through bbManager skips the start, and the check is made again
            // on the next tick.
            LogUtil.d(TAG, "startBleScan() skip. (isEnableScan: ${bbManager.isEnableScan} isRunning: $isRunning)")
            LogUtil.d(TAG, "startBleScan() end")
            return
        }

        // BLEスキャンを開始する
        this.bluetoothAdapter = beaconManager.initializeBluetoothAdapter()
        // Scanning is attempted only when the adapter exists, is enabled and reports STATE_ON.
        // When bluetoothLeScanner is null, the safe call skips startScan.
        if (this.bluetoothAdapter != null &&
            this.bluetoothAdapter?.isEnabled == true &&
            this.bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {
            // Any exception from startScan is printed and swallowed, so the timer thread keeps
            // running.
            try{
                if (callbackLollipop == null) {
                    callbackLollipop = this.initializeScanCallback()
                }

                this.bluetoothAdapter?.bluetoothLeScanner?.startScan(
                    beaconManager.createScanFilters(),
                    beaconManager.createScanSettings(),
                    callbackLollipop)
            }catch(e:Exception){e.printStackTrace()
            }

        }

        // スキャン開始時刻を記録する
        jp.valnerio.dao.UserStatusDao.getInstance().setUserStatus(last_scan_start_time = System.currentTimeMillis())
        // The start time and isRunning are set even when the adapter was off or startScan threw.
        // The duration and interval cycle therefore keeps advancing regardless.
        this.isRunning = true
        LogUtil.d(TAG, "startBleScan() end")
    }

    /**
     * スキャンを停止する.
     */
    private fun stopBleScan() {

        LogUtil.d(TAG, "stopBleScan() start")
        // Without a running scan there is nothing to stop, so repeated calls, such as the one in
        // onDestroy, return early.
        if (!this.isRunning) {
            LogUtil.d(TAG, "stopBleScan() end")
            return
        }

        // BLEスキャンを停止する
        try{
            this.bluetoothAdapter = beaconManager.initializeBluetoothAdapter()
            if (this.bluetoothAdapter != null &&
                this.bluetoothAdapter?.isEnabled == true &&
                this.bluetoothAdapter?.state == BluetoothAdapter.STATE_ON) {

                if (callbackLollipop == null) {
                    callbackLollipop = this.initializeScanCallback()
                }

                // Passes the same callback instance that was given to startScan.
                this.bluetoothAdapter?.bluetoothLeScanner?.stopScan(callbackLollipop)
            }
        }catch(e:Exception){e.printStackTrace()
        }

        // Cleared even when the adapter was unavailable or stopScan threw. The next start then
        // waits out the interval counted from the stored start time.
        this.isRunning = false
        LogUtil.d(TAG, "stopBleScan() end")
    }

    /**
     * Returning null means the service supports only being started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
