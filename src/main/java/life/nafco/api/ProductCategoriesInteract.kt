/*
 * Fetches a category JSON file with a GET request and parses it into NafcoBannerSet. Unlike the
 * other calls, the host comes in as an argument rather than from a string resource. Logging is set
 * to FULL, which in Retrofit also records headers and bodies.
 */
package life.nafco.api

import life.nafco.api.response.banner.NafcoBannerSet

import retrofit.RestAdapter
import retrofit.http.GET

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProductCategoriesInteract {

    companion object {
        private const val JSON_FILE = "/nafco_goods_category.json"
        private var instance: ProductCategoriesInteract? = null

        fun instance(): ProductCategoriesInteract {
            if (instance == null) {
                instance = ProductCategoriesInteract()
            }
            return instance!!
        }
    }

    private interface GetCategories {
        /**
         * Annotation arguments must be compile-time constants, which is why the path is held in a
         * const val.
         */
        @GET(JSON_FILE)
        fun process(): Observable<NafcoBannerSet>
    }

    fun process(url: String): Observable<NafcoBannerSet> {
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL)
        val getCategories = restAdapter.create(GetCategories::class.java)
        return getCategories.process()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
