/*
 * Posts key, push token and device id as form fields to an absolute path; the caller executes the
 * returned call.
 */
package jp.valnerio.worker.api.devicetoken

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceTokenService {
    @FormUrlEncoded
    @POST("/bbsdkapi/v1/register_device_token")
    fun registerDeviceToken(
        @Field("key")apiKey: String,
        @Field("token")token: String,
        @Field("userdevice_id")userId: Long
    ): Call<ResponseBody>
}
