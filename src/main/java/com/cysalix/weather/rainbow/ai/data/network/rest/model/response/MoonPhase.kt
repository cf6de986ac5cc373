/*
 * Maps each moon phase name from JSON to a drawable and a string resource for display.
 * kotlinx.serialization matches the JSON string against the SerialName values, not the constant
 * names. By default, a name outside these eight fails decoding.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysalix.weather.rainbow.ai.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MoonPhase(
    @field:DrawableRes
    val drawableRes: Int,
    @field:StringRes
    val stringRes: Int,
) {
    @SerialName("New")
    NEW(R.drawable.ic_moon_phase_new, R.string.moon_phase_new_moon),

    @SerialName("WaxingCrescent")
    WAXING_CRESCENT(R.drawable.ic_moon_phase_waxing_crescent, R.string.moonphase_waxing_crescent),

    @SerialName("FirstQuarter")
    FIRST_QUARTER(R.drawable.ic_moon_phase_first_quarter, R.string.moonphase_first_quarter),

    @SerialName("WaxingGibbous")
    WAXING_GIBBOUS(R.drawable.ic_moon_phase_waxing_gibbous, R.string.moonphase_waxing_gibbous),

    @SerialName("Full")
    FULL(R.drawable.ic_moon_phase_full, R.string.moonphase_full_moon),

    @SerialName("WaningGibbous")
    WANING_GIBBOUS(R.drawable.ic_moon_phase_waning_gibbous, R.string.moonphase_waning_gibbous),

    /**
     * The serial name says ThirdQuarter but the label is last quarter; both names describe the
     * same phase.
     */
    @SerialName("ThirdQuarter")
    THIRD_QUARTER(R.drawable.ic_moon_phase_third_quarter, R.string.moonphase_last_quarter),

    @SerialName("WaningCrescent")
    WANING_CRESCENT(R.drawable.ic_moon_phase_waning_crescent, R.string.moonphase_waning_crescent),
}
