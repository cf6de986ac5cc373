/*
 * Declares a string-def annotation whose companion holds four wind speed unit strings, so Android
 * lint flags a String annotated with it that isn't one of those constants.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

import androidx.annotation.StringDef
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind.Companion.KILOMETERS_PER_HOUR
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind.Companion.KNOT
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind.Companion.METERS_PER_SECOND
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind.Companion.MILES_PER_HOUR

/**
 * Runtime retention keeps the annotation readable through reflection at run time, not only for
 * lint.
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    KNOT,
    MILES_PER_HOUR,
    KILOMETERS_PER_HOUR,
    METERS_PER_SECOND
)
annotation class Wind {
    companion object {
        const val KNOT = "knot"
        const val MILES_PER_HOUR = "mph"
        const val KILOMETERS_PER_HOUR = "km/h"
        const val METERS_PER_SECOND = "m/s"
    }
}
