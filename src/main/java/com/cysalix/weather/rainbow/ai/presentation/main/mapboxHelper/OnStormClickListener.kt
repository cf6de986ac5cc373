/*
 * Receives a picked storm's data and a zoom level, null when none is requested.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper

import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData

interface OnStormClickListener {
    fun onStormClick(data: StormData, zoom: Double?)
}
