/*
 * Realm model for one location event; convert copies all fields into a LocalLocationLog, including
 * the timezone read from the device default when the object is constructed.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import java.util.TimeZone
import jp.valnerio.entities.local.LocalLocationLog

open class LocationLog : RealmObject() {
    var eventKind: Int = 0
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var altitude: Double = 0.0
    var acch: Float = 0f
    var acca: Float = 0f
    var locationDate: Long = 0
    var localTime: Long = 0
    var debug: String = ""
    var timezone: String = TimeZone.getDefault().id

    fun convert() = LocalLocationLog(
        eventKind, latitude, longitude, altitude, acch, acca, locationDate, localTime, debug, timezone
    )
}
