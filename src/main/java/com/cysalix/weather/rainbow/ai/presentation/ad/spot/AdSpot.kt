/*
 * Sealed marker tying the banner, interstitial and native placement enums to Spot.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.spot

import com.cysalix.weather.rainbow.ai.domain.Spot

sealed interface AdSpot : Spot
