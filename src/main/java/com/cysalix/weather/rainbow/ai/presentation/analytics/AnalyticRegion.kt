/*
 * Names the five region codes used in analytics events. Through @StringDef, lint rejects any other
 * String passed where this annotation is applied.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Region
 *
 * Allowed values:
 *    1. "US"
 *    2. "AU"
 *    3. "IN"
 *    4. "AS"
 *    5. "AF"
 */
@StringDef(
    AnalyticRegion.US,
    AnalyticRegion.AU,
    AnalyticRegion.IN,
    AnalyticRegion.AS,
    AnalyticRegion.AF
)
annotation class AnalyticRegion {
    companion object {
        const val US = "US"
        const val AU = "AU"
        const val IN = "IN"
        const val AS = "AS"
        const val AF = "AF"
    }
}
