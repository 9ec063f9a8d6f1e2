/*
 * Stores detected beacons in Realm as CachedBeacon rows and returns them as LocalCachedBeacon
 * copies. A row is registered with its position and signal data, later stamped with a detection
 * time or given a beacon ID, and removed by that ID. Lookups go either by beacon ID or by the
 * uuid, major, minor and address tuple. Every method holds the shared RealmManager lock, opens a
 * realm that is closed when its use block ends, and runs writes inside a Realm transaction.
 */
package jp.valnerio.dao

import jp.valnerio.Define
import jp.valnerio.entities.CachedBeacon
import jp.valnerio.entities.local.LocalCachedBeacon
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LibraryUtil

internal class CachedBeaconDao private constructor() {
    companion object {
        const val TAG = "CachedBeaconDao"

        private var instance: CachedBeaconDao? = null

        /**
         * Lazy double-checked singleton, with the companion object as the creation lock.
         */
        internal fun getInstance(): CachedBeaconDao {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CachedBeaconDao()
                    }
                }
            }
            return instance!!
        }
    }

    private val realmManager: RealmManager = RealmManager.getInstance()

    /**
     * Each row is converted while the realm is still open, because managed Realm objects cannot be
     * read after it closes; an empty table yields an empty list.
     */
    internal fun getAllCachedBeacon(): List<LocalCachedBeacon> {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                return realm.where(CachedBeacon::class.java).findAll().map { cachedBeacon ->
                    cachedBeacon.convert()
                }
            }
        }
    }

    internal fun getCachedBeacon(beaconId: Long): LocalCachedBeacon? {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                return realm?.where(CachedBeacon::class.java)?.equalTo("beaconId", beaconId)?.findFirst()?.convert()
            }
        }
    }

    /**
     * All four fields must match exactly, and the result is null when no row does; with several
     * matches findFirst picks one.
     */
    internal fun getCachedBeacon(uuid: String, major: Int, minor: Int, address: String): LocalCachedBeacon? {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                return realm?.where(CachedBeacon::class.java)?.equalTo("uuid", uuid)?.equalTo("major", major)?.equalTo("minor", minor)?.equalTo("address", address)?.findFirst()?.convert()
            }
        }
    }

    /**
     * Inserts a new row without looking for an existing one, so checking whether the beacon is
     * already cached is left to the caller.
     */
    internal fun registerCachedBeacon(beaconId: Long, uuid: String, major: Int, minor: Int, address: String, rssi: Int, latitude: Double, longitude: Double, altitude: Double, accuracy: Float, verticalAccuracy: Float, timelag: Long, detectedDistance: Float) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    // ビーコン情報を登録
                    val cachedBeacon = CachedBeacon()
                    cachedBeacon.beaconId = beaconId
                    cachedBeacon.uuid = uuid
                    cachedBeacon.major = major
                    cachedBeacon.minor = minor
                    cachedBeacon.address = address
                    cachedBeacon.rssi = rssi
                    cachedBeacon.latitude = latitude
                    cachedBeacon.longitude = longitude
                    cachedBeacon.altitude = altitude
                    cachedBeacon.accuracy = accuracy
                    cachedBeacon.verticalAccuracy = verticalAccuracy
                    cachedBeacon.timelag = timelag
                    cachedBeacon.detectedDistance = detectedDistance
                    realm.copyToRealm(cachedBeacon)
                }
            }
        }
    }

    /**
     * Sets lastDetected to the current epoch milliseconds on the first row with this beaconId;
     * when there is no match, nothing changes.
     */
    internal fun updateCachedBeaconLastDetected(id: Long) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.where(CachedBeacon::class.java).equalTo("beaconId", id).findFirst()?.let {
                        it.lastDetected = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * Same as the beaconId overload, but the row is matched on the full uuid, major, minor and
     * address tuple.
     */
    internal fun updateCachedBeaconLastDetected(uuid: String, major: Int, minor: Int, address: String) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    realm.where(CachedBeacon::class.java).equalTo("uuid", uuid).equalTo("major", major).equalTo("minor", minor).equalTo("address", address).findFirst()?.let {
                        it.lastDetected = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * Assigns beaconId to one cached row. A known address selects the exact tuple match, while
     * Define.UNKNOWN_BDADDRESS picks the row nearest the given coordinates among those sharing
     * uuid, major and minor.
     */
    internal fun updateCachedBeaconId(beaconId: Long, findUuid: String, findMajor: Int, findMinor: Int, findAddress: String, findLatitude: Double, findLongitude: Double) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    // 対象ビーコンを取得
                    var cachedBeacon: CachedBeacon? = null
                    if (findAddress != Define.UNKNOWN_BDADDRESS) {
                        cachedBeacon = realm.where(CachedBeacon::class.java).equalTo("uuid", findUuid).equalTo("major", findMajor).equalTo("minor", findMinor).equalTo("address", findAddress).findFirst()
                    }
                    else {
                        // 最も近い場所に存在するビーコンを取得
                        val nearest: kotlin.Pair<CachedBeacon?, Double> = realm.where(CachedBeacon::class.java).equalTo("uuid", findUuid).equalTo("major", findMajor).equalTo("minor", findMinor).findAll().fold(Pair<CachedBeacon?, Double>(null, Double.MAX_VALUE), { min, cb ->
                            if (cb.latitude == null || cb.longitude == null) {
                                // Rows without a stored position cannot be ranked, so they are
                                // passed over.
                                return@fold min
                            }
                            // The fold starts from (null, Double.MAX_VALUE), so any positioned row
                            // at a finite distance replaces that start; with candidates at
                            // distances 120 and 40, the row at 40 ends up chosen.
                            val distance = LibraryUtil.getDistance(findLatitude, findLongitude, cb.latitude!!, cb.longitude!!)
                            // Strict less-than keeps the earlier row when two rows are equally
                            // near.
                            if (distance < min.second) {
                                return@fold Pair(cb, distance)
                            }
                            return@fold min
                        })
                        // This is null when no row matched or none had a position, and in that
                        // case nothing is updated.
                        cachedBeacon = nearest.first
                    }

                    cachedBeacon?.let {
                        it.beaconId = beaconId
                    }
                }
            }
        }
    }

    internal fun deleteCachedBeacon(beaconId: Long) {
        synchronized(this.realmManager.lock) {
            this.realmManager.open().use { realm ->
                realm.executeTransaction {
                    // Removes every row with this beaconId, not just the first; with zero matches
                    // nothing is deleted.
                    realm.where(CachedBeacon::class.java).equalTo("beaconId", beaconId).findAll().deleteAllFromRealm()
                }
            }
        }
    }
}
