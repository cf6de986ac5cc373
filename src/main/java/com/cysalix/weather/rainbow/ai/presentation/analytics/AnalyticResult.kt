/*
 * Names the success and failed outcome strings for analytics events, checked by lint through
 * @StringDef.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Result
 *
 * Allowed values:
 *    1. "success"
 *    2. "failed"
 */
@StringDef(
    AnalyticResult.SUCCESS,
    AnalyticResult.FAILED
)
annotation class AnalyticResult {
    companion object {
        const val SUCCESS = "success"
        const val FAILED = "failed"
    }
}
