package com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.HourForecast
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.extension.isDarkTheme
import java.util.Date

/**
 * The hourly timeline row: the type pickers, the precipitation pillar from the first kept hour to
 * the last, and one item per hour. minValue and diffValue span the items' values, so each value
 * pill is placed by its share of that span.
 */
data class TimelineDto(
    val types: List<TimelineType>,
    val selectedType: TimelineType,
    val rewards: RewardsDataStore,
    val startPillarTimestamp: Long,
    val endPillarTimestamp: Long,
    val pillarRanges: List<PillarRange>,
    val items: List<TimelineItem>,
    val minValue: Int,
    val diffValue: Float,
    val use24H: Boolean,
    val isPremium: Boolean,
    val isAutoLocation: Boolean,
) : ForecastAdapterDto {

    companion object {
        private const val MAX_HOURS = 24

        private val STORM_CONDITIONS = listOf(
            Condition.ISOLATED_THUNDERSTORMS,
            Condition.SCATTERED_THUNDERSTORMS,
            Condition.THUNDERSTORMS,
            Condition.STRONG_STORMS
        )

        /**
         * Returns null when no hour of the forecast is still to come. The types offered are the
         * ones the first hour has values for; a selected type the forecast lacks falls back to the
         * first offered one. Hours the minute forecast covers get their pillar minute by minute.
         */
        fun getFromForecast(
            context: Context,
            forecast: ForecastDataStore?,
            userSettings: UserSettingsDataStore,
            selectedType: TimelineType,
            rewards: RewardsDataStore,
            isPremium: Boolean,
            isAutoLocation: Boolean,
        ): TimelineDto? {
            val hours = forecast?.data?.hourlyForecast?.hours ?: return null
            val isDarkTheme = context.isDarkTheme(userSettings.theme)
            val now = Device.millis
            val types = hours.firstOrNull()?.let { first ->
                TimelineType.values().filter { first.valueOf(context, it, userSettings) != null }
            }.orEmpty()
            val type = selectedType.takeIf { it in types } ?: types.firstOrNull() ?: TimelineType.TEMP
            val minutes = forecast.data.minutelyForecast?.minutes.orEmpty()
            val minutelyEnd = minutes.lastOrNull()?.timestampEnd
            val dateFormat = userSettings.getDateFormat(isTimeline = true, timeZone = forecast.data.timezone)

            val items = mutableListOf<TimelineItem>()
            val ranges = mutableListOf<PillarRange>()
            var start = 0L
            var end = 0L
            for (hour in hours) {
                val begin = hour.timestampBegin ?: continue
                val hourEnd = hour.timestampEnd ?: continue
                if (hourEnd <= now) continue
                if (items.size == MAX_HOURS) break
                if (start == 0L) start = begin
                end = hourEnd

                // The wettest minute names an hour the minute forecast covers.
                var peak: Pair<Float, Condition>? = null
                if (minutelyEnd != null && hourEnd <= minutelyEnd) {
                    for (minute in minutes) {
                        val minuteBegin = minute.timestampBegin ?: continue
                        val minuteEnd = minute.timestampEnd ?: continue
                        if (minuteBegin < begin || minuteEnd > hourEnd) continue
                        val condition = minute.toCondition()?.let {
                            if (hour.condition in STORM_CONDITIONS) Condition.STRONG_STORMS else it
                        } ?: hour.condition
                        val rate = minute.precipRate ?: 0f
                        if (condition != null && rate > (peak?.first ?: 0f)) peak = rate to condition
                        ranges.addRange(minuteBegin, minuteEnd, condition, isDarkTheme, true)
                    }
                } else {
                    ranges.addRange(begin, hourEnd, hour.condition, isDarkTheme, hour.condition?.timelineShaderSource == null)
                }

                val value = hour.valueOf(context, type, userSettings)
                items += TimelineItem(
                    time = dateFormat.format(Date(begin)),
                    condition = (peak?.second ?: hour.condition)?.let { context.getString(it.stringRes) },
                    valueStr = value?.second,
                    value = value?.first,
                    color = null,
                    arrowAngle = if (type == TimelineType.WIND) hour.windDirection else null,
                )
            }
            if (items.isEmpty()) return null

            val values = items.mapNotNull { it.value }
            val minValue = values.minOrNull() ?: 0
            return TimelineDto(
                types = types,
                selectedType = type,
                rewards = rewards,
                startPillarTimestamp = start,
                endPillarTimestamp = end,
                pillarRanges = ranges,
                items = items,
                minValue = minValue,
                diffValue = ((values.maxOrNull() ?: 0) - minValue).toFloat(),
                use24H = userSettings.use24H,
                isPremium = isPremium,
                isAutoLocation = isAutoLocation,
            )
        }

        /**
         * A range of the colour the last one has and right after it extends that one; a gap
         * between them stays empty.
         */
        private fun MutableList<PillarRange>.addRange(
            begin: Long,
            end: Long,
            condition: Condition?,
            isDarkTheme: Boolean,
            isConfident: Boolean,
        ) {
            val color = condition?.let { if (isDarkTheme) it.timelineColorDark else it.timelineColorLight }
            val shader = condition?.timelineShaderSource
            val last = lastOrNull()
            if (last != null && last.endTimestamp == begin && last.color == color && last.shaderSource == shader) {
                this[lastIndex] = last.copy(endTimestamp = end)
            } else {
                add(PillarRange(begin, end, isConfident, isConfident, color, shader))
            }
        }

        /**
         * The value of one type for the hour in the user's units, with its text; null when the
         * hour has none.
         */
        private fun HourForecast.valueOf(
            context: Context,
            type: TimelineType,
            settings: UserSettingsDataStore,
        ): Pair<Int, String>? = when (type) {
            TimelineType.TEMP -> temp?.let { settings.getFormattedTempString(it) }
            TimelineType.FEELS -> tempFeelsLike?.let { settings.getFormattedTempString(it) }
            TimelineType.AQI -> airQuality?.aqi?.let { it to it.toString() }
            TimelineType.UVI -> uvIndex?.let { it to it.toString() }
            TimelineType.WIND -> windSpeed?.let { settings.getSpeed(context, it) }
            TimelineType.HUMIDITY -> humidity?.toInt()?.let { it to "$it%" }
            TimelineType.PRESSURE -> pressure?.let { settings.getPressureFromMBar(it) }
            TimelineType.TEMPERATURE_DEW_POINT -> temperatureDewPoint?.let { settings.getFormattedTempString(it) }
            TimelineType.VISIBILITY -> visibility?.let { settings.getFormattedDistanceString(context, it) }
        }
    }
}
