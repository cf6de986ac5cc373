/*
 * String tags that record which source produced a location fix, such as foreground, geofence, push
 * or fake.
 */
package com.cysalix.weather.rainbow.ai.domain

object LocationProviders {
    const val FOREGROUND = "foreground"
    const val BACKGROUND = "background"
    const val GEOFENCE = "geofence"
    const val PUSH = "push"
    const val USER_CLICK = "user_click"
    const val LAST_KNOWN = "last_known"
    const val CALCULATION = "calculation"
    const val FAKE = "fake"
}
