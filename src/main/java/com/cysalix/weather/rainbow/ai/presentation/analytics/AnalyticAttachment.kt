/*
 * Names the fixed attachment strings that analytics events may carry. @StringDef lets Android lint
 * flag any String, annotated with this type, that is not one of the ten listed values.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Attachment
 *
 * Allowed values:
 *    1. "light"
 *    2. "moderate"
 *    3. "heavy"
 *    4. "extremely"
 *    5. "intense"
 *    6. "sun"
 *    7. "egg"
 *    8. "cup"
 *    9. "drizzle"
 *    10. "sunrise"
 */
@StringDef(
    AnalyticAttachment.LIGHT,
    AnalyticAttachment.MODERATE,
    AnalyticAttachment.HEAVY,
    AnalyticAttachment.EXTREMELY,
    AnalyticAttachment.INTENSE,
    AnalyticAttachment.SUN,
    AnalyticAttachment.EGG,
    AnalyticAttachment.CUP,
    AnalyticAttachment.DRIZZLE,
    AnalyticAttachment.SUNRISE
)
annotation class AnalyticAttachment {
    companion object {
        const val LIGHT = "light"
        const val MODERATE = "moderate"
        const val HEAVY = "heavy"
        const val EXTREMELY = "extremely"
        const val INTENSE = "intense"
        const val SUN = "sun"
        const val EGG = "egg"
        const val CUP = "cup"
        const val DRIZZLE = "drizzle"
        const val SUNRISE = "sunrise"
    }
}
