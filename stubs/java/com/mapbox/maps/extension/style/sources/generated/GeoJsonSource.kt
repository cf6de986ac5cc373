// Stand-in for the Mapbox SDK, which draws nothing: a GeoJSON source that keeps its features.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId, "geojson") {

    var data: FeatureCollection? = null
        private set

    fun featureCollection(value: FeatureCollection): GeoJsonSource = apply {
        data = value
        dataChanged()
    }
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit = {}): GeoJsonSource = GeoJsonSource(id).apply(block)
