/*
 * Realm model of one content item with its URLs, text, popup fields, publication strings and send
 * settings; convert copies all fields and converts each send setting.
 */
package jp.valnerio.entities

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import jp.valnerio.entities.local.LocalContents

open class Contents : RealmObject() {
    @PrimaryKey
    var id: Long = 0
    var contentUrl: String = ""
    var contentRichUrl: String = ""
    var contentImageUrl: String = ""
    var contentTitle: String = ""
    var contentMessage: String = ""
    var contentThumbnailRect: String = ""
    var contentPopupInterval: Int? = null
    var contentPopupEvent: Int = 0
    var contentPubFrom: String = ""
    var contentPubTo: String = ""
    /**
     * Nullable list: convert treats null the same as an empty list, so a LocalContents always gets
     * a list.
     */
    var sendSettings: RealmList<ContentSendSetting>? = RealmList()

    fun convert() = LocalContents(
        id, contentUrl, contentRichUrl, contentImageUrl, contentTitle, contentMessage,
        contentThumbnailRect, contentPopupInterval, contentPopupEvent, contentPubFrom, contentPubTo,
        sendSettings?.map { it.convert() } ?: listOf()
    )
}
