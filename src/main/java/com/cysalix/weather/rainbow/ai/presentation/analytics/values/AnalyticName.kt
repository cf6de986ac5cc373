/*
 * Runtime-retained annotation with no parameters whose companion holds one compile-time string
 * constant.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics.values

@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticName {

    companion object {
        const val INVEST = "invest"
    }
}
