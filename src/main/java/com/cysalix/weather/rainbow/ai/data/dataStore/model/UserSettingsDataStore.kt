/*
 * Holds the user's unit, theme, region and notification preferences as one immutable serializable
 * record, and turns raw weather values into display numbers and strings in the chosen units.
 * getDefault builds the first record from the device's clock setting, from context.isUsaUser() and
 * from the Android version; fromCurrent then returns changed copies and never alters the receiver.
 * The formatting methods all read the unit strings stored here, so each unit field must hold a
 * value their when branches match, or temperature and pressure formatting throw. Each returned
 * Pair carries an integer for comparison or scaling beside the text to display.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import android.content.Context
import android.os.Build
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.presentation.extension.isUsaUser
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlinx.serialization.Serializable

/**
 * The defaults on wind and isMorningPushesEnabled fill in when decoded data lacks those keys, so a
 * missing isMorningPushesEnabled decodes as true while getDefault sets it to false.
 */
@Serializable
data class UserSettingsDataStore(
    val use24H: Boolean,
    val useMiles: Boolean,
    @Wind val wind: String = "m/s",
    @Pressure val pressure: String,
    @Theme val theme: String,
    val isHurricaneTrackerEnabled: Boolean,
    @Temp val temp: String,
    @PrecipUnit val precipUnit: String,
    @ColorScheme val colorScheme: String,
    val isHurricaneTrackerInitialized: Boolean,
    val isRegionAuOn: Boolean,
    val isRegionUsOn: Boolean,
    val isRegionInOn: Boolean,
    val isRegionAsOn: Boolean,
    val isRegionAfOn: Boolean,
    val showLegend: Boolean,
    val isMorningPushesEnabled: Boolean = true,
) {

    companion object {

        /**
         * Used only as the switch point between yards and miles in getFormattedDistanceString.
         */
        private const val METERS_IN_1_MILE = 1609.344f
        private const val MILES_IN_1_METER = 0.000621371f

        private const val METERS_IN_1_KILOMETER = 1000f
        private const val YARDS_IN_1_METER = 1.0936133f
        private const val YARDS_IN_1_MILE = 1760f

        /**
         * Unit choices split on context.isUsaUser(): true gives miles, inches for pressure,
         * Fahrenheit and inch precipitation, otherwise metric; wind always starts as m/s. Below
         * Android 10 (API Q) the theme is "light", otherwise "system".
         */
        fun getDefault(context: Context): UserSettingsDataStore {
            return UserSettingsDataStore(
                use24H = android.text.format.DateFormat.is24HourFormat(context),
                useMiles = context.isUsaUser(),
                wind = "m/s",
                pressure = if (context.isUsaUser()) "inches" else "mm",
                theme = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "light" else "system",
                isHurricaneTrackerEnabled = false,
                temp = if (context.isUsaUser()) "fahrenheit" else "celsius",
                precipUnit = if (context.isUsaUser()) "inches" else "mm",
                colorScheme = "rainbow",
                isHurricaneTrackerInitialized = false,
                isRegionAuOn = false,
                isRegionUsOn = false,
                isRegionInOn = false,
                isRegionAsOn = false,
                isRegionAfOn = false,
                showLegend = true,
                isMorningPushesEnabled = false,
            )
        }
    }

    /**
     * Each formatter is built on first use with the locale current at that moment and stays cached
     * per instance; getDateFormat hands out clones, so these originals are never changed.
     */
    private val dateFormat24 by lazy { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    private val dateFormat12 by lazy { SimpleDateFormat("h:mm a", Locale.getDefault()) }
    private val dateFormat12Short by lazy { SimpleDateFormat("ha", Locale.getDefault()) }
    private val dateFormat12WithoutAmMarker by lazy { SimpleDateFormat("h:mm", Locale.getDefault()) }

    /**
     * Each null argument keeps the receiver's value, so callers pass only what changed; no field
     * can be cleared because none is nullable.
     */
    fun fromCurrent(
        use24H: Boolean? = null,
        useMiles: Boolean? = null,
        @Wind wind: String? = null,
        @Pressure pressure: String? = null,
        @Theme theme: String? = null,
        isHurricaneTrackerEnabled: Boolean? = null,
        @Temp temp: String? = null,
        @PrecipUnit precipUnit: String? = null,
        @ColorScheme colorScheme: String? = null,
        isHurricaneTrackerInitialized: Boolean? = null,
        isRegionAuOn: Boolean? = null,
        isRegionUsOn: Boolean? = null,
        isRegionInOn: Boolean? = null,
        isRegionAsOn: Boolean? = null,
        isRegionAfOn: Boolean? = null,
        showLegend: Boolean? = null,
        isMorningPushesEnabled: Boolean? = null,
    ): UserSettingsDataStore {
        return UserSettingsDataStore(
            use24H = use24H ?: this.use24H,
            useMiles = useMiles ?: this.useMiles,
            wind = wind ?: this.wind,
            pressure = pressure ?: this.pressure,
            theme = theme ?: this.theme,
            isHurricaneTrackerEnabled = isHurricaneTrackerEnabled ?: this.isHurricaneTrackerEnabled,
            temp = temp ?: this.temp,
            precipUnit = precipUnit ?: this.precipUnit,
            colorScheme = colorScheme ?: this.colorScheme,
            isHurricaneTrackerInitialized = isHurricaneTrackerInitialized ?: this.isHurricaneTrackerInitialized,
            isRegionAuOn = isRegionAuOn ?: this.isRegionAuOn,
            isRegionUsOn = isRegionUsOn ?: this.isRegionUsOn,
            isRegionInOn = isRegionInOn ?: this.isRegionInOn,
            isRegionAsOn = isRegionAsOn ?: this.isRegionAsOn,
            isRegionAfOn = isRegionAfOn ?: this.isRegionAfOn,
            showLegend = showLegend ?: this.showLegend,
            isMorningPushesEnabled = isMorningPushesEnabled ?: this.isMorningPushesEnabled,
        )
    }

    fun getDateFormat(
        isWithoutAmMarker: Boolean = false,
        isTimeline: Boolean = false,
        timeZone: String? = Device.timeZone,
    ): DateFormat {
        // Choice order: use24H wins over isWithoutAmMarker, which wins over isTimeline; for
        // example use24H false, isWithoutAmMarker false and isTimeline true gives the "ha"
        // pattern, like 3PM in English. Cloning keeps the time zone set below out of the cached
        // formatter, which would otherwise keep it for later callers. A null timeZone leaves the
        // clone on the zone it was created with; an unknown ID makes TimeZone.getTimeZone fall
        // back to GMT.
        return ((if (use24H) {
            dateFormat24
        } else {
            if (isWithoutAmMarker) {
                dateFormat12WithoutAmMarker
            } else {
                if (isTimeline)
                    dateFormat12Short
                else dateFormat12
            }
        }).clone() as DateFormat)
            .also { if (timeZone != null) it.timeZone = TimeZone.getTimeZone(timeZone) }
    }

    /**
     * The Int in the result is in yards on both mile branches and in meters on both metric ones,
     * truncated to the whole unit shown. With miles on, 800 m gives 874 yards, and 5000 m gives 3
     * miles (3.1 truncated) with Int 5280 yards. In metric, 650 m stays 650, and 2500 m gives 2 km
     * with Int 2000.
     */
    fun getFormattedDistanceString(context: Context, meters: Float): Pair<Int, String> {
        return if (useMiles && meters < METERS_IN_1_MILE) {
            val yards = (meters * YARDS_IN_1_METER).toInt()
            yards to context.getString(R.string.yards_format_short, yards.toString())
        } else if (useMiles) {
            val miles = (meters * MILES_IN_1_METER).toInt()
            val yards = miles * YARDS_IN_1_MILE
            yards.toInt() to context.getString(R.string.miles_format_short, miles.toString())
        } else if (meters < METERS_IN_1_KILOMETER) {
            val meterInt = meters.toInt()
            meterInt to context.getString(R.string.meters_format_short, meterInt.toString())
        } else {
            val kilometers = (meters / METERS_IN_1_KILOMETER).toInt()
            val k = (kilometers * METERS_IN_1_KILOMETER).toInt()
            k to context.getString(R.string.kilometers_format_short, kilometers.toString())
        }
    }

    /**
     * Rounds to nearest rather than truncating: 20.0 °C gives 68 in Fahrenheit, and 21.6 °C gives
     * 22 in Celsius; any temp value other than "celsius" or "fahrenheit" throws.
     */
    fun getFormattedTempString(celsiusTemp: Float): Pair<Int, String> {
        val temperature = when (temp) {
            "celsius" -> celsiusTemp

            "fahrenheit" -> celsiusTemp * 9f / 5f + 32f

            else -> throw IllegalArgumentException("Unknown temp unit: $temp")
        }.roundToInt()
        return temperature to "$temperature°"
    }

    /**
     * Input is millibars, and "mm" means millimeters of mercury: 1013 mbar gives 759. For "inches"
     * the Int is hundredths of an inch, so 1013 mbar becomes 2991 and the text "29.91", using the
     * locale's decimal separator. Unknown units throw.
     */
    fun getPressureFromMBar(mbar: Float): Pair<Int, String> {
        return when (pressure) {
            "mbar" -> mbar.toInt().let { it to it.toString() }

            "mm" -> (mbar * 0.750062).toInt().let { it to it.toString() }

            "inches" -> (mbar * 0.02953 * 100).toInt().let {
                it to String.format(
                    Locale.getDefault(),
                    "%.2f",
                    it / 100f
                )
            }

            else -> throw IllegalArgumentException("Unknown pressure unit: $pressure")
        }
    }

    /**
     * Pascals go straight to the display string with no Int: 101300 Pa gives 1013 mbar or 759 mm
     * after truncation. For inches it passes the unrounded float 29.91389 and leaves any rounding
     * to the inches_format string.
     */
    fun getPressureFromPascals(context: Context, pascals: Int): String {
        return when (pressure) {
            "mbar" -> context.getString(R.string.mbar_format, (pascals * 0.01f).toInt())

            "mm" -> context.getString(R.string.mm_format, (pascals * 0.00750062f).toInt())

            "inches" -> context.getString(R.string.inches_format, (pascals * 0.0002953f))

            else -> throw IllegalArgumentException("Unknown pressure unit: $pressure")
        }
    }

    /**
     * Factors are per m/s: 10 m/s gives 22 mph or 36 km/h, truncated. For knots the Int is in
     * tenths, so 10 m/s gives 194, while the text receives the unrounded 19.43844.
     */
    fun getSpeed(context: Context, speedMps: Float): Pair<Int, String> {
        return when (wind) {
            "m/s" -> speedMps.toInt().let { it to context.getString(R.string.mps_format, it) }

            "mph" -> (speedMps * 2.23694f).toInt().let { toInt ->
                toInt to context.getString(R.string.mph_format, toInt)
            }

            "km/h" -> (speedMps * 3.6f).toInt().let { toInt ->
                toInt to context.getString(
                    R.string.kmph_format,
                    toInt
                )
            }

            // Any other unit is shown in knots
            else -> (speedMps * 1.943844f).let { mps ->
                (10 * mps).toInt() to context.getString(
                    R.string.knot_format,
                    mps
                )
            }
        }
    }
}
