// Stand-in for the Mapbox SDK, which draws nothing: turns touches into map clicks, pans and zooms.
package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.Plugin
import kotlin.math.ln

fun interface OnMapClickListener {
    /**
     * Returning true stops the click going to the listeners added after this one.
     */
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)

    /**
     * Returning true consumes the move, so the map does not pan.
     */
    fun onMove(detector: MoveGestureDetector): Boolean

    fun onMoveEnd(detector: MoveGestureDetector)
}

interface OnScaleListener {
    fun onScaleBegin(detector: StandardScaleGestureDetector)

    fun onScale(detector: StandardScaleGestureDetector)

    fun onScaleEnd(detector: StandardScaleGestureDetector)
}

val MapView.gestures: GesturesPlugin get() = getPlugin(Plugin.MAPBOX_GESTURES_PLUGIN_ID)!!

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    clickListeners.add(onMapClickListener)
}

/**
 * Only the flags it reads act: scroll, pinch-to-zoom and double-tap zoom-in. The others are kept.
 */
class GesturesPlugin internal constructor(private val mapView: MapView) {

    var rotateEnabled = true
    var pinchToZoomEnabled = true
    var scrollEnabled = true
    var pitchEnabled = true
    var doubleTapToZoomInEnabled = true
    var doubleTouchToZoomOutEnabled = true
    var quickZoomEnabled = true
    var pinchScrollEnabled = true

    private val moveListeners = mutableListOf<OnMoveListener>()
    private val scaleListeners = mutableListOf<OnScaleListener>()

    private val map: MapboxMap get() = mapView.mapboxMap

    fun addOnMoveListener(onMoveListener: OnMoveListener) {
        moveListeners.add(onMoveListener)
    }

    fun addOnScaleListener(onScaleListener: OnScaleListener) {
        scaleListeners.add(onScaleListener)
    }

    /**
     * Made on the first touch, so a map view that is never touched needs no detector resources.
     */
    private val gesturesManager by lazy {
        // Only tap, move and scale listeners are set, so rotate and pitch gestures, which Mapbox
        // handles, do nothing here.
        AndroidGesturesManager(mapView.context).apply {
            setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    val point = map.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                    return map.clickListeners.toList().any { it.onMapClick(point) }
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    if (!doubleTapToZoomInEnabled) return false
                    // This zooms in one level at once around the camera center; Mapbox animates
                    // the zoom toward the tapped point.
                    map.setCamera(CameraOptions.Builder().zoom(map.cameraState.zoom + 1).build())
                    return true
                }
            })
            setMoveGestureListener(object : MoveGestureDetector.SimpleOnMoveGestureListener() {
                override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                    if (!scrollEnabled) return false
                    moveListeners.toList().forEach { it.onMoveBegin(detector) }
                    return true
                }

                override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                    val consumed = moveListeners.toList().map { it.onMove(detector) }.any { it }
                    if (!consumed) {
                        val center = map.pixelForCoordinate(map.cameraState.center)
                        val moved = ScreenCoordinate(center.x + distanceX, center.y + distanceY)
                        map.setCamera(CameraOptions.Builder().center(map.coordinateForPixel(moved)).build())
                    }
                    return true
                }

                // The release velocity is dropped, so a pan stops dead, where Mapbox flings the
                // map on.
                override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                    moveListeners.toList().forEach { it.onMoveEnd(detector) }
                }
            })
            setStandardScaleGestureListener(object : StandardScaleGestureDetector.SimpleStandardOnScaleGestureListener() {
                override fun onScaleBegin(detector: StandardScaleGestureDetector): Boolean {
                    if (!pinchToZoomEnabled) return false
                    scaleListeners.toList().forEach { it.onScaleBegin(detector) }
                    return true
                }

                override fun onScale(detector: StandardScaleGestureDetector): Boolean {
                    // A scale factor of 2 gives ln 2 / ln 2 = 1, so the map zooms in one level.
                    // The zoom keeps the camera center, while Mapbox zooms about the pinch focal
                    // point.
                    val zoomChange = ln(detector.scaleFactor.toDouble()) / ln(2.0)
                    map.setCamera(CameraOptions.Builder().zoom(map.cameraState.zoom + zoomChange).build())
                    scaleListeners.toList().forEach { it.onScale(detector) }
                    return true
                }

                override fun onScaleEnd(detector: StandardScaleGestureDetector, velocityX: Float, velocityY: Float) {
                    scaleListeners.toList().forEach { it.onScaleEnd(detector) }
                }
            })
        }
    }

    /**
     * Takes every touch, so the gestures that follow a down event reach the detectors.
     */
    internal fun onTouchEvent(event: MotionEvent): Boolean {
        gesturesManager.onTouchEvent(event)
        return true
    }
}
