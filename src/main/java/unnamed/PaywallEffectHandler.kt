/*
 * Drives a paywall screen for one subscription spot. On construction it resolves a screen id from
 * the remote config placements and requests that paywall from the imported SDK, passing a
 * PaywallCallback bound to this handler. Later actions reach handle, which reports each paywall
 * event to analytics tagged with the screen id and the spot's placement key. Successful purchases
 * and restores also request the profile for the attribution handler and then launch the close
 * effect; failures are only tracked.
 */
package unnamed

import com.selnodex.Selnodex
import com.cysalix.weather.rainbow.ai.domain.model.SubscriptionSpot

class PaywallEffectHandler(val spot: SubscriptionSpot, remoteConfigProvider: InstanceProvider<*>, val profileProvider: InstanceProvider<*>, val analyticsProvider: InstanceProvider<*>) : ActionProcessor() {
    val screenId: String

    init {
        // placements may be null, in which case both lookups below yield null and the fixed
        // fallback id is used.
        val configurationMap = (remoteConfigProvider.get() as RemoteConfigStore).currentConfig().placements

        // Placement configured for this spot, else the one of the default spot, else a fixed fallback
        this.screenId = (configurationMap?.get(spot.placementKey()) as String?) ?: ((configurationMap?.get(SubscriptionSpot.DEFAULT.placementKey()) as String?) ?: ("default-android"))
        AppLogger.shared.log("Getting paywall for placement: " + this.screenId)

        // The request is made in init, so each new handler starts its own fetch, with screenId
        // already set.
        Selnodex.getPaywall(this.screenId, callback = PaywallCallback(this, 1))
    }

    override fun createState(): ScreenState = PaywallScreenState(null, null)

    override fun handle(action: ActionEvent) {
        // Every action must be a PaywallEvent or the cast throws; event kinds without a branch are
        // ignored.
        when (val event = action as PaywallEvent) {
            is CloseActionEvent -> {
                // The close effect is dispatched as a coroutine launched on this handler rather
                // than called directly, and the success branches below reuse the same launch.
                CoroutineLauncher.launch(this, null, null, SuspendLambdaDispatch(10, null, this, ClosePaywallEffect), 3)
            }
            is PaywallShownEvent -> {
                (analyticsProvider.get() as AnalyticsTracker2).track("subscription_screen_shown", mapOf("screen_id" to this.screenId, "source" to spot.placementKey()))
            }
            is PaywallClosedEvent -> {
                (analyticsProvider.get() as AnalyticsTracker2).track("subscription_screen_closed", mapOf("screen_id" to this.screenId, "source" to spot.placementKey()))
            }
            is PurchaseCompletedEvent -> {
                val productId = event.productId
                (analyticsProvider.get() as AnalyticsTracker2).track("checkout_completed", mapOf("screen_id" to this.screenId, "source" to spot.placementKey(), "product_id" to productId))

                val attributionHandler = profileProvider.get() as AttributionPaywallHandler
                Selnodex.getProfile(DeepLinkResultHandler(attributionHandler))

                CoroutineLauncher.launch(this, null, null, SuspendLambdaDispatch(10, null, this, ClosePaywallEffect), 3)
            }
            is PurchaseFailedEvent -> {
                // A missing failure reason is sent as an empty string, so the analytics map never
                // holds null.
                val reason = event.reason ?: ""
                (analyticsProvider.get() as AnalyticsTracker2).track("checkout_failed", mapOf("screen_id" to this.screenId, "source" to spot.placementKey(), "reason" to reason))
            }
            is RestoreSuccessEvent -> {
                (analyticsProvider.get() as AnalyticsTracker2).trackResult("success", spot.placementKey())

                // Restore success mirrors purchase completion: the result is tracked, the profile
                // is requested and the paywall is closed.
                val attributionHandler = profileProvider.get() as AttributionPaywallHandler
                Selnodex.getProfile(DeepLinkResultHandler(attributionHandler))

                CoroutineLauncher.launch(this, null, null, SuspendLambdaDispatch(10, null, this, ClosePaywallEffect), 3)
            }
            is RestoreFailedEvent -> {
                (analyticsProvider.get() as AnalyticsTracker2).trackResult("failed", spot.placementKey())
            }
        }
    }
}
