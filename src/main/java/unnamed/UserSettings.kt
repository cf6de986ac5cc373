/*
 * Holds the user's display preferences and turns raw values into display-ready pairs of an integer
 * and a localized string in the chosen units. Unit fields are plain strings matched against fixed
 * literals. When a formatter meets an unknown unit, it reports it through Errors.report and
 * returns null; wind speed is the exception and falls back to knots. Date formats are built lazily
 * once per instance and cloned on each request, so each caller gets its own copy with its own time
 * zone. updated produces modified copies and never changes the instance it is called on.
 */
package unnamed

import android.content.Context
import com.cysalix.weather.rainbow.ai.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Serializable2
data class UserSettingsDataStore(
    val use24H: Boolean,
    val useMiles: Boolean,
    val windUnit: String = "m/s",
    val pressureUnit: String,
    val theme: String,
    val isHurricaneTrackerEnabled: Boolean,
    val temp: String,
    val precipUnit: String,
    val colorScheme: String,
    val isHurricaneTrackerInitialized: Boolean,
    val isRegionAuOn: Boolean,
    val isRegionUsOn: Boolean,
    val isRegionInOn: Boolean,
    val isRegionAsOn: Boolean,
    val isRegionAfOn: Boolean,
    val showLegend: Boolean,
    val isMorningPushesEnabled: Boolean = true,
    val isNewDesignEnabled: Boolean? = null,
    val isHapticFeedbackEnabled: Boolean = true
) {
    /**
     * The value is computed on first access. An unmatched unit is reported and yields null; lazy
     * caches that null, so the report happens only once per instance.
     */
    private val windUnitLabel by lazy {
        when (windUnit) {
            "m/s" -> R.string.windunit_mps
            "km/h" -> R.string.windunit_kmph
            "mph" -> R.string.windunit_mph
            "Knots" -> R.string.windunit_knots
            else -> {
                Errors.report("Unknown wind unit: $windUnit")
                null
            }
        }
    }
    private val tempUnitLabel by lazy {
        when (temp) {
            "celsius" -> R.string.tempunit_celsius
            "fahrenheit" -> R.string.tempunit_fahrenheit
            else -> {
                Errors.report("Unknown temp unit: $temp")
                null
            }
        }
    }
    private val pressureUnitLabel by lazy {
        when (pressureUnit) {
            "mbar" -> R.string.pressure_unit_mbar
            "mm" -> R.string.pressure_unit_mm
            "inches" -> R.string.pressure_unit_inches
            else -> {
                Errors.report("Unknown pressure unit: $pressureUnit")
                null
            }
        }
    }
    private val precipUnitLabel by lazy {
        when (precipUnit) {
            "mm" -> R.string.precipunit_mm
            "inch" -> R.string.precipunit_inch
            else -> {
                Errors.report("Unknown precipitation unit: $precipUnit")
                null
            }
        }
    }
    private val colorSchemeLabel by lazy {
        when (colorScheme) {
            "classic" -> R.string.classic_scheme
            "universal" -> R.string.universal_scheme
            else -> {
                Errors.report("Unknown scheme: $colorScheme")
                null
            }
        }
    }
    private val timeFormat24h by lazy {
        // Each pattern is created with the default locale on first access and is never handed out
        // directly.
        SimpleDateFormat("HH:mm")
    }
    private val timeFormat12h by lazy {
        SimpleDateFormat("h:mm a")
    }
    private val dateFormatShort by lazy {
        SimpleDateFormat("h a")
    }
    private val dateFormatMedium by lazy {
        SimpleDateFormat("EEE, h:mm a")
    }

    /** Returns a copy in which every non-null argument replaces the current value. */
    fun updated(
        use24H: Boolean? = null,
        useMiles: Boolean? = null,
        windUnit: String? = null,
        pressureUnit: String? = null,
        theme: String? = null,
        isHurricaneTrackerEnabled: Boolean? = null,
        temp: String? = null,
        precipUnit: String? = null,
        colorScheme: String? = null,
        isHurricaneTrackerInitialized: Boolean? = null,
        isRegionAuOn: Boolean? = null,
        isRegionUsOn: Boolean? = null,
        isRegionInOn: Boolean? = null,
        isRegionAsOn: Boolean? = null,
        isRegionAfOn: Boolean? = null,
        showLegend: Boolean? = null,
        isMorningPushesEnabled: Boolean? = null,
        isNewDesignEnabled: Boolean? = null,
        isHapticFeedbackEnabled: Boolean? = null
    ): UserSettingsDataStore {
        // A null argument always keeps the current value, so isNewDesignEnabled can be set through
        // this method but never cleared back to null.
        return UserSettingsDataStore(
            use24H ?: this.use24H,
            useMiles ?: this.useMiles,
            windUnit ?: this.windUnit,
            pressureUnit ?: this.pressureUnit,
            theme ?: this.theme,
            isHurricaneTrackerEnabled ?: this.isHurricaneTrackerEnabled,
            temp ?: this.temp,
            precipUnit ?: this.precipUnit,
            colorScheme ?: this.colorScheme,
            isHurricaneTrackerInitialized ?: this.isHurricaneTrackerInitialized,
            isRegionAuOn ?: this.isRegionAuOn,
            isRegionUsOn ?: this.isRegionUsOn,
            isRegionInOn ?: this.isRegionInOn,
            isRegionAsOn ?: this.isRegionAsOn,
            isRegionAfOn ?: this.isRegionAfOn,
            showLegend ?: this.showLegend,
            isMorningPushesEnabled ?: this.isMorningPushesEnabled,
            isNewDesignEnabled ?: this.isNewDesignEnabled,
            isHapticFeedbackEnabled ?: this.isHapticFeedbackEnabled
        )
    }

    fun formatDistance(context: Context, distance: Float): Pair<Int, String> {
        // Distances are in metres. Below one mile (1609.344 m), miles mode shows whole yards; for
        // example, 800 m gives 874 yards.
        return if (useMiles && distance < 1609.344f) {
            val value = (distance * 1.0936133f).toInt()
            value to context.getString(R.string.yards_format_short, value.toString())
        } else if (useMiles) {
            // Miles are truncated, and the returned integer is those whole miles expressed in
            // yards: 5000 m gives 3 miles and 5280.
            val value = (distance * 0.000621371f).toInt()
            val yards = (value * 1760f).toInt()
            yards to context.getString(R.string.miles_format_short, value.toString())
        } else if (distance < 1000f) {
            val meters = distance.toInt()
            meters to context.getString(R.string.meters_format_short, meters.toString())
        } else {
            // Kilometres are truncated the same way: 2500 m shows 2 and returns 2000 metres.
            val value = (distance / 1000f).toInt()
            val meters = (value * 1000f).toInt()
            meters to context.getString(R.string.kilometers_format_short, value.toString())
        }
    }

    /**
     * Fahrenheit is derived from Celsius input; for example, 20 gives 68 before
     * RoundingUtils.round. The string is the rounded number followed by a degree sign.
     */
    fun formatTemperature(value: Float): Pair<Int, String>? {
        return when (temp) {
            "celsius" -> value
            "fahrenheit" -> value * 9f / 5f + 32f
            else -> {
                Errors.report("Unknown temp unit: $temp")
                // This returns from formatTemperature itself, so rounding is skipped.
                return null
            }
        }.let(RoundingUtils::round).let { rounded ->
            rounded to "$rounded\u00b0"
        }
    }

    fun formatPressure(value: Float): Pair<Int, String>? {
        // Input is in millibars. For example, 1013 gives 2991 hundredths, shown as 29.91 in inches
        // with the default locale's decimal separator, or 759 in mm, or 1013 in mbar; every branch
        // truncates rather than rounds.
        return when (pressureUnit) {
            "inches" -> {
                // Hundredths of an inch, shown with two decimals
                (value * 0.02953 * 100.0).toInt().let { pressure ->
                    pressure to String.format(Locale.getDefault(), "%.2f", pressure / 100f)
                }
            }
            "mm" -> {
                (value * 0.750062).toInt().let { pressure ->
                    pressure to pressure.toString()
                }
            }
            "mbar" -> {
                value.toInt().let { pressure ->
                    pressure to pressure.toString()
                }
            }
            else -> {
                Errors.report("Unknown pressure unit: $pressureUnit")
                null
            }
        }
    }

    fun formatWindSpeed(context: Context, speed: Float): Pair<Int, String> {
        // Speed is in metres per second: 10 gives 36 km/h or 22 mph, truncated. Any unit that is
        // not matched, including Knots, takes the knot branch. There the integer is tenths of a
        // knot (10 m/s gives 194), while the string receives the unrounded Float.
        return when (windUnit) {
            "km/h" -> {
                (speed * 3.6f).toInt().let { value ->
                    value to context.getString(R.string.kmph_format, value)
                }
            }
            "mph" -> {
                (speed * 2.23694f).toInt().let { value ->
                    value to context.getString(R.string.mph_format, value)
                }
            }
            "m/s" -> {
                speed.toInt().let { value ->
                    value to context.getString(R.string.mps_format, value)
                }
            }
            else -> {
                (speed * 1.943844f).let { value ->
                    (value * 10).toInt() to context.getString(R.string.knot_format, value)
                }
            }
        }
    }

    fun formatDate(
        medium: Boolean = false,
        short: Boolean = false,
        timeZoneId: String? = TimeZone.getDefault().id
    ): DateFormat {
        // The 24-hour mode takes priority over medium and short, and medium takes priority over
        // short. The timeZoneId default is read again at each call.
        return if (use24H) {
            timeFormat24h
        } else if (medium) {
            dateFormatMedium
        } else if (short) {
            dateFormatShort
        } else {
            timeFormat12h
        }.let { dateFormat ->
            (dateFormat.clone() as DateFormat).also { clone ->
                if (timeZoneId != null) {
                    // The zone is set on the clone, which leaves the cached template untouched; a
                    // null id keeps the zone the template was created with.
                    clone.timeZone = TimeZone.getTimeZone(timeZoneId)
                }
            }
        }
    }
}
