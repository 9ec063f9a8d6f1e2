/*
 * Asks the server to change a member's email address, sending the new address and password with a
 * bearer token. A shared, lazily created instance builds a new RestAdapter per call from the base
 * URL resource. It runs the request on a new thread and emits the ChangeEmailResponse on the main
 * thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.ChangeEmailResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * メールアドレス変更の問い合わせ.
 *
 */
class ChangeEmailInteract {

    companion object {
        private var instance: ChangeEmailInteract? = null

        fun instance(): ChangeEmailInteract {
            if (null == instance) {
                instance = ChangeEmailInteract()
            }
            return instance!!
        }
    }

    private interface InformationClient {
        @POST("/v1_0/Members/ChangeEmail")
        fun process(
                @Body body: HashMap<String, String>,
                @Header("Authorization") token: String
        ): Observable<ChangeEmailResponse>
    }

    fun process(context: Context, token: String, newEmail: String, password: String): Observable<ChangeEmailResponse> {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        val body = createBodyMap(newEmail, password)
        // The raw token is prefixed here, so callers pass it without "Bearer"; token abc becomes
        // the header "Authorization: Bearer abc".
        return restAdapter.create(ChangeEmailInteract.InformationClient::class.java).process(body, "Bearer $token")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The keys NewEmail and Password name the JSON fields.
     */
    private fun createBodyMap(email: String, password: String): HashMap<String, String> {
        val body = HashMap<String, String>()
        body["NewEmail"] = email
        body["Password"] = password
        return body
    }
}
