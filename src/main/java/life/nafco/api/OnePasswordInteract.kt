/*
 * Sends a member number and one-time password as a JSON body to the auth endpoint and returns the
 * response as an Observable. Unlike the member calls in the other files, this request carries no
 * Authorization header. The body comes from createBodyMap. The Observable subscribes on a new
 * thread and delivers results on the Android main thread.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.OnePasswordResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Headers
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OnePasswordInteract {

    companion object {
        private var instance: OnePasswordInteract? = null

        /**
         * Lazily creates one shared instance and returns it on every later call.
         */
        fun instance(): OnePasswordInteract {
            if (instance == null) {
                instance = OnePasswordInteract()
            }
            return instance!!
        }
    }

    private interface OnePasswordClient {
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Auth/OnePassword")
        fun process(@Body map: HashMap<String, String>): Observable<OnePasswordResponse>
    }

    /**
     * The Context is used only for the synchronous getString lookup, so it needs to be valid only
     * while this method runs.
     */
    fun process(context: Context, kaiinNo: String, onePassword: String): Observable<OnePasswordResponse> {
        val url = context.getString(R.string.environment_external_system)

        // 送信する引数
        val bodyMap = createBodyMap(kaiinNo, onePassword)

        // インスタンス生成
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC)
        val client = restAdapter.create(OnePasswordClient::class.java)
        return client.process(bodyMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // 送信するための引数を作成
    private fun createBodyMap(kaiinNo: String, onePassword: String): HashMap<String, String> {
        // These keys become the field names the server receives, so renaming a key changes the
        // request. Values are stored as given, empty strings included.
        val bodyMap = HashMap<String, String>()
        bodyMap["KaiinNo"] = kaiinNo
        bodyMap["OnePassword"] = onePassword
        return bodyMap
    }
}
