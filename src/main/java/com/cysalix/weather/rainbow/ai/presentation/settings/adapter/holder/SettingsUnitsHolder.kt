/*
 * Renders the units block of the settings list as rows of selectable text options and turns taps
 * on them into calls to the controller. Two cached device facts decide which option of each
 * two-way toggle sits on the left: whether the clock uses the 24-hour format, and whether the
 * locale country is US. initWhenInflated uses them to set the labels, bindWhenInflated to mark the
 * selected side, and onClick to map a side back to a value, so all three must agree on that order.
 * Wind and pressure rows have fixed positions and compare plain strings.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter.holder

import android.text.format.DateFormat
import android.view.View
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.HolderSettingsUnitsBinding
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncFrameLayout
import com.cysalix.weather.rainbow.ai.presentation.base.AsyncViewHolder
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto
import java.util.Locale

/**
 * One holder is the click listener for all fifteen option views. Every change goes to the
 * controller, and the holder keeps no selection state of its own.
 */
class SettingsUnitsHolder(
    asyncLayout: AsyncFrameLayout<HolderSettingsUnitsBinding>,
    private val controller: SettingsAdapterController,
): AsyncViewHolder<SettingsAdapterDto, HolderSettingsUnitsBinding>(asyncLayout), View.OnClickListener {

    // Decides which option is shown on the left side of each toggle
    private val is24HourFormatUser by lazy { DateFormat.is24HourFormat(itemView.context) }
    /**
     * Read once on first use and cached for the holder's lifetime, like the flag above. A locale
     * whose country is not exactly "US" gets the metric option on the left.
     */
    private val isUsUser by lazy { Locale.getDefault().country == "US" }


    override fun onClick(v: View) {
        // Each branch passes only the one named setting that changed. An id not listed here
        // matches no branch, and nothing is sent.
        when (v.id) {
            // The left time option always stands for the device's own clock format, so a 24-hour
            // device sends true here and a 12-hour device sends false.
            R.id.text_view_time_left ->
                controller.onSettingChanged(
                    is24HourFormatUser = is24HourFormatUser
                )

            R.id.text_view_time_right ->
                controller.onSettingChanged(
                    is24HourFormatUser = !is24HourFormatUser
                )

            // For a US user the left temperature option is Fahrenheit, otherwise Celsius. The
            // right branch below sends the opposite value, matching the labels set in
            // initWhenInflated.
            R.id.text_view_temp_left ->
                controller.onSettingChanged(
                    tempUnit = if (isUsUser) "fahrenheit" else "celsius"
                )

            R.id.text_view_temp_right ->
                controller.onSettingChanged(
                    tempUnit = if (isUsUser) "celsius" else "fahrenheit"
                )

            R.id.text_view_precip_unit_left ->
                controller.onSettingChanged(
                    precipUnit = if (isUsUser) "inches" else "mm"
                )

            R.id.text_view_precip_unit_right ->
                controller.onSettingChanged(
                    precipUnit = if (isUsUser) "mm" else "inches"
                )

            // Left means miles for a US user and kilometres otherwise, so useMiles is simply
            // isUsUser.
            R.id.text_view_distance_left->
                controller.onSettingChanged(
                    useMiles = isUsUser
                )

            R.id.text_view_distance_right->
                controller.onSettingChanged(
                    useMiles = !isUsUser
                )

            // Wind and pressure options do not depend on locale. Each view maps to one fixed unit
            // string, and bindWhenInflated compares against that same string.
            R.id.text_view_wind_ms ->
                controller.onSettingChanged(
                    wind = "m/s"
                )

            R.id.text_view_wind_kmh ->
                controller.onSettingChanged(
                    wind = "km/h"
                )

            R.id.text_view_wind_mph ->
                controller.onSettingChanged(
                    wind = "mph"
                )

            R.id.text_view_wind_knot ->
                controller.onSettingChanged(
                    wind = "knot"
                )

            R.id.text_view_pressure_inches ->
                controller.onSettingChanged(
                    pressure = "inches"
                )

            R.id.text_view_pressure_mm ->
                controller.onSettingChanged(
                    pressure = "mm"
                )

            R.id.text_view_pressure_mbar ->
                controller.onSettingChanged(
                    pressure = "mbar"
                )
        }
    }


    override fun bindWhenInflated(data: SettingsAdapterDto, binding: HolderSettingsUnitsBinding) {
        // Any other dto type is ignored, and the views keep whatever state they already had.
        if (data is SettingsUnitsDto) {
            binding.apply {
                // This equals use24H == is24HourFormatUser. For example, on a 12-hour device with
                // use24H true, the left side is unselected and the right side is selected.
                textViewTimeLeft.isSelected =
                    if (is24HourFormatUser) data.use24H else !data.use24H
                textViewTimeRight.isSelected =
                    if (is24HourFormatUser) !data.use24H else data.use24H

                // A temp value that matches neither string leaves both sides unselected. The same
                // holds for precipUnit below.
                textViewTempLeft.isSelected =
                    if (isUsUser) data.temp == "fahrenheit" else data.temp == "celsius"
                textViewTempRight.isSelected =
                    if (isUsUser) data.temp == "celsius" else data.temp == "fahrenheit"

                textViewPrecipUnitLeft.isSelected =
                    if (isUsUser) data.precipUnit == "inches" else data.precipUnit == "mm"
                textViewPrecipUnitRight.isSelected =
                    if (isUsUser) data.precipUnit == "mm" else data.precipUnit == "inches"

                // Each separator shows only when neither of the two options it sits between is
                // selected. For example, wind "km/h" hides the m/s–km/h and km/h–mph separators
                // and shows only mph–knots. An unknown wind value hides all three.
                viewSeparatorMsToKmh.visibility =
                    if (data.wind == "mph" || data.wind == "knot") View.VISIBLE else View.GONE

                viewSeparatorKmhToMph.visibility =
                    if (data.wind == "m/s" || data.wind == "knot") View.VISIBLE else View.GONE

                viewSeparatorMphToKnots.visibility =
                    if (data.wind == "m/s" || data.wind == "km/h") View.VISIBLE else View.GONE

                textViewWindMs.isSelected =
                    data.wind == "m/s"

                textViewWindKmh.isSelected =
                    data.wind == "km/h"

                textViewWindMph.isSelected =
                    data.wind == "mph"

                textViewWindKnot.isSelected =
                    data.wind == "knot"

                textViewPressureInches.isSelected =
                    data.pressure == "inches"

                textViewPressureMm.isSelected =
                    data.pressure == "mm"

                textViewPressureMbar.isSelected =
                    data.pressure == "mbar"

                // For example, a US user with useMiles true gets the left (miles) side selected,
                // while a non-US user with useMiles true gets the right side.
                textViewDistanceLeft.isSelected =
                    data.useMiles == isUsUser

                textViewDistanceRight.isSelected =
                    data.useMiles != isUsUser
            }
        }
    }

    /**
     * Runs the setup that does not depend on bound data: the listeners, and the left/right labels,
     * which follow only the two cached device flags.
     */
    override fun initWhenInflated(binding: HolderSettingsUnitsBinding) {
        binding.apply {
            textViewTimeLeft.setOnClickListener(this@SettingsUnitsHolder)
            textViewTimeRight.setOnClickListener(this@SettingsUnitsHolder)

            textViewTempLeft.setOnClickListener(this@SettingsUnitsHolder)
            textViewTempRight.setOnClickListener(this@SettingsUnitsHolder)

            textViewPrecipUnitLeft.setOnClickListener(this@SettingsUnitsHolder)
            textViewPrecipUnitRight.setOnClickListener(this@SettingsUnitsHolder)

            textViewDistanceLeft.setOnClickListener(this@SettingsUnitsHolder)
            textViewDistanceRight.setOnClickListener(this@SettingsUnitsHolder)

            textViewWindMs.setOnClickListener(this@SettingsUnitsHolder)
            textViewWindKmh.setOnClickListener(this@SettingsUnitsHolder)
            textViewWindMph.setOnClickListener(this@SettingsUnitsHolder)
            textViewWindKnot.setOnClickListener(this@SettingsUnitsHolder)

            textViewPressureInches.setOnClickListener(this@SettingsUnitsHolder)
            textViewPressureMm.setOnClickListener(this@SettingsUnitsHolder)
            textViewPressureMbar.setOnClickListener(this@SettingsUnitsHolder)

            // The first value of each pair is the left label, so here it is the 24-hour string on
            // a 24-hour device and the 12-hour string otherwise. temp24h, precipInches and
            // distanceMiles below are likewise the left labels.
            val (time12h, time24h) =
                if (is24HourFormatUser) {
                    R.string.settings_time_24h to R.string.settings_time_12h
                } else {
                    R.string.settings_time_12h to R.string.settings_time_24h
                }

            textViewTimeLeft.setText(time12h)
            textViewTimeRight.setText(time24h)

            val (temp24h, temp12h) =
                if (isUsUser) {
                    R.string.settings_temp_f to R.string.settings_temp_c
                } else {
                    R.string.settings_temp_c to R.string.settings_temp_f
                }

            textViewTempLeft.setText(temp24h)
            textViewTempRight.setText(temp12h)

            val (precipInches, precipMm) =
                if (isUsUser) {
                    R.string.settings_inches_precipitation_unit_option to R.string.settings_mm_precipitation_unit_option
                } else {
                    R.string.settings_mm_precipitation_unit_option to R.string.settings_inches_precipitation_unit_option
                }

            textViewPrecipUnitLeft.setText(precipInches)
            textViewPrecipUnitRight.setText(precipMm)

            val (distanceMiles, distanceKm) =
                if (isUsUser) {
                    R.string.settings_units_miles to R.string.settings_units_km
                } else {
                    R.string.settings_units_km to R.string.settings_units_miles
                }

            textViewDistanceLeft.setText(distanceMiles)
            textViewDistanceRight.setText(distanceKm)
        }
    }

}
