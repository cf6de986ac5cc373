// Stand-in for the Mapbox SDK, which draws nothing: places the app's annotation views over the map view.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder =
    apply { annotatedGeometry = geometry }

/**
 * Each view is a child of the map view, moved so its anchor sits on the pixel of its point.
 */
class ViewAnnotationManager internal constructor(private val mapView: MapView) {

    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()

    fun addViewAnnotation(@LayoutRes resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        annotations[view] = options
        mapView.addView(view)
        place(view, options)
        return view
    }

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    internal fun placeAll() {
        annotations.forEach { (view, options) -> place(view, options) }
    }

    private fun place(view: View, options: ViewAnnotationOptions) {
        val point = options.geometry as? Point ?: return
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        val anchor = options.variableAnchors?.firstOrNull()?.anchor ?: ViewAnnotationAnchor.CENTER
        view.x = pixel.x.toFloat() - view.width / 2f
        view.y = pixel.y.toFloat() - if (anchor == ViewAnnotationAnchor.BOTTOM) view.height.toFloat() else view.height / 2f
    }
}
