/*
 * Logs a session-start analytics event each time the observed lifecycle reaches started, passing
 * the source currently stored in MainActivity.startSessionSource.
 */
package com.cysalix.weather.rainbow.ai.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager

class AppSessionObserver(
    private val analyticsManager: AnalyticsManager
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        analyticsManager.logStartSessionEvent(MainActivity.startSessionSource)
    }
}
