/*
 * Names the seven subscription status strings for analytics, covering free, trial and premium
 * states plus their expired and cancelled forms. Lint enforces the set through @StringDef.
 */
package com.cysalix.weather.rainbow.ai.presentation.analytics

import androidx.annotation.StringDef

/**
 * Analytic Subscription Status
 *
 * Allowed values:
 *    1. "free"
 *    2. "trial"
 *    3. "premium"
 *    4. "expired_trial"
 *    5. "expired_premium"
 *    6. "cancelled_trial"
 *    7. "cancelled_premium"
 */
@StringDef(
    AnalyticSubscriptionStatus.FREE,
    AnalyticSubscriptionStatus.TRIAL,
    AnalyticSubscriptionStatus.PREMIUM,
    AnalyticSubscriptionStatus.EXPIRED_TRIAL,
    AnalyticSubscriptionStatus.EXPIRED_PREMIUM,
    AnalyticSubscriptionStatus.CANCELLED_TRIAL,
    AnalyticSubscriptionStatus.CANCELLED_PREMIUM
)
annotation class AnalyticSubscriptionStatus {
    companion object {
        const val FREE = "free"
        const val TRIAL = "trial"
        const val PREMIUM = "premium"
        const val EXPIRED_TRIAL = "expired_trial"
        const val EXPIRED_PREMIUM = "expired_premium"
        const val CANCELLED_TRIAL = "cancelled_trial"
        const val CANCELLED_PREMIUM = "cancelled_premium"
    }
}
