// Stand-in for the Mapbox SDK, which draws nothing: a raster layer that keeps its properties.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

typealias RasterLayerDsl = RasterLayer

class RasterLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "raster") {

    fun rasterOpacity(rasterOpacity: Double): RasterLayer = apply { setProperty("raster-opacity", rasterOpacity) }

    /**
     * The expression is only stored, since nothing is drawn; Mapbox evaluates it when rendering.
     */
    fun rasterOpacity(rasterOpacity: Expression): RasterLayer = apply { setProperty("raster-opacity", rasterOpacity) }

    fun rasterFadeDuration(rasterFadeDuration: Double): RasterLayer =
        apply { setProperty("raster-fade-duration", rasterFadeDuration) }
}

fun rasterLayer(layerId: String, sourceId: String, block: RasterLayerDsl.() -> Unit): RasterLayer =
    RasterLayer(layerId, sourceId).apply(block)
