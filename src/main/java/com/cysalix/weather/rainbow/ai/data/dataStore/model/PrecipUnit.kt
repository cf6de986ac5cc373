package com.cysalix.weather.rainbow.ai.data.dataStore.model

import androidx.annotation.StringDef
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PrecipUnit.Companion.INCHES
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PrecipUnit.Companion.MM

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    MM,
    INCHES
)
annotation class PrecipUnit {
    companion object {
        const val MM = "mm"
        const val INCHES = "inches"
    }
}
