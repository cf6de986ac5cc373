// Stand-in for the Mapbox SDK, which draws nothing: a line layer that keeps its properties.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer

typealias LineLayerDsl = LineLayer

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "line") {

    fun filter(filter: Expression): LineLayer = apply { setProperty("filter", filter) }

    fun lineColor(lineColor: String): LineLayer = apply { setProperty("line-color", lineColor) }

    fun lineWidth(lineWidth: Double): LineLayer = apply { setProperty("line-width", lineWidth) }
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayerDsl.() -> Unit): LineLayer =
    LineLayer(layerId, sourceId).apply(block)
