package jp.valnerio.worker.api.wildcardbeacon

import com.google.gson.annotations.SerializedName
import jp.valnerio.worker.api.Attribute
import jp.valnerio.worker.api.Content
import jp.valnerio.worker.api.Group
import jp.valnerio.worker.api.Usergroup

/**
 * ワイルドカードビーコン取得　データ クラス
 */
data class ResponseData(
    @SerializedName("id") val beaconId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("altitude") val altitude: Double,
    @SerializedName("proximity") val proximity: Int,
    @SerializedName("group_ids") val groupIds: String,
    @SerializedName("groups") val groups: List<Group>,
    @SerializedName("usergroups") val usergroups: List<Usergroup>,
    @SerializedName("contents") val contents: List<Content>,
    @SerializedName("attributes") val attributes: Attribute?
)
