/*
 * Carries one notified content's fields across Android parcels. It packs every property into a
 * single Bundle keyed by the property's name and writes that Bundle as the parcel's whole payload.
 * Reading runs the other way: CREATOR passes the Parcel to the private Parcel constructor, which
 * reads the Bundle and hands it to the Bundle constructor to fill each property.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class NotifiedContentInfo(
        var id: Long = 0,
        var url: String = "",
        var richUrl: String = "",
        var imageUrl: String = "",
        var title: String = "",
        var message: String = "",
        var thumbnailRect: String = "",
        var sendCategory: Int = 0,
        var sendDatetime: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        // Every key written here must match the key read in the Bundle constructor; a key renamed
        // on only one side reads back as its default (0 or an empty string) rather than raising an
        // error.
        val bundle: Bundle = Bundle()
        bundle.putLong("id", this.id)
        bundle.putString("url", this.url)
        bundle.putString("richUrl", this.richUrl)
        bundle.putString("imageUrl", this.imageUrl)
        bundle.putString("title", this.title)
        bundle.putString("message", this.message)
        bundle.putString("thumbnailRect", this.thumbnailRect)
        bundle.putInt("sendCategory", this.sendCategory)
        bundle.putString("sendDatetime", this.sendDatetime)
        outParcel?.writeBundle(bundle)
    }

    companion object {
        // Parcelableのインスタンスを生成するためのCreatorクラス
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotifiedContentInfo> {
            // Parcelインスタンスを渡されて、自身のインスタンスを生成して返す
            override fun createFromParcel(source: Parcel): NotifiedContentInfo {
                return NotifiedContentInfo(source)
            }

            // 自身の配列を生成して返す
            override fun newArray(size: Int): Array<NotifiedContentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(inParcel: Parcel) : this(
            inParcel.readBundle()
    )

    /**
     * A null Bundle, or a missing key, falls back to the primary constructor's defaults, so no
     * field is ever null; for example an absent title becomes an empty string.
     */
    private constructor(bundle: Bundle?) : this(
            bundle?.getLong("id") ?: 0,
            bundle?.getString("url") ?: "",
            bundle?.getString("richUrl") ?: "",
            bundle?.getString("imageUrl") ?: "",
            bundle?.getString("title") ?: "",
            bundle?.getString("message") ?: "",
            bundle?.getString("thumbnailRect") ?: "",
            bundle?.getInt("sendCategory") ?: 0,
            bundle?.getString("sendDatetime") ?: ""
    )
}
