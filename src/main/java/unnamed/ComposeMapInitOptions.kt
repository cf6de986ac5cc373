/*
 * Holds the settings for starting a map: base map options, two flags marked unused and a map name,
 * with a shortcut constructor that fills defaults.
 */
package unnamed

import com.mapbox.maps.MapOptions
import com.mapbox.maps.applyDefaultParams

data class ComposeMapInitOptions(
    // mapOptions contains base options for initialization of map inside ComposeMapInitOptions
    val mapOptions: MapOptions,
    @Suppress("UNUSED")
    val textureView: Boolean,
    @Suppress("UNUSED")
    val antialiasingSampleCount: Int,
    val mapName: String,
) {
    /**
     * Builds default map options from the pixel ratio, with texture view off, a sample count of 1
     * and an empty name.
     */
    constructor(
        pixelRatio: Float
    ) : this(
        mapOptions = MapOptions.Builder().applyDefaultParams(pixelRatio).build(),
        textureView = false,
        antialiasingSampleCount = 1,
        mapName = ""
    )
}
