// Stand-in for the Mapbox SDK, which draws nothing: style layers and the calls that add and find them.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.style.expressions.generated.Expression

/**
 * Keeps its properties by their style-spec names. Once added, a change tells the style.
 */
abstract class Layer(val layerId: String, val sourceId: String, internal val type: String) {

    internal val properties = HashMap<String, Any>()
    internal var style: MapboxStyleManager? = null

    internal val filter: Expression? get() = properties["filter"] as? Expression

    protected fun setProperty(name: String, value: Any) {
        properties[name] = value
        style?.changed(null)
    }
}

fun MapboxStyleManager.addLayer(layer: Layer) = addLayerAt(layer, layers.size)

/**
 * The base style is not loaded, so a below layer that is not in the style puts the layer on top.
 */
fun MapboxStyleManager.addLayerBelow(layer: Layer, below: String?) {
    val index = layers.indexOfFirst { it.layerId == below }
    addLayerAt(layer, if (index < 0) layers.size else index)
}

fun MapboxStyleManager.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }

private fun MapboxStyleManager.addLayerAt(layer: Layer, index: Int) {
    if (getLayer(layer.layerId) != null) {
        throw MapboxStyleException("Add layer failed: Layer ${layer.layerId} already exists")
    }
    layers.add(index, layer)
    layer.style = this
    changed(null)
}
