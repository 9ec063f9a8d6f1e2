/*
 * Posts key, device id, coordinates, range id and detect id as form fields; the answer parses into
 * ResponseBody, whose data gives the range id to send next.
 */
package jp.valnerio.worker.api.beacon

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BeaconService {
    @FormUrlEncoded
    @POST("/bbsdkapi/v1/get_monitoring_beacons")
    fun getMonitoringBeacons(
        @Field("key")apiKey: String,
        @Field("userdevice_id")userId: Long,
        @Field("lat")lat: Double,
        @Field("lon")lon: Double,
        @Field("range_id")rangeId: Int,
        @Field("detect_id")detectId: Int
    ): Call<ResponseBody>
}
