/*
 * Chooses by kind between closing and sharing on the storm screen. Kind 0 sends null through the
 * view model's closeEvent. Any other kind logs a share event and snapshots the storm texts and the
 * map's camera, style and layer state into MapShareData. It then shows a ShareStormFragment in the
 * share bottom sheet container through a transaction on the map fragment.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import com.mapbox.maps.ScreenCoordinate
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormFragment
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

class StormClickListener(
        val fragment: StormFragment,
        val kind: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            (0).toByte() -> fragment.viewModelDelegate.value
                    .closeEvent.send(null)
            else -> {
                fragment.storm?.let {
                    // Invest storms are logged under the fixed name invest; another storm with a
                    // null name logs nothing, though sharing still goes ahead.
                    val stormName = when (it.type) {
                        StormType.INVEST -> "invest"
                        else -> it.name
                    }
                    if (stormName != null) {
                        fragment.analytics().logEvent("share_hurricane_button_tap",
                                mapOf("name" to stormName,
                                        "screen" to AnalyticsScreen.HURRICANE_DETAILS.screenName()))
                    }
                }
                // Sharing needs both the storm binding and a MapHost from fragment.Q?.Q; the later
                // cast to MapFragment throws if that host is some other MapHost.
                fragment.binding?.let { binding ->
                    (fragment.Q?.Q as MapHost?)?.let { host ->
                        val iconRes = fragment.stormIconRes ?: 0
                        // Labels are copied as the text currently shown, so the share sheet
                        // repeats exactly what is on screen.
                        val title = binding.titleText.text.toString()
                        val measurements = binding.subtitleText.text.toString()
                        val time = binding.observedText.text.toString()
                        val speedValue = binding.maxSpeedText.text.toString()
                        val directionValue = binding.directionText.text.toString()
                        val movementSpeedValue = binding.movementSpeedText.text.toString()
                        val centralPressureValue = binding.centralPressureText.text.toString()
                        val mapFragment = host as MapFragment
                        val mapboxMap = mapFragment.mapView.getMapboxMap()
                        val style = mapboxMap.getStyle()
                        val styleUri = style?.styleURI
                        // mapData stays null, and nothing is shown, unless the style has a URI and
                        // the map fragment's binding exists.
                        val mapData = if (styleUri != null) {
                            // This read of cameraState discards its result; the zoom is read again
                            // below.
                            mapboxMap.cameraState
                            val mapViewModel = mapFragment.mapViewModel()
                            val layerName = mapViewModel.layerName
                            val layerIndex = mapViewModel.layerIndex
                            mapFragment.binding?.let { mapBinding ->
                                val container = mapBinding.mapContainer
                                // The center is the geographic point under the container's middle
                                // pixel; a 1080 by 1920 container gives pixel (540.0, 960.0).
                                val center = mapboxMap.coordinateForPixel(
                                        ScreenCoordinate(container.width / 2.0, container.height / 2.0))
                                val selectedLongitude = mapFragment.selectedPoint?.longitude()
                                val selectedLatitude = mapFragment.selectedPoint?.latitude()
                                val features = mapFragment.mapViewModel().features?.toJson()
                                val zoom = mapboxMap.cameraState.zoom
                                val centerLongitude = center.longitude()
                                val centerLatitude = center.latitude()
                                val layerSettings = mapFragment.layerSettings()
                                // Insertion order keeps the primary layer before the secondary; if
                                // both indices name the same layer with the same opacity, the set
                                // holds one entry.
                                val visibleLayers = LinkedHashSet<Pair<String, Float?>>()
                                // An index outside the layers list, such as -1, adds nothing for
                                // that slot.
                                layerSettings.layers.getOrNull(layerSettings.primaryLayerIndex)?.let { layer ->
                                    visibleLayers.add(Pair(layer.id, layerSettings.primaryLayerOpacity))
                                }
                                layerSettings.layers.getOrNull(layerSettings.secondaryLayerIndex)?.let { layer ->
                                    visibleLayers.add(Pair(layer.id, layerSettings.secondaryLayerOpacity))
                                }
                                MapShareData(selectedLongitude, selectedLatitude, features, layerName, layerIndex,
                                        zoom, centerLongitude, centerLatitude, styleUri, visibleLayers)
                            }
                        } else {
                            null
                        }
                        if (mapData != null) {
                            val transaction = mapFragment.j().beginTransaction()
                            transaction.h(
                                    R.id.bottom_sheet_nav_host_fragment_share,
                                    ShareStormFragment().apply {
                                        // These keys are the only link to ShareStormFragment's
                                        // arguments; bundleOf throws IllegalArgumentException if
                                        // MapShareData is not a type a Bundle can hold.
                                        arguments = bundleOf(
                                                "ICON_RES" to iconRes,
                                                "TITLE" to title,
                                                "SUB_TITLE" to measurements,
                                                "OBSERVED" to time,
                                                "MAX_SPEED_VALUE" to speedValue,
                                                "DIRECTION_VALUE" to directionValue,
                                                "MOVEMENT_SPEED_VALUE" to movementSpeedValue,
                                                "CENTRAL_PRESSURE_VALUE" to centralPressureValue,
                                                "MAP_SHARE_DATA" to mapData
                                        )
                                    },
                                    "ShareStormFragment"
                            )
                            // The callback, MapFragmentRunnable with kind 3, is registered before
                            // commit() so it runs once the transaction has been committed.
                            transaction.runOnCommit(MapFragmentRunnable(mapFragment, (3).toByte()))
                            transaction.commit()
                        }
                    }
                }
            }
        }
    }
}
