/*
 * Configures the Mapbox gesture and attribution plugins of a MapView. setup hides the built-in
 * attribution and makes the supplied view open the attribution dialog on click. It also turns off
 * rotation and reports the pinch-zoom direction to analytics when a scale gesture ends. Finally,
 * it calls onMapMove once at the start of each pan. enableUserInteractions switches the pan, pitch
 * and zoom gestures together and leaves rotation as setup set it.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

import android.view.View

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.gestures
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticActionNew

import javax.inject.Inject

class PluginControllerImpl @Inject constructor() : PluginController {

    override fun setup(
        mapView: MapView,
        analyticsManager: AnalyticsManager,
        attributionView: View,
        onMapMove: () -> Unit,
    ) {
        attributionView.setOnClickListener {
            val context = mapView.context
            AttributionDialogManagerImpl(context).showAttribution(mapView.attribution.getMapAttributionDelegate())
        }
        mapView.attribution.enabled = false
        mapView.gestures.rotateEnabled = false
        mapView.gestures.addOnScaleListener(onScaleListener = object : OnScaleListener {
            // Held per listener object, so each setup call tracks its own starting factor for the
            // gesture in progress.
            private var startScaleFactor = 0f
            override fun onScaleBegin(detector: StandardScaleGestureDetector) {
                startScaleFactor = detector.scaleFactor
            }

            override fun onScale(detector: StandardScaleGestureDetector) {
                //no-op
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {
                // A larger factor at the end than at the start is logged as ZOOM_OUT; anything
                // else, including an equal factor, is logged as ZOOM_IN.
                if (detector.scaleFactor > startScaleFactor) {
                    analyticsManager.mapAction(AnalyticActionNew.ZOOM_OUT)
                } else {
                    analyticsManager.mapAction(AnalyticActionNew.ZOOM_IN)
                }

            }
        })
        mapView.gestures.addOnMoveListener(object : OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                // Fires once per pan gesture, not on every move step.
                onMapMove()
            }

            // Returning false lets the map carry out the pan normally.
            override fun onMove(detector: MoveGestureDetector) = false

            override fun onMoveEnd(detector: MoveGestureDetector) {
                //no-op
            }
        })
    }


    override fun enableUserInteractions(mapView: MapView, enable: Boolean) {
        mapView.gestures.apply {
            pinchToZoomEnabled = enable
            scrollEnabled = enable
            pitchEnabled = enable
            doubleTapToZoomInEnabled = enable
            doubleTouchToZoomOutEnabled = enable
            quickZoomEnabled = enable
            pinchScrollEnabled = enable
        }
    }
}
