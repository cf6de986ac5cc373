/*
 * Declares what the main screen asks of its host: react to the map loading, request location
 * permission, report unavailable location services, navigate to the reward or subscription flows,
 * and open or close a storm share sheet.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

interface MainController {
    fun onMapLoaded()
    fun requestLocationPermission(source: String)
    fun showLocationServicesNotAvailable()
    fun navigateToRewardOrSubscribeBSDialog(rewardedSpot: RewardedSpot)
    fun navigateToSubscriptionScreen(spot: SubscriptionSpot)
    /**
     * Every storm value arrives as an already formatted string, so implementations only display
     * it. Only iconRes is numeric, and it is passed on as a resource id.
     */
    fun openShareStormSheet(
        iconRes: Int,
        title: String,
        subTitle: String,
        observed: String,
        maxSpeedValue: String,
        directionValue: String,
        movementSpeedValue: String,
        centralPressureValue: String
    )

    fun closeShareStormSheet()
}
