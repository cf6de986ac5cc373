// Stand-in for the Mapbox SDK, which draws nothing: the types of a rendered-feature query.
package com.mapbox.maps

import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.maps.extension.style.expressions.generated.Expression

class RenderedQueryGeometry(val screenCoordinate: ScreenCoordinate)

/**
 * Null layerIds query every layer; the filter is checked as well as each layer's own.
 */
class RenderedQueryOptions(val layerIds: List<String>?, val filter: Expression?)

class QueriedFeature(val feature: Feature, val source: String)

class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}

fun interface AsyncOperationResultCallback {
    fun run(result: Expected<String, com.mapbox.bindgen.None>)
}
