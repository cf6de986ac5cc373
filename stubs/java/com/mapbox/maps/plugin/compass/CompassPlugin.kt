// Stand-in for the Mapbox SDK, which draws nothing: the compass control, which is not drawn.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.Plugin

val MapView.compass: CompassPlugin get() = getPlugin(Plugin.MAPBOX_COMPASS_PLUGIN_ID)!!

class CompassPlugin internal constructor() {
    var enabled = true
}
