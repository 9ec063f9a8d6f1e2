/*
 * Carries a beacon group's id, name, type, extra info and the ids of its contents and user groups
 * across a Parcel. Writing packs every field into one Bundle, and CREATOR reads that Bundle back
 * through the two private constructors, so the key names on both sides must match.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class GroupInfo(
        var id: Long,
        var name: String = "",
        var type: String = "",
        var extraInfo: String = "",
        var contentIds: List<Long>,
        var userGroupIds: List<Long>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        val bundle = Bundle()
        bundle.putLong("id", this.id)
        bundle.putString("name", this.name)
        bundle.putString("type", this.type)
        bundle.putString("extraInfo", this.extraInfo)
        // Bundle has a long-array accessor but no List<Long> one, so the lists travel as arrays
        // and become lists again on reading.
        bundle.putLongArray("contentIds", this.contentIds.toLongArray())
        bundle.putLongArray("userGroupIds", this.userGroupIds.toLongArray())
        outParcel.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupInfo> {
            override fun createFromParcel(source: Parcel): GroupInfo {
                return GroupInfo(source)
            }

            override fun newArray(size: Int): Array<GroupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(inParcel: Parcel) : this(
            inParcel.readBundle()
    )

    /**
     * A null bundle gives id 0, empty strings and empty lists instead of failing.
     */
    private constructor(bundle: Bundle?) : this(
            bundle?.getLong("id") ?: 0,
            bundle?.getString("name") ?: "",
            bundle?.getString("type") ?: "",
            bundle?.getString("extraInfo") ?: "",
            bundle?.getLongArray("contentIds")?.toList() ?: listOf(),
            bundle?.getLongArray("userGroupIds")?.toList() ?: listOf()
    )
}
