/*
 * Chooses a screen state from cached and freshly loaded data, refreshes the temperature pin on a
 * map fragment, and sets raster layer opacities so that only one layer shows. The functions share
 * no state. Each one reads its arguments and writes straight to views or to the map style.
 */
package unnamed

import android.util.Log
import android.view.View
import android.widget.TextView
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.MapboxStyleManager
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

// A refresh in progress wins, then loaded data, then stored data.
fun resolveState(stored: StoredData?, loaded: LoadedData?): Any? {
    // A refresh wins even when stored data exists: a refreshing loaded value plus a non-null
    // stored value gives LoadingState.
    return if (loaded != null && loaded.isRefreshing) {
        LoadingState
    } else if (loaded != null) {
        // Loaded data is taken even when both of its lists are empty. This is where
        // resolveNonEmptyState differs.
        LoadedState(loaded.header, a03.p0(loaded.primaryItems), a03.p0(loaded.secondaryItems))
    } else if (stored != null) {
        // Stored data is always marked CACHED, with the flag set to true.
        StoredState(stored.header, stored.caption, stored.label, a03.p0(stored.items), StateOrigin.CACHED, true)
    } else {
        null
    }
}

// Like resolveState, but loaded data is used only while it has secondary items.
fun resolveNonEmptyState(stored: StoredData?, loaded: LoadedData?): Any? {
    if (loaded != null && loaded.isRefreshing) {
        return LoadingState
    }
    // Loaded data with no secondary items falls through to the stored data. If the stored data is
    // also null, the result is null.
    if (loaded != null && loaded.secondaryItems.isNotEmpty()) {
        return LoadedState(loaded.header, a03.p0(loaded.primaryItems), a03.p0(loaded.secondaryItems))
    }
    return if (stored != null) {
        StoredState(stored.header, stored.caption, stored.label, a03.p0(stored.items), StateOrigin.CACHED, true)
    } else {
        null
    }
}

fun updateTemperature(state: ForecastDataStore?, input: UserSettings, fragment: MapFragment) {
    // Does nothing when the fragment has no storm anchor view.
    val container = fragment.anchorViewStorm ?: return
    // A null state counts as loading.
    val isLoading = state?.isLoading ?: true

    val progressBar: View? = container.findViewById(R.id.progress_bar)
    // The spinner shows only while the forecast loads and the wildfire layer does not. If both are
    // loading, it stays GONE.
    progressBar?.visibility = if (isLoading && !fragment.wildfireLayerController.isLoading) View.VISIBLE else View.GONE

    // While loading, the text is cleared and 0 leaves the left drawable empty.
    val (text, drawableRes) = if (isLoading) {
        Pair("", 0)
    } else {
        // Uses the second element of the pair from formatTemperature. A null anywhere along the
        // chain gives empty text.
        val temp = state?.forecast?.currentWeather?.temperature?.toFloat()?.let { raw ->
            input.formatTemperature(raw).second as String?
        } ?: ""

        val condition = state?.currentCondition()
        val drawable = if (state != null && condition != null) {
            val current = state.forecast?.currentWeather
            // Only an explicit daylight == false picks the night icon. A null daylight or missing
            // current weather falls back to the day icon.
            if (current?.daylight == false)
                condition.nightIcon() else condition.dayIcon()
        } else 0

        Pair(temp, drawable)
    }

    container.findViewById<TextView>(R.id.text_view)?.apply {
        this.text = text
        // The condition icon goes on the left, and the arrow pin on the right is set every time.
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, R.drawable.ic_arrow_temp_pin, 0)
    }
}

// Makes only the selected raster layer visible by setting its opacity to 1 and the others to 0.
fun updateLayerOpacity(layers: MapLayers, selectedLayerId: String, mapView: MapView) {
    for (item in layers.items) {
        // The map is fetched again on each pass of the loop.
        val mapboxMap: MapboxMap = mapView.getMapboxMap()
        val layerId = item.info.id
        val layer = rh1.t(mapboxMap, layerId) as? ga6
        // A layer of another type is logged and then skipped.
        if (layer == null) {
            MapboxLogger.logE("Mbgl-LayerUtils", "Given layerId = $layerId is not requested type in Layer")
        }
        if (layer != null) {
            val styleLayerId = layer.e
            // With layers a, b, c and "b" selected, b gets 1.0 and a and c get 0.0.
            val opacity = if (selectedLayerId == item.info.id) 1.0 else 0.0
            val styleManager: MapboxStyleManager = layer.b
                ?: throw MapboxStyleException("Couldn't get raster-opacity: layer is not added to style yet.")
            val currentOpacity: Double? = try {
                yd6.o(styleManager.getStyleLayerProperty(styleLayerId, "raster-opacity"), Double::class.java) as Double?
            } catch (e: RuntimeException) {
                if (Double::class != ed2::class) {
                    Log.e(
                        "Mbgl-Layer",
                        "Get layer property=raster-opacity for layerId=" + styleLayerId + " failed: " +
                            e.message + ". Value obtained: " +
                            styleManager.getStyleLayerProperty(styleLayerId, "raster-opacity")
                    )
                }
                // A failed read counts as null. Null never equals the target, so the opacity is
                // then written.
                null
            }
            // Writes only when the value differs, so style properties that are already correct are
            // left alone.
            if (currentOpacity != opacity) {
                layer.g(a66("raster-opacity", opacity))
            }
        }
    }
}
