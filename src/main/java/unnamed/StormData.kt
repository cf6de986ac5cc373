/*
 * Carries one storm observation, where id, type and timeDelta are always present and the remaining
 * fields may be null.
 */
package unnamed

import com.mapbox.geojson.Point

data class StormData(
    val id: String,
    val type: StormType,
    val name: String?,
    val category: StormCategory?,
    val timestamp: Long?,
    val timeDelta: Int,
    val windSpeed: Float?,
    val direction: WindDirection?,
    val speed: Float?,
    val pressure: Int?,
    val stormAnalyticType: String?,
    val point: Point?
)
