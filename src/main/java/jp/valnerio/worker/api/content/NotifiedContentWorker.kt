/*
 * Runs as a WorkManager job that fetches notified contents from the server and caches the JSON of
 * a successful reply in default shared preferences. doWork first checks that Realm is usable,
 * reads the API key and user id from stored settings, then takes paging and date-range values from
 * its input data. It calls NotifiedContentService synchronously, and every failure path returns
 * Result.failure with a FAILURE_REASON message. Success returns Result.success with no output
 * data, so the reply is handed on only through the preference.
 */
package jp.valnerio.worker.api.content

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.realm.Realm
import java.io.IOException
import jp.valnerio.Define
import jp.valnerio.dao.BbSettingsDao
import jp.valnerio.logic.preference.StringPreference
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NotifiedContentWorker(private val context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        const val NAME = "jp.valnerio.worker.api.content.NotifiedContentWorker"
        private const val TAG = "NotifiedContentWorker"
    }

    private val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Read and written through the StringPreference delegate bound to pref and
     * Define.KEY_NOTIFIED_RESPONSE_BODY; doWork assigns the re-serialized response here.
     */
    var notifiedContentResponse: String by StringPreference(pref, Define.KEY_NOTIFIED_RESPONSE_BODY, "")

    /**
     * Realm is initialised at construction, so it is ready before doWork runs the availability
     * check and the settings lookup.
     */
    init {
        Realm.init(context)
    }

    override fun doWork(): Result {
        LogUtil.d(TAG, "通知コンテンツ取得開始")
        // Any exception from the availability check is handled like an unavailable database and
        // gets the same failure reason.
        try {
            if (RealmManager.getInstance().isAvailable().not()) {
                // Resultは必須
                val outputData = workDataOf(
                    NotifiedContentOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR
                )
                return Result.failure(outputData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val outputData = workDataOf(
                NotifiedContentOutputKeys.FAILURE_REASON.key to Define.MSG_REALM_ERROR
            )
            return Result.failure(outputData)
        }

        val bbSettingsInfo = BbSettingsDao.getInstance().getBbSettings()

        // Missing int inputs default to 0, while a missing from or to stays null and is therefore
        // left out of the request.
        val sendCategory = inputData.getInt(NotifiedContentInputKeys.SEND_CATEGORY.key, 0)
        val page = inputData.getInt(NotifiedContentInputKeys.PAGE.key, 0)
        val pageSize = inputData.getInt(NotifiedContentInputKeys.PAGE_SIZE.key, 0)
        val from = inputData.getString(NotifiedContentInputKeys.FROM.key)
        val to = inputData.getString(NotifiedContentInputKeys.TO.key)

        val key: String = bbSettingsInfo.apiKey
        val userDeviceId: Long = bbSettingsInfo.userId

        // The stored settings must have a non-empty key and a non-zero user id, or the worker
        // fails before it builds any network client.
        if (key.isEmpty()) {
            val outputData = workDataOf(
                NotifiedContentOutputKeys.FAILURE_REASON.key to "Not found API Key."
            )
            return Result.failure(outputData)
        }
        if (userDeviceId == 0L) {
            val outputData = workDataOf(
                NotifiedContentOutputKeys.FAILURE_REASON.key to "Not found userId."
            )
            return Result.failure(outputData)
        }
        try {
            val gson: Gson = GsonBuilder().create()
            // A fresh Retrofit client is built on each run, and Gson decodes the replies into
            // ResponseBody.
            val retrofit = Retrofit.Builder()
                .baseUrl(Define.ATBMS_SERVER_HOST)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            val service = retrofit.create(NotifiedContentService::class.java)
            // execute() blocks the calling thread, which is acceptable because a Worker's doWork
            // runs off the main thread.
            val response: Response<ResponseBody> = service.getNotifiedContents(key, userDeviceId, sendCategory, page, pageSize, from, to).execute()
            // The checks run in order: the HTTP status, then a null body, then the server's status
            // field, which must equal "OK". For example, a 500 reply fails with "response code is
            // 500".
            if(response.isSuccessful.not()) {
                val outputData = workDataOf(
                    NotifiedContentOutputKeys.FAILURE_REASON.key to "response code is ${response.code()}"
                )
                return Result.failure(outputData)
            }
            val responseBody = response.body() ?: run {
                val outputData = workDataOf(
                    NotifiedContentOutputKeys.FAILURE_REASON.key to "response.body is null."
                )
                return Result.failure(outputData)
            }
            if (responseBody.status != "OK") {
                val outputData = workDataOf(
                    NotifiedContentOutputKeys.FAILURE_REASON.key to responseBody.message
                )
                return Result.failure(outputData)
            }
            // The parsed body is re-serialized instead of storing the raw text, so only fields the
            // response classes declare reach the preference.
            val json: String = Gson().toJson(responseBody)
            this.notifiedContentResponse = json
        } catch (e: IOException) {
            val outputData = workDataOf(
                NotifiedContentOutputKeys.FAILURE_REASON.key to e.message
            )
            return Result.failure(outputData)
        }
        return Result.success()
    }

}
