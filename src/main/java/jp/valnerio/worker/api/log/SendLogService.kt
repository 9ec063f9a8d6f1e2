package jp.valnerio.worker.api.log

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface SendLogService {
    @POST("/bbsdkapi/v1/send_logs")
    fun sendLogs(@Body body: RequestBody): Call<ResponseBody>
}
