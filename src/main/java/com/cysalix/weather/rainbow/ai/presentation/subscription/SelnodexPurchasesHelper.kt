package com.cysalix.weather.rainbow.ai.presentation.subscription

import android.app.Activity
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywallProduct
import com.selnodex.models.SelnodexProfile
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.SelnodexResult
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * PlatformPurchasesHelper over the Selnodex SDK: paywall products, purchases, restore and the
 * premium state kept in InternalStorage. It also hands AppsFlyer attribution to Selnodex.
 */
@Singleton
class SelnodexPurchasesHelper @Inject constructor(
    @ApplicationContext val context: Context,
    val appConfig: AppConfig,
    val remoteConfig: RemoteConfig,
    val analyticsManager: AnalyticsManager,
    val internalStorage: InternalStorage,
    @AppIoCoroutineScope val ioCoroutineScope: CoroutineScope,
) : PlatformPurchasesHelper, AppsFlyerConversionListener {

    /**
     * Called by AppsFlyer with install attribution. Its UID and the raw data are forwarded to
     * Selnodex.
     */
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Timber.i("onConversionDataSuccess: $conversionData")
        val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        // With no UID the identifier is skipped, but the attribution data is still sent.
        if (uid != null) {
            Selnodex.setIntegrationIdentifier("appsflyer_id", uid) { it?.let(Timber::w) }
        }
        conversionData?.let { Selnodex.updateAttribution(it, "appsflyer") { error -> error?.let(Timber::w) } }
    }

    override fun onConversionDataFail(error: String?) {
        Timber.e("onConversionDataFail: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) = Unit

    override fun onAttributionFailure(error: String?) {
        Timber.e("onAttributionFailure: $error")
    }

    override suspend fun getPaymentId(): String? = internalStorage.getPaymentInfo().paymentId

    override suspend fun isPremium(): Boolean = internalStorage.getPaymentInfo().isPremium

    /**
     * The paywall placed for the source is fetched first, then its products.
     */
    override fun getProducts(
        activity: Activity,
        source: String,
        onProductsReceived: (List<PlatformProductWrapper>) -> Unit,
    ) {
        Selnodex.getPaywall(source) { paywall ->
            when (paywall) {
                is SelnodexResult.Success -> Selnodex.getPaywallProducts(paywall.value) { products ->
                    when (products) {
                        is SelnodexResult.Success -> onProductsReceived(products.value.map(::SelnodexProductWrapper))
                        is SelnodexResult.Error -> Timber.w(products.error, "getPaywallProducts")
                    }
                }
                is SelnodexResult.Error -> Timber.w(paywall.error, "getPaywall")
            }
        }
    }

    override fun purchaseProduct(
        activity: Activity,
        productWrapper: PlatformProductWrapper,
        onSuccess: (PlatformProductWrapper) -> Unit,
        onError: (String) -> Unit,
    ) {
        val product = (productWrapper as SelnodexProductWrapper).product
        Selnodex.makePurchase(activity, product) { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    // The profile is refreshed after every successful result.
                    refreshCache { }
                    when (result.value) {
                        is SelnodexPurchaseResult.Success -> onSuccess(productWrapper)
                        SelnodexPurchaseResult.UserCanceled -> onError("user_canceled")
                    }
                }
                is SelnodexResult.Error -> onError(result.error.message ?: result.error.javaClass.simpleName)
            }
        }
    }

    /**
     * Reads the profile and stores its premium state; onComplete receives the subscription status.
     */
    override fun refreshCache(onComplete: (String) -> Unit) {
        Selnodex.getProfile { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    val status = updateProfileSubscription(result.value)
                    onComplete(status)
                }
                is SelnodexResult.Error -> {
                    Timber.w(result.error, "getProfile")
                    onComplete("error")
                }
            }
        }
    }

    override fun restore(onSuccess: (Boolean) -> Unit, onError: (String) -> Unit) {
        Selnodex.getProfile { result ->
            when (result) {
                is SelnodexResult.Success -> {
                    val status = updateProfileSubscription(result.value)
                    onSuccess(status == "premium" || status == "trial" || status == "cancelled_trial")
                }
                is SelnodexResult.Error -> onError(result.error.message ?: result.error.javaClass.simpleName)
            }
        }
    }

    override fun touch() {
        refreshCache { Timber.d("subscription status=$it") }
    }

    /**
     * With no "premium" level the user is free. If active: no promo offer gives premium, a
     * renewing promo gives trial, otherwise cancelled_trial. If inactive: an intro offer gives
     * expired_trial, a cancellation reason gives cancelled_premium, otherwise expired_premium.
     * The payment info is saved on the IO scope; only an active level counts as premium.
     */
    private fun updateProfileSubscription(profile: SelnodexProfile): String {
        Timber.d("update user profile -> $profile")
        val accessLevel = profile.accessLevels["premium"]
        val subscriptionStatus = when {
            accessLevel == null -> "free"
            accessLevel.isActive -> when {
                accessLevel.activePromotionalOfferType == null -> "premium"
                accessLevel.willRenew -> "trial"
                else -> "cancelled_trial"
            }

            accessLevel.activeIntroductoryOfferType != null -> "expired_trial"
            accessLevel.cancellationReason != null -> "cancelled_premium"
            else -> "expired_premium"
        }
        val paymentInfo = PaymentInfoDataStore(isPremium = accessLevel?.isActive == true, paymentId = profile.profileId)
        ioCoroutineScope.launch { internalStorage.setPaymentInfo(paymentInfo) }
        return subscriptionStatus
    }

    /**
     * A paywall product: the price of its last pricing phase, with a trial when a free phase
     * leads.
     */
    class SelnodexProductWrapper(val product: SelnodexPaywallProduct) : PlatformProductWrapper {
        private val details = product.productDetails
        private val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList.orEmpty()
        private val price = phases.lastOrNull()

        override val productId: String = details.productId
        override val amount: Double = (price?.priceAmountMicros ?: details.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L) / 1_000_000.0
        override val priceLocalizedString: String = price?.formattedPrice ?: details.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        override val pricePerPeriodStringRes: Int? = if (price?.billingPeriod == "P1W") R.string.one_week else null
        override val hasTrialPeriod: Boolean = phases.size > 1 && phases.first().priceAmountMicros == 0L
    }
}
