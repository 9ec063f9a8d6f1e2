/*
 * Realm model of popup timing rules for contents; convert copies them into a
 * LocalContentSendSetting without id.
 */
package jp.valnerio.entities

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmField
import jp.valnerio.entities.local.LocalContentSendSetting

open class ContentSendSetting : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var popupDay: String = ""
    var popupStartTime: String = ""
    var popupEndTime: String = ""
    /**
     * The Kotlin property nopopNatlholiday is stored under the schema field name
     * isNopopNatlholiday.
     */
    @RealmField("isNopopNatlholiday")
    var nopopNatlholiday: Int = 0
    var nopopDate: String = ""

    fun convert() = LocalContentSendSetting(popupDay, popupStartTime, popupEndTime, nopopNatlholiday, nopopDate)
}
