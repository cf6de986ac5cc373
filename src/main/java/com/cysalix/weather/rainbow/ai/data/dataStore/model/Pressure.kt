package com.cysalix.weather.rainbow.ai.data.dataStore.model

/**
 * Groups the accepted pressure unit strings; runtime retention keeps this marker visible to reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Pressure {
    companion object {
        const val MBAR = "mbar"
        const val MM = "mm"
        const val INCHES = "inches"
    }
}
