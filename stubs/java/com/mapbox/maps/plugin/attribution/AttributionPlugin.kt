// Stand-in for the Mapbox SDK, which draws nothing: the attribution control and its dialog.
package com.mapbox.maps.plugin.attribution

import android.app.AlertDialog
import android.content.Context
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.Plugin

val MapView.attribution: AttributionPlugin get() = getPlugin(Plugin.MAPBOX_ATTRIBUTION_PLUGIN_ID)!!

/**
 * The control is not drawn; enabled is kept.
 */
class AttributionPlugin internal constructor(private val mapboxMap: MapboxMap) {

    var enabled = true

    fun getMapAttributionDelegate(): MapAttributionDelegate = MapAttributionDelegate(mapboxMap)
}

/**
 * Names what the map is made of: its style URI and the sources in it.
 */
class MapAttributionDelegate internal constructor(private val mapboxMap: MapboxMap) {

    internal fun attributions(): List<String> {
        val style = mapboxMap.style ?: return emptyList()
        return listOfNotNull(style.styleURI) + style.styleSources.map { it.id }
    }
}

class AttributionDialogManagerImpl(private val context: Context) {

    fun showAttribution(mapAttributionDelegate: MapAttributionDelegate) {
        AlertDialog.Builder(context)
            .setTitle("Map data")
            .setItems(mapAttributionDelegate.attributions().toTypedArray(), null)
            .show()
    }
}
