/*
 * Retrofit call that posts the API key with the device id, state flags, advertising id, hardware,
 * OS, language and country as form fields, each named by its @Field, and returns the call for the
 * caller to execute. The path starts with a slash, so it replaces any path in the base URL.
 */
package jp.valnerio.worker.api.apikey

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiKeyService {
    @FormUrlEncoded
    @POST("/bbsdkapi/v1/auth_apikey")
    fun authApiKey(
        @Field("key")key: String,
        @Field("userdevice_id")userId: Long,
        @Field("flg_bluetooth")flgBluetooth: Int,
        @Field("permission")permission: Int,
        @Field("flg_accepted")flgAccepted: Int,
        @Field("authorization_status")authorizationStatus: Int,
        @Field("flg_unregistered")flgUnregistered: Int,
        @Field("google_ad_id")googleAdId: String,
        @Field("manufacturer")manufacturer: String,
        @Field("model_name")modelName: String,
        @Field("os_version")osVersion: String,
        @Field("language")language: String,
        @Field("country")country: String,
        @Field("atbms_version")atbmsVersion: String
    ): Call<ResponseBody>
}
