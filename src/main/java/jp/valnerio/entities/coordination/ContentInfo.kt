/*
 * Holds one content item and carries it between Android components as a Parcelable. writeToParcel
 * packs every field into a single Bundle under string keys, and the Parcel constructor reads that
 * Bundle back through the private Bundle constructor, so both sides must use the same keys.
 * fromRemoteJson builds an instance from a push payload parsed with Gson into RemotePushModel.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

import jp.valnerio.manager.notification.RemotePushModel

data class ContentInfo(
  var id: Long,
  var url: String = "",
  var richUrl: String = "",
  var imageUrl: String = "",
  var title: String = "",
  var message: String = "",
  var thumbnailRect: String = "",
  var popupInterval: Int = 0,
  var popupEvent: Int = 0,
  var pubFrom: String = "",
  var pubTo: String = "",
  var sendSettings: List<ContentSendSettingInfo> = listOf(),
  var groupId: Long = 0,
  var userGroupId: Long = 0
): Parcelable {
  /**
   * Reads with the keys writeToParcel uses. A null bundle or missing string key gives "", missing
   * numbers give 0 and a missing sendSettings gives an empty list, so a key renamed on one side
   * only silently resets that field.
   */
  private constructor(bundle: Bundle?): this(
    bundle?.getLong("id") ?: 0,
    bundle?.getString("url") ?: "",
    bundle?.getString("richUrl") ?: "",
    bundle?.getString("imageUrl") ?: "",
    bundle?.getString("title") ?: "",
    bundle?.getString("message") ?: "",
    bundle?.getString("thumbnailRect") ?: "",
    bundle?.getInt("popupInterval") ?: 0,
    bundle?.getInt("popupEvent") ?: 0,
    bundle?.getString("pubFrom") ?: "",
    bundle?.getString("pubTo") ?: "",
    bundle?.getParcelableArrayList<ContentSendSettingInfo>("sendSettings") ?: listOf(),
    bundle?.getLong("groupId") ?: 0,
    bundle?.getLong("userGroupId") ?: 0
  )

  /**
   * The class loader lets the Bundle unpack the ContentSendSettingInfo entries.
   */
  private constructor(inParcel: Parcel): this(inParcel.readBundle(ContentInfo::class.java.classLoader))

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(outParcel: Parcel, flags: Int) {
    val data = Bundle()
    data.run {
      putLong("id", id)
      putString("url", url)
      putString("richUrl", richUrl)
      putString("imageUrl", imageUrl)
      putString("title", title)
      putString("message", message)
      putString("thumbnailRect", thumbnailRect)
      putInt("popupInterval", popupInterval)
      putInt("popupEvent", popupEvent)
      putString("pubFrom", pubFrom)
      putString("pubTo", pubTo)
      // The list is copied into an ArrayList because putParcelableArrayList takes only an
      // ArrayList.
      putParcelableArrayList("sendSettings", ArrayList(sendSettings))
      putLong("groupId", groupId)
      putLong("userGroupId", userGroupId)
    }
    outParcel?.writeBundle(data)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ContentInfo> = object : Parcelable.Creator<ContentInfo> {
      override fun createFromParcel(source: Parcel): ContentInfo {
        return ContentInfo(source)
      }

      override fun newArray(size: Int): Array<ContentInfo?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Popup fields, publication window and sendSettings keep their defaults and groupId is fixed
     * at 0. Any exception, such as malformed JSON, is turned into a null result.
     */
    @JvmStatic
    fun fromRemoteJson(jsonString: String): ContentInfo? {
      return try {
        val jsonResponse = Gson().fromJson(jsonString, RemotePushModel::class.java)
        ContentInfo(
          id = jsonResponse.content.id,
          url = jsonResponse.content.url,
          richUrl = jsonResponse.content.richUrl,
          title = jsonResponse.content.title,
          message = jsonResponse.content.msg,
          imageUrl = jsonResponse.content.imgUrl,
          thumbnailRect = jsonResponse.content.thumbnailRect,
          userGroupId = jsonResponse.userGroupId,
          groupId = 0
        )
      } catch (e: Exception) {
        null
      }
    }

  }
}
