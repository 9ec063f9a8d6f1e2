/*
 * Looks up an address by postal code with a GET request and returns the GetAddressResponse as an
 * Observable. The request runs on a new thread and the result is delivered on the main thread. The
 * RestAdapter is rebuilt on every call from the base URL resource.
 */
package life.nafco.api

import android.content.Context
import life.nafco.R
import life.nafco.api.response.GetAddressResponse
import retrofit.RestAdapter
import retrofit.http.GET
import retrofit.http.Path
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 住所検索
 *
 */
class GetAddressInteract {
    companion object {
        private var instance: GetAddressInteract? = null

        fun instance(): GetAddressInteract {
            if (null == instance) {
                instance = GetAddressInteract()
            }
            return instance!!
        }
    }

    private interface GetAddress {
        /**
         * postalCode fills the path segment, so 1000001 yields /v1_0/Address/PostalCode/1000001.
         */
        @GET("/v1_0/Address/PostalCode/{postal_code}")
        fun process(
                @Path("postal_code")
                postNumber: String
        ): Observable<GetAddressResponse>
    }
    fun process(context: Context, postalCode: String): Observable<GetAddressResponse> {

        val url = context.getString(R.string.environment_external_system)
        val restAdapter = RestAdapter.Builder()
                .setEndpoint(url)
                .build()
        // FULL also logs headers and bodies, unlike the BASIC level used by the other request
        // classes.
        restAdapter.logLevel = RestAdapter.LogLevel.FULL
        return restAdapter.create(GetAddress::class.java).process(postalCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
