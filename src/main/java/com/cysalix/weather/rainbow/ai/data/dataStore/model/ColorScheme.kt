/*
 * Runtime-retained annotation whose companion holds the color scheme string keys.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

@Retention(AnnotationRetention.RUNTIME)
annotation class ColorScheme {
    companion object {
        const val NOAA = "noaa"
        const val RAINBOW = "rainbow"
    }
}
