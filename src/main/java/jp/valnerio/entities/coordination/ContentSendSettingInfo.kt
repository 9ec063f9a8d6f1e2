/*
 * Parcelable copy of a content's popup timing settings. writeToParcel packs the five fields into
 * one Bundle under fixed keys, and CREATOR reads that Bundle back through the private
 * constructors, so the keys on both sides must match.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class ContentSendSettingInfo(
        var popupDay: String = "",
        var popupStartTime: String = "",
        var popupEndTime: String = "",
        var nopopNatlholiday: Int = 0,
        var nopopDate: String = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        val bundle = Bundle()
        bundle.putString("popupDay", this.popupDay)
        bundle.putString("popupStartTime", this.popupStartTime)
        bundle.putString("popupEndTime", this.popupEndTime)
        bundle.putInt("nopopNatlholiday", this.nopopNatlholiday)
        bundle.putString("nopopDate", this.nopopDate)
        outParcel.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentSendSettingInfo> {
            override fun createFromParcel(source: Parcel): ContentSendSettingInfo {
                return ContentSendSettingInfo(source)
            }

            override fun newArray(size: Int): Array<ContentSendSettingInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(inParcel: Parcel) : this(
            inParcel.readBundle()
    )

    /**
     * A null bundle or a missing key falls back to the defaults; for example, an absent
     * nopopNatlholiday reads as 0 from getInt.
     */
    private constructor(bundle: Bundle?) : this(
            bundle?.getString("popupDay") ?: "",
            bundle?.getString("popupStartTime") ?: "",
            bundle?.getString("popupEndTime") ?: "",
            bundle?.getInt("nopopNatlholiday") ?: 0,
            bundle?.getString("nopopDate") ?: ""
    )
}
