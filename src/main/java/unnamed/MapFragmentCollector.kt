/*
 * Routes values from fragment flows to handlers, with the mode fixed at construction deciding how
 * each value is cast and handled. Mode 0 reacts to connectivity and mode 1 moves the user's
 * location pin and camera. Mode 2 switches the wildfire overlay against the player and the other
 * map layers, and any other mode passes a premium flag to the player. A value of the wrong type
 * for the mode fails the cast and throws. The handlers read and write fragment state directly.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.geometry
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MapFragmentCollector(
    val fragment: MapFragment,
    val mode: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            0 -> handleNetworkStatus(value as Boolean)
            1 -> handleLocation(value as CurLocationDataStore?)
            2 -> handleWildfireToggle(value as Boolean)

            else -> {
                // Every mode other than 0 to 2 ends up here. Nothing happens when the binding is
                // gone.
                val isPremium = value as Boolean
                val b = fragment.binding
                if (b != null) {
                    b.player.setPremium(isPremium)
                }
            }
        }
    }

    suspend fun handleNetworkStatus(isNetworkConnected: Boolean) {
        AppLogger.log("network status changed to $isNetworkConnected")

        // Losing connectivity does nothing. Only a reconnect can trigger a refresh.
        if (!isNetworkConnected) return

        // The refresh runs only when this value is true. It is launched in the fragment's
        // lifecycle scope, so emit does not wait for it and it is cancelled with that lifecycle.
        val isProUser = fragment.getStormViewModel().connectivityState().value

        if (isProUser) {
            fragment.lifecycleScope.launch {
                refreshStormLayers(fragment)
            }
        }
    }

    private fun handleLocation(currentLocation: CurLocationDataStore?) {

        val longitude = currentLocation?.longitude
        val latitude = currentLocation?.latitude

        // Both coordinates are needed. A null location, or a missing coordinate, goes to the else
        // branch, which clears the pin and moves the camera to a fixed fallback point.
        if (longitude != null && latitude != null) {
            val newPoint = Point.fromLngLat(longitude, latitude)
            fragment.userPoint = newPoint

            // The old pin is removed before the new one is added, so this path never leaves two
            // user pins.
            fragment.anchorViewPlayer?.let {
                fragment.mapView.viewAnnotationManager.removeViewAnnotation(it)
            }

            fragment.anchorViewPlayer = null
            fragment.userPoint = newPoint

            val viewAnnotationManager = fragment.mapView.viewAnnotationManager
            val defaultViewAnnotationOptions = ViewAnnotationOptions.Builder()
                .geometry(newPoint)
                .allowOverlap(true)
                .variableAnchors(
                    listOf(
                        ViewAnnotationAnchorConfig.Builder()
                            .anchor(ViewAnnotationAnchor.BOTTOM)
                            .build()
                    )
                )
                .build()

            val view = viewAnnotationManager.addViewAnnotation(
                R.layout.item_auto_pin,
                defaultViewAnnotationOptions
            )
            fragment.anchorViewPlayer = view

            fragment.anchorViewPlayer?.setOnClickListener(
                PinClickListener(
                    fragment,
                    1
                )
            )

            fragment.anchorViewPlayer?.apply {
                // Puts the pivot at bottom-center to match the BOTTOM anchor, so a 40 by 60 view
                // gets pivot (20, 60). A view that is not laid out yet gets a PivotLayoutListener
                // instead.
                if (isLaidOut && !isLayoutRequested) {
                    pivotX = width / 2f
                    pivotY = height.toFloat()
                } else {
                    addOnLayoutChangeListener(PivotLayoutListener(0))
                }
            }
        } else {
            fragment.anchorViewPlayer?.let {
                fragment.mapView.viewAnnotationManager.removeViewAnnotation(
                    it
                )
            }
            fragment.anchorViewPlayer = null
            fragment.userPoint = null

            val defaultPoint = Point.fromLngLat(12.0, 23.0)
            fragment.setCamera(defaultPoint, 1.6)
        }
    }

    private fun handleWildfireToggle(isEnabled: Boolean) {
        val binding = fragment.binding ?: return

        if (isEnabled) {
            // The animator is started, and the event tracked, only when the animator is not
            // already running. A repeated true emission during a run therefore does neither.
            if (!(fragment.lazyLocation.value as ValueAnimator).isRunning) {
                (fragment.analyticsManager as AnalyticsTracker2).trackPopupShown(
                    SettingsAction.WILDFIRE_TRACKER_ON,
                    ScreenType.MAP
                )
                (fragment.lazyLocation.value as ValueAnimator).start()
            }

            // Add the wildfire source and layer once
            val wildfireController = fragment.getWildfireLayerController()
            if (!wildfireController.isShown) {
                val map = wildfireController.mapboxMap
                if (map != null) {
                    val style = map.style
                    if (style != null) {
                        // Set only once the style is there, so a true emission before the map or
                        // style loads leaves it false and a later one still adds the layer.
                        wildfireController.isShown = true
                        // The source takes its GeoJSON from a path under the configured API base
                        // URL rather than from inline data.
                        val source = GeoJsonSourceBuilder("source_wildfires").apply {
                            data = null
                            url = "${wildfireController.appConfig.apiBaseUrl}/v2/weather/fires/geojson"
                            attribution = ""
                        }
                        source.build().addTo(style)

                        val layer = CircleStyleLayer("layer_wildfires", "source_wildfires")
                        layer.circleColor(literalExpression("bright"))
                        layer.circleColorTransition(buildExpression(PurchasePhaseBoughtWithSub7(5)))
                        layer.circleRadiusTransition(buildExpression(PurchasePhaseBoughtWithSub7(6)))
                        layer.addTo(style, null)
                    }
                }
            }


            // Stop the player
            val player =  binding.player
            // While the overlay is shown, autoplay is turned off and progress is reset.
            player.setAutoPlay(false)
            player.resetProgress()
        } else {
            // Remove the wildfire layer and source
            val controller = fragment.getWildfireLayerController()
            // The flag is cleared even when the map or style is missing, so a later true emission
            // attempts the add again.
            if (controller.isShown) {
                val map = controller.mapboxMap
                if (map != null) {
                    val style = map.style
                    if (style != null) {
                        style.removeStyleLayer("layer_wildfires")
                        style.removeStyleSource("source_wildfires")
                    }
                }
                controller.isShown = false
            }
        }

        // Player visibility, button selection and base layer visibility all follow the same flag.
        // The player and the layers are hidden while the overlay is on.
        binding.player.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
        binding.wildfireButton.isSelected = isEnabled

        val layerController = fragment.getLayerController() as MapLayerController
        val mapboxMap: MapboxMap? = fragment.mapView.getMapboxMap()
        layerController.visibility = if (!isEnabled) LayerVisibility.VISIBLE else LayerVisibility.NONE
        // Each listed layer gets the new visibility. Layers not found on the map are skipped, and
        // nothing is applied while the map is null.
        for (layer in layerController.layers) {
            if (mapboxMap != null) {
                findLayer(mapboxMap, layer.layerId)?.visibility(layerController.visibility)
            }
        }
    }

}
