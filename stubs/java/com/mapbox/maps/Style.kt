// Stand-in for the Mapbox SDK, which draws nothing: a style that keeps its sources, layers and images.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class MapboxStyleException(message: String) : RuntimeException(message)

data class StyleObjectInfo(val id: String, val type: String)

/**
 * Holds what callers add, in order: layers bottom to top. The base style named by a URI is not
 * loaded, so it brings no sources or layers of its own.
 */
open class MapboxStyleManager {

    internal val sources = LinkedHashMap<String, Source>()
    internal val layers = mutableListOf<Layer>()
    internal val images = HashMap<String, Bitmap>()

    /**
     * Told of every change; the map uses it to send its events.
     */
    internal var changeListener: ((sourceId: String?) -> Unit)? = null

    val styleSources: List<StyleObjectInfo>
        get() = sources.values.map { StyleObjectInfo(it.sourceId, it.type) }

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.type) }

    fun addImage(imageId: String, bitmap: Bitmap): Expected<String, None> {
        images[imageId] = bitmap
        changed(null)
        return Expected.value(None)
    }

    fun hasStyleImage(imageId: String): Boolean = imageId in images

    fun removeStyleImage(imageId: String): Expected<String, None> =
        if (images.remove(imageId) != null) done() else Expected.error("Image $imageId is not in style")

    fun removeStyleLayer(layerId: String): Expected<String, None> {
        val layer = layers.firstOrNull { it.layerId == layerId } ?: return Expected.error("Layer $layerId is not in style")
        layers.remove(layer)
        layer.style = null
        return done()
    }

    /**
     * Refused while a layer still uses the source.
     */
    fun removeStyleSource(sourceId: String): Expected<String, None> = when {
        sourceId !in sources -> Expected.error("Source $sourceId is not in style")
        layers.any { it.sourceId == sourceId } -> Expected.error("Source $sourceId is in use by a layer")
        else -> {
            sources.remove(sourceId)?.style = null
            done()
        }
    }

    private fun done(): Expected<String, None> {
        changed(null)
        return Expected.value(None)
    }

    internal fun changed(sourceId: String?) {
        changeListener?.invoke(sourceId)
    }
}

class Style internal constructor(val styleURI: String?) : MapboxStyleManager() {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
