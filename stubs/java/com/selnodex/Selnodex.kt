// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.ProductDetails
import com.selnodex.errors.SelnodexError
import com.selnodex.models.SelnodexConfig
import com.selnodex.models.SelnodexPaywall
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.ErrorCallback
import com.selnodex.utils.ResultCallback
import com.selnodex.utils.SelnodexLogHandler
import com.selnodex.utils.SelnodexLogLevel
import com.selnodex.utils.SelnodexResult
import java.io.File
import java.util.UUID
import org.json.JSONArray

/**
 * Answers every call on the main looper. The profile is free (no access levels), paywalls offer
 * [products] as a run gives them (by code or from a catalogue file), and a purchase never goes through.
 */
object Selnodex {

    /** Products every paywall offers; a run or a test fills this list. */
    @JvmField
    val products: MutableList<SelnodexPaywallProduct> = mutableListOf()

    /** What getProfile answers: free by default. Only tests set a paid one. */
    @JvmStatic
    var profile: SelnodexProfile = SelnodexProfile(UUID.randomUUID().toString(), emptyMap())

    /**
     * Puts a catalogue's products in [products]: a JSON array of Play product details (id, and pricing phases with
     * price, billing period and, for a trial, a free first phase), as `stubs/selnodex/products.json` holds them.
     */
    @JvmStatic
    fun loadProducts(catalogue: File) {
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        val array = JSONArray(catalogue.readText())
        (0 until array.length()).mapTo(products) { SelnodexPaywallProduct(details.newInstance(array.getJSONObject(it).toString())) }
    }

    @JvmStatic
    var logLevel: SelnodexLogLevel = SelnodexLogLevel.INFO

    private var logHandler: SelnodexLogHandler? = null
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun activate(context: Context, config: SelnodexConfig) {
        log(SelnodexLogLevel.INFO, "activated for profile ${profile.profileId}")
    }

    @JvmStatic
    fun setLogHandler(handler: SelnodexLogHandler) {
        logHandler = handler
    }

    @JvmStatic
    fun getProfile(callback: ResultCallback<SelnodexResult<SelnodexProfile>>) {
        deliver(callback, SelnodexResult.Success(profile))
    }

    @JvmStatic
    fun getPaywall(placementId: String, callback: ResultCallback<SelnodexResult<SelnodexPaywall>>) {
        deliver(callback, SelnodexResult.Success(SelnodexPaywall(placementId)))
    }

    @JvmStatic
    fun getPaywallProducts(
        paywall: SelnodexPaywall,
        callback: ResultCallback<SelnodexResult<List<SelnodexPaywallProduct>>>,
    ) {
        deliver(callback, SelnodexResult.Success(products.toList()))
    }

    @JvmStatic
    fun makePurchase(
        activity: Activity,
        product: SelnodexPaywallProduct,
        callback: ResultCallback<SelnodexResult<SelnodexPurchaseResult>>,
    ) {
        val error = SelnodexError("Purchases are not available: ${product.productDetails.productId}")
        log(SelnodexLogLevel.ERROR, error.message.orEmpty())
        deliver(callback, SelnodexResult.Error(error))
    }

    @JvmStatic
    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        log(SelnodexLogLevel.VERBOSE, "integration identifier $key=$value")
        mainHandler.post { callback.onResult(null) }
    }

    @JvmStatic
    fun updateAttribution(attribution: Map<String, Any>, source: String, callback: ErrorCallback) {
        log(SelnodexLogLevel.VERBOSE, "attribution from $source: $attribution")
        mainHandler.post { callback.onResult(null) }
    }

    private fun <T> deliver(callback: ResultCallback<T>, result: T) {
        mainHandler.post { callback.onResult(result) }
    }

    private fun log(level: SelnodexLogLevel, message: String) {
        if (level.ordinal <= logLevel.ordinal) logHandler?.onLogMessageReceived(level, message)
    }
}
