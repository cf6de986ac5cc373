// Stand-in for the Mapbox SDK, which draws nothing: a raster tile source; no tile is fetched.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.maps.extension.style.sources.Source

class RasterSource(sourceId: String) : Source(sourceId, "raster") {

    var tileUrl: String? = null
        private set
    var tileSizePixels: Long? = null
        private set

    fun url(value: String): RasterSource = apply {
        tileUrl = value
        dataChanged()
    }

    fun tileSize(value: Long): RasterSource = apply { tileSizePixels = value }
}

fun rasterSource(id: String, block: RasterSource.() -> Unit): RasterSource = RasterSource(id).apply(block)
