/*
 * Runs as a WorkManager job that checks the stored API key with the server and records the result
 * locally. doWork first checks that Realm is usable. It then reads stored settings and device
 * details and sends them in one synchronous Retrofit call. A reply with status OK has its data
 * saved as SDK config, marks the user authorized and stores any returned user device ID. Failures
 * return a FAILURE_REASON message in the output data, while non-2xx HTTP responses ask WorkManager
 * to retry.
 */
package jp.valnerio.worker.api.apikey

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import io.realm.Realm

import java.io.IOException

import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.Authorized
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.notification.BbNotificationManager
import jp.valnerio.utils.LibraryUtil
import jp.valnerio.utils.LogUtil
import jp.valnerio.utils.PermissionUtil

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiKeyWorker(
    private val context: Context,
    workerParams: WorkerParameters
): Worker(context, workerParams){
    companion object{
        const val NAME = "jp.valnerio.worker.api.apikey.ApiKeyWorker"
        private const val TAG = "ApiKeyWorker"

        private const val FLG_AUTHRISED = 1
    }
    /**
     * Realm is initialised at construction so it is set up before doWork reaches RealmManager and
     * the DAOs.
     */
    init{
        Realm.init(context)
    }
    override fun doWork(): Result {
        LogUtil.d(TAG, "APIキー認証開始")

        // Realmの状態を確認
        try{
            // An unavailable Realm and an exception from this check give the same failure reason,
            // so the caller cannot tell them apart.
            if(!RealmManager.getInstance().isAvailable()){
                return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
            }
        }catch(e : Exception){
            e.printStackTrace()
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR))
        }

        // 設定情報を取得
        val bbSettings = BbSettingsDao.getInstance().getBbSettings()
        val apiKey = bbSettings.apiKey
        // A userId of 0 marks the user as unregistered and sends 1; any other id sends 0.
        val flgUnregistered = if( bbSettings.userId == 0L ){ 1 }else{ 0 }
        // Any positive agreement timestamp counts as accepted; 0 or a negative value sends 0.
        val flgAccepted = if( bbSettings.agreementTimeStamp > 0 ){ 1 }else{ 0 }

        // ユーザの端末情報を取得
        val googleAdId = LibraryUtil.getAdId( context )
        // No separator is added, so release 13 gives "Android13".
        val osVersion    = "Android" + Build.VERSION.RELEASE
        val modelName    = LibraryUtil.getModelName()
        val manufacturer = Build.MANUFACTURER
        val language     = LibraryUtil.getLanguage( context )
        val country      = LibraryUtil.getCountry( context )
        val atbmsVersion = Define.ATBMS_VERSION

        // ユーザの位置情報の許可状況
        val permission = PermissionUtil.getLocationPermission(context).permission

        // ユーザのBluetoothの許可状況
        val flgBluetooth = LibraryUtil.isBluetoothEnabled().run {
            if (this) {
                1
            } else {
                0
            }
        }

        // ユーザの通知の許可状況
        val authorizationStatus = LibraryUtil.getNotificationAuthorizationStatus(
            context,
            BbNotificationManager.getInstance(context).getChannelId()
        )

        // An empty key fails without any request, although the device details above have already
        // been read.
        if( apiKey.isEmpty() ) {
            val errmsg = "Not found API Key."
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to errmsg))
        }

        try {
            val gson: Gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            val retrofit = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

            val apiKeyService = retrofit.create(ApiKeyService::class.java)
            // execute() runs the request synchronously on the worker's background thread.
            val response = apiKeyService.authApiKey(
                apiKey,
                bbSettings.userId,
                flgBluetooth,
                permission,
                flgAccepted,
                authorizationStatus,
                flgUnregistered,
                googleAdId,
                manufacturer,
                modelName,
                osVersion,
                language,
                country,
                atbmsVersion
            ).execute()

            // Any non-2xx HTTP status asks WorkManager to retry instead of failing, unlike the
            // error cases below.
            if( ! response.isSuccessful ){ return Result.retry() }
            val posts = response.body()
            if( null == posts ){
                val errmsg = "response.body is null."
                return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to  errmsg))
            }

            if( posts.status != "OK") {
                return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to  posts.message))
            }

            val data = posts.data
            // A reply with status OK but no data still ends in success and leaves stored state
            // unchanged.
            if( null != data ){
                SdkConfigDao.getInstance().saveSdkConfigFromApiKey( data )

                UserStatusDao.getInstance().setUserStatus(
                    authorized = Authorized.AUTHORIZED
                )

                // The stored device ID changes only when the reply includes one.
                data.userDeviceId?.let{
                    BbSettingsDao.getInstance().setBbSettings(
                        userDeviceId = it
                    )
                    Log.d( TAG, "userdevice_id: ${data.userDeviceId}" )
                }
            }
        }
        catch( e : IOException ){
            // Only I/O errors are caught here; other exceptions from the call or the DAOs
            // propagate out of doWork.
            return Result.failure(workDataOf(ApiKeyOutputKeys.FAILURE_REASON.key to Define.MSG_NETWORK_ERROR))
        }

        LogUtil.d(TAG, "APIキー認証完了")

        return Result.success()
    }
}
