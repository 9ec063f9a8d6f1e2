/*
 * Sends a subject and message to the Mail Information endpoint with a bearer token and returns the
 * MailInformationResponse as an Observable. The shared instance is created on first call. Each
 * process call builds a fresh RestAdapter from the base URL resource, subscribes on a new thread
 * and observes on the main thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.MailInformationResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * IFの問い合わせ.
 *
 */
class MailInformationInteract {

    companion object {
        private var instance: MailInformationInteract? = null

        fun instance(): MailInformationInteract {
            if (null == instance) {
                instance = MailInformationInteract()
            }
            return instance!!
        }
    }

    private interface InformationClient {
        @POST("/v1_0/Mail/Information")
        fun process(
                @Body body: HashMap<String, String>,
                @Header("Authorization") token: String
        ): Observable<MailInformationResponse>
    }

    fun process(context: Context, token: String, subject: String, message: String): Observable<MailInformationResponse> {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        val body = createBodyMap(subject, message)
        // The token is prefixed with "Bearer " here, so pass it bare.
        return restAdapter.create(InformationClient::class.java).process(body, "Bearer $token")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Subject and Message become the JSON fields; both are sent as given, even if empty.
     */
    private fun createBodyMap(subject: String, message: String): HashMap<String, String> {
        val body = HashMap<String, String>()
        body["Subject"] = subject
        body["Message"] = message
        return body
    }
}
