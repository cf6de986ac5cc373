package com.cysalix.weather.rainbow.ai.data.dataStore.model

import kotlinx.serialization.Serializable

/**
 * Stored purchase state; the defaults describe a user who has not paid.
 */
@Serializable
data class PaymentInfoDataStore(
    val isPremium: Boolean = false,
    val paymentId: String? = null,
)
