/*
 * Stores and trims three kinds of log records in a Realm database: beacon logs (which also hold
 * excluded-beacon, scan-error and geofence entries), content logs and location logs. Every public
 * operation takes the shared RealmManager lock, opens a Realm for the length of the call and
 * closes it through use. Writes run inside executeTransaction, so a failure partway through
 * commits none of that call's changes. Reads convert managed Realm objects into Local* copies
 * before the Realm closes, and callers only ever receive those copies.
 */
package jp.valnerio.dao

import io.realm.Sort
import java.util.Calendar
import jp.valnerio.entities.BeaconLog
import jp.valnerio.entities.ContentsLog
import jp.valnerio.entities.LocationLog
import jp.valnerio.entities.local.LocalBeaconLog
import jp.valnerio.entities.local.LocalContentsLog
import jp.valnerio.entities.local.LocalLocationLog
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.ContentLogCategory
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.database.RealmManager

internal class LogDao private constructor() {

    internal companion object {

        const val TAG = "LogDao"

        private var instance: LogDao? = null

        /**
         * Lazily creates the single shared DAO. The instance is checked once without the lock and
         * once inside it, so two threads racing on the first call still end up with one object.
         */
        internal fun getInstance(): LogDao {
            return instance ?: synchronized(this) {
                instance ?: LogDao().also { instance = it }
            }
        }
    }

    private val realmManager = RealmManager.getInstance()

    /**
     * Returns at most limit beacon logs whose dateTime is at or before `before`, newest first. A
     * limit of zero or less returns an empty list without opening the Realm, which also keeps a
     * non-positive value from reaching RealmQuery.limit. Each result is converted while the Realm
     * is still open, because managed results cannot be read after it closes.
     */
    internal fun getBeaconLogsDescending(before: Long, limit: Long): MutableList<LocalBeaconLog> {
        if (limit <= 0) return mutableListOf()

        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                return realm.where(BeaconLog::class.java)
                    .lessThanOrEqualTo("dateTime", before)
                    .sort("dateTime", Sort.DESCENDING)
                    .limit(limit)
                    .findAll().map { it.convert() }.toMutableList()
            }
        }
    }

    /**
     * Keeps the newest limit beacon logs at or before `before`, returns them, and deletes every
     * older match in the same transaction. For example, with five matching logs and limit 2, the
     * two newest are returned and the other three are deleted. A limit of zero or less deletes all
     * matches and returns an empty list. Logs newer than `before` are never touched.
     */
    internal fun getBeaconLogsDescendingAndDeleteRest(before: Long, limit: Int): MutableList<LocalBeaconLog> {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                val beaconLogs = mutableListOf<LocalBeaconLog>()
                var count = 0

                // The sort must run before counting. Because of it, the first limit rows seen are
                // the newest ones, and only the rows after them are deleted.
                realm.executeTransaction {
                    realm.where(BeaconLog::class.java)
                        .lessThanOrEqualTo("dateTime", before)
                        .sort("dateTime", Sort.DESCENDING)
                        .findAll()
                        .forEach {
                            if (count < limit) {
                                beaconLogs.add(it.convert())
                            } else {
                                it.deleteFromRealm()
                            }
                            count++
                        }
                }

                return beaconLogs
            }
        }
    }

    /**
     * Works like getBeaconLogsDescending but reads content logs and filters on detectedTime.
     */
    internal fun getContentsLogsDescending(before: Long, limit: Long): MutableList<LocalContentsLog> {
        if (limit <= 0) return mutableListOf()

        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                return realm.where(ContentsLog::class.java)
                    .lessThanOrEqualTo("detectedTime", before)
                    .sort("detectedTime", Sort.DESCENDING)
                    .limit(limit)
                    .findAll().map { it.convert() }.toMutableList()
            }
        }
    }

    /**
     * Works like getBeaconLogsDescendingAndDeleteRest but reads content logs. It keeps the newest
     * limit entries by detectedTime and deletes older matches in one transaction.
     */
    internal fun getContentsLogsDescendingAndDeleteRest(before: Long, limit: Int): MutableList<LocalContentsLog> {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                val contentsLogs = mutableListOf<LocalContentsLog>()
                var count = 0

                realm.executeTransaction {
                    realm.where(ContentsLog::class.java)
                        .lessThanOrEqualTo("detectedTime", before)
                        .sort("detectedTime", Sort.DESCENDING)
                        .findAll()
                        .forEach {
                            if (count < limit) {
                                contentsLogs.add(it.convert())
                            } else {
                                it.deleteFromRealm()
                            }
                            count++
                        }
                }

                return contentsLogs
            }
        }
    }

    /**
     * Works like getBeaconLogsDescending but reads location logs and filters on locationDate.
     */
    internal fun getLocationLogsDescending(before: Long, limit: Long): MutableList<LocalLocationLog> {
        if (limit <= 0) return mutableListOf()

        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                return realm.where(LocationLog::class.java)
                    .lessThanOrEqualTo("locationDate", before)
                    .sort("locationDate", Sort.DESCENDING)
                    .limit(limit)
                    .findAll().map { it.convert() }.toMutableList()
            }
        }
    }

    /**
     * Works like getBeaconLogsDescendingAndDeleteRest but reads location logs. It keeps the newest
     * limit entries by locationDate and deletes the rest at or before `before`.
     */
    internal fun getLocationLogsDescendingAndDeleteRest(before: Long, limit: Int): MutableList<LocalLocationLog> {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                val locationLogs = mutableListOf<LocalLocationLog>()
                var count = 0

                realm.executeTransaction {
                    realm.where(LocationLog::class.java)
                        .lessThanOrEqualTo("locationDate", before)
                        .sort("locationDate", Sort.DESCENDING)
                        .findAll()
                        .forEach {
                            if (count < limit) {
                                locationLogs.add(it.convert())
                            } else {
                                it.deleteFromRealm()
                            }
                            count++
                        }
                }

                return locationLogs
            }
        }
    }

    /**
     * Appends one beacon log. The two enums are stored as their flag values. Nullable location,
     * accuracy and rssi arguments are written as given, so a null is kept as null.
     */
    internal fun registerBeaconLog(
        targetBeaconFlg: TargetBeaconFlag,
        beaconEvent: BeaconEvent,
        dateTime: Long,
        beaconDbId: Long,
        address: String,
        noticed: Int,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        accuracyHorizontal: Float?,
        accuracyVertical: Float?,
        timeLag: Long,
        rssi: Int?,
        groupIds: String,
        wildcardBeaconId: Long,
        detectedDistance: Float
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    val newLog = realm.createObject(
                        BeaconLog::class.java)
                    newLog.logKind = targetBeaconFlg.flag
                    newLog.eventKind = beaconEvent.flag
                    newLog.dateTime = dateTime
                    newLog.beaconId = beaconDbId
                    newLog.address = address
                    newLog.noticed = noticed
                    newLog.latitude = latitude
                    newLog.longitude = longitude
                    newLog.altitude = altitude
                    newLog.accuracyHorizontal = accuracyHorizontal
                    newLog.accuracyVertical = accuracyVertical
                    newLog.timeLag = timeLag
                    newLog.rssi = rssi
                    newLog.groupIds = groupIds
                    newLog.wildcardBeaconId = wildcardBeaconId
                    newLog.detectedDistance = detectedDistance
                }
            }
        }
    }

    /**
     * Appends a beacon log that identifies the beacon by uuid, major and minor rather than by a
     * database id. beaconId, noticed, groupIds and wildcardBeaconId are not assigned and keep
     * whatever defaults BeaconLog gives them.
     */
    internal fun registerExcludedBeaconLog(
        targetBeaconFlg: TargetBeaconFlag,
        beaconEvent: BeaconEvent,
        dateTime: Long,
        uuid: String,
        major: Int,
        minor: Int,
        address: String,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        accuracyHorizontal: Float?,
        accuracyVertical: Float?,
        timeLag: Long,
        rssi: Int?,
        detectedDistance: Float
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    val newLog = realm.createObject(BeaconLog::class.java)
                    newLog.logKind = targetBeaconFlg.flag
                    newLog.eventKind = beaconEvent.flag
                    newLog.dateTime = dateTime
                    newLog.uuid = uuid
                    newLog.major = major
                    newLog.minor = minor
                    newLog.address = address
                    newLog.latitude = latitude
                    newLog.longitude = longitude
                    newLog.altitude = altitude
                    newLog.accuracyHorizontal = accuracyHorizontal
                    newLog.accuracyVertical = accuracyVertical
                    newLog.timeLag = timeLag
                    newLog.rssi = rssi
                    newLog.detectedDistance = detectedDistance
                }
            }
        }
    }

    /**
     * Appends a beacon log that carries only the kind, the event, the time and the error text in
     * the debug field. All location and beacon fields are left unset.
     */
    internal fun registerScanErrorLog(
        targetBeaconFlg: TargetBeaconFlag,
        beaconEvent: BeaconEvent,
        dateTime: Long,
        errorMessage: String
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    val newLog = realm.createObject(BeaconLog::class.java)
                    newLog.logKind = targetBeaconFlg.flag
                    newLog.eventKind = beaconEvent.flag
                    newLog.dateTime = dateTime
                    newLog.debug = errorMessage
                }
            }
        }
    }

    /**
     * Stores a geofence event in the BeaconLog table. The geofence id goes into beaconId,
     * sent_to_app into noticed and duration into timeLag. Unlike the beacon variants, every
     * location argument here is non-null.
     */
    internal fun registerGeofenceLog(
        flg: TargetBeaconFlag,
        event_type: BeaconEvent,
        timestamp: Long,
        geofence_id: Long,
        sent_to_app: Int,
        lat: Double,
        lon: Double,
        alt: Double,
        accuracy: Float,
        vertical_accuracy: Float,
        duration: Long,
        group_ids: String
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    val newLog = realm.createObject(BeaconLog::class.java)
                    newLog.logKind = flg.flag
                    newLog.eventKind = event_type.flag
                    newLog.dateTime = timestamp
                    newLog.beaconId = geofence_id
                    newLog.noticed = sent_to_app
                    newLog.latitude = lat
                    newLog.longitude = lon
                    newLog.altitude = alt
                    newLog.accuracyHorizontal = accuracy
                    newLog.accuracyVertical = vertical_accuracy
                    newLog.timeLag = duration
                    newLog.groupIds = group_ids
                }
            }
        }
    }

    /**
     * Appends a content log unless an identical entry was recorded recently. An identical entry
     * matches on contentsId, beaconId, groupId, userGroupId and category, with a detectedTime at
     * or after a cutoff of one minute before now.
     */
    internal fun registerContentsLog(
        logCategory: ContentLogCategory,
        contentsId: Long,
        beaconId: Long,
        groupId: Long,
        userGroupId: Long,
        detectedTime: Long,
        latitude: Double?,
        longitude: Double?,
        altitude: Double?,
        accuracyHorizontal: Float?,
        accuracyVertical: Float?,
        timeLag: Long
    ) {
        // The cutoff comes from the wall clock, not from the detectedTime argument. It is taken
        // before the lock is acquired, so waiting for the lock does not move the cutoff.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -1)
        // The cutoff is expressed in whole seconds, so the filter only works as a one-minute
        // window if detectedTime is stored in epoch seconds. As an example, a clock reading of
        // 120,500 ms becomes 60,500 ms after the subtraction, which gives 60 by integer division.
        val baseSeconds = calendar.timeInMillis / 1000

        synchronized(realmManager.lock) {
            // The count and the insert both happen under the same lock. Two callers that use this
            // DAO therefore cannot both pass the check and insert the same entry twice.
            realmManager.open().use { realm ->
                // Skip logging if the same content was already logged within the last minute
                val count = realm.where(ContentsLog::class.java)
                    .equalTo("contentsId", contentsId)
                    .equalTo("beaconId", beaconId)
                    .equalTo("groupId", groupId)
                    .equalTo("userGroupId", userGroupId)
                    .equalTo("logCategory", logCategory.category)
                    .greaterThanOrEqualTo("detectedTime", baseSeconds)
                    .count()

                if (count <= 0) {
                    realm.executeTransaction {
                        val newLog = realm.createObject(ContentsLog::class.java)
                        newLog.logCategory = logCategory.category
                        newLog.contentsId = contentsId
                        newLog.beaconId = beaconId
                        newLog.groupId = groupId
                        newLog.userGroupId = userGroupId
                        newLog.detectedTime = detectedTime
                        newLog.latitude = latitude
                        newLog.longitude = longitude
                        newLog.altitude = altitude
                        newLog.accuracyHorizontal = accuracyHorizontal
                        newLog.accuracyVertical = accuracyVertical
                        newLog.timeLag = timeLag
                    }
                }
            }
        }
    }

    /**
     * Appends one location log.
     */
    internal fun registerLocationLogs(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        acch: Float,
        acca: Float,
        locationDate: Long,
        localTime: Long,
        debug: String
    ) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.createObject(
                        LocationLog::class.java).apply {
                        // eventKind has no matching parameter and is always written as 0.
                        eventKind = 0
                        // The this. prefix is required because the parameters shadow the
                        // LocationLog properties inside apply. Without it, the line would try to
                        // assign to the read-only parameter.
                        this.latitude = latitude
                        this.longitude = longitude
                        this.altitude = altitude
                        this.acch = acch
                        this.acca = acca
                        this.locationDate = locationDate
                        this.localTime = localTime
                        this.debug = debug
                    }
                }
            }
        }
    }

    /**
     * Deletes every beacon log with dateTime at or before `before`, including the excluded,
     * scan-error and geofence entries stored in the same table. All deletions are made in one
     * transaction.
     */
    internal fun deleteBeaconLog(before: Long) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.where(BeaconLog::class.java)
                        .lessThanOrEqualTo("dateTime", before)
                        .findAll()
                        .forEach { it.deleteFromRealm() }
                }
            }
        }
    }

    /**
     * Deletes every content log with detectedTime at or before `before` in a single transaction.
     */
    internal fun deleteContentsLog(before: Long) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.where(ContentsLog::class.java)
                        .lessThanOrEqualTo("detectedTime", before)
                        .findAll()
                        .forEach { it.deleteFromRealm() }
                }
            }
        }
    }

    /**
     * Deletes every location log with locationDate at or before `before` in a single transaction.
     */
    internal fun deleteLocationLog(before: Long) {
        synchronized(realmManager.lock) {
            realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.where(LocationLog::class.java)
                        .lessThanOrEqualTo("locationDate", before)
                        .findAll()
                        .forEach { it.deleteFromRealm() }
                }
            }
        }
    }
}
