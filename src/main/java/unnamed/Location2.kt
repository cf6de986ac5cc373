/*
 * Holds an optional longitude and latitude pair that kotlinx.serialization can encode and that can
 * be written to a Parcel. Each coordinate goes into the Parcel as an int flag, 0 for absent and 1
 * for present, followed by the double only when it is present.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Location2(
    val lon: Double? = null,
    val lat: Double? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String = "Location(lon=$lon, lat=$lat)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        lon.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        lat.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR = HolderCreator(19)
    }
}
