/*
 * Holds one page of notified-content results parsed by Gson: paging flags, the from/to range, the
 * send category, and the content entries.
 */
package jp.valnerio.worker.api.content

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("has_next")
    val hasNext: Boolean,

    @SerializedName("page")
    val page: Int,

    @SerializedName("page_size")
    val pageSize: Int,

    @SerializedName("from")
    val from: String,

    @SerializedName("to")
    val to: String,

    @SerializedName("send_category")
    val sendCategory: Int,

    @SerializedName("contents")
    val contents: List<NotifiedContentInfo>
)
