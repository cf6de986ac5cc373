package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A minute-by-minute forecast.
 */
@Parcelize
@Serializable
data class MinutelyForecast(
    /**
     * The minute-by-minute data points.
     */
    val minutes: List<MinuteForecast>? = null,
) : Parcelable
