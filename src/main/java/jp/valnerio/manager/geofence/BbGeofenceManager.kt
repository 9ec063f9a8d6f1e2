/*
 * Turns stored geofence records into Google Play services geofences and turns geofence transitions
 * into ENTER and EXIT handling for the host app. startScan clears and re-registers every stored
 * geofence against one broadcast PendingIntent, and stopScan removes them again. onEnter and
 * onExit skip a transition already recorded as notified; otherwise they update the stored status,
 * notify the app delegate, auto-post content when allowed and write a geofence log.
 * updateGeofenceStatusIfNeed is a location-driven path that calls onEnter or onExit only after a
 * position has stayed inside or outside a region beyond a set time, using first-enter and
 * first-exit timestamps kept through GeoDao. Each internal entry point first returns early with an
 * error notification when the Realm database is unavailable.
 */
package jp.valnerio.manager.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import java.util.ArrayList
import java.util.HashMap

import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.local.LocalGeofenceInfo
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.receiver.GeofencingBroadcastReceiver
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

/**
 * Process-wide singleton; only getInstance can create it, since the constructor is private.
 */
class BbGeofenceManager {
    companion object {
        private const val TAG = "BbGeofenceManager"

        /**
         * Created lazily by getInstance and never cleared, so it keeps the Context of the first
         * caller for the life of the process.
         */
        private var instance: BbGeofenceManager? = null

        /**
         * Checks once without the lock and again inside it, so concurrent first calls build a
         * single instance; the Context passed on later calls is ignored.
         */
        fun getInstance(context: Context) : BbGeofenceManager {
            if(instance == null) {
                synchronized(this) {
                    if(instance == null) {
                        instance = BbGeofenceManager(context)
                    }
                }
            }

            return instance!!
        }
    }

    private constructor(context: Context) {
        // context is assigned before initializeGeofencingClient runs because that method reads it.
        this.context = context
        this.bbManager = BbManager.getInstance(context)
        this.notificationManager = BbNotificationManager.getInstance(context)
        this.geofencingClient = initializeGeofencingClient()
    }

    private val context: Context
    private val bbManager: BbManager
    private val geofencingClient: GeofencingClient
    private val notificationManager: BbNotificationManager
    /**
     * Set true by startScan once all its checks pass, even when the list turns out empty or
     * addGeofences later fails; set false only by stopScan.
     */
    internal var isRunning: Boolean = false

    /**
     * Returns early, in this order, when the database is unavailable, when location permission is
     * NOT, or when scanning is disabled in BbManager; only the first two report an error code to
     * the app.
     */
    internal fun startScan() {
        LogUtil.d(TAG, "startScan() start")

        if(!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // 位置情報アクセス権限があるかチェック
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            LogUtil.d(TAG, "パーミッションエラー (ACCESS_FINE_LOCATION)")
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_PERMISSION_DENIED, "Permission denied (ACCESS_FINE_LOCATION)")
            return
        }

        if (!bbManager.isEnableScan) {
            LogUtil.d(TAG, "startScan() bbManager.isEnableScan is false.")
            return
        }

        // Removing with the same PendingIntent first drops what an earlier startScan registered,
        // so calling this twice does not stack registrations before the fresh list is added.
        isRunning = true

        // 一旦GeoFenceを全削除
        geofencingClient.removeGeofences(getGeofencingPendingIntent())

        // ジオフェンスの登録
        val geofenceList = getMonitoringGeofenceList()
        // With no stored geofences nothing is added and the user status location time is left
        // unchanged.
        if (geofenceList.size > 0) {
            // addGeofences returns a Task whose outcome is seen only through the two listeners
            // below, which log and post debug notifications. After the request is issued the user
            // status location time is set to now; onEnter and onExit later measure their logged
            // duration from that point.
            val addTask = geofencingClient.addGeofences(createGeofencingRequest(geofenceList), getGeofencingPendingIntent())
            addTask.addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(v: Void?) {
                    LogUtil.d(TAG, "startScan() addGeofences success")

                    bbManager.sendDebugNotification("addGeofences success")
                }
            })
            addTask.addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    LogUtil.d(TAG, "startScan() addGeofences failed " + e)

                    bbManager.sendDebugNotification("addGeofences failed")
                }
            })

            // 位置情報取得タイミングをリセットする。
            UserStatusDao.getInstance().setUserStatus(locationTime = System.currentTimeMillis())
        } else {
            LogUtil.d(TAG, "startScan() Geofence List is empty.")
        }

        LogUtil.d(TAG, "startScan() end")
    }

    /**
     * Unlike startScan it does not check permission or isEnableScan; it removes every geofence
     * tied to the shared PendingIntent and clears isRunning.
     */
    internal fun stopScan() {
        LogUtil.d(TAG, "stopScan() start")

        if(!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        geofencingClient.removeGeofences(getGeofencingPendingIntent())
        // アプリの通知バーにログ出力（デバッグ用）
        bbManager.sendDebugNotification("stopGeofence")

        isRunning = false

        LogUtil.d(TAG, "stopScan() end")
    }

    /**
     * requestId is the string set by createGeofence from the record's id, so toLong() turns it
     * back into the GeoDao key; a non-numeric id throws NumberFormatException.
     */
    internal fun onEnter(requestId: String) {
        LogUtil.d(TAG, "onEnter() start")

        if(!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        val geoId: Long = requestId.toLong()
        // All three records are read up front, so the same snapshot feeds both the delivery
        // decision and the log.
        val localUserStatus = UserStatusDao.getInstance().getUserStatus()
        val localSdkConfigData = SdkConfigDao.getInstance().getSdkConfig()
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // 未通知のEnterの場合（既にEnterで通知済みの場合はスキップ)
        if (!GeoDao.getInstance().isNotifiedGeofenceEvent(geoId, BeaconEvent.ENTER)) {
            // Seconds since the stored location time, truncated: a 90,500 ms gap gives 90. The
            // status update that follows runs before the geofence lookup, so it happens even when
            // getGeofence returns null and the method returns without logging.
            val duration = (System.currentTimeMillis() - localUserStatus.location_time) / 1000

            // GeoFence通過のフラグを立てる（Exit/Enter両方）
            GeoDao.getInstance().updateGeofenceStatus(geoId, true, false)

            // GeoFenceIDを元に対象のGeoFenceの情報を取得
            val localGeofenceInfo = GeoDao.getInstance().getGeofence(geoId)
            if (localGeofenceInfo == null) {
                LogUtil.d(TAG, "onEnter() Not Found GeofenceId: $geoId")
                return
            }

            // Log timestamps are in whole seconds, taken after the lookup succeeds.
            val timestamp = System.currentTimeMillis() / 1000

            // 配信対象が存在しない場合、且つ、利用規約の同意を得てない場合
            // > この場合にはFenterログは送信するが、コンテンツの受信は行わない
            val isDeliveryTarget = localGeofenceInfo.groups.size > 0 && (bbSettings.agreementTimeStamp > 0 || localSdkConfigData.isAgreementNotRequired)
            // Delivery needs at least one group and either a recorded agreement time above zero or
            // a config that waives agreement. Example: two groups, agreementTimeStamp 0 and
            // isAgreementNotRequired false give false, so nothing reaches the app but the log
            // below is still written with sent_to_app 0.
            if (isDeliveryTarget) {
                // ビーコンIDをマスクする設定の場合は0を通知する
                val beacon_id = if (localUserStatus.mask_beacon_id != 1) localGeofenceInfo.id else 0L

                // Fenterログとして送信 + ContentInfoの生成
                val beacon_content_list = notificationManager.extractContentInfosToNotify(localGeofenceInfo, BeaconEvent.ENTER)
                // Content is posted by this class only when auto-notify is on and notifications
                // are authorized for the manager's channel; the same list goes to the delegate
                // either way.
                if (bbManager.isAutoNotifyBeaconContent &&
                        LibraryUtil.isNotificationAuthorized(context, notificationManager.getChannelId())) {
                    // One notification is registered per extracted content item, each keyed by the
                    // real geofence id even when the id passed to the delegate is masked to 0.
                    beacon_content_list.forEach {
                        notificationManager.registerBeaconContentNotification(localGeofenceInfo.id, it)
                    }
                }

                // アプリごとの挙動
                val group_info_list: List<GroupInfo> = localGeofenceInfo.groups.map { LibraryUtil.convertBeaconGroupToGroupInfo(it) }
                // User groups from every group are flattened into one list and filtered against
                // the extracted content; the group list is then filtered using both that result
                // and the content list.
                val user_group_info_list = LibraryUtil.filterUnnotifyUserGroupRelation(localGeofenceInfo.groups.flatMap { group -> group.userGroups.map { LibraryUtil.convertUserGroupToUserGroupInfo(it) } }, beacon_content_list)
                val group_info_list_rev2 = LibraryUtil.filterUnnotifyGroupRelation(group_info_list, user_group_info_list, beacon_content_list)

                // アプリにビーコンが見つかったことを通知する
                bbManager.delegate?.didBeaconFound(beacon_id, 0, group_info_list_rev2, user_group_info_list, beacon_content_list, HashMap<String,String>())
            }

            // The log is written whether or not delivery happened; sent_to_app is 1 only when the
            // event was a delivery target and a delegate was set, which matches when the safe call
            // above actually reached the app.
            LogDao.getInstance().registerGeofenceLog(
                    flg = TargetBeaconFlag.TARGET_BEACON,
                    event_type = BeaconEvent.ENTER,
                    timestamp = timestamp,
                    geofence_id = geoId,
                    sent_to_app = if (isDeliveryTarget && bbManager.delegate != null) 1 else 0,
                    lat = localUserStatus.last_lat,
                    lon = localUserStatus.last_lon,
                    alt = localUserStatus.last_alt,
                    accuracy = localUserStatus.last_accuracy,
                    vertical_accuracy = localUserStatus.last_verticalAccuracy,
                    duration = duration,
                    group_ids = LibraryUtil.getGroupIdsString(localGeofenceInfo))
            // Enter/Exitはリアルタイム送信対象
            if (!localSdkConfigData.disableRealtimeSendlogs) {
                // Sending is queued only when realtime log sending is not disabled in the SDK
                // config.
                bbManager.enqueueSendLogs()
            }
        }

        LogUtil.d(TAG, "onEnter() end")
    }

    /**
     * Mirrors onEnter for the EXIT transition, with the same id parsing, database check and skip
     * of an exit already recorded as notified.
     */
    internal fun onExit(requestId: String) {
        LogUtil.d(TAG, "onExit() start")

        if(!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        val geoId: Long = requestId.toLong()
        val localUserStatus = UserStatusDao.getInstance().getUserStatus()
        val localSdkConfigData = SdkConfigDao.getInstance().getSdkConfig()
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        // 未通知のExitの場合（既にExitで通知済みの場合はスキップ)
        if (!GeoDao.getInstance().isNotifiedGeofenceEvent(geoId, BeaconEvent.EXIT)) {
            // GeoFence通過のフラグを立てる（Exit/Enter両方）
            GeoDao.getInstance().updateGeofenceStatus(geoId, false, true)

            // As in onEnter, the status update above has already run when a missing geofence makes
            // this return early.
            val localGeofenceInfo = GeoDao.getInstance().getGeofence(geoId)
            if (localGeofenceInfo == null) {
                LogUtil.d(TAG, "onExit() Not Found GeofenceId: $geoId")
                return
            }

            val timestamp = System.currentTimeMillis() / 1000

            // 配信対象が存在しない場合、且つ、利用規約の同意を得てない場合
            // > この場合にはFexitログは送信するが、コンテンツの受信は行わない
            val isDeliveryTarget = localGeofenceInfo.groups.size > 0 && (bbSettings.agreementTimeStamp > 0 || localSdkConfigData.isAgreementNotRequired)
            // Same delivery rule as onEnter. The mask check reads == 1 here and != 1 there, which
            // pick the same id: mask_beacon_id 1 gives 0, any other value gives the geofence id.
            if (isDeliveryTarget) {
                // ビーコンIDをマスクする設定の場合は0を通知する
                val beacon_id = if (localUserStatus.mask_beacon_id == 1) 0L else localGeofenceInfo.id

                // Fexitログとして送信 + ContentInfoの生成
                val beacon_content_list = notificationManager.extractContentInfosToNotify(localGeofenceInfo, BeaconEvent.EXIT)
                if (bbManager.isAutoNotifyBeaconContent && LibraryUtil.isNotificationAuthorized(context, notificationManager.getChannelId())) {
                    beacon_content_list.forEach {
                        notificationManager.registerBeaconContentNotification(localGeofenceInfo.id, it)
                    }
                }

                // アプリごとの挙動
                val group_info_list: List<GroupInfo> = localGeofenceInfo.groups.map { LibraryUtil.convertBeaconGroupToGroupInfo(it) }
                val user_group_info_list = LibraryUtil.filterUnnotifyUserGroupRelation(localGeofenceInfo.groups.flatMap { group -> group.userGroups.map { LibraryUtil.convertUserGroupToUserGroupInfo(it) } }, beacon_content_list)
                val group_info_list_rev2 = LibraryUtil.filterUnnotifyGroupRelation(group_info_list, user_group_info_list, beacon_content_list)

                // アプリに通知
                bbManager.delegate?.didBeaconExit(beacon_id, group_info_list_rev2, user_group_info_list, beacon_content_list)
            }

            // When disableLocationOnExitLog is set, every location field and the duration are
            // logged as zero; otherwise they are computed as in onEnter. The log is only stored
            // here; no enqueueSendLogs call follows, unlike onEnter.
            LogDao.getInstance().registerGeofenceLog(
                    flg = TargetBeaconFlag.TARGET_BEACON,
                    event_type = BeaconEvent.EXIT,
                    timestamp = timestamp,
                    geofence_id = geoId,
                    sent_to_app = if (isDeliveryTarget && bbManager.delegate != null) 1 else 0,
                    lat = if (localSdkConfigData.disableLocationOnExitLog) 0.0 else localUserStatus.last_lat,
                    lon = if (localSdkConfigData.disableLocationOnExitLog) 0.0 else localUserStatus.last_lon,
                    alt = if (localSdkConfigData.disableLocationOnExitLog) 0.0 else localUserStatus.last_alt,
                    accuracy = if (localSdkConfigData.disableLocationOnExitLog) 0.0F else localUserStatus.last_accuracy,
                    vertical_accuracy = if (localSdkConfigData.disableLocationOnExitLog) 0.0F else localUserStatus.last_verticalAccuracy,
                    duration = if (localSdkConfigData.disableLocationOnExitLog) 0 else (System.currentTimeMillis() - localUserStatus.location_time) / 1000,
                    group_ids = LibraryUtil.getGroupIdsString(localGeofenceInfo))
        }

        LogUtil.d(TAG, "onExit() end")
    }

    /**
     * 一度GeoFenceに入った後の状態管理用
     * 滞留してからEnterとして通知するための管理
     */
    internal fun updateGeofenceStatusIfNeed(lat: Double, lng: Double, acc: Float) {
        LogUtil.d(TAG, "updateGeofenceStatusIfNeed() start")

        // The database check comes first; then fixes whose accuracy value exceeds
        // BB_GEOFENCE_LOCATION_ACC_THRESHOLD are ignored entirely, so no timer is started or reset
        // from them.
        if(!RealmManager.getInstance().isAvailable()) {
            bbManager.sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, "Realm is unavailable")
            return
        }

        // 位置情報取得の精度チェック
        // 情報が悪い場合には判断しない
        if (acc > Define.BB_GEOFENCE_LOCATION_ACC_THRESHOLD) {
            return
        }

        // One timestamp is used for every geofence in this pass, so all timers compared in the
        // loop share the same now.
        val now = System.currentTimeMillis()
        val geofenceInfoList = getGeofenceInfoList()
        val geofenceDao = GeoDao.getInstance()
        // Each stored geofence is judged independently; one position can advance timers on several
        // regions in a single call.
        geofenceInfoList.forEach {
            if (isInsideOfRegion(it.latitude, it.longitude, it.radius.toDouble(), lat, lng)) {
                // 領域内
                LogUtil.d(TAG, "${it.id} -> 領域内")
                bbManager.sendDebugNotification("${it.id} -> 領域内")

                // Enter timing only runs while the region is not yet notified for ENTER; a
                // firstEnterTime of 0 means no timer is running.
                if (!it.notifiedEnter) {
                    if (it.firstEnterTime == 0L) {
                        // 初めてEnterエリアに入った
                        // Realmに記録だけする
                        geofenceDao.updateGeofenceStatus(it.id, firstEnterTime = now)
                        bbManager.sendDebugNotification("${it.id} firstEnter")

                    } else {
                        // 前回Enterの判定時間から一定以上経過しているかチェック
                        val duration = (now - it.firstEnterTime)
                        // Example: firstEnterTime 1,000 and now 61,000 give 60,000 ms, which is
                        // compared with BB_GEOFENCE_ENTER_TIME; only strictly greater triggers
                        // onEnter, and an equal value waits for a later fix.
                        if ((now - it.firstEnterTime)> Define.BB_GEOFENCE_ENTER_TIME) {
                            // 一定時間経過しているのでEnter判定する
                            // （既にEnter済みか判断するので、タイミングがかぶってもEnter1回になる）
                            LogUtil.d(TAG, "updateGeofenceStatusIfNeed Enter:" + it.name + " (${it.id})")
                            onEnter(it.id.toString())
                            // The timer is cleared after onEnter, so it starts again from 0 on the
                            // next inside fix.
                            geofenceDao.updateGeofenceStatus(it.id, firstEnterTime = 0L)
                        } else {
                            // 一定時間経過してなかったのでまだEnter扱いしない
                            LogUtil.d(TAG, "エリア内だが規定時間経過していないのでまだEnterしない")
                            bbManager.sendDebugNotification("${it.id} d:${duration/1000}")
                        }
                    }
                }

                // Being inside again cancels any pending exit timer, so a brief step outside does
                // not count toward EXIT.
                if (it.firstExitTime != 0L) {
                    // 一度Exitエリアにはいたがまた領域内にいる場合は、
                    // firstExitTimeをリセットする
                    geofenceDao.updateGeofenceStatus(it.id, firstExitTime = 0L)
                }

            } else {
                // 領域外
                LogUtil.d(TAG, "${it.id} -> 領域外")
                bbManager.sendDebugNotification("${it.id} -> 領域外")

                // 未通知のExitの場合（既にExitで通知済みの場合はスキップ)
                if (!it.notifiedExit && it.notifiedEnter) {
                    // Exit timing only runs after ENTER was notified and before EXIT was; a region
                    // never entered produces no EXIT from this path.
                    if (it.firstExitTime == 0L) {
                        // 初めてExitエリアに出た
                        // Realmに記録だけする
                        geofenceDao.updateGeofenceStatus(it.id, firstExitTime = now)
                        bbManager.sendDebugNotification("${it.id} firstExit")

                    } else {
                        // 前回Exitの判定時間から一定以上経過しているかチェック
                        val duration = (now - it.firstExitTime)
                        // Same strict comparison as the enter case, against BB_GEOFENCE_EXIT_TIME;
                        // the timer is cleared after onExit so it restarts from 0 on the next
                        // outside fix.
                        if (duration > Define.BB_GEOFENCE_EXIT_TIME) {
                            // 一定時間経過しているのでExit判定する
                            // （既にExit済みか判断するので、タイミングがかぶってもExit1回になる）
                            LogUtil.d(TAG, "updateGeofenceStatusIfNeed Exit:" + it.name + " (${it.id})")
                            onExit(it.id.toString())
                            geofenceDao.updateGeofenceStatus(it.id, firstExitTime = 0L)
                        } else {
                            // 一定時間経過してなかったのでまだExit扱いしない
                            LogUtil.d(TAG, "エリア外だが規定時間経過していないのでまだExitしない")
                            bbManager.sendDebugNotification("${it.id} d:${duration/1000}")
                        }
                    }
                }

                // Leaving cancels a pending enter timer, so the stay inside must be continuous
                // across fixes for ENTER to fire.
                if (it.firstEnterTime != 0L) {
                    // 一度Enterエリアにはいたがまた領域外にいる場合は、
                    // firstEnterTimeをリセットする
                    geofenceDao.updateGeofenceStatus(it.id, firstEnterTime = 0L)
                }
            }
        }

        LogUtil.d(TAG, "updateGeofenceStatusIfNeed() start")
    }

    /**
     * Builds one circular, never-expiring geofence per record, with the record's id as request id
     * and the radius converted to Float, watching enter, exit and dwell.
     */
    private fun createGeofence(geofenceInfo: LocalGeofenceInfo): Geofence {

        val geofence = Geofence.Builder()
                // 識別用に idとして記録しておく。
                .setRequestId(geofenceInfo.id.toString())

                // 円形領域の設定。
                // 引数は緯度、経度、半径
                .setCircularRegion(
                        geofenceInfo.latitude,
                        geofenceInfo.longitude,
                        geofenceInfo.radius.toFloat())

                // ジオフェンスの有効期限を無期限に設定する。
                .setExpirationDuration(Geofence.NEVER_EXPIRE)

                // ジオフェンスの機能でeventを補足するタイプを"進入", "退出", "滞留"に設定。
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT or Geofence.GEOFENCE_TRANSITION_DWELL)

                // "滞留"と判定するまでの時間（ミリ秒）
                .setLoiteringDelay(5)

                // 通知の応答性（ミリ秒）
                .setNotificationResponsiveness(0)

                // build() はGeofenceを生成する前に
                // 必ずsetRequestId()、setTransitionTypes()、
                // setCircularRegion()、setExpirationDuration()と
                // 呼び出さなければならない
                .build()

        return geofence
    }

    /**
     * Called from the constructor; the client is obtained from LocationServices with the stored
     * context.
     */
    private fun initializeGeofencingClient() : GeofencingClient {
        // ジオフェンスクライアント初期化。
        return LocationServices.getGeofencingClient(context)
    }

    /** ジオフェンス登録時のリクエストを設定する。
     * @return ジオフェンス登録リクエスト
     */
    private fun createGeofencingRequest(geofences: List<Geofence>): GeofencingRequest {
        // 登録時に既に領域内にいる場合は"進入"イベントを発生させる
        return GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build()
    }

    /** ジオフェンスのイベントを受け取るPendingIntentを取得する。
     * @return ジオフェンス用PendingIntent
     */
    private fun getGeofencingPendingIntent(): PendingIntent {

        // ジオフェンスのイベントはGeofencingBroadcastReceiverで受け取る
        val intent = Intent(context, GeofencingBroadcastReceiver::class.java)
                .setAction("jp.valnerio.receiver.GeofencingBroadcastReceiver.action.PROCESS_UPDATES")

        // Request code 0 and the same explicit intent give an equal PendingIntent on each call,
        // which lets removeGeofences match what addGeofences registered; FLAG_MUTABLE lets Play
        // services add the transition data to the intent when it fires.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Uses LibraryUtil.getDistance from the region centre to the point; a point exactly at
     * regionRadius counts as inside.
     */
    private fun isInsideOfRegion(regionLat: Double, regionLng: Double, regionRadius: Double, lat: Double, lng: Double) : Boolean {
        return LibraryUtil.getDistance(regionLat, regionLng, lat, lng) <= regionRadius
    }

    /**
     * 監視対象リストを取得
     */
    private fun getMonitoringGeofenceList(): List<Geofence> {
        // Every stored record becomes a geofence with no filtering, so the registered set is
        // GeoDao's full list at call time.
        val geofenceInfoList = getGeofenceInfoList()

        val geofenceList = ArrayList<Geofence>()
        geofenceInfoList.forEach {
            geofenceList.add(createGeofence(it))
        }

        return geofenceList

    }

    /**
     * Shared by registration and the location-driven pass, so both work from the same full set of
     * stored geofences.
     */
    private fun getGeofenceInfoList(): List<LocalGeofenceInfo> {
        return GeoDao.getInstance().getAllGeofence()
    }
}
