/*
 * Holds a device location snapshot with its optional reverse-geocoding response and turns it into
 * display text or an Android Location. getCurrentAddressString checks the response features in a
 * fixed priority and returns the first usable text. When a response arrived but gave no text, it
 * falls back to formatted coordinates. withAddress builds a new snapshot around a fresh response.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.location.Location
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.LocationInfoResp
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.PlaceType
import kotlinx.serialization.Serializable
import java.util.Locale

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
    // Returns the most specific available address part, falling back to coordinates
    fun getCurrentAddressString(): String? {
        // Candidates are appended from most to least specific, so only the first element decides
        // the result.
        val addressParts = mutableListOf<String>()

        // 1. First priority: address feature (text plus its address, if any)
        val addressFeature = info?.features?.find { feature ->
            feature.placeType.contains(PlaceType.ADDRESS)
        }
        addressFeature?.let {
            // With text "Main St" and address "12" this gives "Main St, 12"; a null address leaves
            // just the text.
            val streetAddress =
                if (it.address == null) it.text else "${it.text}, ${it.address}"
            streetAddress?.let { text -> addressParts.add(text) }
        }

        // 2. Second priority: place
        val placeFeature = info?.features?.find { feature ->
            feature.placeType.contains(PlaceType.PLACE)
        }
        placeFeature?.let {
            it.text?.let { text -> addressParts.add(text) }
        }

        val country =
            info?.features?.find { it.placeType.contains(PlaceType.COUNTRY) }

        // Specific location for the US
        if (country?.properties?.shortCode.equals("us", ignoreCase = true)) {
            // 3. Third priority: region
            val region =
                info?.features?.find { it.placeType.contains(PlaceType.REGION) }
            region?.let {
                it.text?.let { text -> addressParts.add(text) }
            }
        }

        // 4. Fourth priority: country
        country?.let {
            it.text?.let { text -> addressParts.add(text) }
        }

        // Coordinates are used only when a response was received but yielded no text; without a
        // response the result is null. Locale.ENGLISH keeps the dot separator, e.g. 48.85661
        // becomes "48.8566".
        return addressParts.firstOrNull()
            ?: if (isAddressReceived) {
                latitude?.let {
                    longitude?.let {
                        String.format(
                            Locale.ENGLISH,
                            "%.4f, %.4f",
                            latitude,
                            longitude
                        )
                    }
                }
            } else null
    }
}

fun CurLocationDataStore.toLocation(): Location? {
    // Both coordinates are required; accuracy and altitude are not copied into the Location.
    return if (longitude != null && latitude != null)
        Location(provider).also {
            it.longitude = longitude
            it.latitude = latitude
        } else null
}

/**
 * isAddressReceived follows whether info is non-null, so passing null clears a previous address.
 */
fun CurLocationDataStore.withAddress(info: LocationInfoResp?): CurLocationDataStore {
    return CurLocationDataStore(
        longitude = longitude,
        latitude = latitude,
        provider = provider,
        accuracy = accuracy,
        altitude = altitude,
        info = info,
        isAddressReceived = (info != null),
        timestamp = timestamp,
        isUploaded = isUploaded,
    )
}
