/*
 * Abstracts crash reporting: toggling collection, logging messages and recording exceptions.
 */
package com.cysalix.weather.rainbow.ai.data.logging

interface CrashlyticsWrapper {

    fun enableCrashCollection(enable: Boolean)

    fun log(message: String)

    fun recordException(throwable: Throwable)

}
