/*
 * Keeps the single user-settings record in Realm under `_id` 1 and holds a converted
 * `LocalUserStatus` in memory so most reads skip the database. One shared instance is reached
 * through the companion object. Reads on a cache miss, truncation and updates all hold
 * `realmManager.lock` and open a Realm that `use` closes when the block ends. `getUserStatus`
 * fills the cache on a miss, `setUserStatus` writes only the arguments that are not null and then
 * rebuilds the cache, and `initializeUserStatus` deletes the record and clears the cache so the
 * next read starts again from defaults.
 */
package jp.valnerio.dao

import android.location.Location
import jp.valnerio.entities.UserStatus
import jp.valnerio.entities.local.LocalUserStatus
import jp.valnerio.enumurate.Authorized
import jp.valnerio.manager.database.RealmManager

/**
 * sdkにより変更可能な項目（ユーザ設定項目）をRealmに保存
 * 参照用にキャッシュをもたせる
 */
class UserStatusDao private constructor() {

    // キャッシュ
    internal var cache: LocalUserStatus? = null

    // RealmManager
    private val realmManager = RealmManager.getInstance()

    companion object {
        // Log出力用TAG
        const val TAG = "UserStatusDao"

        // Stays null until the first `getInstance` call creates the shared instance.
        private var INSTANCE: UserStatusDao? = null

        internal val instance: UserStatusDao
            @JvmName("instance") get() = getInstance()

        /**
         * UserStatusDaoオブジェクトを取得する
         *
         * @return UserStatusDaoオブジェクト
         * @see UserStatusDao
         */
        internal fun getInstance() =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock, so when two threads both pass the first null
                // check, only the one that enters first creates the instance.
                INSTANCE ?: UserStatusDao().also { INSTANCE = it }
            }
    }

    /**
     * `JvmName` lets Java callers reach this getter as `userStatus()`.
     */
    internal val userStatus: LocalUserStatus
        @JvmName("userStatus") get() = getUserStatus()

    /**
     * Realmから参照またはキャッシュから参照する
     */
    internal fun getUserStatus() =
        // キャッシュがあればそのまま返す
        cache ?: synchronized(realmManager.lock) {
            // When no row with `_id` 1 exists, a new unmanaged `UserStatus()` with its default
            // values is converted instead, so callers get defaults without a row being written.
            realmManager.open().use {
                val status = it.where(UserStatus::class.java)
                    ?.equalTo("_id", 1)
                    ?.findFirst()
                    ?: UserStatus()
                // Realmからキャッシュに設定
                cache = status.convert()
                // `cache` was assigned on the line before while the lock was still held, and the
                // conversion runs before `use` closes the Realm.
                cache!!
            }
        }

    /**
     * UserStatusを初期化（Truncate）
     */
    internal fun initializeUserStatus() {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    // Removes every `UserStatus` row. Clearing the cache in the same transaction
                    // makes the next `getUserStatus` return defaults until `setUserStatus` creates
                    // row 1 again.
                    realm.delete(UserStatus::class.java)
                    cache = null
                }
            }
        }
    }

    /**
     * UserStatusの設定値を設定
     */
    internal fun setUserStatus(
        locationDistanceThreshold: Double? = null, // 位置制度設定メートル
        attributeMaskBeaconId: Int? = null, // 除外ビーコン設定
        attributeMaskRssi: Int? = null, // 除外RSSI設定
        attributeLocationDigits: Int? = null, // 位置設定末尾
        attributeParams: String? = null, // 属性設定のJSON文字列
        user_status: Int? = null, // SDK ON/OFF
        user_status_updated_at: Long? = null,
        lastGeofenceStartTime: Long? = null,
        latestLocation: Location? = null, // 位置情報
        last_update: Long? = null,
        authorized: Authorized? = null, // 認証済み状態
        lastSdkVersion: String? = null,
        lastBeaconListLon: Double? = null,
        lastBeaconListLat: Double? = null,
        lastBeaconListTime: Long? = null,
        sendLogErrorCount: Int? = null,
        lastSendLogsTime: Long? = null,
        last_scan_start_time: Long? = null,
        appsetId: String? = null,
        changedExtra: Boolean? = null,
        locationTime: Long? = null
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use {
                it.executeTransaction { db ->
                    // 1件しか無いので、_id:1で取れなければ作成して返す
                    val userStatus = db.where(UserStatus::class.java).equalTo("_id", 1).findFirst() ?: db.createObject(UserStatus::class.java, 1)

                    // 0以下の場合は制度設定はしない
                    // nullの場合は設定しない
                    locationDistanceThreshold?.let {
                        // A value such as 0.0 or -5.0 leaves the stored threshold unchanged, while
                        // 50.0 is written.
                        if (it > 0)
                            userStatus.location_distance_threshold = it
                    }
                    attributeMaskBeaconId?.let { userStatus.mask_beacon_id = it }
                    attributeMaskRssi?.let { userStatus.mask_rssi = it }
                    attributeLocationDigits?.let { userStatus.location_digits = it }
                    attributeParams?.let { userStatus.attribute_params = it }
                    user_status?.let { userStatus.user_status = it }
                    user_status_updated_at?.let { userStatus.last_check_user_status_time = it }
                    lastGeofenceStartTime?.let { userStatus.last_geofence_start_time = it }
                    // 位置情報
                    latestLocation?.let {
                        // All fields come from the same `Location`, so the stored longitude,
                        // latitude, altitude, accuracies and time describe one fix.
                        userStatus.last_lon = it.longitude
                        userStatus.last_lat = it.latitude
                        userStatus.last_alt = it.altitude
                        userStatus.last_accuracy = it.accuracy
                        userStatus.location_time = it.time
                        userStatus.last_verticalAccuracy = it.verticalAccuracyMeters
                    }

                    last_update?.let { userStatus.last_location_request_time = it }
                    authorized?.let { userStatus.apikey_authorized = it.status }
                    lastSdkVersion?.let { userStatus.last_sdk_version = it }
                    lastBeaconListLon?.let { userStatus.beacon_update_lon = it }
                    lastBeaconListLat?.let { userStatus.beacon_update_lat = it }
                    lastBeaconListTime?.let { userStatus.last_beacon_list_update_time = it }
                    sendLogErrorCount?.let { userStatus.sendlog_error_count = it }
                    lastSendLogsTime?.let { userStatus.last_send_logs_time = it }
                    last_scan_start_time?.let { userStatus.last_scan_start_time = it }
                    appsetId?.let { userStatus.appset_id = it }
                    changedExtra?.let { userStatus.changed_extra = it }
                    // This runs after the `latestLocation` block. When both are passed,
                    // `locationTime` replaces the time taken from the fix.
                    locationTime?.let { userStatus.location_time = it }

                    // キャッシュも更新
                    cache = userStatus.convert()
                }
            }
        }
    }

}
