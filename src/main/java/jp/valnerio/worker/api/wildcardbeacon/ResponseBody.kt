package jp.valnerio.worker.api.wildcardbeacon

import com.google.gson.annotations.SerializedName

/**
 * ワイルドカードビーコン取得結果データ クラス
 */
data class ResponseBody(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: ResponseData?
)
