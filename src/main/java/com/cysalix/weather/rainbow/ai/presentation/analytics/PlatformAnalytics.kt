/*
 * A minimal backend contract: set a user property, or log a named event with optional parameters.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

interface PlatformAnalytics {

    fun identify(property: String, value: String)

    fun logEvent(name: String, params: Map<String, Any>?)

}
