package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.asFlow
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.mapbox.geojson.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The map's first style: dark or light after the app theme.
 */
class InitialStyleUriCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String =
        if (fragment.resources.getBoolean(R.bool.is_dark_theme)) {
            fragment.appConfig.mapDarkStyleUri
        } else {
            fragment.appConfig.mapLightStyleUri
        }
}

/**
 * The stored user location, or null without both coordinates.
 */
class LastLocationCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Point? {
    override suspend fun invoke(scope: CoroutineScope): Point? {
        val location = fragment.viewModel.curLocation.first()
        val lon = location?.longitude ?: return null
        val lat = location.latitude ?: return null
        return Point.fromLngLat(lon, lat)
    }
}

/**
 * Makes sure precipitation frames are stored, so the tile flow brings the first tiles.
 */
class LoadFirstTileCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadTileInfo(fragment.resources.getBoolean(R.bool.is_dark_theme))
    }
}

/**
 * Puts every stored frame set on the player, in the device's time format.
 */
class StartLoadingLayersCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val format = android.text.format.DateFormat.getTimeFormat(fragment.requireContext())
        fragment.viewModel.tileInfo.collect { fragment.insertDataToPlayer(format, it) }
    }
}

/**
 * The auto pin follows the stored location; the find-me button is active while location is
 * available and allowed.
 */
class LocationCollectingCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { fragment.viewModel.curLocation.collect { fragment.onCurrentLocation(it) } }
        fragment.sharedViewModel.isLocationAvailable.asFlow().collect { isAvailable ->
            fragment.changeFindMeButtonAppearance(
                isAvailable && fragment.requireContext().isLocationPermissionGranted()
            )
        }
    }
}

/**
 * A new temp pin is put on the map and opens its point forecast; a removed one leaves the map.
 * A pin already set when collecting starts is shown again without opening the sheet.
 */
class TempPinCollectingCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tempPinPoint = fragment.sharedViewModel.getTempPinPoint()
        var isReplay = tempPinPoint.value != null
        tempPinPoint.asFlow().collect { point ->
            fragment.viewModel.tempPinPoint.value = point
            if (point == null) {
                fragment.removeTempPin()
            } else {
                fragment.setTempPin(point)
                if (!isReplay) fragment.navigateToTempLocationForecast(point.longitude(), point.latitude())
            }
            isReplay = false
        }
    }
}

/**
 * Storms are downloaded each time the hurricane tracker is switched on.
 */
class StormCollectingCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.showStormFlow.collect { isShow ->
            if (isShow) fragment.stormLayerController.downloadFeatureCollection(fragment.requireContext())
        }
    }
}

/**
 * Premium state and map size set the controls, legend and pins of the map.
 */
class LegendCollectingCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        combine(fragment.viewModel.isPremium, fragment.viewModel.mapSize) { isPremium, size -> isPremium to size }
            .collect { (isPremium, size) ->
                fragment.sharedViewModel.isPremium = isPremium
                fragment.onMapSizeChanged(isPremium, size == MapSize.MINI)
            }
    }
}

/**
 * Registers the map as the shared view model's share data source (camera, storms, selection,
 * layers) for as long as it runs.
 */
class ShareDataCollectingCoroutine(private val fragment: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sharedViewModel.mapShareDataProvider = fragment
        try {
            awaitCancellation()
        } finally {
            if (fragment.sharedViewModel.mapShareDataProvider === fragment) {
                fragment.sharedViewModel.mapShareDataProvider = null
            }
        }
    }
}

/**
 * Height of the player card, from its dimensions.
 */
class PlayerHeightProvider(private val fragment: MapFragment) : () -> Double {
    override fun invoke(): Double = with(fragment.resources) {
        (getDimension(R.dimen.player_height) + getDimension(R.dimen.player_padding) +
            getDimension(R.dimen.player_top_padding)).toDouble()
    }
}

/**
 * The back button's margin from the layout, before the system bar insets are added.
 */
class SettingsButtonMarginProvider(private val fragment: MapFragment) : () -> Int {
    override fun invoke(): Int =
        (fragment.viewBinding?.mcvBack?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
}

/**
 * Half the height of a collapsed legend range, so its ends are round.
 */
class LegendCollapsedRadiusProvider(private val fragment: MapFragment) : () -> Float {
    override fun invoke(): Float = (fragment.viewBinding?.roundedViewRain?.layoutParams?.height ?: 0) / 2f
}

class LegendExpandedRadiusProvider(private val fragment: MapFragment) : () -> Float {
    override fun invoke(): Float = (fragment.viewBinding?.roundedViewRainExpanded?.layoutParams?.height ?: 0) / 2f
}

/**
 * Shows "hurricane tracker on" for a moment, fading in and out.
 */
class StormTrackerOnAnimatorProvider(private val fragment: MapFragment) : () -> Animator {
    override fun invoke(): Animator = ValueAnimator.ofFloat(0f, 1f, 1f, 1f, 1f, 0f).apply {
        duration = 3000L
        addUpdateListener { animator ->
            fragment.viewBinding?.textViewStormTrackerOn?.alpha = animator.animatedValue as Float
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                fragment.viewBinding?.textViewStormTrackerOn?.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {
                fragment.viewBinding?.textViewStormTrackerOn?.isVisible = false
            }
        })
    }
}
