/*
 * Builds the navigation action from the map screen to TempForecastBSDialogFragment. The companion
 * factory wraps the arguments in a private NavDirections value. When navigation runs, that value
 * supplies the action id and packs its fields into a Bundle through
 * TempForecastBSDialogFragmentArgs.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragmentArgs

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class MapFragmentDirections private constructor() {
    companion object {
        fun actionMapFragmentToTempForecastBSDialogFragment(
            requestKey: String,
            isAnimationRunning: Boolean,
            mapStileUri: String,
            centerLon: Float,
            centerLat: Float,
            precipLayerUrl: String,
            stormFeatureCollection: String?,
        ): NavDirections = ActionMapFragmentToTempForecastBSDialogFragment(
            requestKey = requestKey,
            isAnimationRunning = isAnimationRunning,
            mapStileUri = mapStileUri,
            centerLon = centerLon,
            centerLat = centerLat,
            precipLayerUrl = precipLayerUrl,
            stormFeatureCollection = stormFeatureCollection
        )
    }
}

/**
 * As a data class, two actions with equal arguments compare equal.
 */
private data class ActionMapFragmentToTempForecastBSDialogFragment(
    val requestKey: String,
    val isAnimationRunning: Boolean,
    val mapStileUri: String,
    val centerLon: Float,
    val centerLat: Float,
    val precipLayerUrl: String,
    val stormFeatureCollection: String?,
) : NavDirections {
    override val actionId: Int = R.id.action_mapFragment_to_tempForecastBSDialogFragment

    /**
     * A fresh Bundle is built on every read. Arguments are passed by position, so their order must
     * match the TempForecastBSDialogFragmentArgs constructor.
     */
    override val arguments: Bundle
        get() = TempForecastBSDialogFragmentArgs(
            requestKey, isAnimationRunning, mapStileUri, centerLon, centerLat, precipLayerUrl,
            stormFeatureCollection,
        ).toBundle()
}
