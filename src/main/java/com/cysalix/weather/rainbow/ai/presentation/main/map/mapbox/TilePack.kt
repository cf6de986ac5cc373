/*
 * Groups a set of map tiles with a mutable loading status, starting at WAIT.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

import com.cysalix.weather.rainbow.ai.data.dataStore.model.Tile

data class TilePack(
    val tiles: Set<Tile>,
    var status: TilePackStatus = TilePackStatus.WAIT
)
