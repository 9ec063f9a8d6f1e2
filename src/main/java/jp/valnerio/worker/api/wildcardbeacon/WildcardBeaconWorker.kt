/*
 * Looks up a detected beacon on a remote server and caches what the server sends back. Input data
 * carries the beacon's identifiers, signal and location. The worker checks the local Realm store,
 * reads stored credentials, calls the lookup through Retrofit on the worker thread, and writes the
 * returned contents, groups and beacon record through the DAOs. It returns failure with a reason
 * when Realm, the credentials or the response body are missing. It returns success with a beacon
 * id, or -1, when the server or network fails or the status is not OK.
 */
package jp.valnerio.worker.api.wildcardbeacon

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import io.realm.Realm
import java.io.IOException
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.CachedBeaconDao
import jp.valnerio.dao.GeoDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WildcardBeaconWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    /**
     * Realm is initialised at construction, so it is ready before doWork queries RealmManager or
     * any DAO.
     */
    init {
        Realm.init(context)
    }

    companion object {
        private const val TAG = "WildcardBeaconWorker"
        const val NAME = "jp.valnerio.worker.api.apikey.WildcardBeaconWorker"
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "ワイルドカードビーコン取得開始")
        try {
            // A false availability check and a thrown exception both end in the same failure
            // reason, so the output cannot tell them apart.
            if (!RealmManager.getInstance().isAvailable()) {
                return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
        }

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        val apiKey = bbSettings.apiKey
        val userId = bbSettings.userId
        // Missing input keys fall back to an empty string or zero, and these defaults are sent to
        // the server as they are.
        val requestUUID = inputData.getString(WildcardBeaconInputKeys.UUID.key) ?: ""
        val requestMajor = inputData.getInt(WildcardBeaconInputKeys.MAJOR.key, 0)
        val requestMinor = inputData.getInt(WildcardBeaconInputKeys.MINOR.key, 0)
        val requestRSSI = inputData.getInt(WildcardBeaconInputKeys.RSSI.key, 0)
        val requestLatitude = inputData.getDouble(WildcardBeaconInputKeys.LATITUDE.key, 0.0)
        val requestLongitude = inputData.getDouble(WildcardBeaconInputKeys.LONGITUDE.key, 0.0)
        val requestAltitude = inputData.getDouble(WildcardBeaconInputKeys.ALTITUDE.key, 0.0)
        val requestAddress = inputData.getString(WildcardBeaconInputKeys.ADDRESS.key) ?: ""
        val requestAccuracyHorizontal = inputData.getDouble(WildcardBeaconInputKeys.ACCURACY_HORIZONTAL.key, 0.0)
        val requestAccuracyAltitude = inputData.getDouble(WildcardBeaconInputKeys.ACCURACY_ALTITUDE.key, 0.0)
        val requestTimeLag = inputData.getInt(WildcardBeaconInputKeys.TIMELAG.key, 0)
        val requestDetectedDistance = inputData.getDouble(WildcardBeaconInputKeys.DETECTED_DISTANCE.key, 0.0)
        val requestDeviceModel = LibraryUtil.getModelName()

        // The checks run in this order and stop at the first one that fails: with an empty key and
        // a userId of 0, only the API key reason is reported.
        if (apiKey.isEmpty()) return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not found API Key."))
        if (userStatus.apikey_authorized != 1) return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not authrised."))
        if (userId == 0L) return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "Not found userId."))

        val gson = GsonBuilder().create()

        try {
            // execute() blocks until the response arrives, even though an RxJava2 adapter is
            // registered. Worker.doWork runs on a WorkManager background thread, not the main
            // thread.
            val response = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WildcardBeaconService::class.java)
                .getWildcardBeaconInfo(apiKey,
                    requestUUID,
                    requestMajor,
                    requestMinor,
                    requestRSSI,
                    requestAddress,
                    requestLatitude,
                    requestLongitude,
                    requestAltitude,
                    requestAccuracyHorizontal,
                    requestAccuracyAltitude,
                    requestTimeLag,
                    requestDetectedDistance,
                    userId,
                    "",
                    requestDeviceModel
                ).execute()

            // An HTTP error status becomes a success result carrying -1, so WorkManager does not
            // retry it, and callers must read -1 as no beacon found.
            if (!response.isSuccessful) {
                return Result.Success(workDataOf(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key to -1L))
            }

            val body = response.body()
            if (body != null) {
                LogUtil.d(TAG, "status: ${body.status} message: ${body.message}")
                // A body whose status is not OK skips storage and reaches the final return with
                // -1.
                if (body.status == "OK") {
                    val apiWildcardBeacon = body.data
                    // If the status is OK but data is null, nothing is stored, and the output id
                    // is null because body.data?.beaconId evaluates to null.
                    if (apiWildcardBeacon != null) {
                        val geoDao = GeoDao.getInstance()
                        geoDao.createContents(apiWildcardBeacon.contents)
                        geoDao.createUserGroup(apiWildcardBeacon.usergroups)
                        geoDao.createBeaconGroup(apiWildcardBeacon.groups)
                        // The GeoDao rows are written first. The cached beacon that matches this
                        // UUID, major, minor and address then gets the server's beacon id and the
                        // request coordinates.
                        geoDao.createWildcardDetectedBeacon(requestUUID, requestMajor, requestMinor, requestAddress, apiWildcardBeacon)
                        CachedBeaconDao.getInstance().updateCachedBeaconId(apiWildcardBeacon.beaconId, requestUUID, requestMajor, requestMinor, requestAddress, requestLatitude, requestLongitude)
                    }
                    LogUtil.d(TAG, "ワイルドカードビーコン取得終了")
                    return Result.Success(workDataOf(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key to body.data?.beaconId))
                }
            } else {
                return Result.failure(workDataOf(WildcardBeaconOutputKeys.FAILURE_REASON.key to "response.body is null."))
            }

        } catch (e: IOException) {
            // Only IOException is caught here. Network failures also end as success with -1, while
            // other exceptions propagate out of doWork.
            return Result.Success(workDataOf(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key to -1L))
        }
        return Result.Success(workDataOf(WildcardBeaconOutputKeys.SUCCESS_BEACON_ID.key to -1L))
    }
}
