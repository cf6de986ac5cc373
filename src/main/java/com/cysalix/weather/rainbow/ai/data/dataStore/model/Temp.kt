/*
 * Runtime-retained annotation whose companion holds the two temperature unit strings, celsius and
 * fahrenheit.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

@Retention(AnnotationRetention.RUNTIME)
annotation class Temp {
    companion object {
        const val CELSIUS = "celsius"
        const val FAHRENHEIT = "fahrenheit"
    }
}
