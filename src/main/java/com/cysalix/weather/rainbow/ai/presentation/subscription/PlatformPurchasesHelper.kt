/*
 * Callback-based purchase contract: getProducts feeds the paywall's initTexts, while
 * purchaseProduct and restore report through success and error callbacks, with errors as reason
 * strings.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.app.Activity

interface PlatformPurchasesHelper {

    suspend fun getPaymentId(): String?
    fun getProducts(activity: Activity, source: String, onProductsReceived: (List<PlatformProductWrapper>) -> Unit)
    suspend fun isPremium(): Boolean
    fun purchaseProduct(
        activity: Activity,
        productWrapper: PlatformProductWrapper,
        onSuccess: (PlatformProductWrapper) -> Unit,
        onError: (String) -> Unit,
    )
    fun refreshCache(onComplete: (String) -> Unit)
    /**
     * The paywall treats the Boolean passed to onSuccess as premium status when it picks a dialog.
     */
    fun restore(onSuccess: (Boolean) -> Unit, onError: (String) -> Unit)
    fun touch()
}
