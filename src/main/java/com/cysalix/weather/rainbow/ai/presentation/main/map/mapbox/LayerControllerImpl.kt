/*
 * Animates an ordered list of raster weather tiles on a Mapbox map by cross-fading two adjacent
 * frames. setupLayers stores the list, and addTiles creates one source and one layer per tile,
 * both keyed by the tile id and starting transparent. Both of these then call setCurrentLayers
 * with the last stored fraction. That method turns the fraction into a position in the list and
 * splits the opacity between the frame at or below that position and the next frame. It also
 * zeroes the other "p_" layers and records the visible pair, which getCurrentTiles later reports.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.RasterLayer
import com.mapbox.maps.extension.style.layers.generated.rasterLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.rasterSource
import com.mapbox.maps.extension.style.sources.getSource
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Tile

import javax.inject.Inject

import timber.log.Timber

class LayerControllerImpl @Inject constructor() : LayerController {

    private var currentTileArray: List<Tile> = mutableListOf()
    private var currentFirstVisibleLayerOpacity: Float = 0f
    private var currentSecondVisibleLayerOpacity: Float = 0f
    private var currentFirstVisibleLayerIndex: Int = 0
    private var currentSecondVisibleLayerIndex: Int = 0
    /**
     * Last fraction passed to setCurrentLayers. setupLayers and addTiles reuse it so a new list or
     * newly added layers show the same point in the sequence.
     */
    private var percent: Float = 1f / 3f

    override fun setupLayers(map: MapboxMap?, tileArray: Array<Tile>) {
        Timber.d("map=$map" + "setupLayers(...) tileArray=${tileArray.joinToString()}" + "\ncurrentTileArray=${currentTileArray.joinToString()}")
        currentTileArray = tileArray.toMutableList()
        setCurrentLayers(map, percent)
    }

    override fun removeTile(map: MapboxMap?, tileId: String) {
        map?.getStyle { style ->
            // A tile's layer and source share the tile id
            style.removeStyleLayer(tileId)
            style.removeStyleSource(tileId)
        }

    }

    override fun getCurrentTiles(): Set<Pair<String, Float>> {
        return buildSet {
            currentTileArray.getOrNull(currentFirstVisibleLayerIndex)?.let { add(it.url to currentFirstVisibleLayerOpacity) }
            currentTileArray.getOrNull(currentSecondVisibleLayerIndex)?.let { add(it.url to currentSecondVisibleLayerOpacity) }
        }
    }

    override fun setCurrentLayers(map: MapboxMap?, percent: Float) {
        this.percent = percent
        // With no tiles or no map only the fraction is kept, and it is applied on a later
        // setupLayers or addTiles.
        if (currentTileArray.isEmpty() || map == null) return
        // Example with 4 tiles (lastIndex 3) and percent 0.5: position 1.5, so index 1 gets
        // opacity 0.5 and index 2 gets 0.5. With percent 1: position 3.0, so index 3 gets opacity
        // 1 and there is no next frame.
        val positionInArray = (currentTileArray.lastIndex) * percent
        val currentTileIdx = positionInArray.toInt()
        val opacity = if (currentTileIdx == currentTileArray.lastIndex) 1f
        else 1f - (positionInArray - currentTileIdx)
        val nextFrameIdx = currentTileIdx + 1

        currentTileArray.getOrNull(currentTileIdx)?.let {
            changeLayerOpacity(map, it.id, opacity)
            currentFirstVisibleLayerIndex = currentTileIdx
            currentFirstVisibleLayerOpacity = opacity
        }

        // When the next index is past the end, it keeps opacity 0 and getCurrentTiles omits it
        // because getOrNull returns null.
        currentSecondVisibleLayerIndex = nextFrameIdx
        currentSecondVisibleLayerOpacity = 0f
        currentTileArray.getOrNull(nextFrameIdx)?.let {
            changeLayerOpacity(map, it.id, 1f - opacity)
            currentSecondVisibleLayerOpacity = 1f - opacity
        }
        val currentPrediction = currentTileArray.getOrNull(currentTileIdx)
        val nextPrediction = currentTileArray.getOrNull(nextFrameIdx)
        // Layers of other "p_" sources are set to 0 so frames visible at an earlier position do
        // not stay on screen. Sources without that prefix are left untouched, and only a layer
        // whose id equals the source id is looked up.
        map.style?.styleSources?.forEach { source ->
            if (!source.id.startsWith("p_")
                || source.id == currentPrediction?.id
                || source.id == nextPrediction?.id
            )
                return@forEach
            ((map.style?.getLayer(source.id) as? RasterLayer)
                ?.rasterOpacity(0.0))
        }
    }

    override fun addTiles(map: MapboxMap?, tiles: Set<Tile>) {
        Timber.d("map=$map" + "addTiles(...) tiles=${tiles.joinToString()}" + "\ncurrentTileArray=${currentTileArray.joinToString()}")
        map?.getStyle { style ->
            tiles.forEach { tile ->
                addRasterSource(style, tile)
                // New layers start transparent, and the call below then gives the current pair
                // their opacities.
                addRasterLayer(style, tile.id, tile.id, 0f)
            }
            setCurrentLayers(map, percent)
        }
    }

    override fun addRasterLayer(
        style: Style, layerId: String, sourceId: String, opacity: Float
    ): Layer {
        val layer = rasterLayer(layerId, sourceId) {
            rasterOpacity(opacity.toDouble())
            // A zero fade duration makes newly loaded tiles appear at once instead of fading in.
            rasterFadeDuration(0.0)
        }
        try {
            // Layers go below "settlement-subdivision-label" so the style's labels stay above the
            // weather. If adding fails, the exception is logged and the layer object is still
            // returned.
            style.addLayerBelow(layer, "settlement-subdivision-label")
        } catch (e: MapboxStyleException) {
            Timber.e(e)
        }
        return layer
    }

    override fun addRasterSource(
        style: Style, tile: Tile
    ): Source? {
        // An existing source with this id is not re-added and null is returned. A newly built
        // source is returned even if adding it failed.
        return if (style.getSource(tile.id) == null) {
            rasterSource(tile.id) {
                url(tile.url)
                tileSize(256L)
            }.also {
                try {
                    style.addSource(it)
                } catch (e: MapboxStyleException) {
                    Timber.e(e)
                }
            }
        } else {
            Timber.d("tile already added ${tile.id}")
            null
        }
    }


    private fun changeLayerOpacity(map: MapboxMap, layerId: String, value: Float) {
        map.style?.getLayer(layerId)?.apply {
            (this as? RasterLayer)?.rasterOpacity(
                Expression.interpolate {
                    linear()
                    zoom()
                    stop {
                        literal(0.0)
                        literal(value.toDouble())
                    }
                }
            )
        }
    }
}
