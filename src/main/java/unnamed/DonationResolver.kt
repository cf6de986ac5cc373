/*
 * Resolves which donation offers to show, but only when the ads coordinator picks the donation
 * promo for the banner slot. It then reads the donation config and loads offers for the regular
 * placement and the trial placement. Whichever lists are non-empty are wrapped in Recurrent,
 * DonationOffersOnly or TrialOffersOnly. A missing placement id, a failed load and an empty list
 * all count as absent, and if both are absent the result is null.
 */
package unnamed

class DonationResolver(
    private val adsServiceProvider: AnalyticsProvider,
    private val placementProvider: AnalyticsProvider,
    private val donationServiceProvider: AnalyticsProvider
) {

    suspend fun resolveDonations(): Any? {
        if (!isDonationBanner()) {
            return null
        }

        val config = (placementProvider.get() as RemoteConfigStore).getDonationConfig()

        val donationId = config.donationPlacement
        val donationTrialId = config.donationTrialPlacement

        // Both loads run one after the other, and a failure in the first does not stop the second.
        val donationOffers = fetchDonations(donationId)
        val donationTrialOffers = fetchDonations(donationTrialId)

        return if (donationOffers != null && donationTrialOffers != null) {
            // Recurrent takes the trial offers before the regular ones.
            Recurrent(config.details, donationTrialOffers, donationOffers)
        } else if (donationOffers != null) {
            DonationOffersOnly(config.details, donationOffers)
        } else if (donationTrialOffers != null) {
            TrialOffersOnly(config.details, donationTrialOffers)
        } else {
            null
        }
    }

    /**
     * Null id, any exception while loading, and an empty collected list all give null.
     */
    suspend fun fetchDonations(id: String?): List<*>? {
        if (id == null) {
            return null
        }

        return try {
            val offers = OfferLists.collect(
                (donationServiceProvider.get() as AttributionPaywallHandler)
                    .loadPaywall(id) as Iterable<*>
            )

            offers.ifEmpty { null }
        } catch (e: Exception) {
            AppLogger.error(e, "Failed to get donations for placement ${id}")
            null
        }
    }

    suspend fun isDonationBanner(): Boolean {
        val displayedBanner =
            (adsServiceProvider.get() as ReminderCoordinator).findFirstShowable(
                DisplaySlot.BANNER,
                arrayOf(PromoType.DONATION)
            )

        // Any other return, null included, gives false, so no config is read or offers loaded.
        return displayedBanner == PromoType.DONATION
    }
}
