/*
 * Adds the layers of a storm share snapshot on top of the base style once that style has loaded.
 * These are localized labels, one raster layer per precipitation tile, the storm features when
 * their GeoJSON is present, and a pin at the user's location when both coordinates are known. The
 * controllers and helpers are reached through the fragment, so its requireContext calls throw if
 * the fragment is no longer attached.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.shareStorm

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.symbolLayer
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.geoJsonSource
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Tile
import com.cysalix.weather.rainbow.ai.presentation.extension.getResourceFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.localizeLabels
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapShareData

class ShareStormStyleListener(
    private val fragment: ShareStormFragment,
    private val mapShareData: MapShareData,
    private val view: View,
) : SnapshotStyleListener {
    override fun onDidFinishLoadingStyle(style: Style) {
        style.localizeLabels(fragment.requireContext())

        // Precipitation raster layers
        mapShareData.currentPrecipLayers.forEachIndexed { idx, (url, opacity) ->
            val layerId = "p_$idx"
            // Each tile gets the id p_ plus its index, such as p_0 or p_1, which serves for both
            // the tile and its layer. A layer is added only when a source was created, and it uses
            // that tile's opacity.
            val rasterSource = fragment.layerController.addRasterSource(style, Tile(layerId, url))
            if (rasterSource != null) {
                fragment.layerController.addRasterLayer(style, layerId, rasterSource.sourceId, opacity)
            }
        }

        // Storms
        mapShareData.featureCollectionJson?.let { featureCollectionJson ->
            fragment.stormLayerController.stormIdToOpen
            // The images are registered first, then the storm features are parsed from JSON and
            // added with the selected storm's id and index.
            fragment.stormLayerController.addImages(view.context, style)
            fragment.stormLayerController.addStormToStyle(
                style,
                FeatureCollection.fromJson(featureCollectionJson),
                mapShareData.selectedStormId,
                mapShareData.selectedStormIdx,
                fragment.requireContext(),
            )
        }

        // User Pin layer and source
        val userPinRes = fragment.requireContext().getResourceFromAttr(R.attr.ic_user_pin)
        // The pin drawable is resolved from a theme attribute and rasterized. If the drawable is
        // missing, no image is added.
        AppCompatResources
            .getDrawable(fragment.requireContext(), userPinRes)
            ?.toBitmap()
            ?.let { style.addImage("user_image_id", it) }

        // The source and layer are added only when both coordinates are set, and the layer draws
        // the image registered above by its id.
        fragment.getUserFeatureCollection(mapShareData.userLon, mapShareData.userLat)?.let { userFeatures ->
            style.addSource(geoJsonSource("user_source_id") { featureCollection(userFeatures) })
            style.addLayer(symbolLayer("user_layer_id", "user_source_id") { iconImage("user_image_id") })
        }
    }
}
