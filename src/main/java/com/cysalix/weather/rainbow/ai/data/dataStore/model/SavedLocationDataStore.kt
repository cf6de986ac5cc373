/*
 * Holds a saved location's identifiers, display name and coordinates, storable and passable as a
 * parcel.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class SavedLocationDataStore(
    val id: String,
    val mapboxId: String?,
    val name: String,
    val longitude: Double,
    val latitude: Double
) : Parcelable {
    /**
     * Returns a copy with only the name changed.
     */
    fun withName(name: String) = copy(name = name)
}
