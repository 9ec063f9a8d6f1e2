/*
 * Fetches the beacon list from the server as a WorkManager job and stores the result in Realm and
 * SharedPreferences. doWork first checks that Realm is usable. It then takes a lock kept in
 * SharedPreferences, checks the stored API key, authorization and user id, and calls the server
 * synchronously through callApi. If the reply has status "OK", it saves the interval, the range
 * id, user attributes, holidays and geo data. The lock is written back to STOP on the exits that
 * follow validation and the API call, so that later runs can proceed.
 */
package jp.valnerio.worker.api.beacon

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import io.realm.Realm

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import jp.valnerio.BuildConfig
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.HolidayDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.WorkManagerStatus
import jp.valnerio.logic.preference.LongPreference
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PrefUtil

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Runs on WorkManager's background thread, so the blocking network call in callApi does not touch
 * the UI thread.
 */
class BeaconWorker(private val context: Context, workerParameters: WorkerParameters) :
        Worker(
                context,
                workerParameters
        ) {
    companion object {
        const val NAME = "jp.valnerio.worker.api.beacon.BeaconWorker"
        private const val TAG = "BeaconWorker"

        /**
         * These preference keys hold the lock state shared across worker instances, since each run
         * constructs a new BeaconWorker.
         */
        private const val KEY_MONITORRING_BEACONS_STATUS =
                "key.bb.workmanager.monitoringbeacons.status"
        private const val KEY_MONITORRING_BEACONS_LOCK_START_TIME_IN_MILLIS =
                "key.bb.workmanager.monitoringbeacons.lockStartTimeInMillis"
        /**
         * Lock age in milliseconds, 3 * 60 * 1000 = 180000, after which a RUNNING status is
         * treated as stale.
         */
        private const val MAX_LOCK_TIME_IN_MILLIS = 3 * 60 * 1000  //3分
    }

    /**
     * The default SharedPreferences file backs both delegated lock properties below.
     */
    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Reading or assigning this property reads or writes the preference directly, with "" when
     * unset, so the RUNNING/STOP value is visible to the next worker run.
     */
    private var runningMonitoringBeaconsWorker: String by StringPreference(
            pref,
            KEY_MONITORRING_BEACONS_STATUS,
            ""
    )
    /**
     * Holds when the current lock was taken; 0L when never set.
     */
    private var lockStartTimeInMillis: Long by LongPreference(
            pref,
            KEY_MONITORRING_BEACONS_LOCK_START_TIME_IN_MILLIS,
            0L
    )

    init {
        // Realm must be initialised with a context before RealmManager and the DAOs are used in
        // doWork.
        Realm.init(context)
    }

    /**
     * Returns failure with a FAILURE_REASON message for setup, validation, server-status and IO
     * errors. It returns retry only when the HTTP response is unsuccessful, and success otherwise,
     * including when it skips the run.
     */
    override fun doWork(): Result {

        LogUtil.d(TAG, "ビーコンリスト取得開始")

        try {
            // This check runs before the lock is taken, so a Realm failure returns without
            // touching the lock status.
            if (!RealmManager.getInstance().isAvailable()) {
                return Result.failure(
                        workDataOf(
                                BeaconOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR
                        )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(
                    workDataOf(
                            BeaconOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR
                    )
            )
        }

        // If another run holds the lock, this run returns success without fetching, so WorkManager
        // does not reschedule it.
        if (runningMonitoringBeaconsWorker == WorkManagerStatus.RUNNING.status) {
            Log.i(TAG, "既に起動中のため中断")

            // Example: with a lock taken at 1000000 and now at 1200000, 200000 > 180000, so the
            // lock is cleared. This run still returns success, and only the next run fetches.
            if (System.currentTimeMillis() - lockStartTimeInMillis > MAX_LOCK_TIME_IN_MILLIS) {
                Log.i(TAG, "長時間ロックされているため解除")
                runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
            }

            return Result.success()
        }

        // The start time is recorded together with the status so that a lock never released can
        // expire via the check above.
        runningMonitoringBeaconsWorker = WorkManagerStatus.RUNNING.status
        lockStartTimeInMillis = System.currentTimeMillis()

        val userStatusDao = UserStatusDao.getInstance()
        val bbSettingsDao = BbSettingsDao.getInstance()
        val bbSettings = bbSettingsDao.getBbSettings()
        val userStatus = userStatusDao.getUserStatus()

        // Both inputs default to 0 when absent, so a job enqueued without input data behaves as a
        // non-forced update with no detected beacon.
        val detectedBeaconId: Int =
                this.inputData.getInt(BeaconInputKeys.DETECTED_BEACON_ID.key, 0)
        val forceUpdate: Int = this.inputData.getInt(BeaconInputKeys.FORCE_UPDATE.key, 0)

        // Each validation failure resets the lock before returning, because the lock was already
        // taken above.
        if (bbSettings.apiKey.isEmpty()) {
            runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                    workDataOf(
                            BeaconOutputKeys.FAILURE_REASON.key to "Not found API Key."
                    )
            )
        }
        if (userStatus.apikey_authorized != 1) {
            runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                    workDataOf(
                            BeaconOutputKeys.FAILURE_REASON.key to "Not authrised."
                    )
            )
        }
        if (bbSettings.userId == 0L) {
            runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                    workDataOf(
                            BeaconOutputKeys.FAILURE_REASON.key to "Not register device."
                    )
            )
        }

        // A non-forced run fetches only when no beacons are stored yet. A forced run (any non-zero
        // value) always reaches the API call.
        if (forceUpdate == 0) {
            if (GeoDao.getInstance().getBeaconCount() > 0) {
                LogUtil.d(NAME, "force_update==0 かつビーコンリストが存在するので無視")
                runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
                return Result.success()
            }
        }

        //取得時刻と取得位置を記録する
        userStatusDao.setUserStatus(
                lastBeaconListTime = System.currentTimeMillis(),
                lastBeaconListLon = userStatus.last_lon,
                lastBeaconListLat = userStatus.last_lat
        )

        // The fetch time and position were saved just above, before the call, so they are recorded
        // even when the request then fails.
        try {
            // The range id stored from a previous response's data.range is sent back to the
            // server.
            val rangeId =
                    PrefUtil.getInt(context, Define.PREF_FILE_BB_LOCATION, Define.PREF_KEY_RANGE_ID)
            val response: Response<ResponseBody> = callApi(
                    bbSettings.apiKey,
                    bbSettings.userId,
                    userStatus.last_lat,
                    userStatus.last_lon,
                    rangeId,
                    detectedBeaconId
            )

            // A non-2xx HTTP status is treated as transient and handed back to WorkManager for a
            // retry.
            if (!response.isSuccessful) {
                runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
                return Result.retry()
            }
            val responseBody = response.body()
            if (responseBody == null) {
                runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
                return Result.failure(
                        workDataOf(
                                BeaconOutputKeys.FAILURE_REASON.key to "response.body is null."
                        )
                )
            }

            // A parsed body whose status is not "OK" fails with the server's own message as the
            // reason.
            if (responseBody.status != "OK") {
                runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
                return Result.failure(
                        workDataOf(
                                BeaconOutputKeys.FAILURE_REASON.key to responseBody.message
                        )
                )
            }
            // Runs only after an "OK" reply, so failed or rejected fetches do not reach this
            // deletion.
            GeoDao.getInstance().deleteNonDetectedBeacon()

            //-----------------------------------
            //  デバッグ表示用にJSONデータを保存
            //-----------------------------------
            if (BuildConfig.FLAVOR != "bb_product" || BuildConfig.BUILD_TYPE == "debug") {
                // The debug copy stores the fetch time, "lat,lon" and the body's toString, one per
                // line, in the test preference file.
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                PrefUtil.setString(
                        context, Define.PREF_FILE_BB_TEST, Define.PREF_KEY_BEACONLIST_JSON,
                        sdf.format(Date())
                                + "\n"
                                + userStatus.last_lat
                                + ","
                                + userStatus.last_lon
                                + "\n"
                                + responseBody.toString()
                )
            }

            // When data is null, nothing further is saved and the run still ends in success.
            responseBody.data?.also { data ->

                //次回ビーコンリスト取得間隔の設定
                if (data.interval > 0) {
                    // Only a positive interval overwrites the stored update interval, so 0 or a
                    // negative value keeps the previous one.
                    LogUtil.d(TAG, "next interval:" + data.interval)
                    PrefUtil.setInt(
                            context,
                            Define.PREF_FILE_BB_LOCATION,
                            Define.PREF_KEY_UPDATE_INTERVAL,
                            data.interval
                    )
                }
                //取得範囲の設定
                if (data.range >= 0) {
                    // Unlike interval, a range of 0 is saved; only negative values are ignored.
                    PrefUtil.setInt(
                            context,
                            Define.PREF_FILE_BB_LOCATION,
                            Define.PREF_KEY_RANGE_ID,
                            data.range
                    )
                }

                //-----------------------------------
                //  ビーコンリスト情報の保存
                //-----------------------------------
                //  ビーコンリストの情報を永続的に保存するためRealmへ保存する
                //-----------------------------------
                userStatusDao.setUserStatus(
                        locationDistanceThreshold = data.locationDistanceThreshold,
                        attributeMaskBeaconId = data.maskBeaconId,
                        attributeMaskRssi = data.maskRssi,
                        attributeLocationDigits = data.locationDigits,
                        attributeParams = data.attributeParams
                )

                // Holidays and the geo tables below are replaced from the same response, in the
                // order contents, user groups, beacon groups, geofences, beacons.
                HolidayDao.getInstance().updateHoliday(data.holiday)

                GeoDao.getInstance().also { dao: GeoDao ->
                    dao.createContents(data.contents)
                    dao.createUserGroup(data.usergroups)
                    dao.createBeaconGroup(data.groups)
                    dao.createGeofence(data.geofences)
                    dao.createBeacons(data.beacons)
                }
            }

        } catch (e: IOException) {
            // An IOException from the network call or body parsing becomes a failure with the
            // network error message, not a retry.
            runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status
            return Result.failure(
                    workDataOf(
                            BeaconOutputKeys.FAILURE_REASON.key to
                                    Define.MSG_NETWORK_ERROR
                    )
            )

        }

        // The normal path ends by releasing the lock.
        runningMonitoringBeaconsWorker = WorkManagerStatus.STOP.status

        LogUtil.d(TAG, "ビーコンリスト取得終了")
        return Result.success()
    }

    /**
     * Builds a fresh Retrofit client on every call and sends the credentials, position, range id
     * and detected beacon id to BeaconService.getMonitoringBeacons.
     */
    private fun callApi(
            apiKey: String,
            userId: Long,
            lat: Double,
            lon: Double,
            rangeId: Int,
            detectId: Int
    ): Response<ResponseBody> {

        // Lower-case-with-underscores naming maps camelCase fields such as maskBeaconId to JSON
        // keys such as mask_beacon_id.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

        val call: Call<ResponseBody> = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BeaconService::class.java)
                .getMonitoringBeacons(
                        apiKey,
                        userId,
                        lat,
                        lon,
                        rangeId,
                        detectId
                )

        // execute blocks until the response arrives and throws IOException on network failure,
        // which doWork catches.
        return call.execute()
    }
}
