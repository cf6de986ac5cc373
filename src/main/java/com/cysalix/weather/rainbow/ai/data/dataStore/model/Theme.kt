/*
 * Runtime-retained annotation whose companion defines three theme strings: system, light and dark,
 * each a const.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore.model

@Retention(AnnotationRetention.RUNTIME)
annotation class Theme {
    companion object {
        const val SYSTEM = "system"
        const val LIGHT = "light"
        const val DARK = "dark"
    }
}
