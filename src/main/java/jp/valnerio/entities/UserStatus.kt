/*
 * Realm model of per-device runtime state: the last known location, timestamps of scans, checks
 * and uploads, and various masks and flags. convert copies all 29 fields positionally into a
 * LocalUserStatus, so its order must follow that constructor.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.valnerio.Define
import jp.valnerio.entities.local.LocalUserStatus

/**
 * State the SDK keeps between runs: a single row with _id 1. An unknown position is -1.
 */
open class UserStatus : RealmObject() {
    @PrimaryKey
    var _id: Int = 1
    /**
     * Only longitude and latitude, here and in beacon_update_lon and beacon_update_lat, start at
     * -1.0; altitude starts at 0.0.
     */
    var last_lon: Double = -1.0
    var last_lat: Double = -1.0
    var last_alt: Double = 0.0
    var last_accuracy: Float = 0f
    var location_time: Long = 0
    var lange_id: Int = 0
    var beacon_update_lon: Double = -1.0
    var beacon_update_lat: Double = -1.0
    /**
     * Times default to 0, so each recorded time reads as unset until it is first written.
     */
    var last_location_request_time: Long = 0
    var last_scan_start_time: Long = 0
    var last_check_exit_time: Long = 0
    var last_check_user_status_time: Long = 0
    var last_beacon_list_update_time: Long = 0
    /**
     * Starts as Define.USER_STATUS_NORMAL, which is 1, so a new row treats the user as served.
     */
    var user_status: Int = Define.USER_STATUS_NORMAL
    var apikey_authorized: Int = 0
    var last_verticalAccuracy: Float = 0f
    var last_send_logs_time: Long = 0
    var location_distance_threshold: Double = 0.0
    var mask_beacon_id: Int = 0
    var mask_rssi: Int = 0
    var location_digits: Int = 0
    var attribute_params: String = ""
    var updating_beaconlist: Boolean = false
    var last_sdk_version: String = ""
    var last_geofence_start_time: Long = 0
    var sendlog_error_count: Int = 0
    var appset_id: String = ""
    var changed_extra: Boolean = false

    fun convert() = LocalUserStatus(
        _id, last_lon, last_lat, last_alt, last_accuracy, location_time, lange_id,
        beacon_update_lon, beacon_update_lat, last_location_request_time, last_scan_start_time,
        last_check_exit_time, last_check_user_status_time, last_beacon_list_update_time,
        user_status, apikey_authorized, last_verticalAccuracy, last_send_logs_time,
        location_distance_threshold, mask_beacon_id, mask_rssi, location_digits, attribute_params,
        updating_beaconlist, last_sdk_version, last_geofence_start_time, sendlog_error_count,
        appset_id, changed_extra
    )
}
