// Stand-in for the Mapbox SDK, which draws nothing: what a map view starts with.
package com.mapbox.maps

import android.content.Context
import com.mapbox.maps.plugin.Plugin

/**
 * Without plugins given, the map view gets all the stand-in has.
 */
data class MapInitOptions(
    val context: Context,
    val cameraOptions: CameraOptions? = null,
    val plugins: List<Plugin> = Plugin.defaults,
    val styleUri: String? = null,
)
