/*
 * One popup window of a content: days, hours, excluded dates, holiday flag.
 */
package jp.valnerio.entities.local

data class LocalContentSendSetting(
    val popupDay: String,
    val popupStartTime: String,
    val popupEndTime: String,
    val isNopopNatlholiday: Int,
    val nopopDate: String
)
