/*
 * Receives a list of storms; StormLayerControllerImpl passes the current ones after each download.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper

import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData

interface StormCounterConsumer {
    fun onStorms(stormData: List<StormData>)
}
