/*
 * Posts an empty body with a bearer token to the member point endpoint and returns the parsed
 * PointResponse as an Observable. Each call reads the base URL from a string resource and builds
 * its own RestAdapter. Work is subscribed on a new thread and observed on the Android main thread.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.PointResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PointInteract {

    companion object {
        private var instance: PointInteract? = null

        /**
         * Returns the single lazily created instance, making it on first use.
         */
        fun instance(): PointInteract {
            if (instance == null) {
                instance = PointInteract()
            }
            return instance!!
        }
    }

    private interface PointClient {
        @POST("/v1_0/Members/Point")
        fun process(@Body map: HashMap<String, String>, @Header("Authorization") token: String): Observable<PointResponse>
    }

    fun process(context: Context, token: String): Observable<PointResponse> {
        val url = context.getString(R.string.environment_external_system)

        // 送信する引数（空）
        val bodyMap = HashMap<String, String>()

        // インスタンス生成
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC)
        val client = restAdapter.create(PointClient::class.java)

        // The token is prefixed here, so a value that already starts with "Bearer " would be sent
        // with the prefix twice.
        val param = "Bearer $token"
        return client.process(bodyMap, param)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
