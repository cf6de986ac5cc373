// Stand-in for the com.selnodex subscription SDK (not served): it answers unpaid.
package com.selnodex.models

/** accessLevels maps a level name (e.g. "premium") to its state; empty means free. */
data class SelnodexProfile(
    val profileId: String,
    val accessLevels: Map<String, AccessLevel>,
) {
    data class AccessLevel(
        val isActive: Boolean,
        val vendorProductId: String,
        val activatedAt: String,
        val willRenew: Boolean = false,
        val isLifetime: Boolean = false,
        val isRefund: Boolean = false,
        val isInGracePeriod: Boolean = false,
        val offerId: String? = null,
        val startsAt: String? = null,
        val renewedAt: String? = null,
        val expiresAt: String? = null,
        val cancellationReason: String? = null,
        val activeIntroductoryOfferType: String? = null,
        val activePromotionalOfferType: String? = null,
        val activePromotionalOfferId: String? = null,
        val unsubscribedAt: String? = null,
        val billingIssueDetectedAt: String? = null,
    )
}
