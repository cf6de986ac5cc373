/*
 * Binds a sun-and-moon card in the forecast list. It shows sunrise, sunset, moonrise and moonset
 * in the location's time zone, computes the daylight length, and passes the chart either a normal
 * day arc or a polar day or night state. The tap listener is set once at construction, so it
 * reports the analytics event for whichever item the holder currently shows.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderCelestialBinding
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto

import java.time.LocalDate
import java.util.Date

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CelestialHolder(
    binding: HolderCelestialBinding,
    analyticsManager: AnalyticsManager
) : ViewHolder<ForecastAdapterDto, HolderCelestialBinding>(binding) {

    init {
        binding.root.setOnClickListener {
            analyticsManager.testSunAndMoonItemTap()
        }
    }

    override fun bind(data: ForecastAdapterDto) {
        // Items of any other type return early and leave the views exactly as they were.
        if (data !is CelestialDto) return
        val sysSett = data.settings

        val dateFormat = sysSett.getDateFormat(timeZone = data.timezone)

        val sunrise = data.timestampSunrise
        val sunset = data.timestampSunset

        // With both times, daylight is sunset minus sunrise. With only sunrise, it is zero.
        // Without sunrise, it is a full day.
        val daylightDurationHrs: Duration = if (sunrise != null && sunset != null) {
            (sunset - sunrise).toDuration(DurationUnit.MILLISECONDS)
        } else if (sunrise != null) {
            0L.toDuration(DurationUnit.MILLISECONDS)
        } else {
            // This gives 24 whole hours and 0 leftover minutes, shown as 24 h 0 min.
            1L.toDuration(DurationUnit.DAYS)
        }

        val daylightStrHrs = daylightDurationHrs.inWholeHours.toString()
        // Takes the minutes left after the whole hours. For example, 755 minutes gives 12 hours
        // and 755 % 60 = 35 minutes.
        val daylightStrMins = (daylightDurationHrs.inWholeMinutes % 1.toDuration(DurationUnit.HOURS).inWholeMinutes).toString()

        binding.textViewDaylightHoursValue.text = ctx.getString(R.string.daylight_format, daylightStrHrs, daylightStrMins)

        val currentTimestamp = Device.millis

        binding.flChart.sunData = (
            if (sunrise != null && sunset != null) {
                SunChartView.SunData.Regular(
                    sunrise = sunrise,
                    sunset = sunset,
                    curTime = currentTimestamp,
                    solarNoon = data.timestampSolarNoon
                )
            } else {
                // The day of year comes from the device's default zone, not from data.timezone.
                // Days 79 to 266 inclusive count as summer.
                val doy = LocalDate.now().dayOfYear
                val summer = doy in 79..266

                // For positive latitudes, the summer range means polar day and other days mean
                // polar night. For latitude 0 or below, the mapping is reversed.
                if (data.lat > 0) {
                    if (summer) {
                        SunChartView.SunData.PolarDay(
                            curTime = currentTimestamp,
                            solarNoon = data.timestampSolarNoon
                        )
                    } else {
                        SunChartView.SunData.PolarNight(
                            curTime = currentTimestamp,
                            solarNoon = data.timestampSolarNoon
                        )
                    }
                } else {
                    if (summer) {
                        SunChartView.SunData.PolarNight(
                            curTime = currentTimestamp,
                            solarNoon = data.timestampSolarNoon
                        )
                    } else {
                        SunChartView.SunData.PolarDay(
                            curTime = currentTimestamp,
                            solarNoon = data.timestampSolarNoon
                        )
                    }
                }
            }
        )

        // A null timestamp shows the not-available string instead of a time.
        fun getFormattedTime(timestamp: Long?) = timestamp?.let {
            dateFormat.format(Date(it))
        } ?: ctx.getString(R.string.not_available)

        binding.textViewSunriseValue.text = getFormattedTime(sunrise)
        binding.textViewSunsetValue.text = getFormattedTime(sunset)

        // A null moon phase leaves the icon and text from the previous bind in place.
        data.moonPhase?.let {
            binding.textViewMoonPhase.apply {
                setCompoundDrawablesWithIntrinsicBounds(it.drawableRes, 0, 0, 0)
                setText(it.stringRes)
            }
        }

        binding.textViewMoonriseValue.text = data.timestampMoonrise?.let {
            dateFormat.format(Date(it)) ?: ctx.getString(R.string.not_available)
        } ?: ctx.getString(R.string.not_available)

        binding.textViewMoonsetValue.text = data.timestampMoonset?.let {
            dateFormat.format(Date(it)) ?: ctx.getString(R.string.not_available)
        } ?: ctx.getString(R.string.not_available)

        // A value of 42 shows as "42%". A null value clears the text, so a recycled row does not
        // keep an old percentage.
        binding.textViewIlluminationValue.text = data.moonIllumination?.let { "$it%" } ?: ""
    }

}
