/*
 * Acts as the process-wide entry point that the host app calls to set up and drive beacon,
 * geofence and location monitoring. initialize must run first: it stores the API key, queues the
 * key check and, on BLE-capable devices, creates the three sub-managers and the periodic
 * user-status, log, beacon-list and general workers. Background results come back through
 * registration runnables posted to the main thread. Those runnables attach WorkInfo observers,
 * which call back into internal members here. sendNotificationToApp forwards every result code to
 * the delegate. When startMonitoring was blocked earlier, an authorization or terms-agreed code
 * retries it.
 */
package jp.valnerio.manager

import android.app.NotificationChannel
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.android.gms.appset.AppSet

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import jp.valnerio.Define
import jp.valnerio.activity.BbTermsActivity
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.coordination.NotifiedContentInfo
import jp.valnerio.enumurate.Authorized
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.LocationPermission
import jp.valnerio.enumurate.NotificationIntentKey
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.enumurate.SendCategory
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.geofence.BbGeofenceManager
import jp.valnerio.manager.location.BbLocationManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.receiver.BluetoothBroadcastReceiver
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil
import jp.valnerio.utils.PrefUtil
import jp.valnerio.worker.api.apikey.ApiKeyWorker
import jp.valnerio.worker.api.beacon.BeaconInputKeys
import jp.valnerio.worker.api.beacon.BeaconWorker
import jp.valnerio.worker.api.content.NotifiedContentInputKeys
import jp.valnerio.worker.api.content.NotifiedContentWorker
import jp.valnerio.worker.api.devicetoken.DeviceTokenInputKeys
import jp.valnerio.worker.api.devicetoken.DeviceTokenWorker
import jp.valnerio.worker.api.log.SendLogWorker
import jp.valnerio.worker.api.periodic.PeriodicWorker
import jp.valnerio.worker.api.userstatus.UserStatusWorker

/**
 * The constructor is private, so instances come only from getInstance.
 */
class BbManager private constructor(private val context: Context) {

    companion object {
        private const val TAG = "BbManager"

        private var instance: BbManager? = null

        @JvmStatic
        fun getInstance(context: Context): BbManager {
            // The first call creates the instance and keeps that call's context. The context
            // passed on any later call is ignored.
            return instance ?: synchronized(this) {
                instance ?: BbManager(context).also { instance = it }
            }
        }
    }

    /**
     * Cleared by initialize and set true by ApiKeyWorkerObserver on success. While false,
     * startMonitoring stops early and infrequentlyExecutedTask retries the key check instead of
     * its other work.
     */
    internal var isApiKeyAuthorized = false
    @JvmField
    var delegate: IBbManager? = null

    // 開発/検証用
    private var ENABLE_DEBUGNOTIFICATION = false

    @JvmField
    var isForeground: Boolean = false
    @JvmField
    var foregroundNotificationResId: Int? = null
    @JvmField
    var foregroundNotificationTitle: String? = null
    @JvmField
    var foregroundNotificationMessage: String? = null
    @JvmField
    var foregroundNotificationGroupKey: String? = null
    @JvmField
    var isAutoNotifyBeaconContent: Boolean = false

    /**
     * Set at each startMonitoring call. It is cleared only after all three scans start, or by
     * stopMonitoring. While set, an authorization or terms-agreed notification and the foreground
     * task both retry startMonitoring.
     */
    private var isPendingStartMonitoring: Boolean = false

    /**
     * Backs isMonitoring. It is true between a startMonitoring that got past every check and the
     * next stopMonitoring.
     */
    internal var isEnableScan = false

    /**
     * Loaded from the stored settings during initialize. Here it is only logged.
     */
    internal var userDeviceId: Long? = null

    private val pref = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Snapshot taken by enqueueScheduledUserStatus. UserStatusObserver compares it with the
     * current config to decide whether to reschedule.
     */
    internal var getStatusIntervalSeconds: Int = 0
        private set

    /**
     * Holds the raw sendLogsInterval config value, which enqueueScheduledSendLogs treats as
     * minutes.
     */
    internal var sendLogIntervalSeconds: Long = 0
        private set

    /**
     * Backed by the default shared preferences under KEY_NOTIFIED_RESPONSE_BODY, with an empty
     * default. NotifiedContentsObserver parses it as JSON after NotifiedContentWorker succeeds.
     */
    internal var notifiedContentResponse: String by StringPreference(
            pref, Define.KEY_NOTIFIED_RESPONSE_BODY, ""
    )
        private set

    /**
     * Key from the last initialize call. confirmTermsOfUse uses it when no key is stored yet.
     */
    private var argApiKey: String = ""

    /**
     * Last token passed to enqueueDeviceToken. While monitoring, infrequentlyExecutedTask queues
     * it again whenever it is non-empty.
     */
    internal var unsentDeviceToken = ""

    /**
     * These three hold the ids of the last periodic requests, so a reschedule can cancel the old
     * request before queuing a new one.
     */
    private var getStatusWorkUUID: UUID? = null
    private var sendLogWorkUUID: UUID? = null
    private var monitoringBeaconsWorkUUID: UUID? = null

    /**
     * Interval of the current beacon-list schedule. When a new reading equals it and a request
     * exists, rescheduling is skipped.
     */
    private var beaconListUpdateIntervalSeconds: Long = Define.ATBMS_UPDATE_INTERVAL_DEFAULT
    /**
     * Starts at 0, so the first non-forced infrequentlyExecutedTask call passes the interval
     * check.
     */
    private var lastInfrequentlyExecutedTaskTime: Long = 0


    internal var bbLocationManager: BbLocationManager? = null
    internal var bbGeofenceManager: BbGeofenceManager? = null
    internal var bbBeaconManager: BbBeaconManager? = null

    init {
        // Realm must be initialized before RealmManager touches the database.
        Realm.init(context)
        RealmManager.getInstance()
        // Bluetooth on/off is not delivered to manifest receivers from API 26, so it is registered here.
        context.applicationContext.registerReceiver(BluetoothBroadcastReceiver(), IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * Order matters here. Queued SDK work is cleared before anything new is scheduled.
     * Authorization is reset and the key check queued before the managers and schedules are
     * created. A Realm failure stops everything, and the only sign of it is a delegate
     * notification.
     */
    fun initialize(apiKey: String) {
        LogUtil.d(TAG, "initialize() start")
        Log.i(TAG, "ValneRio SDK version " + Define.ATBMS_VERSION)

        Log.i(TAG, "isSupportOs: " + isSupportOs())

        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        getAppSetID()

        // プロセスの状態監視
        ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver(context))

        // Drops every request tagged with the SDK tag, including requests left by an earlier
        // initialize call.
        WorkManager.getInstance(context).cancelAllWorkByTag(Define.WORKER_TAG)
        // Without this reset, enqueueScheduledMonitoringBeaconsIfNeeds would see an id with an
        // unchanged interval and skip rescheduling the request that was just cancelled.
        monitoringBeaconsWorkUUID = null


        argApiKey = apiKey

        val bbSettingsDao = BbSettingsDao.getInstance()
        bbSettingsDao.setBbSettings(null, apiKey, null, null, null)

        val userStatusDao = UserStatusDao.getInstance()
        userStatusDao.initializeUserStatus()

        //スキャンログを掃除
        val geoDao = GeoDao.getInstance()
        geoDao.deleteNonDetectedBeacon()

        isApiKeyAuthorized = false
        // Stores NOT_AUTHORIZED and the SDK version as the 11th and 12th arguments, so the
        // persisted status matches the in-memory flag reset above.
        userStatusDao.setUserStatus(null, null, null, null, null, null, null,
                null, null, null, Authorized.NOT_AUTHORIZED, Define.ATBMS_VERSION,
                null, null, null, null, null, null, null,null)
        val userStatus = userStatusDao.getUserStatus()
        LogUtil.d(TAG, "apikey_authorized:" + userStatus.apikey_authorized + " isApiKeyAuthorized:" + isApiKeyAuthorized)


        userDeviceId = bbSettingsDao.getBbSettings().userId
        if (userDeviceId != null) {
            Log.d(TAG, "userdevice_id: $userDeviceId")
        }

        // This can notify the delegate of a permission denial before the key check finishes.
        sendPermissionStatus()

        if (!isApiKeyAuthorized) {
            // The flag was just reset, so this normally queues the check. The argument decides
            // whether a successful check also fetches the beacon list.
            enqueueApiKeyWorker(isSupportOs())
        }

        // Without BLE the three managers stay null and nothing is scheduled, so startMonitoring
        // later stops at its support check.
        if (isSupportOs()) {
            // LocationManagerを取得
            bbLocationManager = BbLocationManager.getInstance(context)
            bbGeofenceManager = BbGeofenceManager.getInstance(context)
            bbBeaconManager = BbBeaconManager.getInstance(context)

            // スケジュール登録
            enqueueScheduledUserStatus()
            enqueueScheduledSendLogs()
            enqueueScheduledMonitoringBeaconsIfNeeds() //ビーコン情報取得・モニタリングスケジュール登録

            enqueuePeriodicWorker()

        }

        LogUtil.d(TAG, "initialize() end")
    }

    /**
     * The pending flag is set before any check, so a later authorization, terms-agreed
     * notification or foreground event can retry the start. The checks run in order: Realm,
     * authorization, OS support, terms agreement, then initialized managers. Scans start only when
     * every check passes.
     */
    fun startMonitoring() {
        LogUtil.d(TAG, "startMonitoring() start")

        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        isPendingStartMonitoring = true

        // 未承認
        if (!isApiKeyAuthorized) {
            LogUtil.d(TAG, "startMonitoring() Not Authrized.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }

        // 非対応機種
        if (!isSupportOs()) {
            LogUtil.d(TAG, "startMonitoring() Not Support OS.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }

        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()

        // 承諾なし
        if (BbSettingsDao.getInstance().getBbSettings().agreementTimeStamp == 0L &&
                !sdkConfig.isAgreementNotRequired) {
            LogUtil.d(TAG, "startMonitoring() Not agree to the terms.")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }

        // The managers are null when initialize was not called on a supported device.
        if (bbLocationManager == null || bbGeofenceManager == null || bbBeaconManager == null) {
            // Managerが取得できない
            Log.w(TAG, "startMonitoring() Not Initialized BbManager. Please execute BbManager.initialize().")
            LogUtil.d(TAG, "startMonitoring() end")
            return
        }

        isEnableScan = true

        bbLocationManager?.startRequestLocation()

        bbGeofenceManager?.startScan()

        bbBeaconManager?.startScan(isForeground, foregroundNotificationResId,
                foregroundNotificationTitle, foregroundNotificationMessage, foregroundNotificationGroupKey)

        isPendingStartMonitoring = false

        LogUtil.d(TAG, "startMonitoring() end")
    }

    fun stopMonitoring() {
        LogUtil.d(TAG, "stopMonitoring() start")

        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        // Clearing the pending flag stops a later authorization or terms notification from
        // restarting the scans.
        isPendingStartMonitoring = false
        isEnableScan = false

        bbLocationManager?.stopRequestLocation()

        bbGeofenceManager?.stopScan()

        bbBeaconManager?.stopScan()

        LogUtil.d(TAG, "stopMonitoring() end")
    }

    val isMonitoring: Boolean
        get() = isEnableScan

    /**
     * When isIgnoreIfAgreed is set and an agreement timestamp exists, it reports BB_TERMS_AGREED
     * at once instead of opening the screen. That report can also resume a pending
     * startMonitoring.
     */
    fun confirmTermsOfUse(isIgnoreIfAgreed: Boolean,
                          isShowNotAgreeBtn: Boolean,
                          isNeedScrollToAgreeBtn: Boolean,
                          scrollMessage: String? = null) {

        LogUtil.d(TAG, "confirmTermsOfUse() start")


        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        if (isIgnoreIfAgreed && bbSettings.agreementTimeStamp > 0) {
            LogUtil.d(TAG, "confirmTermsOfUse() already agreed.")
            val statusCode = ResultStatusCode.BB_TERMS_AGREED
            val message = ""
            sendNotificationToApp(statusCode, message)
            LogUtil.d(TAG, "confirmTermsOfUse() end")
            return
        }

        val intent = Intent(context, BbTermsActivity::class.java)
        intent.putExtra("key.bb.apiKey",
                if (!bbSettings.apiKey.isNullOrEmpty()) bbSettings.apiKey else argApiKey)
        intent.putExtra("key.bb.ScrollMessage", scrollMessage)
        intent.putExtra("key.bb.NeedScrollToAgree", isNeedScrollToAgreeBtn)
        intent.putExtra("key.bb.AgreeBtnEnable", isShowNotAgreeBtn)
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        context.startActivity(intent)

        LogUtil.d(TAG, "confirmTermsOfUse() end")
    }

    fun setExtraInfo(extra1: String, extra2: String) {
        LogUtil.d(TAG, "setExtraInfo() start")


        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        // When both values already match, nothing is written and no logs are sent.
        if (bbSettings.extra1 != extra1 || bbSettings.extra2 != extra2) {
            BbSettingsDao.getInstance().setBbSettings(null, null, null, extra1, extra2)
            // The only non-null argument is the 20th, which is set to true.
            UserStatusDao.getInstance().setUserStatus(null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null,
                    null, null, null, true)

            enqueueSendLogs()
        }

        LogUtil.d(TAG, "setExtraInfo() end")
    }

    fun registerFcmToken(token: String?) {
        LogUtil.d(TAG, "registerFcmToken() start")
        LogUtil.d(TAG, "registerFcmToken() new token -> $token")


        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        // A null token is ignored after the Realm check.
        if (token != null) {
            enqueueDeviceToken(token)
        }

        LogUtil.d(TAG, "registerFcmToken() end")
    }

    fun getTermsOfUseUrl(): String {
        LogUtil.d(TAG, "getTermsOfUseURL() start")

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        // No Realm check is made here. An empty stored key leaves the URL ending in "?key=".
        val ret = Define.ATBMS_SERVER_REQUEST_TERMSOFUSE + "?key=" + bbSettings.apiKey

        LogUtil.d(TAG, "getTermsOfUseURL() end")
        return ret
    }

    fun registerContentLog(contentId: Long,
                           logCategory: ContentLogCategory,
                           beaconId: Long,
                           groupId: Long,
                           userGroupId: Long) {
        LogUtil.d(TAG, "registerContentLog() start")

        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }


        val userStatus = UserStatusDao.getInstance().getUserStatus()
        // Seconds since the last stored location fix. For example, a current time of 1,000,000 ms
        // and a location_time of 940,000 ms give 60.
        val locationDuration = (System.currentTimeMillis() - userStatus.location_time) / 1000

        LogDao.getInstance().registerContentsLog(
                logCategory,
                contentId,
                beaconId,
                groupId,
                userGroupId,
                System.currentTimeMillis() / 1000,
                userStatus.last_lat,
                userStatus.last_lon,
                userStatus.last_alt,
                userStatus.last_accuracy,
                userStatus.last_verticalAccuracy,
                locationDuration
        )

        // Only PUSH logs are also recorded through savePopupLog.
        if (logCategory == ContentLogCategory.PUSH) {
            BbNotificationManager.getInstance(context)
                    .savePopupLog(contentId)
        }

        LogUtil.d(TAG, "registerContentLog() end")
    }

    /**
     * Input errors go to the failure callback at once, on the caller's thread. When Realm is
     * unavailable, only the delegate is told and neither callback runs. The result arrives later
     * through NotifiedContentsObserver.
     */
    fun getNotifiedContents(sendCategory: SendCategory,
                            page: Int,
                            pageSize: Int?,
                            from: Date?,
                            to: Date?,
                            success: (List<NotifiedContentInfo>, Boolean) -> Unit,
                            failure: (String) -> Unit) {
        LogUtil.d(TAG, "getNotifiedContents() start")

        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return
        }

        if(BbSettingsDao.getInstance().getBbSettings().apiKey.isEmpty()) {
            failure.invoke("Api key is not authorized.")
            return
        }

        if(page < 1) {
            failure.invoke("Invaild page number. 'page' must be greater than or equal to 1.")
            return
        }

        pageSize?.let { s ->
            if(s < 1 || 100 < s) {
                failure.invoke("Invaild pageSize. 'page_size' must be between 1 and 100.")
                return
            }
        }

        // Dates are formatted in UTC with literal T and Z. A null date leaves that input key
        // without a value.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.JAPANESE)
        dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = OneTimeWorkRequest.Builder(NotifiedContentWorker::class.java)
                .addTag(Define.WORKER_TAG)
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .setInputData(
                        workDataOf(
                                NotifiedContentInputKeys.SEND_CATEGORY.key to sendCategory.category,
                                NotifiedContentInputKeys.PAGE.key to page,
                                NotifiedContentInputKeys.PAGE_SIZE.key to (pageSize ?: 25),
                                NotifiedContentInputKeys.FROM.key to from?.let { dateFormat.format(it) },
                                NotifiedContentInputKeys.TO.key to to?.let { dateFormat.format(it) }
                        )
                )
                .build()

        // REPLACE lets a new call supersede one still in flight. NotifiedContentsObserver acts
        // only on SUCCEEDED and FAILED, so the replaced request's callbacks are never called.
        workManager.enqueueUniqueWork("jp.valnerio.worker.api.content.NotifiedContentWorker",
                ExistingWorkPolicy.REPLACE,
                workRequest)

        // WorkManager LiveData must be observed on the main thread, so the registration is posted
        // there. That lets this method be called from any thread.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(NotifiedContentsRegistration(
                this,
                workManager,
                workRequest,
                success,
                failure)
        )

        LogUtil.d(TAG, "getNotifiedContents() end")
    }

    /**
     * 通知チャンネルをデフォルトの設定で作成します。
     * @param channelName
     */
    fun createNotificationChannel(channelName: String? = null) {
        LogUtil.d(TAG, "createNotificationChannel() start")

        BbNotificationManager.getInstance(context).createNotificationChannel(channelName)

        LogUtil.d(TAG, "createNotificationChannel() end")
    }

    /**
     * 通知に使用する通知チャンネルを設定します。
     *
     * @param channel
     */
    fun setNotificationChannel(channel: NotificationChannel) {
        LogUtil.d(TAG, "setNotificationChannel() start")

        BbNotificationManager.getInstance(context).setNotificationChannel(channel)

        LogUtil.d(TAG, "setNotificationChannel() end")
    }

    /**
     * 通知に使う小アイコンリソースIDを設定します。
     *
     * @param smallIconResId
     */
    var notificationSmallIconResId: Int = 0
        set(smallIconResId) {
        LogUtil.d(TAG, "setNotificationSmallIconResId() start")

        // The field is stored before forwarding, so the getter returns the last value set.
        field = smallIconResId
        BbNotificationManager.getInstance(context).setSmallIconResId(smallIconResId)

        LogUtil.d(TAG, "setNotificationSmallIconResId() end")
    }

    /**
     * 通知に使用するグループキーを設定します。
     *
     * @param groupKey
     */
    var notificationGroupKey: String = ""
        set(groupKey) {
        LogUtil.d(TAG, "setNotificationGroupKey() start")

        field = groupKey
        BbNotificationManager.getInstance(context).setNotificationGroupKey(groupKey)

        LogUtil.d(TAG, "setNotificationGroupKey() end")
    }

    /**
     * 通知をクリックした時のIntentのExtrasを渡します。
     *
     * @param extras
     */
    fun onReceiveNotificationIntentExtras(extras: Bundle?) {
        LogUtil.d(TAG, "onReceiveNotificationIntentExtras() start")

        if(extras == null) {
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
            return
        }

        // Both the beacon id and content keys are required. Without both, no content is shown.
        if (!extras.containsKey(NotificationIntentKey.BEACON_ID.key) ||
                !extras.containsKey(NotificationIntentKey.CONTENT.key)) {
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras(): Either key does not exist.")
            LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
            return
        }

        BbNotificationManager.getInstance(context).showLocalContent(extras)

        LogUtil.d(TAG, "onReceiveNotificationIntentExtras() end")
    }

    fun onReceiveRemoteMessageData(data: Map<String, String>?) {
        LogUtil.d(TAG, "onReceiveRemoteMessageData() start")

        // The SDK payload travels under the "valnerio" key. A null map or a missing key only
        // logs.
        data?.get("valnerio")?.let {
            BbNotificationManager.getInstance(context)
                    .registerRemotePushContentNotification(it)
        } ?: run {
            LogUtil.d(TAG, "onReceiveRemoteMessageData() json is empty.")
        }

        LogUtil.d(TAG, "onReceiveRemoteMessageData() end")
    }

    fun onAppBecomeActive() {
        LogUtil.d(TAG, "onAppBecomeActive()")
        // Forcing skips the interval check, so every process start runs the retry and restart
        // task.
        infrequentlyExecutedTask(true)
    }

    fun onAppBecomeInactive() {
        LogUtil.d(TAG, "onAppBecomeInactive()")
    }

    /**
     * Only BLE support decides the result. The OS release value does not affect it.
     */
    fun isSupportOs(): Boolean {
        val bleSupported = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        val os = Build.VERSION.RELEASE

        return bleSupported
    }

    fun isTermsAgreed(): Boolean {

        // The check result is false both when Realm is unavailable and when there is no agreement.
        if(RealmManager.getInstance().isAvailable() == false) {
            val errorMessage = "Realm is unavailable"
            sendNotificationToApp(ResultStatusCode.BB_ERROR_REALM_UNAVAILABLE, errorMessage)
            return false
        }

        LogUtil.d(TAG, "isTermsAgreed() start")

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()

        LogUtil.d(TAG, "isTermsAgreed() end")
        // Any positive agreement timestamp counts as agreed.
        return bbSettings.agreementTimeStamp > 0
    }

    fun isBBRemoteMessageData(data: Map<String, String>): Boolean {
        // With a Map<String, String>, this is true exactly when the key maps to a non-null value.
        return data["valnerio"] is String
    }

    internal fun enqueueMonitoringBeacon(detectedId: Int, forceUpdate: Int) {
        LogUtil.d(TAG, "enqueueMonitoringBeacon() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = OneTimeWorkRequest
                .Builder(BeaconWorker::class.java)
                .addTag(Define.WORKER_TAG)
                .setInputData(
                        workDataOf(
                                BeaconInputKeys.DETECTED_BEACON_ID.key to detectedId,
                                BeaconInputKeys.FORCE_UPDATE.key to forceUpdate
                        )
                )
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()

        // KEEP drops this request while an earlier one-off beacon fetch is still pending or
        // running.
        workManager.enqueueUniqueWork("jp.valnerio.worker.api.beacon.BeaconWorker",
                ExistingWorkPolicy.KEEP,
                workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(BeaconWorkRegistration(this, workManager, workRequest))

        LogUtil.d(TAG, "enqueueMonitoringBeacon() end")
    }

    internal fun sendNotificationToApp(resultStatusCode: ResultStatusCode, message: String) {
        LogUtil.d(TAG, "sendNotificationToApp() start")

        // The delegate is told first. An authorization or terms-agreed code then retries a pending
        // start. Other codes, such as the Realm error that startMonitoring itself sends, never
        // re-enter it.
        delegate?.notification(resultStatusCode, message)

        if (isPendingStartMonitoring) {
            when (resultStatusCode) {
                ResultStatusCode.BB_TERMS_AGREED,
                ResultStatusCode.BB_APIKEY_AUTHORIZED ->
                    startMonitoring()
                else ->
                    Unit
            }
        }
        LogUtil.d(TAG, "sendNotificationToApp() end")
    }

    internal fun sendDebugNotification(message: String) {
        if (ENABLE_DEBUGNOTIFICATION) {
            delegate?.notification(ResultStatusCode.BB_DEBUG, message)
        }
    }

    internal fun enqueueSendLogs() {
        LogUtil.d(TAG, "enqueueSendLogs() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = OneTimeWorkRequest
                .Builder(SendLogWorker::class.java)
                .addTag(Define.WORKER_TAG)
                .build()
        // KEEP merges repeated one-off send requests into the one already pending.
        workManager.enqueueUniqueWork("jp.valnerio.worker.api.log.SendLogWorker", ExistingWorkPolicy.KEEP, workRequest)

        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post(SendLogWorkRegistration(workManager, workRequest))

        LogUtil.d(TAG, "enqueueSendLogs() end")
    }

    private fun sendPermissionStatus() {
        LogUtil.d(TAG, "sendPermissionStatus() start")
        // 1. 位置情報(ACCESS_FINE_LOCATION)の権限チェック
        if (PermissionUtil.getLocationPermission(context) == LocationPermission.NOT) {
            sendNotificationToApp(
                ResultStatusCode.BB_ERROR_PERMISSION_DENIED,
                "Permission denied (ACCESS_FINE_LOCATION)"
            )
        }
        LogUtil.d(TAG, "sendPermissionStatus() end")
    }

    private fun enqueueApiKeyWorker(isUpdateBeaconList: Boolean) {
        LogUtil.d(TAG, "enqueueApiKeyWorker() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = OneTimeWorkRequest
                .Builder(ApiKeyWorker::class.java)
                .addTag(Define.WORKER_TAG)
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()
        // KEEP stops repeated retries from piling up while a check is already pending.
        workManager.enqueueUniqueWork("jp.valnerio.worker.api.apikey.ApiKeyWorker", ExistingWorkPolicy.KEEP, workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(ApiKeyWorkerRegistration(this, workManager, workRequest, isUpdateBeaconList))

        LogUtil.d(TAG, "enqueueApiKeyWorker() end")
    }

    private fun enqueueDeviceToken(key: String) {
        LogUtil.d(TAG, "enqueueRegisterFcmToken() start")

        // The token is stored before queuing, so infrequentlyExecutedTask can send it again later.
        unsentDeviceToken = key

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = OneTimeWorkRequest
                .Builder(DeviceTokenWorker::class.java)
                .addTag(Define.WORKER_TAG)
                .setInputData(
                        workDataOf(DeviceTokenInputKeys.TOKEN.key to key)
                )
                .setInitialDelay(5L, TimeUnit.SECONDS)
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()
        workManager.enqueueUniqueWork("jp.valnerio.worker.api.apikey.DeviceTokenWorker", ExistingWorkPolicy.KEEP, workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(DeviceTokenRegistration(this, workManager, workRequest))

        LogUtil.d(TAG, "enqueueRegisterFcmToken() end")
    }

    internal fun enqueueScheduledUserStatus() {
        LogUtil.d(TAG, "enqueueScheduledUserStatus() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        // The previous request is cancelled by id before a replacement is built with new settings.
        getStatusWorkUUID?.let {
            workManager.cancelWorkById(it)
        }

        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
        // Both intervals are snapshotted here, so UserStatusObserver can detect config changes
        // after each run. WorkManager raises periodic intervals below its 15-minute minimum.
        getStatusIntervalSeconds = sdkConfig.getStatusInterval
        sendLogIntervalSeconds = sdkConfig.sendLogsInterval.toLong()

        val workRequest = PeriodicWorkRequest.Builder(UserStatusWorker::class.java,
                getStatusIntervalSeconds.toLong(), TimeUnit.SECONDS)
                .addTag(Define.WORKER_TAG)
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()
        workManager.enqueueUniquePeriodicWork("jp.valnerio.worker.api.apikey.UserStatusWorker",
                ExistingPeriodicWorkPolicy.REPLACE, workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(UserStatusRegistration(this, workManager, workRequest))

        // The id is saved for the cancel at the start of the next call.
        getStatusWorkUUID = workRequest.id

        LogUtil.d(TAG, "enqueueScheduledUserStatus() end")
    }

    internal fun enqueueScheduledSendLogs() {
        LogUtil.d(TAG, "enqueueScheduledSendLogs() start")

        val workManager = WorkManager.getInstance(context)

        sendLogWorkUUID?.let {
            workManager.cancelWorkById(it)
        }

        // The config value is in minutes and is converted to milliseconds. For example, 5 becomes
        // 300,000. A value of 0 falls back to Define.ATBMS_BEACONLOG_SEND_INTERVAL, which is used
        // as milliseconds.
        var sendLogsIntervalMillis =
                SdkConfigDao.getInstance().getSdkConfig().sendLogsInterval.toLong() * 60 * 1000

        if (sendLogsIntervalMillis == 0L) {
            sendLogsIntervalMillis = Define.ATBMS_BEACONLOG_SEND_INTERVAL
        }

        val workRequest = PeriodicWorkRequest.Builder(SendLogWorker::class.java,
                sendLogsIntervalMillis, TimeUnit.MILLISECONDS)
                .addTag(Define.WORKER_TAG)
                .build()
        // This is a plain enqueue rather than unique work, so the cancel through sendLogWorkUUID
        // above is the only thing that removes the earlier request.
        workManager.enqueue(workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(SendLogsRegistration(workManager, workRequest))

        sendLogWorkUUID = workRequest.id

        LogUtil.d(TAG, "enqueueScheduledSendLogs() end")
    }

    internal fun enqueueScheduledMonitoringBeaconsIfNeeds() {
        LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        // Config minutes become seconds, so 30 gives 1800. A value of 0 falls back to the stored
        // preference, then to ATBMS_UPDATE_INTERVAL_DEFAULT.
        var interval = SdkConfigDao.getInstance().getSdkConfig().updateBeaconsInterval.toLong() * 60

        if (interval == 0L) {
            interval = PrefUtil.getInt(context, Define.PREF_FILE_BB_LOCATION,
                    Define.PREF_KEY_UPDATE_INTERVAL).toLong()
        }

        if (interval == 0L) {
            interval = Define.ATBMS_UPDATE_INTERVAL_DEFAULT
        }

        // Both observers call this after each run. This check keeps an unchanged interval from
        // cancelling and requeuing the schedule every time.
        if (monitoringBeaconsWorkUUID != null && beaconListUpdateIntervalSeconds == interval) {
            LogUtil.d(TAG, "実行間隔が変わらないのでskip")
            return
        } else {
            beaconListUpdateIntervalSeconds = interval
            monitoringBeaconsWorkUUID?.let {
                workManager.cancelWorkById(it)
            }
        }

        val workRequest = PeriodicWorkRequest
                .Builder(BeaconWorker::class.java, beaconListUpdateIntervalSeconds, TimeUnit.SECONDS)
                .addTag(Define.WORKER_TAG)
                .setInputData(
                        workDataOf(
                                BeaconInputKeys.DETECTED_BEACON_ID.key to 0,
                                BeaconInputKeys.FORCE_UPDATE.key to 1
                        )
                )
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()
        workManager.enqueue(workRequest)

        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(MonitoringBeaconsRegistration(this, workManager, workRequest))

        monitoringBeaconsWorkUUID = workRequest.id

        LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() end")
    }

    private fun enqueuePeriodicWorker() {
        LogUtil.d(TAG, "enqueuePeriodicWorker() start")

        val workManager: WorkManager = WorkManager.getInstance(context)

        val workRequest = PeriodicWorkRequest.Builder(PeriodicWorker::class.java,
                Define.BB_PERIODIC_WORKER_INTERVAL, TimeUnit.SECONDS)
                .addTag(Define.WORKER_TAG)
                .build()
        // REPLACE under a fixed unique name swaps out any earlier request, so no id needs to be
        // kept.
        workManager.enqueueUniquePeriodicWork("jp.valnerio.lib.PeriodicWorker",
                ExistingPeriodicWorkPolicy.REPLACE, workRequest)

        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.post(PeriodicWorkerRegistration(workManager, workRequest))

        LogUtil.d(TAG, "enqueuePeriodicWorker() end")
    }

    /**
     * Copies each worker result into the public NotifiedContentInfo type. A null input gives an
     * empty list.
     */
    internal fun convertNotifiedContentInfo(res:List<jp.valnerio.worker.api.content.NotifiedContentInfo>?)
            :List<NotifiedContentInfo> {
        var list = mutableListOf<NotifiedContentInfo>()
        res?.let {
            for (it in res) {
                list.add(NotifiedContentInfo(it.id, it.contentUrl, it.contentRichUrl, it.contentImageUrl,
                        it.title, it.contentMsg, it.contentThumbnailRect, it.contentSendCategory,
                        it.contentSendDatetime))
            }
        }
        return list
    }

    internal fun infrequentlyExecutedTask(forceExec:Boolean = false) {
        LogUtil.d(TAG, "infrequentlyExecutedTask")

        val now = System.currentTimeMillis()
        // Without forcing, a call within BB_INFREQUENTLY_TASK_INTERVAL milliseconds of the last
        // run does nothing.
        if (forceExec == false &&
                (now - lastInfrequentlyExecutedTaskTime) < Define.BB_INFREQUENTLY_TASK_INTERVAL) {
            LogUtil.d(TAG, "INTERVAL経過してないので処理しない")
            return
        }

        // The time is recorded before the work runs, so a run that fails is not retried until the
        // interval passes again.
        lastInfrequentlyExecutedTaskTime = now

        // Until authorized, the only work is the key-check retry. Otherwise it sends logs when
        // changed_extra is set. It restarts the scans and resends any stored token while
        // monitoring, or resumes a pending start when not monitoring.
        if (!isApiKeyAuthorized) {
            LogUtil.d(TAG, "APIKey認証のリトライ")
            enqueueApiKeyWorker(isSupportOs())
        }
        else {
            val userStatusDao = UserStatusDao.getInstance()
            val userStatus = userStatusDao.getUserStatus()

            if (userStatus.changed_extra) {
                enqueueSendLogs()
            }

            if (isMonitoring) {
                LogUtil.d(TAG, "BLEスキャンのリスタート")
                BbBeaconManager.getInstance(context)?.stopScan()
                BbBeaconManager.getInstance(context)?.startScan()

                bbGeofenceManager?.stopScan()
                bbGeofenceManager?.startScan()

                bbLocationManager?.startRequestLocation()

                if (unsentDeviceToken.length > 0) {
                    enqueueDeviceToken(unsentDeviceToken)
                }
            }
            else if (isPendingStartMonitoring) {
                LogUtil.d(TAG, "startMonitoring()の再開")
                startMonitoring()
            }
        }
    }

    /**
     * Only success is handled. A task that fails stores no id.
     */
    internal fun getAppSetID() {
        val client = AppSet.getClient(context)
        val task = client.appSetIdInfo

        task.addOnSuccessListener(AppSetIdSuccessListener)
    }

    /**
     * Uses process-wide lifecycle events. Start and stop are forwarded to the singleton, and the
     * other events are only logged.
     */
    private class ProcessLifecycleObserver(private val context: Context) : LifecycleObserver {
        companion object {
            private const val TAG = "ProcessLifecycleObserver"
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onApplicationCreate() {
            LogUtil.d(TAG, "_onCreate")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onApplicationStart() {
            LogUtil.d(TAG, "_onStart")
            BbManager.getInstance(context).onAppBecomeActive()

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onApplicationResume() {
            LogUtil.d(TAG, "_onResume")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onApplicationPause() {
            LogUtil.d(TAG, "_onPause")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onApplicationStop() {
            LogUtil.d(TAG, "_onStop")
            BbManager.getInstance(context).onAppBecomeInactive()

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onApplicationDestroy() {
            LogUtil.d(TAG, "_onDestroy")
        }
    }
}
