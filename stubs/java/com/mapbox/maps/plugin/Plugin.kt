// Stand-in for the Mapbox SDK, which draws nothing: the plugins a map view is built with.
package com.mapbox.maps.plugin

sealed class Plugin(val id: String) {

    class Mapbox(id: String) : Plugin(id)

    companion object {
        const val MAPBOX_CAMERA_PLUGIN_ID = "MAPBOX_CAMERA_PLUGIN_ID"
        const val MAPBOX_GESTURES_PLUGIN_ID = "MAPBOX_GESTURES_PLUGIN_ID"
        const val MAPBOX_ATTRIBUTION_PLUGIN_ID = "MAPBOX_ATTRIBUTION_PLUGIN_ID"
        const val MAPBOX_COMPASS_PLUGIN_ID = "MAPBOX_COMPASS_PLUGIN_ID"
        const val MAPBOX_LOGO_PLUGIN_ID = "MAPBOX_LOGO_PLUGIN_ID"
        const val MAPBOX_SCALEBAR_PLUGIN_ID = "MAPBOX_SCALEBAR_PLUGIN_ID"

        /**
         * These are the six defaults here; Mapbox's default list also has plugins such as the
         * location component.
         */
        internal val defaults: List<Plugin> = listOf(
            MAPBOX_CAMERA_PLUGIN_ID, MAPBOX_GESTURES_PLUGIN_ID, MAPBOX_ATTRIBUTION_PLUGIN_ID,
            MAPBOX_COMPASS_PLUGIN_ID, MAPBOX_LOGO_PLUGIN_ID, MAPBOX_SCALEBAR_PLUGIN_ID,
        ).map(::Mapbox)
    }
}
