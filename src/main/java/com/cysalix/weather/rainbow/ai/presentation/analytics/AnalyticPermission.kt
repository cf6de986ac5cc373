/*
 * Names the two permission strings, location and notifications, that analytics events report. Lint
 * checks them through @StringDef.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Permission
 *
 * Allowed values:
 *    1. "location"
 *    2. "notifications"
 */
@StringDef(
    AnalyticPermission.LOCATION,
    AnalyticPermission.NOTIFICATIONS,
)
annotation class AnalyticPermission {
    companion object {
        const val LOCATION = "location"
        const val NOTIFICATIONS = "notifications"
    }
}
