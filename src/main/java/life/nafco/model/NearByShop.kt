/*
 * Carries a shop's id, optional name and optional distance across Android parcels. writeToParcel
 * writes the fields as int, string and boxed value, and the Parcel constructor reads them back in
 * the same order. Distance goes through writeValue and readValue so a null survives the round
 * trip. The CREATOR companion builds instances through that constructor.
 */
package life.nafco.model

import android.os.Parcel
import android.os.Parcelable

data class NearByShop(val shopId: Int, val shopName: String?, val distance: Double?):
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shopId)
        parcel.writeString(shopName)
        parcel.writeValue(distance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NearByShop> {
        override fun createFromParcel(parcel: Parcel): NearByShop {
            return NearByShop(parcel)
        }

        override fun newArray(size: Int): Array<NearByShop?> {
            return arrayOfNulls(size)
        }
    }


}
