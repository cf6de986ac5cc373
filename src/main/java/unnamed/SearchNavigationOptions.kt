/*
 * Parcelable pair of a navigation profile and an optional ETA type, with hashing based on their
 * ids. The parcel holds the profile, then a presence flag, then the ETA id only when the flag is
 * 1. CREATOR must read the fields back in this same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class SearchNavigationOptions(
    @JvmField val navigationProfile: NavigationProfile,
    @JvmField val etaType: EtaType?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchNavigationOptions> = MultiParcelCreator(29.toByte())
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never compare equal because the exact class must match.
        if (SearchNavigationOptions::class.java != other?.javaClass) return false
        other as SearchNavigationOptions
        if (navigationProfile != other.navigationProfile) return false
        if (etaType != other.etaType) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing uses only the ids, so values that are equal by equals must also have equal ids.
        val result = navigationProfile.id.hashCode() * 31
        return result + (if (etaType != null) etaType.id.hashCode() else 0)
    }

    override fun toString(): String =
        "SearchNavigationOptions(navigationProfile=$navigationProfile, etaType=$etaType)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(navigationProfile, flags)
        val eta = etaType
        // A flag of 0 means no ETA type, and in that case nothing follows it in the parcel.
        if (eta == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeString(eta.id)
    }
}
