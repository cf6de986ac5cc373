/*
 * Runtime-retained annotation holding compile-time on/off and allow-variant state strings.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticState {

    companion object {
        const val ON = "on"
        const val OFF = "off"
        const val ALLOW = "allow"
        const val DONT_ALLOW = "dont_allow"
        const val ALWAYS_ALLOW = "always_allow"

        /**
         * Maps true to "on" and false to "off"; getOnOffState(false) returns "off".
         */
        fun getOnOffState(isOn: Boolean) = if (isOn) ON else OFF
    }
}
