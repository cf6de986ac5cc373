// Stand-in for the Mapbox SDK, which draws nothing: the logo control, which is not drawn.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.Plugin

val MapView.logo: LogoPlugin get() = getPlugin(Plugin.MAPBOX_LOGO_PLUGIN_ID)!!

class LogoPlugin internal constructor() {
    var enabled = true
}
