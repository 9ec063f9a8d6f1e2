/*
 * Holds SDK settings as one immutable record: switches for security mode, shared-beacon detection,
 * terms agreement and logging, timing values for scanning, geofencing, location and log sending,
 * and two double correction factors.
 */
package jp.valnerio.entities.local

/**
 * All properties are val, so instances compare by value and change only through copy().
 */
data class LocalSdkConfigData(
    val id: Int,
    val isSecurityMode: Boolean,
    val isDetectSharedBeacon: Boolean,
    val isTermsAgreed: Boolean,
    val isAgreementNotRequired: Boolean,
    val disableBehaviorLog: Boolean,
    val scanDuration: Int,
    val scanInterval: Int,
    val geofenceDuration: Int,
    val geofenceInterval: Int,
    val locationLogInterval: Int,
    val correctImm: Double,
    val correctNear: Double,
    val scan_by_distance_interval: Long,
    val getStatusInterval: Int,
    val disableRealtimeSendlogs: Boolean,
    val maxNumberOfLogs: Int,
    val disableLocationOnExitLog: Boolean,
    val bleScanMode: Int,
    val locationPriority: Int,
    val locationIntervalMillis: Long,
    val locationFastestIntervalMillis: Long,
    val sendLogsInterval: Long,
    val updateBeaconsInterval: Long,
    val disableUnlistedBeaconInquiries: Boolean
)
