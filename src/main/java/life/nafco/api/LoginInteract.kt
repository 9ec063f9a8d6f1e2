/*
 * Logs in with an email and password by POSTing a JSON body to the Login endpoint, and returns the
 * LoginResponse as an Observable. The lazily created shared instance builds a new RestAdapter from
 * the base URL resource on each call. No Authorization header is sent. The request runs on a new
 * thread and the result is delivered on the main thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.LoginResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Headers
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * ログイン問い合わせ.
 *
 */
class LoginInteract {

    companion object {
        private var instance: LoginInteract? = null
        fun instance(): LoginInteract {
            if (null == instance) {
                instance = LoginInteract()
            }
            return instance!!
        }
    }

    private interface LoginClient {
        /**
         * Declares the body as UTF-8 JSON explicitly.
         */
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Auth/Login")
        fun process(@Body map: HashMap<String, String>): Observable<LoginResponse>
    }

    fun process(context: Context, email: String, pass: String): Observable<LoginResponse> {
        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC

        val body = createBodyMap(email,pass)
        return restAdapter.create(LoginClient::class.java).process(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the body {"Email": email, "Password": password}.
     */
    private fun createBodyMap(email: String, password: String): HashMap<String, String> {
        val body = HashMap<String, String>()
        body["Email"] = email
        body["Password"] = password
        return body
    }

}
