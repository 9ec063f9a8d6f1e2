/*
 * Moves a user group's id, name, extra info, group id and content id list across Android parcels.
 * The same single Bundle written by writeToParcel is read back through CREATOR and the two private
 * constructors.
 */
package jp.valnerio.entities.coordination

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class UserGroupInfo(
        var id: Long,
        var name: String = "",
        var extraInfo: String = "",
        var groupId: Long,
        var contentIds: List<Long>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        val bundle: Bundle = Bundle()
        bundle.putLong("id", this.id)
        bundle.putString("name", this.name)
        bundle.putString("extraInfo", this.extraInfo)
        bundle.putLong("groupId", this.groupId)
        // The list is stored as a primitive long array and turned back into a List on reading; for
        // example [3, 7] round-trips as [3, 7] in the same order.
        bundle.putLongArray("contentIds", this.contentIds.toLongArray())
        outParcel?.writeBundle(bundle)
    }

    companion object {
        // Parcelableのインスタンスを生成するためのCreatorクラス
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserGroupInfo> {
            // Parcelインスタンスを渡されて、自身のインスタンスを生成して返す
            override fun createFromParcel(source: Parcel): UserGroupInfo {
                return UserGroupInfo(source)
            }

            // 自身の配列を生成して返す
            override fun newArray(size: Int): Array<UserGroupInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(inParcel: Parcel) : this(
            inParcel.readBundle()
    )

    /**
     * The primary constructor gives id, groupId and contentIds no defaults, so this constructor
     * supplies them. A null Bundle yields ids of 0 and an empty list.
     */
    private constructor(bundle: Bundle?) : this(
            bundle?.getLong("id") ?: 0,
            bundle?.getString("name") ?: "",
            bundle?.getString("extraInfo") ?: "",
            bundle?.getLong("groupId") ?: 0,
            bundle?.getLongArray("contentIds")?.toList() ?: listOf()
    )
}
