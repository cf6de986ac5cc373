/*
 * Fills text views with the current conditions from a stored forecast, formatting values through
 * the user settings. Degrees and condition go blank when missing, while the other detail lines are
 * hidden.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.widget.TextView
import androidx.core.view.isVisible
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore

/**
 * Fills a "now" block (the forecast screen's and the share card's) from the stored forecast: place,
 * temperature, condition, feels-like, humidity, AQI and UV index. A missing value hides its view.
 */
@Suppress("LongParameterList")
internal fun bindNow(
    forecast: ForecastDataStore?,
    settings: UserSettingsDataStore,
    location: String?,
    textViewLocation: TextView,
    textViewDegrees: TextView,
    textViewDegreeSymbol: TextView,
    textViewCondition: TextView,
    textViewFeels: TextView,
    textViewHumidity: TextView,
    textViewAqi: TextView,
    textViewUvi: TextView,
) {
    val context = textViewLocation.context
    val current = forecast?.data?.currentWeather
    textViewLocation.text = location
    // The first part of the pair is the number shown here; the feels-like line uses the second
    // part as its text.
    val temp = current?.temperature?.let { settings.getFormattedTempString(it) }
    textViewDegrees.text = temp?.first?.toString().orEmpty()
    // Only the symbol hides; the degrees view stays with empty text, so a null forecast leaves a
    // blank number.
    textViewDegreeSymbol.isVisible = temp != null
    textViewCondition.text = forecast?.getCondition()?.let { context.getString(it.stringRes) }.orEmpty()
    textViewFeels.setTextOrHide(current?.temperatureFeelsLike?.let {
        context.getString(R.string.temp_feels_like, settings.getFormattedTempString(it).second)
    })
    textViewHumidity.setTextOrHide(forecast?.formatHumidity())
    // The AQI pair splits into a number and a string resource; for example, 42 becomes "42 "
    // followed by the resource's text.
    textViewAqi.setTextOrHide(forecast?.getAqiInfo()?.let { (aqi, res) -> "$aqi ${context.getString(res)}" })
    textViewUvi.setTextOrHide(current?.uvIndex?.let { context.getString(R.string.now_uvi, it.toString()) })
}

private fun TextView.setTextOrHide(value: String?) {
    text = value
    // Only null hides the view; an empty string still shows it.
    isVisible = value != null
}
