// Stand-in for the Mapbox SDK, which draws nothing: the scalebar control, which is not drawn.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.Plugin

val MapView.scalebar: ScaleBarPlugin get() = getPlugin(Plugin.MAPBOX_SCALEBAR_PLUGIN_ID)!!

class ScaleBarPlugin internal constructor() {
    var enabled = true
}
