/*
 * Receives premium button clicks together with the RewardedSpot they concern.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map.player

import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot

interface PremiumButtonClickListener {
    fun onPremiumButtonClick(spot: RewardedSpot)
}
