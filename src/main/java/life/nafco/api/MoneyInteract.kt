/*
 * Posts an empty body to the member money endpoint with the caller's token as a bearer credential
 * and returns the reply as an RxJava Observable. process builds a new RestAdapter on every call,
 * using the base URL from a string resource. The request runs on a new thread, and results are
 * delivered on the Android main thread.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.MoneyResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MoneyInteract {

    companion object {
        private var instance: MoneyInteract? = null

        /**
         * Creates one shared instance on the first call and returns that same object on every
         * later call.
         */
        fun instance(): MoneyInteract {
            if (instance == null) {
                instance = MoneyInteract()
            }
            return instance!!
        }
    }

    private interface MoneyClient {
        @POST("/v1_0/Members/Money")
        fun process(@Body map: HashMap<String, String>, @Header("Authorization") token: String): Observable<MoneyResponse>
    }

    fun process(context: Context, token: String): Observable<MoneyResponse> {
        val url = context.getString(R.string.environment_external_system)

        // 送信する引数（空）
        val bodyMap = HashMap<String, String>()

        // インスタンス生成
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC)
        val client = restAdapter.create(MoneyClient::class.java)

        // The "Bearer " prefix is added here, so callers pass the bare token.
        val param = "Bearer $token"
        return client.process(bodyMap, param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
