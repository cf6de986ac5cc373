/*
 * Holds the single banner placement and the string value it supplies to Spot.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.spot

enum class BannerAdSpot(override val value: String) : AdSpot {
    BOTTOM_BANNER(value = "bottom_banner")
}
