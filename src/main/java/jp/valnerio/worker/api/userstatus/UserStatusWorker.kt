/*
 * Fetches the user's status from the server inside WorkManager and stores the result locally
 * through Realm-backed DAOs. The constructor initialises Realm. doWork then checks that Realm is
 * usable, reads the stored API key and the authorisation flag, and calls getStatus with that key.
 * If the body reports "OK", it saves the SDK configuration and the user status with the current
 * time. Every failure puts a reason string under the FAILURE_REASON output key, while an
 * unsuccessful HTTP response asks WorkManager to retry.
 */
package jp.valnerio.worker.api.userstatus

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.GsonBuilder
import io.realm.Realm
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * UserStatus取得Worker
 */
class UserStatusWorker(private val context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {
    /**
     * Realm.init runs in the constructor so that the RealmManager and DAO calls in doWork find
     * Realm already initialised.
     */
    init {

        // Realm init
        Realm.init(context)

    }

    /**
     * Workerのエントリポイント
     *
     * @return Result
     */
    override fun doWork(): Result {

        LogUtil.d(TAG, "ユーザーステータス取得開始")

        try {

            // An unavailable Realm and an exception thrown by this check both end the same way,
            // with MSG_REALM_ERROR as the failure reason.
            if(!RealmManager.getInstance().isAvailable()) {

                val output: Data = Data.Builder()
                    .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
                    .build()

                return Result.failure(output)

            }
        } catch (e: Exception) {
            e.printStackTrace()

            val output: Data = Data.Builder()
                .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
                .build()

            return Result.failure(output)

        }

        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val userStatus = UserStatusDao.getInstance().getUserStatus()

        // A missing API key fails before any network call is made, because the key is the only
        // argument sent to getStatus.
        if(bbSettings.apiKey.isEmpty()) {

            val output: Data = Data.Builder()
                .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to "Not found API Key."))
                .build()

            return Result.failure(output)

        }

        // Only a stored value of exactly 1 counts as authorised, so 0 or any other value stops the
        // work here.
        if(userStatus.apikey_authorized != 1) {

            val output: Data = Data.Builder()
                .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to "Not authrised."))
                .build()

            return Result.failure(output)
        }

        try {

            val gson = GsonBuilder().create()

            // retrofit にGSONを指定
            val api = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserStatusService::class.java)

            // 個別APIにアクセスと結果を取得
            val call = api.getStatus(bbSettings.apiKey)

            // The call runs synchronously and blocks the worker's background thread until the
            // response arrives.
            val response = call.execute()

            // A non-2xx HTTP code is treated as temporary and leads to retry, while a 2xx body
            // whose status is not "OK" fails for good.
            if(response.isSuccessful) {

                response.body()?.also {res ->

                    if(res.status != "OK") {

                        val output: Data = Data.Builder()
                            .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to res.message))
                            .build()

                        return Result.failure(output)
                    }

                    // When data is null, nothing is saved, yet the work still reaches success.
                    res.data?.let {data ->

                        // SDK設定を保存
                        SdkConfigDao.getInstance().saveSdkConfigFromUserStatus(data)

                        // ユーザーステータスと取得時刻を保存
                        UserStatusDao.getInstance().setUserStatus(
                            user_status = data.userStatus,
                            user_status_updated_at = System.currentTimeMillis()
                        )

                    }

                } ?: run {

                    val output: Data = Data.Builder()
                        .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to "response.body is null."))
                        .build()

                    return Result.failure(output)
                }

            } else {
                return Result.retry()
            }

        } catch (e: IOException) {

            // Only IOException is caught here, so a network error fails the work instead of asking
            // for a retry.
            val output: Data = Data.Builder()
                .putAll(mapOf(UserStatusOutputKeys.FAILURE_REASON.key to Define.MSG_NETWORK_ERROR))
                .build()

            return Result.failure(output)
        }

        LogUtil.d(TAG, "ユーザーステータス取得完了")

        return Result.success()
    }

    companion object {

        private const val TAG = "UserStatusWorker"

        const val NAME = "jp.valnerio.worker.api.apikey.UserStatusWorker"

    }

}
