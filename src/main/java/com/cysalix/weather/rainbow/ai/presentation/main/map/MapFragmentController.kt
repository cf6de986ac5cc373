/*
 * Callbacks a map screen sends to its host: the first live location, and the bottom sheet's slide
 * and state changes.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.location.Location
import android.view.View

interface MapFragmentController {
    /**
     * Reports the first observed "live" user location.
     */
    fun onFirstLiveLocation(fastLocation: Location)

    fun onSlide(bottomSheet: View, slideOffset: Float)

    fun onStateChanged(bottomSheet: View, newState: Int)

}
