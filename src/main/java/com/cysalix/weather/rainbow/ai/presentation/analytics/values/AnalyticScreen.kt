/*
 * Runtime-retained annotation that serves as a holder for compile-time string constants, which can
 * therefore appear as annotation arguments or in when branches.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticScreen {

    companion object {
        const val SYSTEM_SETTINGS = "system_settings"
        const val SYSTEM_LOCATION_PROMPT = "system_location_prompt"
        const val SYSTEM_NOTIFICATION_PROMPT = "system_notification_prompt"
        const val LOCATION_BANNER = "location_banner"
    }
}
