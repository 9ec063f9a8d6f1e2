/*
 * Registers a device token with the server as a WorkManager job, reading the token from the input
 * data. Each run checks Realm and the retry limit, then loads settings, user status and SDK config
 * through their DAOs. It asks for a retry until the API key is authorized and agreement is given
 * or not required, then sends key, token and user ID synchronously. Failures report a reason under
 * the FAILURE_REASON output key.
 */
package jp.valnerio.worker.api.devicetoken

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.realm.Realm
import java.io.IOException
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * デバイストークンをサーバーに登録するワーカー.
 */
class DeviceTokenWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    companion object {
        const val NAME = "jp.valnerio.worker.api.apikey.DeviceTokenWorker"
        private const val TAG = "DeviceTokenWorker"
    }

    /**
     * Runs on every construction, so Realm is initialized before doWork touches the DAOs.
     */
    init {
        Realm.init(context)
    }

    /**
     * デバイストークンをサーバーに登録する.
     */
    override fun doWork(): Result {
        LogUtil.d(DeviceTokenWorker.TAG, "デバイストークン登録開始")
        // Realmが使用できない場合は即時停止.
        try {
            // The DAO reads below rely on Realm, so both an unavailable state and a thrown check
            // end the work.
            if (!RealmManager.getInstance().isAvailable()) {
                return Result.failure(
                    workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure(
                workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR)
            )
        }
        // リトライ回数を超えたら即時失敗とする。
        if (runAttemptCount > 10) {
            // runAttemptCount starts at 0, so runs 0 through 10 continue and the twelfth run, with
            // count 11, fails.
            return Result.failure(
                workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "Limit retry.")
            )
        }
        // APIキー、デバイス情報、SDK設定情報を取得
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val userStatus = UserStatusDao.getInstance().getUserStatus()
        val sdkConfigData = SdkConfigDao.getInstance().getSdkConfig()

        // 認証済みで無ければリトライ
        if (userStatus.apikey_authorized != 1) {
            // Retry rather than failure, because a later authorization lets the same queued token
            // go through.
            return Result.retry()
        }

        // 同意未状態ならリトライ
        // 同意必須の設定を考慮
        if (bbSettings.agreementTimeStamp <= 0 && !sdkConfigData.isAgreementNotRequired) {
            // A zero or negative timestamp means no agreement yet; with isAgreementNotRequired
            // set, registration goes ahead regardless.
            return Result.retry()
        }

        // 渡されたトークンを取得
        val token = inputData.getString(DeviceTokenInputKeys.TOKEN.key) ?: return Result.failure(
            workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "Not found token.")
        )

        // リクエスト実行
        try {
            // Naming policy applies only to fields without SerializedName; ResponseBody names
            // every field explicitly.
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

            val retrofit = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            // Executed synchronously on the worker's thread, so IOException from the network
            // surfaces in the catch below.
            val response = retrofit.create(DeviceTokenService::class.java)
                .registerDeviceToken(
                    bbSettings.apiKey,
                    token,
                    bbSettings.userId
                )
                .execute()

            // レスポンスに異常があればリトライ
            if (!response.isSuccessful) {
                // Non-2xx HTTP replies are treated as temporary and retried, unlike a 2xx reply
                // whose status is not OK.
                return Result.retry()
            }

            // レスポンスから情報を取得
            val body = response.body() ?: return Result.failure(
                workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to "response.body is null.")
            )

            // リクエストが失敗した場合
            if (body.status != "OK") {
                // The server's message is the failure reason and may be null.
                return Result.failure(
                    workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to body.message)
                )
            }
        } catch (e: IOException) {
            // Network errors end the work with failure rather than retry.
            return Result.failure(
                workDataOf(DeviceTokenOutputKeys.FAILURE_REASON.key to Define.MSG_NETWORK_ERROR)
            )
        }

        LogUtil.d(DeviceTokenWorker.TAG, "デバイストークン登録完了")
        return Result.success()
    }
}
