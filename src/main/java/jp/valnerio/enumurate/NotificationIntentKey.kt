/*
 * Intent extra keys used for notification beacon ID and content.
 */
package jp.valnerio.enumurate

enum class NotificationIntentKey (val key: String){
    BEACON_ID("BB_BeaconID"),
    CONTENT("BB_Content")
}
