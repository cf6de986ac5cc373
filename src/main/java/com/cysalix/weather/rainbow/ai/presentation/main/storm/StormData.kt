/*
 * Holds one storm's details for display; every field except id, type and timeDelta is nullable, so
 * each may be missing.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm

import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.R

data class StormData(
    val id: String,
    val type: StormType,
    val name: String?,
    val category: StormCategory?,
    val timestamp: Long?,
    val timeDelta: Int,
    val windSpeed: Float?,
    val direction: StormDirection?,
    val speed: Float?,
    val pressure: Int?,
    val stormAnalyticType: String?,
    val point: Point?
) {
    /**
     * Maps the compass direction to its localized string resource id, returning null when no
     * direction is known so callers can leave the label out.
     */
    fun getDirectionStringRes(): Int? {
        return when (direction) {
            null -> null
            StormDirection.NORTH -> R.string.north
            StormDirection.NORTH_EAST -> R.string.north_east
            StormDirection.EAST -> R.string.east
            StormDirection.SOUTH_EAST -> R.string.south_east
            StormDirection.SOUTH -> R.string.south
            StormDirection.SOUTH_WEST -> R.string.south_west
            StormDirection.WEST -> R.string.west
            StormDirection.NORTH_WEST -> R.string.north_west
        }
    }
}
