package jp.valnerio.worker.api.userstatus

import com.google.gson.annotations.SerializedName

/**
 * SDK config as in the API key answer, plus the user's status.
 */
data class ResponseData(
    @SerializedName("user_status")
    val userStatus: Int,

    @SerializedName("enable_security_mode")
    val enableSecurityMode: Int,

    @SerializedName("enable_detect_shared_beacon")
    val enableDetectSharedBeacon: Int,

    @SerializedName("scan_interval")
    val scanInterval: Int,

    @SerializedName("scan_duration")
    val scanDuration: Int,

    @SerializedName("agreement_not_required")
    val agreementNotRequired: Int,

    @SerializedName("correct_imm")
    val correctImm: Double,

    @SerializedName("correct_near")
    val correctNear: Double,

    @SerializedName("locationlog_interval")
    val locationLogInterval: Int,

    @SerializedName("disable_realtime_sendlogs")
    val disableRealtimeSendLogs: Int,

    @SerializedName("scan_by_distance_interval")
    val scanByDistanceInterval: Long,

    @SerializedName("get_status_interval")
    val getStatusInterval: Int,

    @SerializedName("geofence_interval")
    val geoFenceInterval: Int,

    @SerializedName("geofence_duration")
    val geoFenceDuration: Int,

    @SerializedName("max_number_of_logs")
    val maxNumberOfLogs: Int,

    @SerializedName("disable_location_on_exitlog")
    val disableLocationOnExitLog: Int,

    @SerializedName("android_ble_scan_mode")
    val bleScanMode: Int,

    @SerializedName("android_location_priority")
    val locationPriority: Int,

    @SerializedName("android_location_interval_millis")
    val locationIntervalMillis: Long,

    @SerializedName("android_location_fastest_interval_millis")
    val locationFastestIntervalMillis: Long,

    @SerializedName("send_logs_interval")
    val sendLogsInterval: Long,

    @SerializedName("update_beacons_interval")
    val updateBeaconsInterval: Long,

    @SerializedName("disable_unlisted_beacon_inquiries")
    val disableUnlistedBeaconInquiries: Int
)
