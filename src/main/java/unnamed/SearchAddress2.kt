/*
 * Address record that can be passed through a Parcel. writeToParcel emits nine nullable strings
 * and then the two nested Parcelables in a fixed order. Reading back is left to the shared creator
 * exposed as CREATOR.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class SearchAddress2(
    val houseNumber: String?,
    val street: String?,
    val neighborhood: String?,
    val locality: String?,
    val postcode: String?,
    val place: String?,
    val district: String?,
    val region: String?,
    val country: String?,
    val regionInfo: SearchAddressRegion?,
    val countryInfo: CountryInfo?,
) : Parcelable {
    /**
     * The reading side must consume fields in exactly this order, strings first and then
     * regionInfo and countryInfo, or every later field shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseNumber)
        parcel.writeString(street)
        parcel.writeString(neighborhood)
        parcel.writeString(locality)
        parcel.writeString(postcode)
        parcel.writeString(place)
        parcel.writeString(district)
        parcel.writeString(region)
        parcel.writeString(country)
        parcel.writeParcelable(regionInfo, flags)
        parcel.writeParcelable(countryInfo, flags)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "SearchAddress(houseNumber=$houseNumber, street=$street, neighborhood=$neighborhood, locality=$locality" +
            ", postcode=$postcode, place=$place, district=$district, region=$region, country=$country" +
            ", regionInfo=$regionInfo, countryInfo=$countryInfo)"

    companion object {
        // Shared creator; the selector picks the type it reads from the parcel
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAddress2> =
            SharedParcelableCreator(26.toByte()) as Parcelable.Creator<SearchAddress2>
    }
}
