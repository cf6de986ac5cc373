/*
 * Maps each weather condition to the colors, texts and icons the app shows for it.
 * Color.parseColor turns the hex strings into packed ARGB ints once, when the file's top-level
 * values are first initialized, and each enum entry holds one light and one dark value from that
 * palette plus a precipitation flag. The resource getters are stateless when-lookups: iconDayRes
 * and stringShortRes handle only a few entries and defer to iconNightRes and stringRes, so those
 * two are the complete tables. timelineShaderSource reads isPrecipitation first, so a dry entry
 * never gets a texture.
 */
package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.graphics.Color
import com.cysalix.weather.rainbow.ai.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Light-theme rain palette, one value per intensity step from drizzle to extreme; a malformed
 * string would make Color.parseColor throw IllegalArgumentException as soon as these values are
 * initialized.
 */
private val drizzleRainColorLight = Color.parseColor("#9BE1FF")
private val lightRainColorLight = Color.parseColor("#60CFFF")
private val moderateRainColorLight = Color.parseColor("#01B2FF")
private val heavyRainColorLight = Color.parseColor("#0073DA")
private val intenseRainColorLight = Color.parseColor("#0151B5")
private val extremelyRainColorLight = Color.parseColor("#172D67")

/**
 * Dark-theme counterparts of the rain steps; each entry pairs the light and dark values that carry
 * the same step name.
 */
private val drizzleRainColorDark = Color.parseColor("#7CC7E8")
private val lightRainColorDark = Color.parseColor("#56BEEC")
private val moderateRainColorDark = Color.parseColor("#01A0E5")
private val heavyRainColorDark = Color.parseColor("#0068C4")
private val intenseRainColorDark = Color.parseColor("#014191")
private val extremelyRainColorDark = Color.parseColor("#15295D")

/**
 * Snow palette has five steps with nothing below light; snowy and mixed entries pick from it, e.g.
 * BLIZZARD and RAINBOW_HEAVY_MIXED both take the extreme step.
 */
private val lightSnowColorLight = Color.parseColor("#97ECFF")
private val moderateSnowColorLight = Color.parseColor("#26D8FF")
private val heavySnowColorLight = Color.parseColor("#20BDEF")
private val intenseSnowColorLight = Color.parseColor("#0C8FB9")
private val extremelySnowColorLight = Color.parseColor("#00779D")

/**
 * Dark-theme snow steps, paired by name with the light ones above.
 */
private val lightSnowColorDark = Color.parseColor("#84E1F5")
private val moderateSnowColorDark = Color.parseColor("#22C2E5")
private val heavySnowColorDark = Color.parseColor("#1EA8D4")
private val intenseSnowColorDark = Color.parseColor("#0B81A6")
private val extremelySnowColorDark = Color.parseColor("#005F7E")

/**
 * Sky palette for dry conditions, plus the two storm values shared by the thunderstorm, storm,
 * hurricane and tropical storm entries.
 */
private val clearColorLight = Color.parseColor("#E4EAF3")
private val mostlyClearColorLight = Color.parseColor("#CAD6E7")
private val partlyCloudyColorLight = Color.parseColor("#AFBDD1")
private val cloudyColorLight = Color.parseColor("#92A5BE")
private val overcastColorLight = Color.parseColor("#758498")
private val strongStormColorLight = Color.parseColor("#525C6A")
private val stormColorLight = Color.parseColor("#013E8A")

/**
 * Dark-theme sky and storm values, paired by name with the light ones above.
 */
private val clearColorDark = Color.parseColor("#B4BCC7")
private val mostlyClearColorDark = Color.parseColor("#A0A9B6")
private val partlyCloudyColorDark = Color.parseColor("#919AA6")
private val cloudyColorDark = Color.parseColor("#77818D")
private val overcastColorDark = Color.parseColor("#596471")
private val strongStormColorDark = Color.parseColor("#424C59")
private val stormColorDark = Color.parseColor("#08346A")

/**
 * Weather condition as the forecast API names it (wire name in SerialName). The RAINBOW_ values
 * are not sent by the server: they come from the minute forecast's precipitation type and rate.
 * timelineColorLight/Dark are the palette above; isPrecipitation marks conditions that imply
 * precipitation.
 */
@Serializable
enum class Condition(
    val timelineColorLight: Int,
    val timelineColorDark: Int,
    val isPrecipitation: Boolean = false,
) {
    // isPrecipitation defaults to false, so entries that pass only two colors, such as CLEAR or
    // FOGGY, count as dry and get no timeline texture.
    @SerialName("Clear") CLEAR(clearColorLight, clearColorDark),
    @SerialName("Haze") HAZE(mostlyClearColorLight, mostlyClearColorDark),
    @SerialName("MostlyClear") MOSTLY_CLEAR(mostlyClearColorLight, mostlyClearColorDark),
    @SerialName("PartlyCloudy") PARTLY_CLOUDY(partlyCloudyColorLight, partlyCloudyColorDark),
    @SerialName("SunFlurries") SUN_FLURRIES(partlyCloudyColorLight, partlyCloudyColorDark, true),
    @SerialName("SunShowers") SUN_SHOWERS(partlyCloudyColorLight, partlyCloudyColorDark, true),
    @SerialName("Cloudy") CLOUDY(cloudyColorLight, cloudyColorDark),
    @SerialName("MostlyCloudy") MOSTLY_CLOUDY(overcastColorLight, overcastColorDark),
    @SerialName("Rain") RAIN(moderateRainColorLight, moderateRainColorDark, true),
    @SerialName("HeavyRain") HEAVY_RAIN(heavyRainColorLight, heavyRainColorDark, true),
    @SerialName("Drizzle") DRIZZLE(drizzleRainColorLight, drizzleRainColorDark, true),
    @SerialName("Flurries") FLURRIES(lightSnowColorLight, lightSnowColorDark, true),
    @SerialName("Windy") WINDY(clearColorLight, clearColorDark),
    @SerialName("Breezy") BREEZY(clearColorLight, clearColorDark),
    @SerialName("Blizzard") BLIZZARD(extremelySnowColorLight, extremelySnowColorDark, true),
    @SerialName("BlowingSnow") BLOWING_SNOW(intenseSnowColorLight, intenseSnowColorDark, true),
    @SerialName("BlowingDust") BLOWING_DUST(mostlyClearColorLight, mostlyClearColorDark),
    @SerialName("HeavySnow") HEAVY_SNOW(heavySnowColorLight, heavySnowColorDark, true),
    @SerialName("Snow") SNOW(moderateSnowColorLight, moderateSnowColorDark, true),
    @SerialName("Sleet") SLEET(lightSnowColorLight, lightSnowColorDark, true),
    @SerialName("FreezingDrizzle") FREEZING_DRIZZLE(drizzleRainColorLight, drizzleRainColorDark, true),
    @SerialName("FreezingRain") FREEZING_RAIN(moderateRainColorLight, moderateRainColorDark, true),
    @SerialName("Hail") HAIL(intenseRainColorLight, intenseRainColorDark, true),
    @SerialName("WintryMix") WINTRY_MIX(moderateSnowColorLight, moderateSnowColorDark, true),
    @SerialName("IsolatedThunderstorms") ISOLATED_THUNDERSTORMS(stormColorLight, stormColorDark, true),
    @SerialName("ScatteredThunderstorms") SCATTERED_THUNDERSTORMS(stormColorLight, stormColorDark, true),
    @SerialName("Thunderstorms") THUNDERSTORMS(stormColorLight, stormColorDark, true),
    @SerialName("StrongStorms") STRONG_STORMS(strongStormColorLight, strongStormColorDark, true),
    @SerialName("Foggy") FOGGY(cloudyColorLight, cloudyColorDark),
    @SerialName("Smoky") SMOKY(mostlyClearColorLight, mostlyClearColorDark),
    @SerialName("Frigid") FRIGID(clearColorLight, clearColorDark),
    @SerialName("Hot") HOT(clearColorLight, clearColorDark),
    @SerialName("Hurricane") HURRICANE(strongStormColorLight, strongStormColorDark, true),
    @SerialName("TropicalStorm") TROPICAL_STORM(strongStormColorLight, strongStormColorDark, true),
    @SerialName("RainbowDrizzle") RAINBOW_DRIZZLE(drizzleRainColorLight, drizzleRainColorDark, true),
    @SerialName("RainbowLightRain") RAINBOW_LIGHT_RAIN(lightRainColorLight, lightRainColorDark, true),
    @SerialName("RainbowModerateRain") RAINBOW_MODERATE_RAIN(moderateRainColorLight, moderateRainColorDark, true),
    @SerialName("RainbowHeavyRain") RAINBOW_HEAVY_RAIN(heavyRainColorLight, heavyRainColorDark, true),
    @SerialName("RainbowIntenseRain") RAINBOW_INTENSE_RAIN(intenseRainColorLight, intenseRainColorDark, true),
    @SerialName("RainbowExtremeRain") RAINBOW_EXTREME_RAIN(extremelyRainColorLight, extremelyRainColorDark, true),
    @SerialName("RainbowLightSnow") RAINBOW_LIGHT_SNOW(lightSnowColorLight, lightSnowColorDark, true),
    @SerialName("RainbowModerateSnow") RAINBOW_MODERATE_SNOW(moderateSnowColorLight, moderateSnowColorDark, true),
    @SerialName("RainbowHeavySnow") RAINBOW_HEAVY_SNOW(heavySnowColorLight, heavySnowColorDark, true),
    @SerialName("RainbowLightMixed") RAINBOW_LIGHT_MIXED(intenseSnowColorLight, intenseSnowColorDark, true),
    @SerialName("RainbowModerateMixed") RAINBOW_MODERATE_MIXED(intenseSnowColorLight, intenseSnowColorDark, true),
    @SerialName("RainbowHeavyMixed") RAINBOW_HEAVY_MIXED(extremelySnowColorLight, extremelySnowColorDark, true);

    // Full display text for every entry. The when has no else branch, so a new entry without a
    // case here fails to compile; several RAINBOW_ entries share a server entry's text, e.g.
    // RAINBOW_HEAVY_RAIN shows the same string as HEAVY_RAIN.
    val stringRes: Int get() = when (this) {
        CLEAR -> R.string.clear
        HAZE -> R.string.condition_haze
        MOSTLY_CLEAR -> R.string.mostly_clear
        PARTLY_CLOUDY -> R.string.condition_partly_cloudy
        SUN_FLURRIES -> R.string.condition_sun_flurries
        SUN_SHOWERS -> R.string.condition_sun_showers
        CLOUDY -> R.string.condition_cloudy
        MOSTLY_CLOUDY -> R.string.mostly_cloudy
        RAIN -> R.string.rain
        HEAVY_RAIN, RAINBOW_HEAVY_RAIN -> R.string.condition_heavy_rain
        DRIZZLE, RAINBOW_DRIZZLE -> R.string.condition_drizzle
        FLURRIES -> R.string.condition_flurries
        WINDY -> R.string.condition_windy
        BREEZY -> R.string.condition_breezy
        BLIZZARD -> R.string.condition_blizzard
        BLOWING_SNOW -> R.string.condition_blowing_snow
        BLOWING_DUST -> R.string.condition_blowing_dust
        HEAVY_SNOW, RAINBOW_HEAVY_SNOW -> R.string.condition_heavy_snow
        SNOW -> R.string.snow
        SLEET -> R.string.condition_sleet
        FREEZING_DRIZZLE -> R.string.condition_freezing_drizzle
        FREEZING_RAIN -> R.string.condition_freezing_rain
        HAIL -> R.string.condition_hail
        WINTRY_MIX -> R.string.condition_wintry_mix
        ISOLATED_THUNDERSTORMS -> R.string.isolated_thunderstorms
        SCATTERED_THUNDERSTORMS -> R.string.condition_scattered_thunderstorms
        THUNDERSTORMS -> R.string.condition_thunderstorms
        STRONG_STORMS -> R.string.condition_strong_storms
        FOGGY -> R.string.condition_foggy
        SMOKY -> R.string.condition_smoky
        FRIGID -> R.string.condition_frigid
        HOT -> R.string.condition_hot
        HURRICANE -> R.string.hurricane
        TROPICAL_STORM -> R.string.tropical_storm
        RAINBOW_LIGHT_RAIN -> R.string.light_rain
        RAINBOW_MODERATE_RAIN -> R.string.moderate_rain
        RAINBOW_INTENSE_RAIN -> R.string.condition_intense_rain
        RAINBOW_EXTREME_RAIN -> R.string.condition_extreme_rain
        RAINBOW_LIGHT_SNOW -> R.string.condition_light_snow
        RAINBOW_MODERATE_SNOW -> R.string.condition_moderate_snow
        RAINBOW_LIGHT_MIXED -> R.string.condition_light_mixed
        RAINBOW_MODERATE_MIXED -> R.string.condition_moderate_mixed
        RAINBOW_HEAVY_MIXED -> R.string.condition_heavy_mixed
    }

    /** Shorter wording where the full one is long, for tight rows. */
    val stringShortRes: Int get() = when (this) {
        // Both thunderstorm variants collapse to the plain thunderstorms text.
        ISOLATED_THUNDERSTORMS, SCATTERED_THUNDERSTORMS -> R.string.condition_thunderstorms
        SUN_FLURRIES -> R.string.condition_flurries
        // SUN_SHOWERS falls back to the generic rain text, the same string RAIN shows.
        SUN_SHOWERS -> R.string.rain
        else -> stringRes
    }

    // Only five entries have a distinct day icon; every other entry returns iconNightRes, so RAIN,
    // for example, gives the moderate rain icon by day and by night.
    val iconDayRes: Int get() = when (this) {
        CLEAR -> R.drawable.ic_sun_day
        MOSTLY_CLEAR -> R.drawable.ic_condition_mostly_clear_day
        PARTLY_CLOUDY -> R.drawable.ic_condition_partly_cloudy_day
        SUN_FLURRIES -> R.drawable.ic_condition_sun_flurries
        SUN_SHOWERS -> R.drawable.ic_condition_sun_showers
        else -> iconNightRes
    }

    // Exhaustive lookup with no else, so each new entry must be listed here; it gives the night
    // icon for the sky entries and the only icon for all the others. SUN_FLURRIES and SUN_SHOWERS,
    // which have sun icons by day, fall back to the light snow and light rain icons here.
    val iconNightRes: Int get() = when (this) {
        CLEAR -> R.drawable.ic_sun_night
        MOSTLY_CLEAR -> R.drawable.ic_condition_mostly_clear_night
        PARTLY_CLOUDY -> R.drawable.ic_condition_partly_cloudy_night
        CLOUDY -> R.drawable.ic_condition_cloudy
        MOSTLY_CLOUDY -> R.drawable.ic_condition_mostly_cloudy
        HAZE, FOGGY, SMOKY, BLOWING_DUST -> R.drawable.ic_condition_fog
        WINDY, BREEZY -> R.drawable.ic_condition_wind
        FRIGID -> R.drawable.ic_condition_frigid
        HOT -> R.drawable.ic_condition_hot
        DRIZZLE, SUN_SHOWERS, RAINBOW_DRIZZLE, RAINBOW_LIGHT_RAIN -> R.drawable.ic_rain_light
        RAIN, RAINBOW_MODERATE_RAIN -> R.drawable.ic_rain_moderate
        HEAVY_RAIN, RAINBOW_HEAVY_RAIN -> R.drawable.ic_rain_heavy
        RAINBOW_INTENSE_RAIN -> R.drawable.ic_rain_intense
        RAINBOW_EXTREME_RAIN -> R.drawable.ic_rain_extreme
        FLURRIES, SUN_FLURRIES, RAINBOW_LIGHT_SNOW -> R.drawable.ic_snow_light
        SNOW, BLOWING_SNOW, RAINBOW_MODERATE_SNOW -> R.drawable.ic_snow_moderate
        HEAVY_SNOW, BLIZZARD, RAINBOW_HEAVY_SNOW -> R.drawable.ic_snow_heavy
        // All freezing and mixed entries share one mixed icon regardless of intensity, while the
        // RAINBOW_ rain and snow entries get a separate icon for each step.
        SLEET, FREEZING_DRIZZLE, FREEZING_RAIN, WINTRY_MIX,
        RAINBOW_LIGHT_MIXED, RAINBOW_MODERATE_MIXED, RAINBOW_HEAVY_MIXED -> R.drawable.ic_condition_mixed
        HAIL -> R.drawable.ic_condition_hail
        ISOLATED_THUNDERSTORMS, SCATTERED_THUNDERSTORMS, THUNDERSTORMS -> R.drawable.ic_condition_thunderstorm
        STRONG_STORMS -> R.drawable.ic_condition_strong_storms
        HURRICANE -> R.drawable.ic_storm_1
        TROPICAL_STORM -> R.drawable.ic_storm_tropical_storm
    }

    /** Texture drawn over a precipitation pillar of the timeline; null for dry conditions. */
    val timelineShaderSource: Int? get() = when {
        // Checked first, so dry entries return null before any list membership is tested.
        !isPrecipitation -> null
        // listOf builds a fresh list on each read and the membership test is a linear scan; every
        // entry in this list is flagged as precipitation, so all of them reach this branch.
        this in listOf(ISOLATED_THUNDERSTORMS, SCATTERED_THUNDERSTORMS, THUNDERSTORMS, STRONG_STORMS, HURRICANE, TROPICAL_STORM) ->
            R.drawable.ic_storm_shader
        // Snow and mixed entries get the snow texture; any other precipitation entry, such as
        // RAIN, HAIL, FREEZING_RAIN or FREEZING_DRIZZLE, falls through to the else and gets the
        // rain texture.
        this in listOf(FLURRIES, SUN_FLURRIES, BLIZZARD, BLOWING_SNOW, HEAVY_SNOW, SNOW, SLEET, WINTRY_MIX,
            RAINBOW_LIGHT_SNOW, RAINBOW_MODERATE_SNOW, RAINBOW_HEAVY_SNOW,
            RAINBOW_LIGHT_MIXED, RAINBOW_MODERATE_MIXED, RAINBOW_HEAVY_MIXED) -> R.drawable.ic_snow_shader
        else -> R.drawable.ic_rain_shader
    }
}
