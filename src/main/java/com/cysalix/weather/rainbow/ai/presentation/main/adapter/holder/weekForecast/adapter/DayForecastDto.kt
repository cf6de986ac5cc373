/*
 * Turns one DayForecast into display values for a day row. The date text comes from the timestamp
 * parameter, not from the day's own timestamps. It uses the today string plus day and month when
 * the current device time falls within the day's begin and end. Otherwise it shows weekday, day
 * and month with the first letter upper-cased. Temperatures are formatted through the user
 * settings, and missing fields become 0 or an empty string.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.weekForecast.adapter

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.DayForecast
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.domain.Device
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DayForecastDto(
    @DrawableRes val conditionIconRes: Int,
    val date: String,
    @StringRes val conditionStringRes: Int,
    val tempMin: String,
    val tempMax: String,
) {

    companion object {

        fun getFromDay(
            context: Context,
            day: DayForecast,
            timestamp: Long,
            userSettings: UserSettingsDataStore
        ) = Date(timestamp).let { date ->
            DayForecastDto(
                date = day.let { day ->
                    val millis = Device.millis
                    // A null begin becomes Long.MAX_VALUE and a null end becomes Long.MIN_VALUE,
                    // so either null makes the check false and the full date is used. For example,
                    // begin 1000, end 2000 and millis 1500 select the today label.
                    if ((day.timestampBegin ?: Long.MAX_VALUE) <= millis && millis <= (day.timestampEnd ?: Long.MIN_VALUE)) {
                        context.getString(R.string.today) + dateFormatOnlyDay.format(date)
                    } else dateFormat.format(date).let {
                        // Capitalize the first letter of the formatted date
                        it.replaceRange(0..0, it[0].toString().uppercase()).toString()
                    }
                },
                conditionIconRes = day.condition?.iconDayRes ?: 0,
                conditionStringRes = day.condition?.stringRes ?: 0,
                tempMin = day.temperatureMin?.let {
                    // Only the second element of the pair returned by getFormattedTempString is
                    // kept. A null temperature skips this call and gives an empty string.
                    userSettings.getFormattedTempString(it.toFloat()).second
                } ?: "",
                tempMax = day.temperatureMax?.let {
                    userSettings.getFormattedTempString(it.toFloat()).second
                } ?: ""
            )
        }

        /**
         * Each formatter is built lazily once and keeps the default locale that is in effect when
         * it is first used.
         */
        private val dateFormat: SimpleDateFormat by lazy { createDateFormat() }
        private val dateFormatOnlyDay: SimpleDateFormat by lazy { createDateFormatOnlyDay() }

        private fun createDateFormat(): SimpleDateFormat =
            SimpleDateFormat("EEEE, d MMMM", Locale.getDefault())

        private fun createDateFormatOnlyDay(): SimpleDateFormat =
            SimpleDateFormat(", d MMMM", Locale.getDefault())

    }

}
