// Stand-in for the Mapbox SDK, which draws nothing: a symbol layer that keeps its properties.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

typealias SymbolLayerDsl = SymbolLayer

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "symbol") {

    fun filter(filter: Expression): SymbolLayer = apply { setProperty("filter", filter) }

    fun iconImage(iconImage: String): SymbolLayer = apply { setProperty("icon-image", iconImage) }

    /**
     * This is stored but never evaluated; Mapbox works out the icon name per feature when
     * rendering.
     */
    fun iconImage(iconImage: Expression): SymbolLayer = apply { setProperty("icon-image", iconImage) }

    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer =
        apply { setProperty("icon-allow-overlap", iconAllowOverlap) }

    fun iconAnchor(iconAnchor: IconAnchor): SymbolLayer = apply { setProperty("icon-anchor", iconAnchor.value) }
}

fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayerDsl.() -> Unit): SymbolLayer =
    SymbolLayer(layerId, sourceId).apply(block)
