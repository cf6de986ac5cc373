/*
 * Declares operations for the raster weather tile layers of a Mapbox map: adding and removing
 * tiles and cross-fading frames by a progress fraction.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Tile

interface LayerController {

    fun setupLayers(map: MapboxMap?, tileArray: Array<Tile>)

    fun removeTile(map: MapboxMap?, tileId: String)

    /**
     * In the implementation each pair is a visible tile's URL with its current opacity.
     */
    fun getCurrentTiles(): Set<Pair<String, Float>>


    fun setCurrentLayers(map: MapboxMap?, percent: Float)

    fun addTiles(map: MapboxMap?, tiles: Set<Tile>)

    fun addRasterLayer(style: Style, layerId: String, sourceId: String, opacity: Float): Layer

    fun addRasterSource(style: Style, tile: Tile): Source?
}
