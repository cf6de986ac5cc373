/*
 * Declares setup of map gestures, attribution and analytics hooks on a MapView, plus switching
 * user interaction on and off.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

import android.view.View

import com.mapbox.maps.MapView
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager

interface PluginController {
    fun setup(
        mapView: MapView,
        analyticsManager: AnalyticsManager,
        attributionView: View,
        onMapMove: () -> Unit,
    )

    fun enableUserInteractions(mapView: MapView, enable: Boolean)

}
