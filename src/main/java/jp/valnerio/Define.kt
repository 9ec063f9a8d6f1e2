/*
 * Holds the SDK's compile-time constants: the server endpoint, WorkManager tag, preference files
 * and keys, timing intervals, worker failure messages, beacon and geofence thresholds, proximity
 * codes and dialog argument keys. Being const, each value is inlined where it is used, so a change
 * takes effect only in code compiled against it.
 */
package jp.valnerio

/**
 * SDK constants. Times are in milliseconds unless the name or comment says seconds.
 */
object Define {
    const val ATBMS_VERSION = "1.0.0"

    // Server. The host is a setting: it points at the server replacement on this machine.
    const val ATBMS_SERVER_HOST = "http://127.0.0.1:18080/"
    /**
     * Concatenated at compile time; the path has no leading slash because the host ends with one.
     */
    const val ATBMS_SERVER_REQUEST_TERMSOFUSE = ATBMS_SERVER_HOST + "bbsdkapi/v1/terms_of_use"
    const val ATBMS_SERVER_BASICAUTH_USER = ""
    const val ATBMS_SERVER_BASICAUTH_PASS = ""

    // WorkManager
    const val WORKER_TAG = "jp.valnerio.lib.Worker"

    // Default SharedPreferences key of the last notified-contents response body
    const val KEY_NOTIFIED_RESPONSE_BODY = "key.bb.notified.response.body"

    // Intervals
    const val ATBMS_UPDATE_INTERVAL_DEFAULT: Long = 60 * 60          // seconds
    /**
     * 15 minutes: 15 * 60 * 1000 = 900000 ms, whereas the seconds-based values beside it hold
     * plain seconds, such as 900 for the periodic worker.
     */
    const val ATBMS_BEACONLOG_SEND_INTERVAL: Long = 15 * 60 * 1000
    const val BB_PERIODIC_WORKER_INTERVAL: Long = 15 * 60            // seconds
    const val BB_INFREQUENTLY_TASK_INTERVAL: Long = 10 * 60 * 1000
    /**
     * One hour in milliseconds, 3600000, versus ATBMS_UPDATE_INTERVAL_DEFAULT, which is also one
     * hour but given as 3600 seconds.
     */
    const val BB_SENDLOGS_INTERVAL: Long = 60 * 60 * 1000

    // PrefUtil files and keys
    const val PREF_FILE_BB_LOCATION = "jp.valnerio.bb.location"
    const val PREF_KEY_UPDATE_INTERVAL = "key.bb.update.interval"
    const val PREF_KEY_RANGE_ID = "key.bb.range.id"
    const val PREF_FILE_BB_TEST = "jp.valnerio.bb.test"
    const val PREF_KEY_BEACONLIST_JSON = "key.bb.beaconlist.json"

    // Worker failure messages
    const val MSG_NETWORK_ERROR = "Network error"
    const val MSG_REALM_ERROR = "Realm is unavailable"

    // Address used when a scan result has none; differs from "" (registered without address)
    const val UNKNOWN_BDADDRESS = "00:00:00:00:00:00"

    // user_status value of a user the SDK serves (SDK ON)
    const val USER_STATUS_NORMAL = 1

    // Beacons
    const val ATBMS_BEACON_EXIT_TIME: Long = 60 * 1000
    /**
     * One day: 24 * 60 * 60 * 1000 = 86400000 ms.
     */
    const val ATBMS_DELETE_WILDCARD_DETECTED_BEACON_TIME: Long = 24 * 60 * 60 * 1000

    // Geofences
    const val BB_GEOFENCE_LOCATION_ACC_THRESHOLD = 100f              // metres
    const val BB_GEOFENCE_ENTER_TIME: Long = 60 * 1000
    const val BB_GEOFENCE_EXIT_TIME: Long = 60 * 1000

    // Proximity codes (the server's `proximity` field) and band limits in metres
    const val ATBMS_PROXIMITY_UNKNOWN = 0
    const val ATBMS_PROXIMITY_IMMEDIATE = 1
    const val ATBMS_PROXIMITY_NEAR = 2
    const val ATBMS_PROXIMITY_FAR = 3
    const val ATBMS_DISTANCE_IMMEDIATE = 0.5
    const val ATBMS_DISTANCE_NEAR = 3.0

    // BbDialog arguments
    const val KEY_DIALOG_MESSAGE = "key.bb.dialog.message"
    const val KEY_DIALOG_STYLE = "key.bb.dialog.style"
}
