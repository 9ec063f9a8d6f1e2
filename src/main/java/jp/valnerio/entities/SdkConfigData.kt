/*
 * Realm model of settings from the server, exposed as a LocalSdkConfigData through convert.
 * convert passes every field positionally and turns id from Long into Int, so its argument order
 * must follow the LocalSdkConfigData constructor.
 */
package jp.valnerio.entities

import android.bluetooth.le.ScanSettings
import com.google.android.gms.location.LocationRequest
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import jp.valnerio.entities.local.LocalSdkConfigData

/**
 * SDK configuration from the server: a single row with id 1. The four flags keep the schema
 * names the migrations gave them.
 */
open class SdkConfigData : RealmObject() {
    @PrimaryKey
    var id: Long = 1
    @RealmField("isSecurityMode")
    var securityMode: Boolean = false
    @RealmField("isDetectSharedBeacon")
    var detectSharedBeacon: Boolean = false
    @RealmField("isTermsAgreed")
    var termsAgreed: Boolean = false
    @RealmField("isAgreementNotRequired")
    var agreementNotRequired: Boolean = false
    var disableBehaviorLog: Boolean = false
    var scanDuration: Int = 0
    var scanInterval: Int = 0
    /**
     * A new row starts with these nonzero defaults: geofenceDuration 300, geofenceInterval 5,
     * locationLogInterval 300 and getStatusInterval 600. The other numeric fields start at 0.
     */
    var geofenceDuration: Int = 300
    var geofenceInterval: Int = 5
    var locationLogInterval: Int = 300
    var correctImm: Double = 0.0
    var correctNear: Double = 0.0
    var scan_by_distance_interval: Long = 0
    var getStatusInterval: Int = 600
    var disableRealtimeSendlogs: Boolean = false
    var maxNumberOfLogs: Int = 0
    var disableLocationOnExitLog: Boolean = false
    /**
     * Defaults to the low-power constants of ScanSettings and, for location priority, of
     * LocationRequest.
     */
    var bleScanMode: Int = ScanSettings.SCAN_MODE_LOW_POWER
    var locationPriority: Int = LocationRequest.PRIORITY_LOW_POWER
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes; the fastest interval below is 120000 ms, two
     * minutes.
     */
    var locationIntervalMillis: Long = 3 * 60 * 1000
    var locationFastestIntervalMillis: Long = 2 * 60 * 1000
    var sendLogsInterval: Long = 0
    var updateBeaconsInterval: Long = 0
    var disableUnlistedBeaconInquiries: Boolean = false

    fun convert() = LocalSdkConfigData(
        id.toInt(), securityMode, detectSharedBeacon, termsAgreed, agreementNotRequired,
        disableBehaviorLog, scanDuration, scanInterval, geofenceDuration, geofenceInterval,
        locationLogInterval, correctImm, correctNear, scan_by_distance_interval, getStatusInterval,
        disableRealtimeSendlogs, maxNumberOfLogs, disableLocationOnExitLog, bleScanMode,
        locationPriority, locationIntervalMillis, locationFastestIntervalMillis, sendLogsInterval,
        updateBeaconsInterval, disableUnlistedBeaconInquiries
    )
}
