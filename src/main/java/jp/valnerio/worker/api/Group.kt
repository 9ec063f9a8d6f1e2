/*
 * Holds one group parsed from JSON by Gson, each field bound to its snake_case key; content and
 * usergroup IDs stay as single strings, not lists.
 */
package jp.valnerio.worker.api

import com.google.gson.annotations.SerializedName

data class Group (
    @SerializedName("group_id"     ) val groupId      : Long,
    @SerializedName("name"         ) val name         : String,
    @SerializedName("group_type"   ) val groupType    : Int,
    @SerializedName("extra_info"   ) val extraInfo    : String,
    @SerializedName("content_ids"  ) val contentIds   : String,
    @SerializedName("usergroup_ids") val usergroupIds : String
)
