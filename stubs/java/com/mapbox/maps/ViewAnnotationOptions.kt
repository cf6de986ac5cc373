// Stand-in for the Mapbox SDK, which draws nothing: where a view annotation sits on the map.
package com.mapbox.maps

import com.mapbox.geojson.Geometry

/**
 * CENTER is used when no anchor is given.
 */
enum class ViewAnnotationAnchor { CENTER, BOTTOM }

class ViewAnnotationAnchorConfig private constructor(val anchor: ViewAnnotationAnchor) {

    class Builder {
        private var anchor = ViewAnnotationAnchor.CENTER

        fun anchor(anchor: ViewAnnotationAnchor): Builder = apply { this.anchor = anchor }

        fun build(): ViewAnnotationAnchorConfig = ViewAnnotationAnchorConfig(anchor)
    }
}

class ViewAnnotationOptions private constructor(
    val geometry: Geometry?,
    val allowOverlap: Boolean?,
    val variableAnchors: List<ViewAnnotationAnchorConfig>?,
) {
    class Builder {
        /**
         * Set through the geometry extension of com.mapbox.maps.viewannotation.
         */
        internal var annotatedGeometry: Geometry? = null
        private var allowOverlap: Boolean? = null
        private var variableAnchors: List<ViewAnnotationAnchorConfig>? = null

        fun allowOverlap(allowOverlap: Boolean?): Builder = apply { this.allowOverlap = allowOverlap }

        fun variableAnchors(variableAnchors: List<ViewAnnotationAnchorConfig>?): Builder =
            apply { this.variableAnchors = variableAnchors }

        fun build(): ViewAnnotationOptions = ViewAnnotationOptions(annotatedGeometry, allowOverlap, variableAnchors)
    }
}
