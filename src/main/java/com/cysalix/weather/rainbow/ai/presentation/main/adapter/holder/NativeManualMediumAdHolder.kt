/*
 * Shows a medium native ad in the forecast list, loading it only while the holder's root overlaps
 * the screen. Each scroll of the outer scroll view, and one posted check after bind, measures the
 * root's on-screen position. That result goes to isVisible, whose setter acts only when the value
 * changes. Becoming visible reuses or creates a loader and starts a load through showAd. Leaving
 * the screen calls destroyAd, which cancels retries, detaches the listener and destroys the held
 * ad, so at most one ad stays alive per holder.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cysalix.weather.rainbow.ai.databinding.HolderNativeManualMediumAdBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualMediumAdDto
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import timber.log.Timber
import kotlin.math.min
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private const val AD_VIEW_TAG = "ad_view_tag"

class NativeManualMediumAdHolder(
    binding: HolderNativeManualMediumAdBinding,
    private val screenHeight: Int,
    val nativeAdWrapper: NativeAdWrapper,
    private val showSubscriptionScreen: (spot: SubscriptionSpot) -> Unit,
    internal val analyticsManager: AnalyticsManager,
    onScrollListenerReceiver: (NestedScrollView.OnScrollChangeListener) -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderNativeManualMediumAdBinding>(binding),
    NestedScrollView.OnScrollChangeListener {

    /**
     * This buffer is reused for getLocationOnScreen on every scroll, so no array is allocated per
     * scroll event.
     */
    private val location = IntArray(2)

    internal val adView: MaxNativeAdView by lazy {
        nativeAdWrapper.createAdMediumView(ctx)
    }

    internal var nativeAd: MaxAd? = null

    internal var adSpot: NativeAdSpot? = null

    var nativeAdLoader: MaxNativeAdLoader? = null

    private var retryHandler: Handler? = null

    /**
     * If no loader exists yet, the wrapper creates one, and the loader is stored before its first
     * load so later visibility changes reuse it.
     */
    private var isVisible = false
        set(value) {
            if (value != field) {
                field = value
                if (field) {
                    nativeAdLoader?.let {
                        showAd(it)
                    }  ?: nativeAdWrapper.createAdManualLoader(ctx) { loader ->
                        nativeAdLoader = loader
                        showAd(loader)
                    }
                }
                else {
                    destroyAd()
                }
            }
        }

    init {
        binding.textViewRemoveAds.setOnClickListener {
            showSubscriptionScreen(SubscriptionSpot.REMOVE_FORECAST_ADS)
        }
        onScrollListenerReceiver(this)
    }

    /**
     * A new listener object is attached on each call, so the retry counter starts at zero every
     * time the ad becomes visible again.
     */
    fun showAd(nativeAdLoader: MaxNativeAdLoader) = binding.frameLayoutAdContainer.run {
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {

            private var retryAttempt = 0.0

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                Timber.d("onNativeAdLoaded(ad=$ad)")

                // Before the new ad is stored, the previously shown ad is destroyed, which keeps
                // only one live ad per holder.
                if (this@NativeManualMediumAdHolder.nativeAd != null) {
                    nativeAdLoader.destroy(this@NativeManualMediumAdHolder.nativeAd!!)
                }

                this@NativeManualMediumAdHolder.nativeAd = ad

                findViewWithTag<FrameLayout>(AD_VIEW_TAG)?.let {
                    removeView(it)
                }

                addView(nativeAdView)
                hideShimmer()
                binding.viewSkeletonBody.visibility = View.GONE
                binding.viewSkeletonButton.visibility = View.GONE
                // A successful load resets the backoff, so a later failure waits 2 seconds again.
                retryAttempt = 0.0
                adSpot?.let {
                    analyticsManager.adShown(it)
                }
            }
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Timber.w("onNativeAdLoadFailed(adUnitId=$adUnitId, error=$error)")
                retryAttempt++
                // Exponential backoff, capped at 2^6 seconds
                val delayMillis = 2.0.pow(min(6.0, retryAttempt)).toDuration(DurationUnit.SECONDS).inWholeMilliseconds

                // The retry is posted only when the current thread has a looper; otherwise no
                // retry is scheduled. Keeping the handler lets destroyAd cancel the pending
                // reload.
                Looper.myLooper()?.let {
                    Handler(it).also { handler -> retryHandler = handler }.postDelayed({ nativeAdLoader.loadAd(adView) }, delayMillis)
                }
                adSpot?.let {
                    analyticsManager.adLoadFailed(it)
                }
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                Timber.d("onNativeAdClicked(ad=$ad)")
                adSpot?.let {
                    analyticsManager.adTap(it)
                }
            }

            override fun onNativeAdExpired(nativeAd: MaxAd) {
                Timber.d("onNativeAdExpired(nativeAd=$nativeAd)")
            }

        })
        nativeAdLoader.loadAd(adView)
    }

    /**
     * The skeleton placeholders and shimmer come back, so a later load starts from the same
     * placeholder state that bind sets up.
     */
    fun destroyAd() = binding.frameLayoutAdContainer.run {
        findViewWithTag<FrameLayout>(AD_VIEW_TAG)?.let {
            removeView(it)
        }
        binding.viewSkeletonBody.visibility = View.VISIBLE
        binding.viewSkeletonButton.visibility = View.VISIBLE
        showShimmer(true)
        // Pending retries are cancelled and the listener is detached first, so a late callback
        // cannot add a view or store an ad after teardown.
        retryHandler?.removeCallbacksAndMessages(null)
        nativeAdLoader?.setNativeAdListener(null)
        val ad = nativeAd
        if (ad != null) {
            nativeAdLoader?.destroy(ad)
            nativeAd = null
        }

    }

    private fun checkVisibilityOnScreen() {
        binding.root.getLocationOnScreen(location)
        val topOnScreen = location[1]
        val bottomOnScreen = topOnScreen + binding.root.height
        // The holder counts as visible if any part of it overlaps the screen vertically. With
        // screenHeight 2000, a top of 1990 and a height of 300 it is visible. With a top of -300
        // and a height of 300, the bottom is 0 and it is not.
        isVisible = topOnScreen < screenHeight && bottomOnScreen > 0
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        checkVisibilityOnScreen()
    }

    /**
     * Items of any other type are ignored. For an ad item, the spot is stored so later analytics
     * events can be attributed to it.
     */
    override fun bind(data: ForecastAdapterDto) {
        if (data  !is NativeManualMediumAdDto) return
        adSpot = data.adSpot
        binding.frameLayoutAdContainer.showShimmer(true)

        // The check is posted so that it runs after layout, when the root's position and height
        // are known. A view that is first shown without scrolling still starts loading this way.
        binding.root.post {
            checkVisibilityOnScreen()
        }
    }

}
