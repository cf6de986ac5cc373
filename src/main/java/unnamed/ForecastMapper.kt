/*
 * Turns a forecast bundle into the hourly timeline summary. The metrics on offer come from the
 * first hour. The displayed metric is the preferred one if present, else the first found. Up to 24
 * upcoming hours each give one TimelineItem (label, condition text, metric value, text and color)
 * and a run of MinuteBlock segments. These segments are split per minute where the minutely
 * forecast covers the hour and are joined to the previous hour's last block. AQI and humidity
 * colors are blended between the colors of neighbouring level thresholds through the ColorBlend
 * helper, in either the dark or light palette.
 */
package unnamed

import android.content.Context
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import java.util.Date

object ForecastMapper {
    /**
     * Maps an AQI reading to a color. Null gives null. Each band is half-open, from one level's
     * threshold up to but not including the next, and the first band holding the value is blended
     * by aqiColorBetween. Any value below AQI_0's threshold or at or above AQI_300's falls through
     * to AQI_300's color.
     */
    @JvmStatic
    fun aqiToValue(value: Int?, isDarkTheme: Boolean): Int? {
        if (value == null) {
            return null
        }
        // A value exactly on a threshold belongs to the band starting there, so it is blended with
        // factor 0 and takes that level's color.
        if (AqiLevel.AQI_0.threshold() <= value && value < AqiLevel.AQI_50.threshold()) {
            return aqiColorBetween(value, isDarkTheme, AqiLevel.AQI_0, AqiLevel.AQI_50)
        }
        if (AqiLevel.AQI_50.threshold() <= value && value < AqiLevel.AQI_100.threshold()) {
            return aqiColorBetween(value, isDarkTheme, AqiLevel.AQI_50, AqiLevel.AQI_100)
        }
        if (AqiLevel.AQI_100.threshold() <= value && value < AqiLevel.AQI_150.threshold()) {
            return aqiColorBetween(value, isDarkTheme, AqiLevel.AQI_100, AqiLevel.AQI_150)
        }
        if (AqiLevel.AQI_150.threshold() <= value && value < AqiLevel.AQI_200.threshold()) {
            return aqiColorBetween(value, isDarkTheme, AqiLevel.AQI_150, AqiLevel.AQI_200)
        }
        if (AqiLevel.AQI_200.threshold() <= value && value < AqiLevel.AQI_300.threshold()) {
            return aqiColorBetween(value, isDarkTheme, AqiLevel.AQI_200, AqiLevel.AQI_300)
        }
        // Values outside every band use the top level's color
        return if (isDarkTheme) AqiLevel.AQI_300.darkColor() else AqiLevel.AQI_300.lightColor()
    }

    // Blends the colors of two neighbouring levels by the value's position between their thresholds
    @JvmStatic
    fun aqiColorBetween(value: Int?, isDarkTheme: Boolean, from: AqiLevel, to: AqiLevel): Int {
        // Converting to Float makes the division floating-point. Example: if from's threshold were
        // 50 and to's 100, a value of 75 gives (75 − 50) / (100 − 50) = 0.5.
        val fromThreshold = from.threshold().toFloat()
        // value!! throws on null; aqiToValue only calls this after its own null check. The factor
        // is 0 at from's threshold and rises toward 1 near to's.
        val normalized = (value!! - fromThreshold) / (to.threshold() - fromThreshold)
        val colors = if (isDarkTheme) {
            Pair(from.darkColor(), to.darkColor())
        } else {
            Pair(from.lightColor(), to.lightColor())
        }
        // The pair holds the two colors as generic values, hence the Number casts before the
        // factor and both colors go to ColorBlend.blend.
        return ColorBlend.blend(normalized, (colors.first as Number).toInt(), (colors.second as Number).toInt())
    }

    /**
     * Returns null when no hour qualifies. Otherwise the summary holds: the metrics found; the
     * preferredMetric as passed in (not the one actually shown); the span from the first kept
     * hour's begin to the last kept hour's end; all minute blocks; the timeline items; the minimum
     * value; and max minus min.
     */
    @JvmStatic
    fun buildForecastSummary(
        context: Context,
        input: ForecastInput,
        fahrenheitMode: Boolean,
    ): ForecastSummary? {
        val bundle = input.store
        val settings = input.settings
        val preferredMetric = input.preferredMetric
        // Hours ending at or before this moment are skipped in the loop below.
        val timestamp = System.currentTimeMillis()
        // Timeline items: hour label + metrics
        val hourModels = ArrayList<TimelineItem>()
        // One contiguous strip of colored segments across all kept hours, appended in hour order.
        val intermiddlesList = ArrayList<MinuteBlock>()

        val timezoneId = bundle?.data?.timezone
        // Gets the forecast's timezone id, which is null when the bundle or its data is absent; it
        // formats each hour's begin time into its label.
        val formatter = UnitFormatter.dateFormat(settings, timezoneId, 1)
        // End of the minutely forecast; hours ending before it are split into minute blocks
        val minutelyEnd = bundle?.data?.minutelyForecast?.minutes?.lastOrNull()?.timestampEnd

        // Offered metrics depend only on the first hour. A metric is added in this fixed order
        // when its field is non-null there, even if later hours lack it, and no metric is added
        // when there is no first hour.
        val dataMetrics = ArrayList<ForecastMetric>()
        // Picks the dark or light variant of every color computed below.
        val isDarkTheme = WidgetUtils.isDarkTheme(context, settings.theme)
        val firstHour = bundle?.data?.hourlyForecast?.hours?.firstOrNull()
        if (firstHour != null) {
            if (firstHour.temp != null) dataMetrics.add(ForecastMetric.TEMP)
            if (firstHour.tempFeelsLike != null) dataMetrics.add(ForecastMetric.FEELS)
            if (firstHour.airQuality?.aqi != null) dataMetrics.add(ForecastMetric.AQI)
            if (firstHour.uvIndex != null) dataMetrics.add(ForecastMetric.UVI)
            if (firstHour.windSpeed != null) dataMetrics.add(ForecastMetric.WIND)
            if (firstHour.humidity != null) dataMetrics.add(ForecastMetric.HUMIDITY)
            if (firstHour.pressure != null) dataMetrics.add(ForecastMetric.PRESSURE)
            if (firstHour.temperatureDewPoint != null) dataMetrics.add(ForecastMetric.TEMPERATURE_DEW_POINT)
            if (firstHour.visibility != null) dataMetrics.add(ForecastMetric.VISIBILITY)
        }
        // Example: with preferred AQI, and a first hour that has no AQI but has temp and wind,
        // dataMetrics is [TEMP, WIND], so TEMP is chosen. With an empty list, the fallback is
        // TEMP.
        var firstAvailableMetric = if (dataMetrics.contains(preferredMetric)) {
            preferredMetric
        } else {
            null
        }
        if (firstAvailableMetric == null) {
            firstAvailableMetric = dataMetrics.firstOrNull() ?: ForecastMetric.TEMP
        }

        // Start at opposite extremes so the first non-null value sets both. If no kept hour has a
        // value, both sentinels go into the summary unchanged.
        var max = Int.MIN_VALUE
        var min = Int.MAX_VALUE
        // Begin of the first kept hour and end of the last; both stay 0 until some hour is kept.
        var hourStart = 0L
        var hourEnd = 0L
        val forecastData = bundle?.data
        val hours = forecastData?.hourlyForecast?.hours
        if (forecastData != null && hours != null) {
            for (hour in hours) {
                val timestampEnd = hour.timestampEnd
                val hourCondition = hour.condition
                val timestampBegin = hour.timestampBegin
                // Skips hours missing either timestamp and hours already over. Once 24 items
                // exist, every remaining hour is skipped, though the loop still runs to the end.
                if (timestampEnd == null || timestampBegin == null || hourModels.size == 24 || timestampEnd <= timestamp) {
                    continue
                }
                if (hourStart == 0L) {
                    hourStart = timestampBegin
                }
                hourEnd = timestampEnd

                val theBlocks: List<MinuteBlock>
                val resolvedConditionText: String?
                if (minutelyEnd != null && timestampEnd < minutelyEnd) {
                    // Only hours ending before the minutely forecast's last end are split per
                    // minute. The !! relies on minutelyEnd having been read from this same list.
                    // An hour reaching or passing that end takes the single-block branch below.
                    val minuteList = forecastData.minutelyForecast!!.minutes!!
                    val bridgeList = ArrayList<MinuteBlock>()
                    val start = timestampBegin
                    val end = timestampEnd
                    // The hour's color and style fill every part of the hour not covered by a
                    // minute with its own condition.
                    val paletteColor = if (hourCondition != null) {
                        if (isDarkTheme) hourCondition.darkColor() else hourCondition.lightColor()
                    } else {
                        null
                    }
                    // aggregate is the block being grown and is pushed to bridgeList when a minute
                    // cannot extend it. Because maxPrecipRate starts at 0, minutes with no rate or
                    // a rate of 0 or less never set peakCondition.
                    var aggregate: MinuteBlock? = null
                    var maxPrecipRate = 0f
                    var peakCondition: Condition? = null

                    // Every hour rescans the minute list from the start. Only minutes lying wholly
                    // inside [start, end] are used. The scan stops at the first minute ending
                    // after the hour, which relies on minutes being in time order; minutes missing
                    // a timestamp are skipped.
                    for (index in 0 until minuteList.size) {
                        val minuteItem = minuteList[index]
                        val pointStart = minuteItem.timestampBegin
                        val intensity = minuteItem.precipRate
                        val pointEnd = minuteItem.timestampEnd
                        if (pointStart == null || pointEnd == null) {
                            continue
                        }
                        if (pointStart >= start && pointEnd <= end) {
                            // A minute whose toCondition is null is drawn with the hour's color
                            // and style in the else branch further down.
                            val boundedMinute = minuteItem.toCondition()
                            if (boundedMinute != null) {
                                val paletteMinute = if (isDarkTheme) boundedMinute.darkColor() else boundedMinute.lightColor()
                                // During a thunderstorm hour every minute is drawn in the strong-storm style
                                val candidateIcon = if (hourCondition in listOf(
                                        Condition.ISOLATED_THUNDERSTORMS,
                                        Condition.SCATTERED_THUNDERSTORMS,
                                        Condition.THUNDERSTORMS,
                                        Condition.STRONG_STORMS
                                    )
                                ) {
                                    Condition.STRONG_STORMS.style()
                                } else {
                                    boundedMinute.style()
                                }
                                // Strictly greater, so on equal rates the earliest minute keeps
                                // the peak.
                                if (intensity != null && intensity > maxPrecipRate) {
                                    maxPrecipRate = intensity
                                    peakCondition = boundedMinute
                                }
                                // A minute extends the current block only when it starts exactly
                                // where the block ends, has an equal color and the same style
                                // instance (compared by identity). Example: minutes 0–60 and
                                // 60–120 with matching look become one block 0–120.
                                val current = aggregate
                                if (current == null) {
                                    val created = MinuteBlock(pointStart, pointEnd, true, true, paletteMinute, candidateIcon)
                                    aggregate = created
                                } else if (current.end == pointStart &&
                                    current.color == paletteMinute &&
                                    current.style === candidateIcon
                                ) {
                                    // A new block replaces current with a later end, keeping its
                                    // start, caps, color and style.
                                    aggregate = MinuteBlock(
                                        current.start,
                                        pointEnd,
                                        current.capStart,
                                        current.capEnd,
                                        current.color,
                                        current.style
                                    )
                                } else if (current.end == pointStart) {
                                    // Touching but with a different look: the current block is
                                    // closed and a new capped block starts at this minute.
                                    bridgeList.add(current)
                                    aggregate = MinuteBlock(pointStart, pointEnd, true, true, paletteMinute, candidateIcon)
                                } else {
                                    // The current block ends before this minute starts, so it is
                                    // closed and the gap gets its own block.
                                    bridgeList.add(current)
                                    // Fill the gap between minutes with the hour's condition
                                    bridgeList.add(
                                        MinuteBlock(
                                            current.end,
                                            pointStart,
                                            true,
                                            true,
                                            paletteColor,
                                            hourCondition?.style()
                                        )
                                    )
                                    aggregate = MinuteBlock(pointStart, pointEnd, true, true, paletteMinute, candidateIcon)
                                }
                            } else {
                                // Same three merge cases as above, but the minute's look is the
                                // hour's color and style.
                                val current = aggregate
                                if (current == null) {
                                    val created = MinuteBlock(pointStart, pointEnd, true, true, paletteColor, hourCondition?.style())
                                    aggregate = created
                                } else if (current.end == pointStart &&
                                    current.color == paletteColor &&
                                    current.style === hourCondition?.style()
                                ) {
                                    aggregate = MinuteBlock(
                                        current.start,
                                        pointEnd,
                                        current.capStart,
                                        current.capEnd,
                                        current.color,
                                        current.style
                                    )
                                } else if (current.end == pointStart) {
                                    bridgeList.add(current)
                                    aggregate = MinuteBlock(pointStart, pointEnd, true, true, paletteColor, hourCondition?.style())
                                } else {
                                    bridgeList.add(current)
                                    bridgeList.add(
                                        MinuteBlock(
                                            current.end,
                                            pointStart,
                                            true,
                                            true,
                                            paletteColor,
                                            hourCondition?.style()
                                        )
                                    )
                                    aggregate = MinuteBlock(pointStart, pointEnd, true, true, paletteColor, hourCondition?.style())
                                }
                            }
                        } else if (pointEnd > end) {
                            break
                        }
                    }

                    // Flushes the open block and fills any tail up to the hour's end with the
                    // hour's look. With no minute used at all, the whole hour becomes one block.
                    val last = aggregate
                    if (last == null) {
                        bridgeList.add(MinuteBlock(start, end, true, true, paletteColor, hourCondition?.style()))
                    } else {
                        bridgeList.add(last)
                        if (last.end != end) {
                            bridgeList.add(MinuteBlock(last.end, end, true, true, paletteColor, hourCondition?.style()))
                        }
                    }
                    // A gap before the first block is filled likewise. With the inner gaps already
                    // filled, the hour's blocks run contiguously from start to end.
                    val firstMinute = bridgeList.firstOrNull()
                    if (firstMinute != null) {
                        val firstStart = firstMinute.start
                        if (firstStart != start) {
                            bridgeList.add(0, MinuteBlock(start, firstStart, true, true, paletteColor, hourCondition?.style()))
                        }
                    }
                    theBlocks = bridgeList
                    // The wettest minute's condition names the hour, else the hour's own condition
                    val textRes = peakCondition?.textRes() ?: hourCondition?.textRes()
                    // Null only when there is neither a peak condition nor an hour condition.
                    resolvedConditionText = if (textRes != null) context.getString(textRes) else null
                } else {
                    // A single block for the whole hour is capped at both ends only when the hour
                    // has no style; a styled hour's block is left uncapped.
                    val capped = hourCondition?.style() == null
                    val condColor = if (hourCondition != null) {
                        if (isDarkTheme) hourCondition.darkColor() else hourCondition.lightColor()
                    } else {
                        null
                    }
                    theBlocks = listOf(
                        MinuteBlock(timestampBegin, timestampEnd, capped, capped, condColor, hourCondition?.style())
                    )
                    resolvedConditionText = if (hourCondition != null) context.getString(hourCondition.textRes()) else null
                }

                // Join the new blocks to the previous hour's last block
                val tailBlock = intermiddlesList.lastOrNull()
                // theBlocks always holds at least one block, so first() does not throw. When the
                // previous block ends where this one begins and their facing caps differ, both
                // caps are cleared in place on the shared objects. If both caps are set, or both
                // are cleared, nothing changes.
                if (tailBlock != null) {
                    val headBlock = theBlocks.first()
                    if (tailBlock.end == headBlock.start && headBlock.capStart != tailBlock.capEnd) {
                        headBlock.capStart = false
                        tailBlock.capEnd = false
                    }
                }
                intermiddlesList.addAll(theBlocks)

                // The label is the hour's begin time run through the formatter chosen above.
                val timeLabel = formatter.format(Date(timestampBegin))

                // Only the chosen metric is computed for each hour. Every branch yields a value,
                // its text and an optional color, and all three are null when the hour lacks that
                // field.
                val metricVal = when (firstAvailableMetric) {
                    ForecastMetric.TEMP -> {
                        // formatTemperature's pair is read as (Int value, display text), which the
                        // casts below depend on.
                        val formattedTemp: Pair<*, *> = hour.temp?.let { settings.formatTemperature(it.toFloat()) }
                            ?: Pair(null, null)
                        MetricValue(formattedTemp.first as Int?, formattedTemp.second as String?, null)
                    }

                    ForecastMetric.FEELS -> {
                        val feelsFormatted: Pair<*, *> = hour.tempFeelsLike?.let { settings.formatTemperature(it.toFloat()) }
                            ?: Pair(null, null)
                        MetricValue(feelsFormatted.first as Int?, feelsFormatted.second as String?, null)
                    }

                    ForecastMetric.AQI -> {
                        val aqiInt = hour.airQuality?.aqi
                        val aqiStr = aqiInt?.toString()
                        // AQI gets a color blended between its level thresholds; a null reading
                        // gives a null color.
                        val aqiCol = aqiToValue(aqiInt, isDarkTheme)
                        MetricValue(aqiInt, aqiStr, aqiCol)
                    }

                    ForecastMetric.UVI -> {
                        val uviInt = hour.uvIndex
                        val uviString = uviInt?.toString()
                        // UVI gets a color only when some level's value equals the reading
                        // exactly; otherwise no color.
                        val level = UviLevel.levels().firstOrNull { uviInt != null && it.value() == uviInt }
                        val parsedColor = if (level != null) {
                            if (isDarkTheme) level.darkColor() else level.lightColor()
                        } else {
                            null
                        }
                        MetricValue(uviInt, uviString, parsedColor)
                    }

                    ForecastMetric.WIND -> {
                        val windFmt: Pair<*, *> = hour.windSpeed?.let {
                            // Only the formatter's first element is used, as a whole number, and
                            // the text is rebuilt from that number, so the formatter's second
                            // element is not shown.
                            val speedInt = (settings.formatWindSpeed(context, it.toFloat()).first as Number).toInt()
                            Pair(speedInt, speedInt.toString())
                        } ?: Pair(null, null)
                        MetricValue(windFmt.first as Int?, windFmt.second as String?, null)
                    }

                    ForecastMetric.HUMIDITY -> {
                        val humidityFmt: Pair<*, *> = hour.humidity?.let {
                            // toInt truncates any fraction before the percent sign is added; for
                            // example 64.8 becomes 64 and "64%".
                            val humidityInt = it.toInt()
                            Pair(humidityInt, "$humidityInt%")
                        } ?: Pair(null, null)
                        val humidityInt = humidityFmt.first as Int?
                        val humidityCol = humidityToValue(humidityInt, isDarkTheme)
                        MetricValue(humidityInt, humidityFmt.second as String?, humidityCol)
                    }

                    ForecastMetric.PRESSURE -> {
                        val pressureFmt: Pair<*, *> = hour.pressure?.let { settings.formatPressure(it.toFloat()) }
                            ?: Pair(null, null)
                        MetricValue(pressureFmt.first as Int?, pressureFmt.second as String?, null)
                    }

                    ForecastMetric.TEMPERATURE_DEW_POINT -> {
                        val dewFmt: Pair<*, *> = hour.temperatureDewPoint?.let { settings.formatTemperature(it.toFloat()) }
                            ?: Pair(null, null)
                        MetricValue(dewFmt.first as Int?, dewFmt.second as String?, null)
                    }

                    ForecastMetric.VISIBILITY -> {
                        val distanceFmt: Pair<*, *> = hour.visibility?.let { settings.formatDistance(context, it.toFloat()) }
                            ?: Pair(null, null)
                        MetricValue(distanceFmt.first as Int?, distanceFmt.second as String?, null)
                    }
                }

                val renderedValue = metricVal.value as Int?
                val renderedText = metricVal.text as String?
                val renderedColor = metricVal.color as Int?
                val rotationDegrees = if (firstAvailableMetric == ForecastMetric.WIND) hour.windDirection else null
                hourModels.add(
                    TimelineItem(
                        timeLabel,
                        resolvedConditionText,
                        renderedText,
                        renderedValue,
                        renderedColor,
                        rotationDegrees
                    )
                )
                // Only non-null values update min and max. Example: values 12, 18 and 15 give min
                // 12 and a spread of 18 − 12 = 6 in the summary.
                if (renderedValue != null) {
                    if (renderedValue < min) {
                        min = renderedValue
                    }
                    if (renderedValue > max) {
                        max = renderedValue
                    }
                }
            }
        }
        // For example, there is no hourly data, or every hour has already ended or lacks
        // timestamps.
        if (hourModels.isEmpty()) {
            return null
        }
        return ForecastSummary(
            dataMetrics,
            preferredMetric,
            hourStart,
            hourEnd,
            intermiddlesList,
            hourModels,
            min,
            max - min,
            settings.useMiles,
            input.isEnabled,
            fahrenheitMode,
        )
    }

    /**
     * Maps humidity to a color with the same half-open banding as aqiToValue. Null gives null, a
     * value within a band is blended by humidityColorBetween, and anything below HUMIDITY_0's
     * threshold or at or above HUMIDITY_100's gets HUMIDITY_100's color.
     */
    @JvmStatic
    fun humidityToValue(value: Int?, isDarkTheme: Boolean): Int? {
        if (value == null) {
            return null
        }
        if (HumidityLevel.HUMIDITY_0.threshold() <= value && value < HumidityLevel.HUMIDITY_30.threshold()) {
            return humidityColorBetween(value, isDarkTheme, HumidityLevel.HUMIDITY_0, HumidityLevel.HUMIDITY_30)
        }
        if (HumidityLevel.HUMIDITY_30.threshold() <= value && value < HumidityLevel.HUMIDITY_50.threshold()) {
            return humidityColorBetween(value, isDarkTheme, HumidityLevel.HUMIDITY_30, HumidityLevel.HUMIDITY_50)
        }
        if (HumidityLevel.HUMIDITY_50.threshold() <= value && value < HumidityLevel.HUMIDITY_70.threshold()) {
            return humidityColorBetween(value, isDarkTheme, HumidityLevel.HUMIDITY_50, HumidityLevel.HUMIDITY_70)
        }
        if (HumidityLevel.HUMIDITY_70.threshold() <= value && value < HumidityLevel.HUMIDITY_100.threshold()) {
            return humidityColorBetween(value, isDarkTheme, HumidityLevel.HUMIDITY_70, HumidityLevel.HUMIDITY_100)
        }
        // Values outside every band use the top level's color
        return if (isDarkTheme) HumidityLevel.HUMIDITY_100.darkColor() else HumidityLevel.HUMIDITY_100.lightColor()
    }

    // Blends the colors of two neighbouring levels by the value's position between their thresholds
    @JvmStatic
    fun humidityColorBetween(value: Int?, isDarkTheme: Boolean, from: HumidityLevel, to: HumidityLevel): Int {
        // Float conversion gives a fractional factor, 0 at from's threshold and rising toward 1
        // near to's. value!! relies on humidityToValue's null check.
        val bandStart = from.threshold().toFloat()
        val normalized = (value!! - bandStart) / (to.threshold() - bandStart)
        val evaluatedColor = if (isDarkTheme) {
            Pair(from.darkColor(), to.darkColor())
        } else {
            Pair(from.lightColor(), to.lightColor())
        }
        // The Number casts unwrap the pair's two colors before blending them by the factor.
        return ColorBlend.blend(
            normalized,
            (evaluatedColor.first as Number).toInt(),
            (evaluatedColor.second as Number).toInt()
        )
    }
}
