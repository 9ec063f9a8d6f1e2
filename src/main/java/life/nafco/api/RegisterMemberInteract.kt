/*
 * Posts a member registration request to the external system's Members/Promotion endpoint using a
 * bearer token, and returns the parsed reply as an RxJava Observable. A lazily created shared
 * instance exposes process. Each call builds a fresh Retrofit client from the base URL string
 * resource, runs the request on a new thread and delivers results on the Android main thread.
 */
package life.nafco.api

import android.content.Context

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.MemberRegisterResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Registers member.
 */
class RegisterMemberInteract {
  companion object {
    private var instance: RegisterMemberInteract? = null

    fun instance(): RegisterMemberInteract {
      if (instance == null) {
        instance = RegisterMemberInteract()
      }
      return instance as RegisterMemberInteract
    }
  }

  fun process(context: Context, token: String): Observable<MemberRegisterResponse> {
    val env = context.getString(R.string.environment_external_system)

    // BASIC keeps the Authorization header out of the log
    val client = RestAdapter.Builder()
        .setEndpoint(env)
        .build()
        .apply {
          logLevel = RestAdapter.LogLevel.BASIC
        }
        .create(RegisterMemberClient::class.java)

    // The token travels only in the Authorization header.
    val auth = "Bearer " + token
    // The body map stays empty, so Gson posts it as {}.
    val data = HashMap<String, String>()

    return client.process(data, auth)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
  }

  private interface RegisterMemberClient {
    @POST("/v1_0/Members/Promotion")
    fun process(
        @Body data: HashMap<String, String>,
        @Header("Authorization") auth: String
    ): Observable<MemberRegisterResponse>
  }
}
