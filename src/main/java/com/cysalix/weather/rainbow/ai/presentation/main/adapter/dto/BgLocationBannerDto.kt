/*
 * Stateless list item that places the background-location banner.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

data object BgLocationBannerDto : ForecastAdapterDto {

    override fun toString(): String {
        return "BgLocationBannerDto"
    }
}
