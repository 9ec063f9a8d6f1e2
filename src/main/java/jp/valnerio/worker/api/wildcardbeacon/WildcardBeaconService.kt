package jp.valnerio.worker.api.wildcardbeacon

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WildcardBeaconService {
    @FormUrlEncoded
    @POST("/bbsdkapi/v1/get_wildcard_beacon_info")
    fun getWildcardBeaconInfo(
        @Field("key")apiKey: String,
        @Field("uuid")uuid: String,
        @Field("major")major: Int,
        @Field("minor")minor: Int,
        @Field("rssi")rssi: Int,
        @Field("address")address: String,
        @Field("lat")lat: Double,
        @Field("lon")lon: Double,
        @Field("alt")alt: Double,
        @Field("accuracy_horizontal")accH: Double,
        @Field("accuracy_vertical")accA: Double,
        @Field("time_lag")timeLag: Int,
        @Field("detected_distance")detectedDistance: Double,
        @Field("userdevice_id")userId: Long,
        @Field("serial_id")serialId: String,
        @Field("device_model")deviceModel: String
    ): Call<ResponseBody>
}
