/*
 * Lets a component expose its current map snapshot, or null when it has none.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

interface MapShareDataProvider {
    val data: MapShareData?
}
