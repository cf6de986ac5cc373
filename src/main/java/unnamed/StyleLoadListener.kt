/*
 * Runs once the snapshot style has loaded and writes into it in a set order. First come
 * localization and one raster source and layer per precipitation entry. Storm images and layers
 * follow when GeoJSON is present, then the user pin image, and then a user point layer when both
 * coordinates are known. Every requireContext call throws IllegalStateException if owner is no
 * longer attached to a context.
 */
package unnamed

import android.view.View
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Style
import com.cysalix.weather.rainbow.ai.R

/**
 * Adds the precipitation, storm and user location layers to a snapshot style once it has loaded.
 */
class StyleLoadListener(
    val owner: ShareStormFragment,
    val overlayData: MapShareData,
    val view: View
) : SnapshotStyleListener {

    override fun onDidFinishLoadingStyle(style: Style) {
        MixedColorUtils.applyLocalizationToStyle(owner.requireContext(), style)
        //add layers
        overlayData.currentPrecipLayers.forEachIndexed { index, layer ->
            val resourcePath = layer.first
            // Source ids come from the list index and the p_ prefix, so each precipitation entry
            // gets its own source; layer.second is passed to the layer as a float.
            val sourceId = TextConcat.concat(index, "p_")
            // The raster layer is added only when addRasterSource returns a source, and it is tied
            // to that source's id.
            owner.layerController.addRasterSource(
                style,
                Tile(sourceId, resourcePath)
            )?.let { source ->

                owner.layerController.addRasterLayer(
                    style,
                    sourceId,
                    source.id,
                    layer.second.toFloat()
                )
            }
        }

        //add storm layers
        overlayData.featureCollectionJson?.let { geojson ->
            owner.stormLayerController.addStormImages(view.context, style)
            // The storm images are registered first, then this JSON is parsed and drawn with the
            // selected storm id and index.
            val featureCollection = FeatureCollection.fromJson(geojson)
            owner.stormLayerController.addStormLayers(style, featureCollection, overlayData.selectedStormId, overlayData.selectedStormIdx, owner.requireContext())
        }

        // The pin drawable comes from a theme attribute, so the icon follows the current theme.
        val userIcon: Int = WidgetUtils.resolveAttr(
                owner.requireContext(), R.attr.ic_user_pin)
        ContextUtils.getDrawable(owner.requireContext(), userIcon)?.let{
            // The bitmap is made only when the drawable resolves; it is stored as user_image_id,
            // the id the symbol layer below refers to.
            Log2.toBitmap(it, 0, 0, 7)?.let{ bitmap ->
                style.addImage("user_image_id", bitmap)
            }
        }

        val lon = overlayData.userLon
        val lat = overlayData.userLat
        // The point is built only when both coordinates are present, in longitude then latitude
        // order as GeoJSON requires; lon 10.5 and lat 52.1 give coordinates [10.5,52.1].
        val featureCollection = if (lon != null && lat != null) {
            FeatureCollection.fromJson(
                "{\"features\":[{\"geometry\":{\"coordinates\":[${lon},${lat}],\"type\":\"Point\"},\"properties\":{},\"type\":\"Feature\"}],\"type\":\"FeatureCollection\"}"
            )
        }
        else null

        featureCollection?.let { geojson ->
            val userSource = GeoJsonSourceBuilder("user_source_id")
            GeoJsonSourceBuilder.featureCollection(userSource, geojson)
            // The source goes into the style before the symbol layer that names user_source_id.
            userSource.build().addToStyle(style)
            val userLayer = SymbolLayer("user_layer_id", "user_source_id")
            userLayer.setIconImage("user_image_id")
            // With overlap off, the pin is hidden wherever it would collide with other icons.
            userLayer.setIconAllowOverlap(false)
            userLayer.setIconAnchor()
            userLayer.setIconIgnorePlacement()
            userLayer.addToStyle(style, null)
        }
    }
}
