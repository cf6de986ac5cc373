/*
 * Routes several unrelated map and view callbacks through one class by casting its four untyped
 * fields to different types in each callback. What target, host, payload and extra mean therefore
 * depends on which callback an instance was built for. The string error action retries a failed
 * atmosphere, rain or snow property by first resetting that style property. The snapshot callback
 * hands a bitmap to a live view, the cancel callback tears down a view animation, and the query
 * callback picks the tapped storm point and updates selection state.
 */
package unnamed

import android.graphics.Bitmap
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.mapbox.maps.SnapshotResultCallback
import com.mapbox.maps.Snapshotter

/**
 * kind is read only in run(String): 0 selects atmosphere, 3 selects rain and any other value
 * selects snow.
 */
class MapCallbackTask(
    @JvmField val target: Any,
    @JvmField val host: Any,
    @JvmField val payload: Any,
    @JvmField val extra: Any,
    @JvmField val kind: Byte,
) : Expected.Action<String>, StateListener, SnapshotResultCallback, QueryRenderedFeaturesCallback {

    /**
     * The arguments are reordered so the map lands in host and the point in payload, which matches
     * the casts in the query-result run.
     */
    constructor(
        result: MapClickResult,
        point: Point,
        map: MapboxMap,
        selection: ClickSelectionState,
    ) : this(result, map, point, selection, 5)

    override fun onCancel() {
        val view = target as View
        val controller: EffectsController = host as DefaultEffectsController
        val info: EffectInfo = payload as AnimationEffect
        val operation = extra as EffectOperation
        // The animation is cleared and the transition ended on the controller's container before
        // the effect is marked complete.
        view.clearAnimation()
        controller.container.endViewTransition(view)
        info.complete()
        if (FragmentLogging.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation $operation has been cancelled.")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSnapshotResult(bitmap: Bitmap?, error: String?) {
        val snapshotter = target as Snapshotter
        val view = host as View
        val lifecycle = payload as ViewLifecycle
        val onSnapshot = extra as Function1<Bitmap, Any?>
        // Only deliver the snapshot while the view is still shown and at least started
        if (bitmap != null && view.isAttachedToWindow &&
            lifecycle.currentState().compareTo(LifecycleState.STARTED) >= 0
        ) {
            (view as? ImageView)?.setImageBitmap(bitmap)
            onSnapshot.invoke(bitmap)
        }
        // The snapshotter is destroyed after every result, including errors and bitmaps that were
        // not delivered.
        snapshotter.destroy()
    }

    override fun run(error: String) {
        when (kind.toInt()) {
            0 -> {
                val applier = target as AtmosphereStateApplier
                val map = host as MapboxMap
                val property = payload as String
                val propertyValue = extra as Value
                // On the first failure, atmosphere is reset to an empty map and the original error
                // is handed to StyleRetryAction. Once the applier reports that it has retried, the
                // failure is only logged.
                if (!applier.hasRetried) {
                    // Reset the atmosphere to an empty style value first
                    val emptyValue = Value.valueOf(HashMap<String, Value>())
                    map.setStyleAtmosphere(emptyValue)
                        .onValue(StyleRetryAction(applier, map, property, propertyValue, error, 0))
                        .onError(StyleErrorAction(property, propertyValue, 1))
                } else {
                    MapboxLogger.logE(
                        "AtmosphereStateApplier",
                        "Failed to set atmosphere property $property as $propertyValue: $error"
                    )
                }
            }
            // Follows the same reset-then-retry pattern as the atmosphere branch, with
            // rain-specific codes for the follow-up actions.
            3 -> {
                val applier = target as RainStateApplier
                val map = host as MapboxMap
                val property = payload as String
                val propertyValue = extra as Value
                if (!applier.hasRetried) {
                    // Reset the rain to an empty style value first
                    val emptyValue = Value.valueOf(HashMap<String, Value>())
                    map.setStyleRain(emptyValue)
                        .onValue(StyleRetryAction(applier, map, property, propertyValue, error, 3))
                        .onError(StyleErrorAction(property, propertyValue, 4))
                } else {
                    MapboxLogger.logE(
                        "RainStateApplier",
                        "Failed to set rain property $property as $propertyValue: $error"
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 3 reaches this branch, which treats target as a snow
                // applier.
                val applier = target as SnowStateApplier
                val map = host as MapboxMap
                val property = payload as String
                val propertyValue = extra as Value
                if (!applier.hasRetried) {
                    // Reset the snow to an empty style value first
                    val emptyValue = Value.valueOf(HashMap<String, Value>())
                    map.setStyleSnow(emptyValue)
                        .onValue(StyleRetryAction(applier, map, property, propertyValue, error, 4))
                        .onError(StyleErrorAction(property, propertyValue, 7))
                } else {
                    MapboxLogger.logE(
                        "SnowStateApplier",
                        "Failed to set snow property $property as $propertyValue: $error"
                    )
                }
            }
        }
    }

    override fun run(apiResult: Expected<String, List<QueriedRenderedFeature>>) {
        val callback = target as MapClickResult
        val clickPoint = payload as Point
        val mapboxMap = host as MapboxMap
        val state = extra as ClickSelectionState

        // A null value, as on an error result, and an empty list both report no selection.
        val features = apiResult.value
        if (features.isNullOrEmpty()) {
            callback.invoke(false, null)
            return
        }

        val tappedLocation = LocationUtils.toLocation(clickPoint, "user_click")

        // Pick the point feature nearest to the tap; the first feature is the fallback
        var closestLocation: Location? = null
        var closestDistance: Float? = null
        // The first feature seeds the search only when its geometry is a point. Otherwise
        // closestLocation stays null, and the first later point feature wins outright.
        val firstPoint = features[0].queriedFeature.feature.geometry() as? Point
        if (firstPoint != null) {
            closestLocation = LocationUtils.toLocation(firstPoint, "calculation")
            closestDistance = closestLocation.distanceTo(tappedLocation)
        }
        // If no feature has point geometry, the first feature is kept as the result.
        var closestFeature = features[0].queriedFeature.feature
        for (index in 1 until features.size) {
            val feature = features[index].queriedFeature.feature
            val point = feature.geometry() as? Point ?: continue
            val location = LocationUtils.toLocation(point, "calculation")
            val distance = location.distanceTo(tappedLocation)
            // Ties keep the earlier feature. With distances of 30, 12 and 12 metres, the second
            // feature is chosen and the third is skipped.
            if (closestLocation != null && !(closestDistance!! > distance)) {
                continue
            }
            closestDistance = distance
            closestFeature = feature
            closestLocation = location
        }

        val style = mapboxMap.style
        // The "storms" source is updated only if it exists and is a FeatureCollectionSource.
        val source = if (style != null) StyleSourceUtils.getSource(style, "storms") else null
        val pointSource = source as? FeatureCollectionSource
        val clickedStormId = closestFeature.getStringProperty("id")
        val clickedDataIndex = FeatureUtils.getIntProperty(closestFeature, "idx")

        val stormFeatures = state.stormFeatures
        // A feature is marked selected only when both its id and its idx match the chosen feature;
        // every other feature gets is_selected false.
        if (stormFeatures != null) {
            // Mark only the tapped storm point as selected
            stormFeatures.features()?.forEach { feature ->
                val isClickedStormId = feature.getStringProperty("id") == clickedStormId
                val isClickedDataIndex = FeatureUtils.intPropertyEquals(feature, "idx", clickedDataIndex)
                feature.addBooleanProperty("is_selected", isClickedStormId && isClickedDataIndex)
            }
            pointSource?.featureCollection(stormFeatures, "")
        }

        // The selection marks above are written even when this branch then reports no selection
        // because the chosen feature has no properties.
        if (closestFeature.properties() != null) {
            state.selectFeature(closestFeature, null)
            state.selectedId = clickedStormId
            state.selectedIdx = clickedDataIndex

            // The returned point is null when the chosen feature's geometry is not a point.
            callback.invoke(true, closestFeature.geometry() as? Point)
        } else {
            callback.invoke(false, null)
        }
    }
}
