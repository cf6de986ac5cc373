package unnamed

import android.content.Context
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPaywall
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.AppsFlyerConversionListener
import kotlin.coroutines.suspendCoroutine

class AttributionPaywallHandler(
    val context: Context,
    val repository: AppConfig,
    val scope: AnalyticsProvider,
    val fallbackScope: AnalyticsProvider,
    val sink: EventSink,
    val handler: WorkScope
) : ProductsSource, AppsFlyerConversionListener {
    val primaryLazy = Lazies.create(ProviderFactory(0))
    val secondaryLazy = Lazies.create(HandlerInitializer(this, 1))

    /**
     * Called by AppsFlyer with install attribution. Its UID and the raw data are forwarded to
     * Selnodex.
     */
    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        AppLog.logger.info("onConversionDataSuccess: $conversionData")
        val uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        // With no UID the identifier is skipped, but the attribution data is still sent.
        if (uid != null) {
            Selnodex.setIntegrationIdentifier("appsflyer_id", uid, SdkCallbacks(20))
        }
        conversionData?.let { Selnodex.updateAttribution(it, "appsflyer", SdkCallbacks(21)) }
    }

    override fun onConversionDataFail(error: String?) {
        AppLog.logger.error(LayoutFactory.concat("onConversionDataFail: ", error))
    }

    suspend fun loadPaywall(paywallId: String): Any? {
        // The paywall is fetched first because products are requested for that paywall object. The
        // cast throws if the first callback resumes with anything else.
        val paywall = suspendCoroutine<Any?> { cont -> Selnodex.getPaywall(paywallId, callback = PaywallResultCallback(cont)) }
        return suspendCoroutine<Any?> { cont -> Selnodex.getPaywallProducts(paywall as SelnodexPaywall, ProductsResultCallback(cont)) }
    }
}
