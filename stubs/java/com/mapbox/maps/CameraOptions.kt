// Stand-in for the Mapbox SDK, which draws nothing: camera and screen value types.
package com.mapbox.maps

import com.mapbox.geojson.Point

/**
 * A camera change: fields left null keep the current value.
 */
class CameraOptions private constructor(
    val center: Point?,
    val zoom: Double?,
    val padding: EdgeInsets?,
) {
    fun toBuilder(): Builder = Builder().center(center).zoom(zoom).padding(padding)

    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var padding: EdgeInsets? = null

        fun center(center: Point?): Builder = apply { this.center = center }

        fun zoom(zoom: Double?): Builder = apply { this.zoom = zoom }

        fun padding(padding: EdgeInsets?): Builder = apply { this.padding = padding }

        fun build(): CameraOptions = CameraOptions(center, zoom, padding)
    }
}

data class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double)

/**
 * Insets in pixels; the camera centre sits in the middle of what they leave free.
 */
data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class Size(val width: Float, val height: Float)

data class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun center(): Point = Point.fromLngLat(
        (southwest.longitude() + northeast.longitude()) / 2,
        (southwest.latitude() + northeast.latitude()) / 2,
    )
}
