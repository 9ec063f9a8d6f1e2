/*
 * Sends an old, a new and a confirmation password to the ChangePassword endpoint with a bearer
 * token, and returns the ChangePasswordResponse as an Observable. The shared instance is created
 * on first use. Each call builds its own RestAdapter from the base URL resource, subscribes on a
 * new thread and observes on the main thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.ChangePasswordResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * パスワード変更の問い合わせ.
 *
 */
class ChangePasswordInteract {

    companion object {
        private var instance: ChangePasswordInteract? = null

        fun instance(): ChangePasswordInteract {
            if (null == instance) {
                instance = ChangePasswordInteract()
            }
            return instance!!
        }
    }

    private interface ChangePasswordClient {
        @POST("/v1_0/Members/ChangePassword")
        fun process(
                @Body body: HashMap<String, String>,
                @Header("Authorization") token: String
        ): Observable<ChangePasswordResponse>
    }


    fun process(context: Context, token: String, oldPassword: String, newPassword: String, confirmPassword: String): Observable<ChangePasswordResponse> {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        val body = createBodyMap(oldPassword, newPassword, confirmPassword)
        // The Bearer prefix is added here, so the token must be passed bare.
        return restAdapter.create(ChangePasswordInteract.ChangePasswordClient::class.java).process(body, "Bearer $token")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * All three values are sent as given; nothing here checks that newPassword equals
     * confirmPassword or that any field is non-empty.
     */
    private fun createBodyMap(oldPassword: String, newPassword: String, confirmPassword: String): HashMap<String, String> {
        val body = HashMap<String, String>()
        body["OldPassword"] = oldPassword
        body["NewPassword"] = newPassword
        body["ConfirmPassword"] = confirmPassword
        return body
    }
}
