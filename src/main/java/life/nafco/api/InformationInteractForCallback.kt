/*
 * Posts the same member information request as InformationInteract, but hands the result to a
 * Retrofit Callback instead of returning an Observable. Each call builds a new RestAdapter from
 * the base URL resource and sends an empty JSON body with the bearer token.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.InformationResponse
import retrofit.Callback
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST

/**
 * インフォメーションの問い合わせ.
 *
 */
class InformationInteractForCallback {
    companion object {
        private var instance: InformationInteractForCallback? = null

        fun instance(): InformationInteractForCallback {
            if (null == instance) {
                instance = InformationInteractForCallback()
            }
            return instance!!
        }
    }

    /**
     * A void method with a trailing Callback makes Retrofit run the call asynchronously and invoke
     * success or failure on that callback.
     */
    private interface InformationClientForCallback {
        @POST("/v1_0/Members/Information")
        fun process(
                @Body body: HashMap<String, String>,
                @Header("Authorization") token: String,
                response:Callback<InformationResponse>
        )
    }

    fun process(context: Context, token: String,callback: Callback<InformationResponse>) {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        val body = HashMap<String, String>()
        // Returns at once; the outcome arrives only through callback.
        restAdapter.create(InformationInteractForCallback.InformationClientForCallback::class.java).process(body, "Bearer $token", callback)
    }

}
