// Stand-in for the Mapbox SDK, which draws nothing: SDK-wide map options.
package com.mapbox.maps

enum class TileStoreUsageMode { DISABLED }

object MapboxMapsOptions {
    /**
     * Kept only; the stand-in stores no tiles. Null until set.
     */
    var usageMode: TileStoreUsageMode? = null
        private set

    fun setTileStoreUsageMode(mode: TileStoreUsageMode) {
        usageMode = mode
    }
}
