/*
 * Fetches member information by POSTing to the Information endpoint with a bearer token and
 * returns an Observable of InformationResponse. It uses a lazily created shared instance and
 * builds a RestAdapter per call. The request runs on a new thread and the result arrives on the
 * main thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.InformationResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * インフォメーションの問い合わせ.
 *
 */
class InformationInteract {
    companion object {
        private var instance: InformationInteract? = null

        fun instance(): InformationInteract {
            if (null == instance) {
                instance = InformationInteract()
            }
            return instance!!
        }
    }

    private interface InformationClient {
        @POST("/v1_0/Members/Information")
        fun process(
                @Body body: HashMap<String, String>,
                @Header("Authorization") token: String
        ): Observable<InformationResponse>
    }

    fun process(context: Context, token: String): Observable<InformationResponse> {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        // No fields are added, so the POST body is an empty JSON object {}.
        val body = HashMap<String, String>()
        // The token is sent as "Bearer <token>".
        return restAdapter.create(InformationInteract.InformationClient::class.java).process(body, "Bearer $token")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
