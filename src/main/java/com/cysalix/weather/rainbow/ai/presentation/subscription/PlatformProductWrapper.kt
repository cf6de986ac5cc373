/*
 * Store-neutral view of a product that the paywall reads for labels, purchases and trial
 * analytics.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

interface PlatformProductWrapper {

    val productId: String
    val amount: Double
    val priceLocalizedString: String
    val pricePerPeriodStringRes: Int?
    val hasTrialPeriod: Boolean
}
