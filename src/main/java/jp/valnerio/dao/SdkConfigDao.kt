/*
 * Keeps one SDK settings record, stored under id 1 in the Realm database, and hands it to the rest
 * of the SDK as a converted LocalSdkConfigData copy. Reads go through an in-memory cache, so the
 * database is queried only until a read or save succeeds. Both save methods create or update that
 * same record from an API response inside a transaction. They then replace the cache with the
 * values just written, so later reads never reopen Realm. Every database access holds the shared
 * RealmManager lock, and callers get the single instance through the companion object.
 */
package jp.valnerio.dao

import jp.valnerio.entities.SdkConfigData
import jp.valnerio.entities.local.LocalSdkConfigData
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.worker.api.apikey.ResponseData

/**
 * SDK 動作設定情報のデータベース操作ふくむクラス
 */
internal class SdkConfigDao private constructor() {
    private val realmManager = RealmManager.getInstance()
    /**
     * Null until the first successful read or save; after that, getSdkConfig returns this object
     * directly.
     */
    private var cache: LocalSdkConfigData? = null

    /**
     * The JvmName lets Java callers write sdkConfig(); it only delegates to getSdkConfig.
     */
    internal val sdkConfig: LocalSdkConfigData
        @JvmName("sdkConfig") get() = getSdkConfig()

    /**
     * 設定情報を取得する
     * @return 設定情報
     */
    internal fun getSdkConfig(): LocalSdkConfigData {
        // Fast path, taken without the lock once a value is cached.
        cache?.let {
            return it
        }

        var conf: LocalSdkConfigData? = null
        // The save methods hold the same lock, so a read never runs while a write is in progress.
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                val config = realm.where(SdkConfigData::class.java)
                    .equalTo("id", 1)
                    .findFirst() ?: SdkConfigData()
                // When no row exists yet, the default-constructed SdkConfigData is converted
                // instead, and those defaults are cached as if they were stored.
                conf = config.convert()
                cache = conf
            }
        }
        // conf is assigned inside the lambda before this point, so the assertion fails only if
        // opening or querying Realm threw.
        return conf!!
    }

    /**
     * APIキー設定時に設定情報を保存する
     * @param data APIキー設定APIのレスポンスデータ
     */
    internal fun saveSdkConfigFromApiKey(data: ResponseData) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    // The record is created on demand with primary key 1, so the first response
                    // saved makes the row that later reads find.
                    var config = realm.where(SdkConfigData::class.java)
                        .equalTo("id", 1L)
                        .findFirst()
                    if (config == null) {
                        config = realm.createObject(SdkConfigData::class.java, 1L)
                    }
                    config.run  {
                        // The API sends flags as integers, and only exactly 1 counts as true, so
                        // 0, 2 or -1 all become false.
                        detectSharedBeacon = data.enableDetectSharedBeacon == 1
                        securityMode = data.enableSecurityMode == 1
                        agreementNotRequired = data.agreementNotRequired == 1
                        disableBehaviorLog = data.disableBehaviorLog == 1
                        scanInterval = data.scanInterval
                        scanDuration = data.scanDuration
                        correctImm = data.correctImm
                        correctNear = data.correctNear
                        scan_by_distance_interval = data.scanByDistanceInterval
                        disableRealtimeSendlogs = data.disableRealtimeSendLogs == 1
                        // Non-positive intervals fall back to fixed values: locationLogInterval 0
                        // becomes 300, getStatusInterval -5 becomes 600 and geoFenceInterval 0
                        // becomes 5. The other numeric fields are copied without checks.
                        locationLogInterval = if (data.locationLogInterval <= 0) 300 else data.locationLogInterval
                        getStatusInterval = if (data.getStatusInterval <= 0) 600 else data.getStatusInterval
                        geofenceInterval = if (data.geoFenceInterval <= 0) 5 else data.geoFenceInterval
                        // Same rule with the test reversed: geoFenceDuration 120 stays 120, while
                        // 0 or -1 becomes 300.
                        geofenceDuration = if (data.geoFenceDuration > 0) data.geoFenceDuration else 300
                        maxNumberOfLogs = data.maxNumberOfLogs
                        disableLocationOnExitLog = data.disableLocationOnExitLog == 1
                        bleScanMode = data.bleScanMode
                        locationPriority = data.locationPriority
                        locationIntervalMillis = data.locationIntervalMillis
                        locationFastestIntervalMillis = data.locationFastestIntervalMillis
                        sendLogsInterval = data.sendLogsInterval
                        updateBeaconsInterval = data.updateBeaconsInterval
                        disableUnlistedBeaconInquiries = data.disableUnlistedBeaconInquiries == 1
                    }
                    // Converted inside the transaction because the managed object becomes unusable
                    // once the realm is closed.
                    cache = config.convert()
                }
            }
        }
    }

    /**
     * 動作状態更新APIのレスポンスデータで設定情報を保存する
     * @param data 動作状態更新APIのレスポンスデータ
     */
    internal fun saveSdkConfigFromUserStatus(data: jp.valnerio.worker.api.userstatus.ResponseData) {
        // Mirrors saveSdkConfigFromApiKey with the same defaults, but does not write
        // disableBehaviorLog. That field keeps its stored value, or the record default when the
        // row is new.
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    var config = realm.where(SdkConfigData::class.java)
                        .equalTo("id", 1L)
                        .findFirst()
                    if (config == null) {
                        config = realm.createObject(SdkConfigData::class.java, 1L)
                    }
                    config.run {
                        detectSharedBeacon = data.enableDetectSharedBeacon == 1
                        securityMode = data.enableSecurityMode == 1
                        agreementNotRequired = data.agreementNotRequired == 1
                        scanInterval = data.scanInterval
                        scanDuration = data.scanDuration
                        correctImm = data.correctImm
                        correctNear = data.correctNear
                        scan_by_distance_interval = data.scanByDistanceInterval
                        disableRealtimeSendlogs = data.disableRealtimeSendLogs == 1
                        locationLogInterval = if (data.locationLogInterval <= 0) 300 else data.locationLogInterval
                        getStatusInterval = if (data.getStatusInterval <= 0) 600 else data.getStatusInterval
                        geofenceInterval = if (data.geoFenceInterval <= 0) 5 else data.geoFenceInterval
                        geofenceDuration = if (data.geoFenceDuration > 0) data.geoFenceDuration else 300
                        maxNumberOfLogs = data.maxNumberOfLogs
                        disableLocationOnExitLog = data.disableLocationOnExitLog == 1
                        bleScanMode = data.bleScanMode
                        locationPriority = data.locationPriority
                        locationIntervalMillis = data.locationIntervalMillis
                        locationFastestIntervalMillis = data.locationFastestIntervalMillis
                        sendLogsInterval = data.sendLogsInterval
                        updateBeaconsInterval = data.updateBeaconsInterval
                        disableUnlistedBeaconInquiries = data.disableUnlistedBeaconInquiries == 1
                    }
                    cache = config.convert()
                }
            }
        }
    }

    companion object {
        private var INSTANCE: SdkConfigDao? = null
        internal const val TAG: String = "SdkConfigDao"
        /**
         * Checks INSTANCE again inside the lock, so threads racing on first use share one
         * instance.
         */
        internal fun getInstance(): SdkConfigDao = INSTANCE ?: synchronized(this){
            INSTANCE ?: SdkConfigDao().apply { INSTANCE =  this }
        }

        /**
         * Java-friendly accessor that returns the same singleton as getInstance.
         */
        internal val instance: SdkConfigDao
            @JvmName("instance") get() = getInstance()
    }
}
