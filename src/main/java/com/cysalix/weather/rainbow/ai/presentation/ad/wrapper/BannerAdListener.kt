/*
 * Reports banner events to analytics under the fixed BOTTOM_BANNER spot: a load counts as shown,
 * and load failures and clicks are reported too, while display, hide, expand and collapse
 * callbacks do nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.BannerAdSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager

class BannerAdListener(private val analyticsManager: AnalyticsManager) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        // Shown is reported when the ad loads, not from onAdDisplayed.
        analyticsManager.adShown(BannerAdSpot.BOTTOM_BANNER)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        analyticsManager.adLoadFailed(BannerAdSpot.BOTTOM_BANNER)
    }

    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdClicked(ad: MaxAd) {
        analyticsManager.adTap(BannerAdSpot.BOTTOM_BANNER)
    }

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
