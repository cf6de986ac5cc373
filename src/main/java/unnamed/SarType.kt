/*
 * Parcelable value type wrapping one raw name string. Two instances are equal only when they have
 * exactly this class and the same rawName, and the hash is that of rawName. Writing to a parcel
 * stores only rawName, and CREATOR is a shared creator selected by the byte tag 22.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class SarType(val rawName: String) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (SarType::class.java != other?.javaClass) {
            return false
        }
        other as SarType
        return rawName == other.rawName
    }

    override fun hashCode(): Int {
        return rawName.hashCode()
    }

    override fun toString(): String {
        return OutlinedCalls.finishString(StringBuilder("SarType(rawName='"), rawName, "')")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawName)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SarType> = ParcelCreators(22.toByte()) as Parcelable.Creator<SarType>

        init {
            SarType("isochrone")
        }
    }
}
