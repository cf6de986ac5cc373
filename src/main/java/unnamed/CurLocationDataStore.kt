/*
 * Holds one serializable location reading with optional reverse-geocoded info, and turns it into a
 * display label or an android Location. isAddressReceived gates the label: getDisplayName returns
 * null whenever it is false. withAddressInfo is the copy path that sets isAddressReceived from
 * whether the new info is non-null. isUploaded is the only var, so it can be changed in place.
 */
package unnamed

import android.location.Location
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class CurLocationDataStore(
    val longitude: Double? = null,
    val latitude: Double? = null,
    val provider: String? = null,
    val accuracy: Float? = null,
    val altitude: Double? = null,
    val info: LocationInfoResp? = null,
    val isAddressReceived: Boolean,
    val timestamp: Long,
    var isUploaded: Boolean
) {
    /**
     * Collects candidates in priority order (address, place, US region, country) and returns the
     * first, so a named address feature wins over all others.
     */
    fun getDisplayName(): String? {
        val finalInfo = info
        val nameList = ArrayList<String>()
        if (finalInfo != null) {
            val featureList = finalInfo.features
            if (featureList != null) {
                val firstAddr = featureList.firstOrNull { it.kinds.contains(LocationFieldType.ADDRESS) }
                if (firstAddr != null) {
                    var composedAddress = firstAddr.name
                    val subName = firstAddr.subName
                    // A subName is appended only to a non-null address name; a subName on its own
                    // adds nothing.
                    if (subName != null && composedAddress != null) {
                        composedAddress += ", $subName"
                    }
                    if (composedAddress != null) {
                        nameList.add(composedAddress)
                    }
                }
                val firstPlace = featureList.firstOrNull { it.kinds.contains(LocationFieldType.PLACE) }
                if (firstPlace != null) {
                    val placeName = firstPlace.name
                    if (placeName != null) {
                        nameList.add(placeName)
                    }
                }
                val countryFeature = featureList.firstOrNull { it.kinds.contains(LocationFieldType.COUNTRY) }
                if (countryFeature != null) {
                    val code = countryFeature.country?.code
                    // The region is listed only when the country code is us in any letter case,
                    // for example US or Us.
                    if (code != null && code.equals("us", ignoreCase = true)) {
                        val regionFeature = featureList.firstOrNull { it.kinds.contains(LocationFieldType.REGION) }
                        if (regionFeature != null) {
                            val regionName = regionFeature.name
                            if (regionName != null) {
                                nameList.add(regionName)
                            }
                        }
                    }
                }
                if (countryFeature != null) {
                    val countryName = countryFeature.name
                    if (countryName != null) {
                        nameList.add(countryName)
                    }
                }
            }
        }
        val firstName = nameList.firstOrNull() ?: if (isAddressReceived) {
            val lat = latitude
            val lon = longitude
            if (lat != null && lon != null) {
                // With no candidates, the coordinates become the label: 12.34567 and -98.76543
                // give 12.3457, -98.7654. Locale.ENGLISH keeps the dot as the decimal separator on
                // any device locale.
                String.format(Locale.ENGLISH, "%.4f, %.4f", lat, lon)
            } else {
                null
            }
        } else {
            null
        }
        return if (isAddressReceived) firstName else null
    }

    /**
     * Returns null when either coordinate is missing; accuracy, altitude and timestamp are not
     * copied into the Location.
     */
    fun toLocation(): Location? {
        val lonVal = this.longitude
        if (lonVal == null) return null
        val latVal = this.latitude
        if (latVal == null) return null
        val location = Location(this.provider)
        location.longitude = lonVal
        location.latitude = latVal
        return location
    }

    /**
     * timestamp and isUploaded carry over unchanged from this instance.
     */
    fun withAddressInfo(newInfo: LocationInfoResp?): CurLocationDataStore {
        return this.copy(
            info = newInfo,
            isAddressReceived = newInfo != null
        )
    }
}
