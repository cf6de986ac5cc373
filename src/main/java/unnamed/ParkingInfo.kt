/*
 * Describes a parking facility's capacity, rates, availability and payment options, and writes
 * them to a Parcel. Nullable numbers and the nested rate info are each preceded by a 1 or 0
 * presence flag, while strings and string lists are written directly. Any reader must consume the
 * fields in this same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ParkingInfo (
    val capacity: Int?,
    val rateInfo: ParkingRateInfo?,
    val availability: Int?,
    val availabilityLevel: String?,
    val availabilityUpdatedAt: String?,
    val trend: String?,
    val paymentMethods: List<String>?,
    val paymentTypes: List<String>?,
    val restrictions: List<String>?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null capacity writes only the flag 0, while a capacity of 42 writes 1 and then 42.
        if (capacity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(capacity)
        }

        if (rateInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            rateInfo.writeToParcel(dest, flags)
        }

        if (availability == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(availability)
        }

        writeString(availabilityLevel)
        writeString(availabilityUpdatedAt)
        writeString(trend)
        writeStringList(paymentMethods)
        writeStringList(paymentTypes)
        writeStringList(restrictions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParkingInfo> = ParkingRateInfoCreator(25.toByte())
    }
}
