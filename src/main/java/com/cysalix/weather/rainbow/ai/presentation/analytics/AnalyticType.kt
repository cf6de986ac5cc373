/*
 * Declares a runtime-retained annotation with no parameters whose companion object holds string
 * constants. The constants carry the data, not the annotation itself, and each is a compile-time
 * value that Kotlin inlines at every use. The strings fall into groups: screen states and widget
 * names, button choices, unit and time-format labels, precipitation event keys built from an
 * intensity and a phase, tropical-system events, and low-probability start keys. Several names
 * share one value, so code that matches on the string cannot tell those names apart.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

/**
 * RUNTIME retention keeps the annotation visible to reflection while the app runs, not only at
 * compile time.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticType{
    companion object{
        /**
         * Most values are the name in lower snake case, so RAIN_START gives rain_start; the
         * exceptions are noted below.
         */
        const val RAIN_START = "rain_start"
        const val IT_IS_RAINING = "it_is_raining"
        const val SNOW_START = "snow_start"
        const val IT_IS_SNOWING = "it_is_snowing"
        const val LOADING_FAILURE = "loading_failure"
        const val NO_RAIN = "no_rain"
        const val NO_SNOW = "no_snow"
        const val BLUE_MINI_WIDGET = "blue_mini_widget"
        const val FREE_MINI_WIDGET = "free_mini_widget"
        const val DAILY_FORECAST = "daily_forecast"
        const val SETTINGS = "settings"
        /**
         * The two temperature units are single upper-case letters, unlike the lower-case words
         * used for every other unit.
         */
        const val FAHRENHEIT = "F"
        const val CELSIUS = "C"
        const val TRY_IT = "try_it"
        const val GO_TO_SETTINGS = "go_to_settings"
        const val TRY_AGAIN = "try_again"
        const val CLOSE = "close"
        const val CONTINUE = "continue"
        const val KMH = "kmh"
        const val KNOT = "knot"
        const val MS = "ms"
        const val MPH = "mph"
        const val TEXT = "text"
        const val MILES = "miles"
        const val KILOMETERS = "kilometers"
        const val FORMAT_12H = "12h"
        const val FORMAT_24H = "24h"
        const val INCHES = "inches"
        const val MBAR = "mbar"
        /**
         * MM has the same value as PRECIP_UNIT_MM, and INCHES the same as PRECIP_UNIT_INCHES, so a
         * received mm or inches does not show which name produced it.
         */
        const val MM = "mm"
        const val OPEN = "open"
        const val OK = "ok"
        const val PRECISE = "precise"
        const val APPROXIMATE = "approximate"
        const val UPDATE_APP = "update_app"
        const val ENABLE_NOTIFICATION = "enable_notification"
        const val ENABLE_LOCATION = "enable_location"
        const val RAINBOW = "rainbow"
        const val NOAA = "noaa"
        /**
         * These repeat values defined above, so changing the string of one name in a pair leaves
         * its twin unchanged.
         */
        const val PRECIP_UNIT_MM = "mm"
        const val PRECIP_UNIT_INCHES = "inches"
        const val TEMP_LOCATION = "temp_location"
        const val MAP_WIDGET = "map_widget"
        const val MINI_WIDGET = "mini_widget"

        /**
         * Precipitation keys combine an intensity with a phase: start, start_end, observ and
         * observ_end. Rain has six intensities, from drizzle to extreme, and snow has three:
         * light, moderate and heavy. Each intensity has all four phases, which gives 24 plus 12,
         * the 36 constants that end at EXTREME_RAIN_OBSERV_END.
         */
        const val INTENSE_RAIN_START = "intense_rain_start"
        const val INTENSE_RAIN_OBSERV = "intense_rain_observ"
        const val HEAVY_SNOW_OBSERV = "heavy_snow_observ"
        const val DRIZZLE_RAIN_START_END = "drizzle_rain_start_end"
        const val LIGHT_SNOW_START = "light_snow_start"
        const val DRIZZLE_RAIN_OBSERV_END = "drizzle_rain_observ_end"
        const val INTENSE_RAIN_OBSERV_END = "intense_rain_observ_end"
        const val MODERATE_SNOW_START_END = "moderate_snow_start_end"
        const val MODERATE_RAIN_START = "moderate_rain_start"
        const val DRIZZLE_RAIN_OBSERV = "drizzle_rain_observ"
        const val MODERATE_RAIN_OBSERV = "moderate_rain_observ"
        const val MODERATE_RAIN_OBSERV_END = "moderate_rain_observ_end"
        const val MODERATE_SNOW_OBSERV = "moderate_snow_observ"
        const val MODERATE_SNOW_OBSERV_END = "moderate_snow_observ_end"
        const val INTENSE_RAIN_START_END = "intense_rain_start_end"
        const val HEAVY_RAIN_START = "heavy_rain_start"
        const val LIGHT_RAIN_OBSERV = "light_rain_observ"
        const val LIGHT_RAIN_OBSERV_END = "light_rain_observ_end"
        const val DRIZZLE_RAIN_START = "drizzle_rain_start"
        const val HEAVY_RAIN_START_END = "heavy_rain_start_end"
        const val HEAVY_RAIN_OBSERV = "heavy_rain_observ"
        const val HEAVY_RAIN_OBSERV_END = "heavy_rain_observ_end"
        const val LIGHT_RAIN_START = "light_rain_start"
        const val LIGHT_SNOW_OBSERV = "light_snow_observ"
        const val LIGHT_SNOW_OBSERV_END = "light_snow_observ_end"
        const val HEAVY_SNOW_START_END = "heavy_snow_start_end"
        const val HEAVY_SNOW_OBSERV_END = "heavy_snow_observ_end"
        const val HEAVY_SNOW_START = "heavy_snow_start"
        const val MODERATE_SNOW_START = "moderate_snow_start"
        const val LIGHT_RAIN_START_END = "light_rain_start_end"
        const val LIGHT_SNOW_START_END = "light_snow_start_end"
        const val MODERATE_RAIN_START_END = "moderate_rain_start_end"
        /**
         * Extreme appears only for rain; no extreme, drizzle or intense snow key exists.
         */
        const val EXTREME_RAIN_START = "extreme_rain_start"
        const val EXTREME_RAIN_START_END = "extreme_rain_start_end"
        const val EXTREME_RAIN_OBSERV = "extreme_rain_observ"
        const val EXTREME_RAIN_OBSERV_END = "extreme_rain_observ_end"


        /**
         * The _FORM keys, the bare STORM, DEPRESSION and INVEST, and the _OBSERVED keys share
         * stems, so a prefix match on storm would also hit storm_form and storm_observed.
         */
        const val STORM_FORM = "storm_form"
        const val DEPRESSION_FORM = "depression_form"
        const val HURRICANE_FORM = "hurricane_form"
        const val INVEST_FORM = "invest_form"
        const val STORM = "storm"
        const val DEPRESSION = "depression"
        const val INVEST = "invest"

        const val HUR_OBSERVED = "hur_observed"
        const val DEPR_OBSERVED = "depr_observed"
        const val STORM_OBSERVED = "storm_observed"

        /**
         * Upgrades run from category 1 to 5 and the HURRICANE_ keys cover 1 to 5. Downgrades stop
         * at 4 and add depression and storm targets, so there is no category_downgrade_5.
         */
        const val CATEGORY_UPGRADE_2 = "category_upgrade_2"
        const val CATEGORY_UPGRADE_1 = "category_upgrade_1"
        const val HURRICANE_5 = "hurricane_5"
        const val CATEGORY_DOWNGRADE_2 = "category_downgrade_2"
        const val CATEGORY_DOWNGRADE_1 = "category_downgrade_1"
        const val HURRICANE_2 = "hurricane_2"
        const val HURRICANE_1 = "hurricane_1"
        const val CATEGORY_DOWNGRADE_DEPRESSION = "category_downgrade_depression"
        const val CATEGORY_DOWNGRADE_STORM = "category_downgrade_storm"
        const val CATEGORY_DOWNGRADE_4 = "category_downgrade_4"
        const val CATEGORY_UPGRADE_5 = "category_upgrade_5"
        const val CATEGORY_UPGRADE_4 = "category_upgrade_4"
        const val HURRICANE_4 = "hurricane_4"
        const val HURRICANE_EXPIRED = "hurricane_expired"
        const val HURRICANE_3 = "hurricane_3"
        const val CATEGORY_UPGRADE_3 = "category_upgrade_3"
        const val CATEGORY_DOWNGRADE_3 = "category_downgrade_3"

        /**
         * These are the only keys using the plural starts; the rain and snow keys above use start.
         */
        const val LOW_PROBABILITY_RAIN_STARTS = "low_probability_rain_starts"
        const val LOW_PROBABILITY_SNOW_STARTS = "low_probability_snow_starts"

    }
}
