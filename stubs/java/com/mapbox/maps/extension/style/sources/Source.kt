// Stand-in for the Mapbox SDK, which draws nothing: style sources and the calls that add and find them.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager

/**
 * Once added, a change of its data tells the style.
 */
abstract class Source(val sourceId: String, internal val type: String) {

    internal var style: MapboxStyleManager? = null

    protected fun dataChanged() {
        style?.changed(sourceId)
    }
}

fun MapboxStyleManager.addSource(source: Source) {
    if (source.sourceId in sources) {
        throw MapboxStyleException("Add source failed: Source ${source.sourceId} already exists")
    }
    sources[source.sourceId] = source
    source.style = this
    changed(source.sourceId)
}

fun MapboxStyleManager.getSource(sourceId: String): Source? = sources[sourceId]
