/*
 * Uploads the locally stored content, beacon and location logs to a server in a single WorkManager
 * job. doWork first checks that Realm is available, then takes a lock kept in default shared
 * preferences so that overlapping runs exit early. It then checks the API key, authorization and
 * user id, reads the log lists under one shared size cap, and builds a RequestBody with device and
 * permission details. It sends the request synchronously through Retrofit only when there are
 * logs, the send interval has passed, or the extra fields changed. runSuccessTask and
 * runFailureTask release the lock and update the stored error count.
 */
package jp.valnerio.worker.api.log

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.gson.GsonBuilder

import io.realm.Realm

import java.io.IOException

import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.LogDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.entities.local.LocalBeaconLog
import jp.valnerio.entities.local.LocalContentsLog
import jp.valnerio.entities.local.LocalLocationLog
import jp.valnerio.enumurate.WorkManagerStatus
import jp.valnerio.logic.preference.LongPreference
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps context as a property because the notification, library and permission helpers in doWork
 * take it.
 */
class SendLogWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        const val NAME = "jp.valnerio.worker.api.log.SendLogWorker"
        private const val TAG = "SendLogWorker"
        /**
         * Measured in milliseconds and compared against differences of System.currentTimeMillis(),
         * so 180 * 1000 is 180 seconds.
         */
        private const val MAX_LOCK_TIME_IN_MILLIS = 180 * 1000
        /**
         * Fixed preference keys, so every instance of this worker reads and writes the same lock
         * entries.
         */
        private const val KEY_SEND_LOG_STATUS = "key.bb.workmanager.sendlog.status"
        private const val KEY_SEND_LOG_LOCK_START_TIME_IN_MILLIS =
            "key.bb.workmanager.sendlog.lockStartTimeInMillis"
    }

    private val pref = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Lock flag compared with WorkManagerStatus.RUNNING.status. Every exit after the lock is taken
     * sets it back to STOP.status through one of the code paths below.
     */
    private var runningSendLogWorker by StringPreference(pref, KEY_SEND_LOG_STATUS, "")
    /**
     * The default of 0 means that a missing value makes the stale-lock check in doWork treat any
     * held lock as older than the limit.
     */
    private var lockStartTimeInMillis by LongPreference(pref, KEY_SEND_LOG_LOCK_START_TIME_IN_MILLIS, 0L)

    init {
        // Realm must be initialised before doWork reaches RealmManager and the DAOs.
        Realm.init(context)
    }

    // ログを送信する時刻を取得（ロジック内ではこれを用いること）
    val mLogSendTime: Long = System.currentTimeMillis() / 1000

    override fun doWork(): Result {

        LogUtil.d(TAG, "ログ送信開始")
        try {
            // Runs before the lock is taken, so a Realm failure returns without changing the lock
            // state.
            if (!RealmManager.getInstance().isAvailable()){
                return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
        }

        // Another run holds the lock. This returns success rather than failure, so the skip is not
        // reported as an error.
        if (runningSendLogWorker == WorkManagerStatus.RUNNING.status) {
            Log.i(TAG, "既に起動中のため中断")
            // ロックを3分間以上保持している場合は強制的に解除
            if (System.currentTimeMillis() - lockStartTimeInMillis > MAX_LOCK_TIME_IN_MILLIS) {
                Log.i(TAG, "長時間ロックされているため解除")
                // Clears only a stale lock. For example, a lock set 200000 ms ago exceeds 180000
                // and is reset, but this run still returns without sending, and the next run can
                // proceed.
                runningSendLogWorker = WorkManagerStatus.STOP.status
            }
            return Result.success()
        }

        // ロック開始
        runningSendLogWorker = WorkManagerStatus.RUNNING.status
        // Records when the lock was taken, for the stale check above.
        lockStartTimeInMillis = System.currentTimeMillis()

        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val settings = BbSettingsDao.getInstance().getBbSettings()
        val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()

        // Each validation failure resets the lock before returning, because the lock is already
        // held at this point.
        if (settings.apiKey.isEmpty()) {
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        }

        if (userStatus.apikey_authorized != 1) {
            LogUtil.d(TAG, "Not authrised")
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "Not authrised."))
        }

        if (settings.userId == 0L) {
            runningSendLogWorker = WorkManagerStatus.STOP.status
            return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "Not found userId."))
        }

        // 古いログは削除しつつ、最新のログを取得
        val maxNumberOfLogs = sdkConfig.maxNumberOfLogs
        val contentsLogs = mutableListOf<SendContentLog>()
        // Content logs take the first share of the maxNumberOfLogs budget. The DAO call is also
        // passed the send time.
        val localContentsLogs =
            LogDao.getInstance().getContentsLogsDescendingAndDeleteRest(mLogSendTime, maxNumberOfLogs)
        for (contentsLog in localContentsLogs) {
            contentsLogs.add(createContentLog(contentsLog))
        }

        val beaconLogs = mutableListOf<SendBeaconLog>()
        // The remaining budget goes to beacon logs, then to location logs. For example, a cap of
        // 100 with 30 content logs leaves 70; if 50 beacon logs come back, the location call gets
        // 20.
        val localBeaconLogs = LogDao.getInstance().getBeaconLogsDescendingAndDeleteRest(mLogSendTime, maxNumberOfLogs - contentsLogs.size)
        for (beaconLog in localBeaconLogs) {
            beaconLogs.add(createBeaconLog(beaconLog))
        }

        val locationLogs = mutableListOf<SendLocationLog>()
        val localLocationLogs = LogDao.getInstance().getLocationLogsDescendingAndDeleteRest(
            mLogSendTime, maxNumberOfLogs - contentsLogs.size - beaconLogs.size
        )
        for (locationLog in localLocationLogs) {
            locationLogs.add(createLocationLog(locationLog))
        }

        val userId = settings.userId
        val apiKey = settings.apiKey
        // Consent is sent as 1 only when an agreement timestamp greater than zero is stored, and
        // as 0 otherwise.
        val applicationConsent = if (settings.agreementTimeStamp > 0) 1 else 0
        val sdkVersion = Define.ATBMS_VERSION
        val version = Build.VERSION.RELEASE
        val osVersion = "Android$version"
        // The notification channel id is passed to the helper, which reports the notification
        // authorization status for that channel.
        val notificationSettings = BbNotificationManager.getInstance(context).getChannelId().let {
            LibraryUtil.getNotificationAuthorizationStatus(context, it)
        }
        val deviceModel = LibraryUtil.getModelName()
        val deviceManufacturer = Build.MANUFACTURER
        val locationAuthorization =
            PermissionUtil.getLocationPermission(applicationContext).permission
        val language = LibraryUtil.getLanguage(context)
        val country = LibraryUtil.getCountry(context)
        val bluetoothStatus = if (LibraryUtil.isBluetoothEnabled()) 1 else 0
        val advertisingId = LibraryUtil.getAdId(context)
        // Request timestamp in milliseconds, unlike mLogSendTime, which is in seconds.
        val currentTimeMillis = System.currentTimeMillis()
        val extra1 = settings.extra1
        val extra2 = settings.extra2
        val accuracyAuthorization = PermissionUtil.getPreciseLocationCode(applicationContext)
        val limitAdTracking = PermissionUtil.getAdidEnabledCode(applicationContext)
        val appsetId = userStatus.appset_id

        //データ送信処理
        val requestBody = RequestBody(
            apiKey,
            currentTimeMillis,
            userId,
            advertisingId,
            deviceManufacturer,
            deviceModel,
            osVersion,
            sdkVersion,
            language,
            country,
            applicationConsent,
            locationAuthorization,
            bluetoothStatus,
            notificationSettings,
            extra1,
            extra2,
            beaconLogs,
            contentsLogs,
            locationLogs,
            accuracyAuthorization,
            limitAdTracking,
            appsetId
        )

        // 送信期限を過ぎていれば送信する / 期限を過ぎていなければ送信するものがあれば送信する / extraが変更されていれば送信する
        if (requestBody.beaconLogs.size + requestBody.contentLogs.size + requestBody.locationLogs.size > 0 ||
            System.currentTimeMillis() - userStatus.last_send_logs_time > Define.BB_SENDLOGS_INTERVAL ||
            userStatus.changed_extra
        ) {
            // Reached when any logs were collected, when more than Define.BB_SENDLOGS_INTERVAL
            // milliseconds have passed since the last recorded send, or when the extras were
            // flagged as changed.
            LogUtil.d(TAG, "ログ送信実行")

            // The last send time is stored before the request is made, so a failed request also
            // restarts the interval measured by the condition above.
            UserStatusDao.getInstance().setUserStatus(
                lastSendLogsTime = System.currentTimeMillis())
            try {
                val gson = GsonBuilder().create()
                val retrofit = Retrofit.Builder()
                    .baseUrl(Define.ATBMS_SERVER_HOST)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                val sendLogCall = retrofit.create(SendLogService::class.java).sendLogs(requestBody)
                // execute() blocks until the response arrives. This runs on the Worker's
                // background thread.
                val response = sendLogCall.execute()

                // Any non-successful HTTP code counts as a failure and increments the stored error
                // count.
                if (!response.isSuccessful) {
                    runFailureTask(userStatus.sendlog_error_count)
                    return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "response code is ${response.code()}"))
                }

                val responseBody: ResponseBody? = response.body()
                if (responseBody != null) {
                    // A successful HTTP response still fails unless the body's status is exactly
                    // "OK". The server's message becomes the failure reason.
                    if (responseBody.status != "OK") {
                        runFailureTask(userStatus.sendlog_error_count)
                        return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to responseBody.message))
                    }
                } else {
                    runFailureTask(userStatus.sendlog_error_count)
                    return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to "response.body is null."))
                }
                // Logs are removed only after the server has confirmed the upload, so on failure
                // they stay for the next run.
                runSuccessTask()
            } catch (e: IOException) {
                // Network errors surface as IOException here. They follow the same failure path as
                // the HTTP and body errors above.
                runFailureTask(userStatus.sendlog_error_count)
                return Result.failure(workDataOf(SendLogOutputKeys.FAILURE_REASON.key to Define.MSG_NETWORK_ERROR))
            }
        } else {
            LogUtil.d(TAG, "ログ送信しない")
            // update status
            runningSendLogWorker = WorkManagerStatus.STOP.status
        }

        LogUtil.d(TAG, "ログ送信完了")
        return Result.success()
    }

    /**
     * Copies a stored beacon log field by field into the upload shape. The stored dateTime becomes
     * detectedTime.
     */
    private fun createBeaconLog(localBeaconLog: LocalBeaconLog): SendBeaconLog {
        return SendBeaconLog(
            eventKind = localBeaconLog.eventKind,
            detectedTime = localBeaconLog.dateTime,
            latitude = localBeaconLog.latitude,
            longitude = localBeaconLog.longitude,
            timezone = localBeaconLog.timezone,
            accuracyHorizontal = localBeaconLog.accuracyHorizontal,
            accuracyVertical = localBeaconLog.accuracyVertical,
            altitude = localBeaconLog.altitude,
            timeLag = localBeaconLog.timeLag,
            debug = localBeaconLog.debug,
            rssi = localBeaconLog.rssi,
            groupIds = localBeaconLog.groupIds,
            wildcardBeaconId = localBeaconLog.wildcardBeaconId,
            detectedDistance = localBeaconLog.detectedDistance,
            address = localBeaconLog.address,
            beaconId = localBeaconLog.beaconId,
            noticed = localBeaconLog.noticed,
            uuid = localBeaconLog.uuid,
            major = localBeaconLog.major,
            minor = localBeaconLog.minor
        )
    }

    /**
     * Copies a stored content log into the upload shape, with serialId always sent as an empty
     * string.
     */
    private fun createContentLog(localContentsLog: LocalContentsLog): SendContentLog {
        return SendContentLog(
            logCategory = localContentsLog.logCategory,
            beaconId = localContentsLog.beaconId,
            timezone = localContentsLog.timezone,
            detectedTime = localContentsLog.detectedTime,
            contentsId = localContentsLog.contentsId,
            groupId = localContentsLog.groupId,
            userGroupId = localContentsLog.userGroupId,
            serialId = "",
            latitude = localContentsLog.latitude,
            longitude = localContentsLog.longitude,
            altitude = localContentsLog.altitude,
            accuracyHorizontal = localContentsLog.accuracyHorizontal,
            accuracyVertical = localContentsLog.accuracyVertical,
            timeLag = localContentsLog.timeLag
        )
    }

    /**
     * Copies a stored location log, mapping acch to accuracyHorizontal and acca to
     * accuracyVertical.
     */
    private fun createLocationLog(localLocationLog: LocalLocationLog): SendLocationLog {
        return SendLocationLog(
            eventKind = localLocationLog.eventKind,
            latitude = localLocationLog.latitude,
            longitude = localLocationLog.longitude,
            accuracyHorizontal = localLocationLog.acch,
            accuracyVertical = localLocationLog.acca,
            altitude = localLocationLog.altitude,
            locationDate = localLocationLog.locationDate,
            localTime = localLocationLog.localTime,
            debug = localLocationLog.debug,
            timezone = localLocationLog.timezone
        )
    }

    /**
     * Called only after an HTTP success with an "OK" body. Each delete call receives the same
     * mLogSendTime that was used when the logs were read.
     */
    private fun runSuccessTask() {
        // ログデータの削除
        val logDao = LogDao.getInstance()
        logDao.deleteBeaconLog(mLogSendTime)
        logDao.deleteContentsLog(mLogSendTime)
        logDao.deleteLocationLog(mLogSendTime)

        // Compacts the Realm file after the deletions.
        RealmManager.getInstance().compactRealm()

        // エラーカウントを0にする
        UserStatusDao.getInstance().setUserStatus(sendLogErrorCount = 0, changedExtra = false)

        // Releases the lock last, after the cleanup and status updates.
        runningSendLogWorker = WorkManagerStatus.STOP.status
    }

    /**
     * errorCount comes from the user status read at the start of doWork, and the stored count is
     * set to that value plus one. For example, 2 becomes 3. The lock is released afterwards.
     */
    private fun runFailureTask(errorCount: Int) {
        LogUtil.d(TAG, "ログ送信エラー回数: ${errorCount + 1}")

        UserStatusDao.getInstance().setUserStatus(
            sendLogErrorCount = errorCount + 1
        )
        runningSendLogWorker = WorkManagerStatus.STOP.status
    }
}
