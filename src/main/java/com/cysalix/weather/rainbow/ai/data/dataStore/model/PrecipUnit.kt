package com.cysalix.weather.rainbow.ai.data.dataStore.model

/**
 * Groups the accepted precipitation unit strings; runtime retention keeps this marker visible to reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class PrecipUnit {
    companion object {
        const val MM = "mm"
        const val INCHES = "inches"
    }
}
