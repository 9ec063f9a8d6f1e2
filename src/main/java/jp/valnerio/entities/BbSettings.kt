/*
 * Realm model for the user id, API key, agreement timestamp and two extra strings; convert copies
 * them into a LocalBbSettings, leaving out id.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import jp.valnerio.entities.local.LocalBbSettings

/**
 * SDK settings: a single row with id 1. Stored under the schema name the migrations use.
 */
@RealmClass(name = "BbSettingsDao")
open class BbSettings : RealmObject() {
    /**
     * Defaults to 1 so every new instance targets the single row.
     */
    @PrimaryKey
    var id: Long = 1
    var userId: Long = 0
    var apiKey: String = ""
    var agreementTimeStamp: Long = 0
    var extra1: String = ""
    var extra2: String = ""

    fun convert() = LocalBbSettings(userId, apiKey, agreementTimeStamp, extra1, extra2)
}
