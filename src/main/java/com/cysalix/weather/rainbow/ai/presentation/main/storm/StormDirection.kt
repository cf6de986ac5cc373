/*
 * Eight compass directions, each mapped to a string resource by StormData.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.storm

enum class StormDirection {
    NORTH,
    NORTH_EAST,
    EAST,
    SOUTH_EAST,
    SOUTH,
    SOUTH_WEST,
    WEST,
    NORTH_WEST
}
