/*
 * Loading states of a tile pack: waiting, loading, then loaded.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox

enum class TilePackStatus {
    WAIT,
    LOADING,
    LOADED
}
