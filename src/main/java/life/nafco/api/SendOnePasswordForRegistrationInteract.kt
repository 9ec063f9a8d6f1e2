/*
 * Asks the external system to mail a one-time password for registration, given a member number and
 * an email address. process reads the base URL from a string resource and builds a Retrofit client
 * with full request logging. It posts a three-field JSON body with no Authorization header. The
 * returned Observable runs the call on a new thread, emits on the Android main thread, and sends
 * nothing until it is subscribed.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.SendOnePasswordForRegistrationResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Headers
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Provide functions to send one password for registration.
 */
class SendOnePasswordForRegistrationInteract {
    companion object {
        private var instance: SendOnePasswordForRegistrationInteract? = null

        fun instance(): SendOnePasswordForRegistrationInteract {
            if (instance == null) {
                instance = SendOnePasswordForRegistrationInteract()
            }
            return instance as SendOnePasswordForRegistrationInteract
        }
    }

    fun process(context: Context, kaiinNo: String, email: String): Observable<SendOnePasswordForRegistrationResponse> {
        val env = context.getString(R.string.environment_external_system)

        val client = RestAdapter.Builder().setEndpoint(env).build().apply {
                logLevel = RestAdapter.LogLevel.FULL
        }.create(SendOnePasswordForUpdateClient::class.java)

        val data = createBodyMap(kaiinNo, email)

        return client.process(data)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * KaiinNo and Email are copied from the caller unchanged, while Place is always the fixed
     * literal below; a duplicate key would simply overwrite.
     */
    private fun createBodyMap(kaiinNo: String, email: String): HashMap<String, String> {
        val apli = "アプリ"

        val data = HashMap<String, String>()
        data["KaiinNo"] = kaiinNo
        data["Email"] = email
        data["Place"] = apli
        return data
    }

    /**
     * Retrofit generates the implementation of this interface, and the declared Content-Type fixes
     * the body as UTF-8 JSON.
     */
    private interface SendOnePasswordForUpdateClient {
        @POST("/v1_0/Mail/SendOnePasswordForRegistration")
        @Headers("Content-Type: application/json; charset=UTF-8")
        fun process( @Body data: HashMap<String, String>): Observable<SendOnePasswordForRegistrationResponse>
    }
}
