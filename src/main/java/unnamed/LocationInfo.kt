/*
 * Pairs an optional map point with a Long timestamp, with value-based equality.
 */
package unnamed

import com.mapbox.geojson.Point

data class LocationInfo(val point: Point?, val timestamp: Long)
