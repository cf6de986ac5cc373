/*
 * Keeps an ordered list of raster tiles and maps a single progress value onto the opacities of two
 * adjacent tile layers. addTiles2 hands new tiles to a style callback, and setupLayers2 replaces
 * the list and reapplies the stored progress. updateTileOpacities fades from one tile to the next
 * and sets every other raster layer whose id starts with "p_" to zero opacity. The ids of sources
 * and layers are treated as the same, because source ids are used for layer lookup.
 */
package unnamed

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.Style
import com.mapbox.maps.StyleObjectInfo
import kotlin.collections.getOrNull

/**
 * Manages raster tile sources and layers on the map and cross-fades their opacity.
 */
class RasterTileManager : MapLayerHolder {
    companion object {
        /**
         * Does nothing when the map has no style or the id does not name a raster layer, and
         * otherwise sets raster-opacity to an interpolate expression built from the opacity.
         */
        @JvmStatic
        fun applyRasterOpacity(map: MapboxMap, layerId: String, opacity: Float) {
            val style = map.style
            val layer: MapStyleBuilder? = if (style != null) Styles.findLayer(style, layerId) else null
            if (layer is RasterStyleLayer) {
                val interpolation = OpacityInterpolation(opacity, 1.toByte())
                val builder: ExpressionBuilder = NamedExpressionBuilder("interpolate")
                interpolation.invoke(builder)
                val expression = builder.build()
                layer.setProperty(StyleProperty("raster-opacity", expression))
            }
        }
    }

    /**
     * These record the pair of tiles and the opacities last applied by updateTileOpacities.
     */
    var currentIndex = 0
    var currentOpacity = 0.0f
    var nextIndex = 0
    var nextOpacity = 0.0f

    var tiles: ArrayList<Tile> = ArrayList()

    /**
     * A progress of 0 points at the first tile and 1 at the last, and it is kept so setupLayers2
     * can reapply it.
     */
    var fadeProgress: Float = 0.2f

    var loadState: LoadState = LoadState.INITIAL

    fun addTiles2(map: MapboxMap?, list: ArrayList<Tile>) {
        AppLog.logger.log("map=$map" + "addTiles(...) tiles=" + list.joinToString() + "\ncurrentTileArray=" + tiles.joinToString())
        if (map != null) {
            // Adding the tiles is deferred until the style is available, and a null map is
            // ignored.
            map.getStyle(StyleCallback(list, this, map))
        }
    }

    fun updateTileOpacities(map: MapboxMap?, c: Float) {
        fadeProgress = c
        val list = tiles
        if (list.isNotEmpty() && map != null) {
            val lastIndex = list.size - 1
            // The progress is scaled across the list, so for 5 tiles and 0.3 the position is 4 ×
            // 0.3 = 1.2 and the current index is 1.
            val position = lastIndex * fadeProgress
            val currentIndex = position.toInt()
            // With a position of 1.2 the current tile gets 1 - 1.2 + 1 = 0.8, while the last tile
            // always gets full opacity.
            val currentTileOpacity = if (currentIndex == lastIndex) 1.0f else 1.0f - position + currentIndex
            val nextIndex = currentIndex + 1
            val currentTile = list.getOrNull(currentIndex)
            if (currentTile != null) {
                applyRasterOpacity(map, currentTile.id, currentTileOpacity)
                this.currentIndex = currentIndex
                this.currentOpacity = currentTileOpacity
            }
            val nextTile = list.getOrNull(nextIndex)
            if (nextTile != null) {
                // The next tile takes the remainder, 0.2 in that example, so the two opacities add
                // up to 1.
                val nextTileOpacity = 1.0f - currentTileOpacity
                applyRasterOpacity(map, nextTile.id, nextTileOpacity)
                this.nextIndex = nextIndex
                this.nextOpacity = nextTileOpacity
            }
            val currentTile2 = list.getOrNull(currentIndex)
            val nextTile2 = list.getOrNull(nextIndex)
            val style = map.style
            if (style != null) {
                val styleSources: List<StyleObjectInfo>? = style.styleSources
                if (styleSources != null) {
                    for (info in styleSources) {
                        val id = info.id
                        // Every "p_" source other than the two active tiles is hidden, so tiles
                        // shown by an earlier progress do not stay visible.
                        if (id.startsWith("p_") && id != currentTile2?.id && id != nextTile2?.id) {
                            val currentStyle = map.style
                            val layer: MapStyleBuilder? = if (currentStyle != null) Styles.findLayer(currentStyle, id) else null
                            if (layer is RasterStyleLayer) layer.setProperty(StyleProperty("raster-opacity", 0.0))
                        }
                    }
                }
            }
        }
    }

    fun addRasterLayer(style: Style, layerId: String, sourceId: String, opacity: Float): RasterStyleLayer {
        val config = RasterLayerConfig(opacity, this, 1.toByte())
        val layer = RasterStyleLayer(layerId, sourceId)
        config.invoke(layer)
        try {
            // The layer is inserted below the "settlement-subdivision-label" layer, and if the
            // insert fails the error is logged and the layer is still returned.
            layer.addTo(style, LayerPosition(null, "settlement-subdivision-label", null))
        } catch (e: MapboxStyleException) {
            AppLog.logger.error(e)
        }
        return layer
    }

    fun addTile(style: Style, tile: Tile): TileSource? {
        val id = tile.id
        // An existing source with this id makes the method return null without adding anything.
        if (StyleUtils.findSource(style, id) == null) {
            val builder = StateHolder4(id, 22.toByte())
            builder.begin()
            builder.applyDefaults()
            builder.setTiles(CollectionUtils.singletonList(tile.url))
            builder.finish()
            val source = builder.build()
            // If adding the source fails, the error is logged and the built source is still
            // returned.
            try {
                source.addTo(style)
                return source
            } catch (e: MapboxStyleException) {
                AppLog.logger.error(e)
                return source
            }
        } else {
            AppLog.logger.log("tile already added $id")
            return null
        }
    }

    fun setupLayers2(map: MapboxMap?, tileArray: Array<Tile>) {
        AppLog.logger.log("map=$map" + "setupLayers(...) tileArray=" + tileArray.joinToString() + "\ncurrentTileArray=" + tiles.joinToString())
        // The list is copied from the array, and the stored progress is then reapplied to the new
        // tiles.
        tiles = ArrayList(tileArray.toList())
        updateTileOpacities(map, fadeProgress)
    }
}
