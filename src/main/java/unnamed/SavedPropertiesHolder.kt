/*
 * Wraps a string-keyed map of Parcelable values so it can travel through a Parcel, with equality
 * and hashing delegated to the map.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class SavedPropertiesHolder(val savedProperties: Map<String?, Parcelable?>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the entry count first, then each key followed by its value, so a reader must
        // consume them in this same order.
        dest.writeInt(savedProperties.size)
        for ((key, value) in savedProperties) {
            dest.writeString(key)
            dest.writeParcelable(value, flags)
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true

        if (o == null || javaClass != o.javaClass) return false

        val holder = o as SavedPropertiesHolder

        return savedProperties == holder.savedProperties
    }

    override fun hashCode(): Int {
        return savedProperties.hashCode()
    }

    override fun toString(): String {
        return "Holder(" +
                "savedProperties=" + savedProperties +
                ')'
    }

    companion object {
        /**
         * Android looks up this static field to rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SavedPropertiesHolder> = HolderCreator(25.toByte())
    }
}
