/*
 * Sends a card number and PIN to the PinLogin endpoint and returns the parsed CardAuthResponse as
 * an Observable. Callers reach it through the lazily created shared instance. Each process call
 * builds a new RestAdapter from the base URL string resource, subscribes on a new thread and
 * delivers results on the Android main thread.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.CardAuthResponse
import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Headers
import retrofit.http.POST
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * カード認証の問い合わせ.
 *
 */
class CardAuthInteract {
    companion object {
        private var instance: CardAuthInteract? = null
        fun instance(): CardAuthInteract {
            if (null == instance) {
                instance = CardAuthInteract()
            }
            return instance!!
        }
    }

    private interface CardAuth {
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Auth/PinLogin")
        fun process(@Body map: HashMap<String, String>): Observable<CardAuthResponse>
    }

    fun process(context: Context, cardNumber: String, pinNumber: String): Observable<CardAuthResponse> {
        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        // BASIC logs the request line and response status, not headers or bodies.
        restAdapter.logLevel = RestAdapter.LogLevel.BASIC
        val body = createBodyMap(cardNumber,pinNumber)
        return restAdapter.create(CardAuth::class.java).process(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Builds the JSON body, for example {"KaiinNo": cardNumber, "PinNo": pinNumber}.
     */
    private fun createBodyMap(cardNumber: String, pinNumber: String): HashMap<String, String> {
        val body = HashMap<String, String>()
        body["KaiinNo"] = cardNumber
        body["PinNo"] = pinNumber
        return body
    }


}
