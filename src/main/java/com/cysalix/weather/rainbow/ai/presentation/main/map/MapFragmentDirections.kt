package com.cysalix.weather.rainbow.ai.presentation.main.map

import androidx.navigation.NavDirections

/**
 * The private constructor means this class is never instantiated; callers use only the companion
 * factory.
 */
class MapFragmentDirections private constructor() {
    companion object {
        /**
         * Arguments are forwarded by name, unchanged; only stormFeatureCollection may be null.
         */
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
