// Stand-in for the Mapbox SDK, which draws nothing: a fill layer that keeps its properties.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

typealias FillLayerDsl = FillLayer

class FillLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "fill") {

    fun filter(filter: Expression): FillLayer = apply { setProperty("filter", filter) }

    fun fillColor(fillColor: String): FillLayer = apply { setProperty("fill-color", fillColor) }
}

fun fillLayer(layerId: String, sourceId: String, block: FillLayerDsl.() -> Unit): FillLayer =
    FillLayer(layerId, sourceId).apply(block)
