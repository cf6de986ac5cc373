package unnamed

import com.selnodex.models.SelnodexProfile
import com.selnodex.utils.SelnodexResult
import kotlinx.coroutines.withContext

/**
 * Handles payment state updates from Selnodex.
 */
internal suspend fun updateProfileSubscription(
    resultSelnodex: SelnodexResult<*>,
    viewModel: AttributionPaywallHandler,
) {
    // The caller must pass a Success that holds an SelnodexProfile; any other result throws
    // ClassCastException.
    val profile = (resultSelnodex as SelnodexResult.Success<*>).value as SelnodexProfile

    AppLogger.instance.debug("update user profile -> $profile")

    val accessLevel = profile.accessLevels["premium"]
    // With no "premium" level the user is free. If active: no promo offer gives premium, a
    // renewing promo gives trial, otherwise cancelled_trial. If inactive: an intro offer gives
    // expired_trial, a cancellation reason gives cancelled_premium, otherwise expired_premium.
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

    (viewModel.analyticsTracker.get() as AnalyticsTracker).setUserProperty("subscription_status", subscriptionStatus)

    // DEBUG LOG: parsed access level state
    accessLevel?.let {
        (viewModel.analyticsTracker.get() as AnalyticsTracker).track(
            "debug_subscription_status",
            mapOf(
                "status" to subscriptionStatus,
                "isActive" to it.isActive,
                "vendorProductId" to it.vendorProductId,
                "offerId" to it.offerId.toString(),
                "activatedAt" to it.activatedAt,
                "startsAt" to it.startsAt.toString(),
                "renewedAt" to it.renewedAt.toString(),
                "expiresAt" to it.expiresAt.toString(),
                "isLifetime" to it.isLifetime,
                "cancellationReason" to it.cancellationReason.toString(),
                "isRefund" to it.isRefund,
                "activeIntroductoryOfferType" to it.activeIntroductoryOfferType.toString(),
                "activePromotionalOfferType" to it.activePromotionalOfferType.toString(),
                "activePromotionalOfferId" to it.activePromotionalOfferId.toString(),
                "willRenew" to it.willRenew,
                "isInGracePeriod" to it.isInGracePeriod,
                "unsubscribedAt" to it.unsubscribedAt.toString(),
                "billingIssueDetectedAt" to it.billingIssueDetectedAt.toString()
            )
        )
    }

    val userId = profile.profileId

    // The flag is always true here, whatever status was computed above, including "free".
    val paymentInfo = PaymentInfo(userId, true)

    AppLogger.instance.debug("savePaymentInfo -> $paymentInfo")

    val repository = viewModel.repository.get() as PaymentRepository
    // The save runs on the repository's IO dispatcher, and this function resumes only after it
    // finishes.
    withContext(repository.ioDispatcher) {
        repository.savePaymentInfo(paymentInfo)
    }
}
