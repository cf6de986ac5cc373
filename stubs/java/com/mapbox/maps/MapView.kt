// Stand-in for the Mapbox SDK, which draws nothing: the map view, an empty FrameLayout holding the map's state.
package com.mapbox.maps

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.common.MapboxSDKCommon
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.logo.LogoPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin
import com.mapbox.maps.viewannotation.ViewAnnotationManager

/**
 * Loads the style named in the options (posted, so subscribers added right after construction
 * hear it) and builds the plugins listed there; plugins with no stand-in are left out.
 */
open class MapView(context: Context, mapInitOptions: MapInitOptions = MapInitOptions(context)) : FrameLayout(context) {

    @get:JvmName("mapboxMapProperty")
    val mapboxMap: MapboxMap = MapboxMap(resources.displayMetrics.density)

    val viewAnnotationManager: ViewAnnotationManager = ViewAnnotationManager(this)

    private val plugins: Map<String, Any>

    init {
        MapboxSDKCommon(context)
        mapInitOptions.cameraOptions?.let(mapboxMap::setCamera)
        mapboxMap.cameraListener = viewAnnotationManager::placeAll
        plugins = mapInitOptions.plugins.mapNotNull { plugin -> createPlugin(plugin.id)?.let { plugin.id to it } }.toMap()
        mapboxMap.loadStyle(mapInitOptions.styleUri)
    }

    private fun createPlugin(id: String): Any? = when (id) {
        Plugin.MAPBOX_CAMERA_PLUGIN_ID -> CameraAnimationsPlugin(mapboxMap)
        Plugin.MAPBOX_GESTURES_PLUGIN_ID -> GesturesPlugin(this)
        Plugin.MAPBOX_ATTRIBUTION_PLUGIN_ID -> AttributionPlugin(mapboxMap)
        Plugin.MAPBOX_COMPASS_PLUGIN_ID -> CompassPlugin()
        Plugin.MAPBOX_LOGO_PLUGIN_ID -> LogoPlugin()
        Plugin.MAPBOX_SCALEBAR_PLUGIN_ID -> ScaleBarPlugin()
        else -> null
    }

    fun getMapboxMap(): MapboxMap = mapboxMap

    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(id: String): T? = plugins[id] as T?

    /**
     * Fills the size its parent gives it, as the real map's surface does, whatever its annotation views measure.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(measuredWidth, widthMeasureSpec), getDefaultSize(measuredHeight, heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mapboxMap.width = w
        mapboxMap.height = h
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewAnnotationManager.placeAll()
    }

    /**
     * Touches go to the gestures plugin when the map view has one.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean =
        getPlugin<GesturesPlugin>(Plugin.MAPBOX_GESTURES_PLUGIN_ID)?.onTouchEvent(event) ?: super.onTouchEvent(event)
}
