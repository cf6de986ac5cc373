/*
 * Carries a currency and an optional rate list through an Android Parcel, with fields written in a
 * fixed order the CREATOR must read back the same way.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ParkingRateInfo(
    val currencySymbol: String?,
    val currencyCode: String?,
    val rates: List<ParkingRate>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencySymbol)
        dest.writeString(currencyCode)
        val r = rates
        // A 0 or 1 flag tells a null list from an empty one; two rates write 1, then 2, then each
        // rate's own fields.
        if (r == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(r.size)
            for (rate in r) {
                rate.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingRateInfo> = ParkingRateInfoCreator(27)
    }
}
