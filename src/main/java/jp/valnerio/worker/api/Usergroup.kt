/*
 * Holds one usergroup parsed from JSON by Gson, with a group_id key matching the one Group uses;
 * its content IDs stay as one string.
 */
package jp.valnerio.worker.api

import com.google.gson.annotations.SerializedName

data class Usergroup (
    @SerializedName("usergroup_id") val usergroupId : Long,
    @SerializedName("name"        ) val name        : String,
    @SerializedName("extra_info"  ) val extraInfo   : String,
    @SerializedName("group_id"    ) val groupId     : Long,
    @SerializedName("content_ids" ) val contentIds  : String
)
