package com.cysalix.weather.rainbow.ai.data.dataStore.model

import androidx.annotation.StringDef
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Pressure.Companion.INCHES
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Pressure.Companion.MBAR
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Pressure.Companion.MM

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    MM,
    INCHES,
    MBAR
)
annotation class Pressure {
    companion object {
        const val MM = "mm"
        const val INCHES = "inches"
        const val MBAR = "mbar"
    }
}
