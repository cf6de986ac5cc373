/*
 * Converts a Mapbox Point into an Android Location under the given provider name.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.location.Location
import com.mapbox.geojson.Point

fun Point.toLocation(provider: String) = Location(provider).also {
    it.longitude = longitude()
    it.latitude = latitude()
}
