/*
 * Runs fused location updates for the SDK through one shared instance and handles each incoming
 * fix. startRequestLocation builds a LocationRequest from the SDK config, keeps it and registers a
 * broadcast PendingIntent. restartRequestLocationIfNeeds compares that stored request with the
 * current config, and stopRequestLocation removes it again. onUpdateLocation stores each fix in
 * the user status and checks the geofence, which may queue a beacon-list refresh. It then forwards
 * the fix to the delegate once consent allows, and registers a location log, throttled by a
 * timestamp in preferences. Every entry point first checks that Realm is available and, if it is
 * not, reports an error through BbManager and returns.
 */
package jp.valnerio.manager.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.logic.preference.LongPreference
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.geofence.BbGeofenceManager
import jp.valnerio.receiver.LocationUpdatesBroadcastReceiver
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

/**
 * The private constructor means instances can only be made through getInstance.
 */
internal class BbLocationManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "BbLocationManager"

        private const val PREF_KEY_LOCATION_LAST_LOG_REGISTER_TIME_MILLS = "key.bb.manager.location.lastLogRegisterTimeMillis"

        private var instance: BbLocationManager? = null
        /**
         * Only the context from the first call is kept, and contexts passed to later calls are
         * ignored.
         */
        fun getInstance(context: Context): BbLocationManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = BbLocationManager(context)
                }
            }
            return instance!!
        }
    }

    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * 最後にログを送信した時間 (ミリ秒)
     */
    private var lastLogRegisterTimeMillis: Long by LongPreference(pref, PREF_KEY_LOCATION_LAST_LOG_REGISTER_TIME_MILLS, 0)

    /**
     * Provides access to the Fused Location Provider API.
     */
    private var fusedLocationClient: FusedLocationProviderClient = initializeFusedLocationClient()

    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private var locationRequest: LocationRequest? = null

    /**
     * Set only after the Realm and permission checks pass, and cleared by stopRequestLocation. It
     * stops duplicate registrations.
     */
    internal var isRunning = false
    private val bbManager : BbManager = BbManager.getInstance(context)

    internal fun startRequestLocation(){

        LogUtil.d(TAG,"startRequestLocation() start")

        if (isRunning) {
            LogUtil.d(TAG,"startRequestLocation() already requested.")
            LogUtil.d(TAG,"startRequestLocation() end")
            return
        }

        if (!RealmManager.getInstance().isAvailable()){
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // Only LocationPermission.NOT blocks the request, and any other permission level goes
        // ahead.
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            LogUtil.d(TAG,"パーミッションエラー (ACCESS_FINE_LOCATION)")
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_PERMISSION_DENIED, "Permission denied (ACCESS_FINE_LOCATION)")
            return
        }

        isRunning = true

        // The request is kept so that restartRequestLocationIfNeeds can compare it with later
        // config values.
        val request = initializeLocationRequest()
        locationRequest = request
        fusedLocationClient.requestLocationUpdates(request, getLocationUpdatesPendingIntent())

        UserStatusDao.getInstance().setUserStatus(last_update = System.currentTimeMillis())

        LogUtil.d(TAG,"startRequestLocation() end")
    }

    internal fun stopRequestLocation(){

        LogUtil.d(TAG,"stopRequestLocation() start")

        // There is no isRunning check, so calling this while stopped still removes updates and
        // updates last_update.
        if (!RealmManager.getInstance().isAvailable()){
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // This works because getLocationUpdatesPendingIntent rebuilds an equal PendingIntent, with
        // the same component, action and request code, so the registration made at start is
        // matched.
        fusedLocationClient.removeLocationUpdates(getLocationUpdatesPendingIntent())

        isRunning = false
        locationRequest = null

        UserStatusDao.getInstance().setUserStatus(last_update = System.currentTimeMillis())

        LogUtil.d(TAG,"stopRequestLocation() end")
    }

    internal fun restartRequestLocationIfNeeds(){

        LogUtil.d(TAG,"restartRequestLocation() start")

        if (!RealmManager.getInstance().isAvailable()){
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // Does nothing unless a request is active, meaning start has succeeded and stop has not
        // run since.
        locationRequest?.let {
            val sdkConfigData = SdkConfigDao.getInstance().getSdkConfig()
            // Any one difference triggers a restart. For example, a stored interval of 10000
            // against a config value of 5000 causes a restart even if the priority matches.
            if (it.priority != sdkConfigData.locationPriority
                || it.interval!= sdkConfigData.locationIntervalMillis
                || it.fastestInterval!= sdkConfigData.locationFastestIntervalMillis) {
                /*  すでにロケーション取得している場合で前回設定時と設定値が異なる場合 */
                /*  一度、ロケーション取得を停止し、再度設定値を使用してロケーション再取得を行う */
                stopRequestLocation()
                // Order matters: stop clears isRunning first, so start is not rejected by its
                // duplicate guard.
                startRequestLocation()
            }
        }

        LogUtil.d(TAG,"restartRequestLocation() end")
    }

    internal fun onUpdateLocation(location: Location){

        LogUtil.d(TAG,"onUpdateLocation() start")

        if (!RealmManager.getInstance().isAvailable()){
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // These snapshots are read before the new location is stored, so the checks below use the
        // previously saved values.
        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // 最新のロケーション取得結果を保持
        UserStatusDao.getInstance().setUserStatus(latestLocation = location)

        // Both coordinates at -1.0 means no beacon-update position has been recorded yet. In that
        // case there is nothing to measure distance from, so a list fetch is only queued.
        if (userStatus.beacon_update_lat==-1.0 && userStatus.beacon_update_lon==-1.0) {
            /* GFのステータス作成なので不要  */
            /* この場合、サーバからターゲットビーコンリストを取得できないため、取得するのみ */
            /* 本来はサービスインテンツなどでいつ処理走るかわからないので、もっと別のタイミングで処理するべき */
            /* ビーコンリスト取得情報をキーに正しい位置情報をトリガーに処理を行うべき */
            /* isTargetBeaconListFetched みたいなの */
            if (sdkConfig.updateBeaconsInterval==0L) {
                LogUtil.d("LUBroadcastReceiver", "正しい位置情報をキーにしたターゲットビーコンリスト取得がまだなのでbbManager.enqueueMonitoringBeacon実行")
                bbManager.enqueueMonitoringBeacon(0, 1)
            }
        } else {
            //  ジオフェンス範囲に入っているか判定する
            val	bbGeofenceManager = BbGeofenceManager.getInstance(context)
            // The geofence status is updated before any distance-based beacon refresh is
            // considered.
            bbGeofenceManager.updateGeofenceStatusIfNeed(location.latitude ,location.longitude ,location.accuracy)

            /*  ジオフェンス範囲判定を先に実行したあと */
            if (sdkConfig.updateBeaconsInterval==0L){
                //	runtimeの可能性	ユーザーデータ関係
                val interval :Long = System.currentTimeMillis() - userStatus.last_beacon_list_update_time
                if (interval > sdkConfig.scan_by_distance_interval) {
                    val	distance = LibraryUtil.getDistance(userStatus.beacon_update_lat ,userStatus.beacon_update_lon ,location.latitude ,location.longitude)
                    LogUtil.d(TAG ,"distance:$distance threshold:${userStatus.location_distance_threshold}")
                    // For example, a distance of 600 with a threshold of 500 queues a refresh,
                    // unless an update is already running.
                    if (distance > userStatus.location_distance_threshold && !userStatus.updating_beaconlist) {
                        LogUtil.d(TAG, "移動したのでビーコンリスト更新")
                        bbManager.enqueueMonitoringBeacon(0, 1)
                    }
                }
            }
        }

        // The same consent rule as registerLocationLogsIfNeeds, and nothing is sent when no
        // delegate is set.
        if(bbSettings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired){
            bbManager.delegate?.didUpdateLocations(location)
        }

        // Runs after the status update above, so it reads fresh user status rather than the
        // earlier snapshot.
        registerLocationLogsIfNeeds()

        LogUtil.d(TAG,"onUpdateLocation() end")
    }

    /**
     * 条件を満たした場合、位置情報ログを登録する。
     */
    private fun registerLocationLogsIfNeeds() {

        LogUtil.d(TAG,"registerLocationLogsIfNeeds() start")

        if (!RealmManager.getInstance().isAvailable()){
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // どちらか不許可なら、位置情報ログ送信をしない
        if (!(bbSettings.agreementTimeStamp > 0 || sdkConfig.isAgreementNotRequired)) {
            LogUtil.d(TAG,"registerLocationLogsIfNeeds() end")
            return
        }


        // disableBehaviorLogがtrueなら、位置情報ログ送信しない
        if (sdkConfig.disableBehaviorLog) {
            LogUtil.d(TAG,"registerLocationLogsIfNeeds() end")
            return
        }

        // 前回送信時からconfig.location_log_interval秒以上経過している場合のみ、位置情報ログ送信する
        val diff = (System.currentTimeMillis() - lastLogRegisterTimeMillis) / 1000
        if (diff>=sdkConfig.locationLogInterval) {

            // ログ送信
            val lat = userStatus.last_lat
            val lng = userStatus.last_lon
            // A coordinate of -1.0 means no position is stored, so nothing is logged and the
            // throttle time stays unchanged, letting the next fix try again.
            if (lat==-1.0 || lng==-1.0) {
                LogUtil.d(TAG,"registerLocationLogsIfNeeds() end")
                return
            }
            // Both times are passed in seconds: location_time is converted from milliseconds, and
            // the second time is the registration time.
            LogDao.getInstance().registerLocationLogs(
                lat,
                lng,
                userStatus.last_alt,
                userStatus.last_accuracy, userStatus.last_verticalAccuracy,
                userStatus.location_time / 1000L,
                System.currentTimeMillis() / 1000L,
                "")

            // 最終ログ送信時刻を変更
            lastLogRegisterTimeMillis = System.currentTimeMillis()
        }

        LogUtil.d(TAG,"registerLocationLogsIfNeeds() end")
    }

    private fun initializeFusedLocationClient(): FusedLocationProviderClient{
        return LocationServices.getFusedLocationProviderClient(context)
    }

    private fun initializeLocationRequest(): LocationRequest{

        // A new request is built on every start from the current SDK config, which is also what
        // restart compares against.
        return LocationRequest().also {
            val sdkConfigData = SdkConfigDao.getInstance().getSdkConfig()
            it.priority = sdkConfigData.locationPriority
            it.interval = sdkConfigData.locationIntervalMillis
            it.fastestInterval = sdkConfigData.locationFastestIntervalMillis
        }

    }

    /**
     * The action and request code 0 stay fixed so that start and stop refer to the same
     * PendingIntent. FLAG_UPDATE_CURRENT reuses an existing one, and FLAG_MUTABLE lets the
     * location provider add results to the intent.
     */
    private fun getLocationUpdatesPendingIntent(): PendingIntent {

        return Intent(context, LocationUpdatesBroadcastReceiver::class.java).apply {
            action = "jp.valnerio.receiver.LocationUpdatesBroadcastReceiver.action.PROCESS_UPDATES"
        }.let { intent ->
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }

    }

}
