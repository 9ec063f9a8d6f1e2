/*
 * Asks the external system to mail a one-time password for an account update, for the member
 * identified by a bearer token. process builds a Retrofit client per call against the base URL in
 * a string resource. It posts a body holding only the Place field, with the token in the
 * Authorization header. The returned Observable is subscribed on a new thread and observed on the
 * Android main thread.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.SendOnePasswordForUpdateResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Provide functions to send one password for update.
 */
class SendOnePasswordForUpdateInteract {
  companion object {
    private var instance: SendOnePasswordForUpdateInteract? = null

    fun instance(): SendOnePasswordForUpdateInteract {
      if (instance == null) {
        instance = SendOnePasswordForUpdateInteract()
      }
      return instance as SendOnePasswordForUpdateInteract
    }
  }

  fun process(context: Context, token: String): Observable<SendOnePasswordForUpdateResponse> {
    val env = context.getString(R.string.environment_external_system)

    // BASIC keeps the Authorization header out of the log
    val client = RestAdapter.Builder().setEndpoint(env).build().apply {
      logLevel = RestAdapter.LogLevel.BASIC
    }.create(SendOnePasswordForUpdateClient::class.java)

    val auth = "Bearer " + token
    val data = createBodyMap()

    return client.process(data, auth)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * The token identifies the member, so the body carries only the fixed Place value.
   */
  private fun createBodyMap(): HashMap<String, String> {
    val apli = "アプリ"

    val data = HashMap<String, String>()
    data["Place"] = apli
    return data
  }

  private interface SendOnePasswordForUpdateClient {
    @POST("/v1_0/Mail/SendOnePasswordForUpdate")
    fun process( @Body data: HashMap<String, String>,
                 @Header("Authorization") auth: String): Observable<SendOnePasswordForUpdateResponse>
  }
}
