/*
 * Places a single banner ad view into a caller's container and tears it down again. show defers
 * work until after layout with post; the SDK initializer's block then builds, sizes, attaches and
 * loads the view. destroy clears the container and resets both fields so show can run again.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper

import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class BannerAdWrapper @Inject constructor(
    private val adSdkInitializer: AdSdkInitializer,
    analyticsManager: AnalyticsManager
) {
    /**
     * Set before the SDK callback, so a second posted showAfterLayout queued while adView is still
     * null does nothing.
     */
    private var initialLayoutAdComplete = false
    private var adView: MaxAdView? = null

    private val adBannerListener: BannerAdListener by lazy { BannerAdListener(analyticsManager) }

    fun destroy(container: ViewGroup) {
        container.removeAllViews()
        adView?.destroy()
        adView = null
        initialLayoutAdComplete = false
    }

    fun show(container: FrameLayout) {
        if (adView == null) {
            container.post { showAfterLayout(container) }
        }
    }

    private fun showAfterLayout(container: FrameLayout) {
        try {
            if (!initialLayoutAdComplete) {
                initialLayoutAdComplete = true
                adSdkInitializer.initIfNeeded(container.context) {
                    adView = MaxAdView(/* adUnitId = */ "YOUR_BANNER_AD_UNIT_ID", /* context = */ container.context)
                    adView?.let { adView ->
                        adView.setListener(adBannerListener)
                        // Height is the banner format's dp height converted to pixels for this
                        // context; width fills the container.
                        val height = AppLovinSdkUtils.dpToPx(container.context, MaxAdFormat.BANNER.size.height)
                        val width = ViewGroup.LayoutParams.MATCH_PARENT
                        container.addView(
                            adView,
                            FrameLayout.LayoutParams(width, height)
                        )
                        adView.loadAd()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught and logged; other exceptions propagate.
            Timber.e(e)
        }
    }
}
