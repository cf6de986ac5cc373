/*
 * Contract for showing storms on a Mapbox map. A caller initialises it with the map and two
 * listeners, then fetches storm GeoJSON into featureCollection. It adds or removes the storm
 * layers and keeps one selected storm point as an id and index. It also turns map taps into storm
 * selections, and destroy releases the map.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper

import android.content.Context
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style

interface StormLayerController {

    var featureCollection: FeatureCollection?
    var stormIdToOpen: String?

    fun init(
        context: Context,
        mapboxMap: MapboxMap,
        onStormClickListener: OnStormClickListener,
        stormCounterConsumer: StormCounterConsumer
    )

    suspend fun downloadFeatureCollection(context: Context)

    fun addStorm()

    fun addImages(context: Context, style: Style)

    fun addStormToStyle(
        style: Style,
        featureCollection: FeatureCollection,
        selectedId: String?,
        selectedIdx: Int?,
        context: Context? = null
    )

    /**
     * The callback gets a success flag together with the clicked storm point, null when no storm
     * was hit.
     */
    fun onMapClick(point: Point, callback: (success: Boolean, point: Point?) -> Unit)

    fun removeStorm()

    fun destroy()

    val selectedInfo: Pair<String?, Int?>

    var isStormAdded: Boolean

    fun deselectAll()

}
