/*
 * Shows a small native ad in a forecast list row, and only while that row is on screen. The holder
 * registers itself as a scroll listener when it is built. Each scroll event and each bind measures
 * the row's position on screen. A change in visibility either loads an ad, creating a loader
 * through the wrapper on first use, or removes the ad and brings back the shimmer skeleton. The
 * listener installed by showAd puts the loaded view into the container, retries failed loads with
 * a growing delay, and reports shown, failed and tapped events for the spot taken from the bound
 * item.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder

import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cysalix.weather.rainbow.ai.databinding.HolderNativeManualSmallAdBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.base.ViewHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ForecastAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualSmallAdDto
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import timber.log.Timber
import kotlin.math.min
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class NativeSmallAdHolder(
    binding: HolderNativeManualSmallAdBinding,
    private val screenHeight: Int,
    nativeAdWrapper: NativeAdWrapper,
    private val showSubscriptionScreen: (SubscriptionSpot) -> Unit,
    private val analyticsManager: AnalyticsManager,
    onScrollListenerReceiver: (NestedScrollView.OnScrollChangeListener) -> Unit,
) : ViewHolder<ForecastAdapterDto, HolderNativeManualSmallAdBinding>(binding),
    NestedScrollView.OnScrollChangeListener {
    val nativeAdWrapper: NativeAdWrapper = nativeAdWrapper
    /**
     * Set by bind from a NativeManualSmallAdDto; while it is null, every analytics call in the
     * listener is skipped.
     */
    private var adSpot: NativeAdSpot? = null
    /**
     * Kept so the loader can destroy it when a newer ad replaces it or when the row leaves the
     * screen.
     */
    private var nativeAd: MaxAd? = null
    /**
     * Handler of the latest scheduled retry, so destroyAd can cancel its queued load.
     */
    private var retryHandler: Handler? = null
    /**
     * Created on the first visible transition and reused for every later one, since destroyAd
     * leaves it in place.
     */
    var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the row's top y coordinate.
     */
    private val location = IntArray(2)
    /**
     * Last computed visibility; only a change of this value starts a load or a teardown.
     */
    private var isVisible = false

    /**
     * The same view instance is passed to every loadAd call, retries included.
     */
    private val adView: MaxNativeAdView by lazy {
        nativeAdWrapper.createAdSmallView(ctx)
    }

    init {
        binding.textViewRemoveAds.setOnClickListener {
            showSubscriptionScreen(SubscriptionSpot.REMOVE_FORECAST_ADS)
        }
        // Passes this holder out so the owning scroll view calls onScrollChange on it.
        onScrollListenerReceiver(this)
    }

    /**
     * The row counts as visible if any part lies between the top of the screen and screenHeight;
     * e.g. with screenHeight 1920, top -300 and height 250 give bottom -50, which is hidden, while
     * top 1900 is visible.
     */
    private fun checkVisibilityOnScreen() {
        binding.root.getLocationOnScreen(location)
        val bottomPosition = location[1] + binding.root.height
        setVisible(location[1] < screenHeight && bottomPosition > 0)
    }

    private fun setVisible(value: Boolean) {
        // Repeated scroll events that keep the same state do nothing, so an ad is not reloaded on
        // every scroll.
        if (value != isVisible) {
            isVisible = value
            when (value) {
                true -> {
                    val loader = nativeAdLoader
                    if (loader != null) {
                        showAd(loader)
                    } else {
                        // isVisible is already true here, so scroll events during the wait for the
                        // loader do not request a second one.
                        nativeAdWrapper.createAdManualLoader(ctx) { createdLoader ->
                            nativeAdLoader = createdLoader
                            showAd(createdLoader)
                        }
                    }
                }

                false -> destroyAd()
            }
        }
    }

    /**
     * Installs a fresh listener on each call, which also resets retryAttempt to zero.
     */
    fun showAd(nativeAdLoader: MaxNativeAdLoader) {
        binding.apply {
            nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                private var retryAttempt = 0.0
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    Timber.d("onNativeAdLoaded(ad=$ad)")
                    // The previous ad is destroyed before the reference is overwritten.
                    nativeAd?.let {
                        nativeAdLoader.destroy(it)
                    }
                    nativeAd = ad
                    // Removes any child tagged AD_VIEW_TAG before adding the new view.
                    frameLayoutAdContainer.findViewWithTag<FrameLayout>(AD_VIEW_TAG)?.let{
                        frameLayoutAdContainer.removeView(it)
                    }
                    frameLayoutAdContainer.addView(nativeAdView)
                    frameLayoutAdContainer.hideShimmer()
                    viewSkeletonBody.isVisible = false
                    viewSkeletonButton.isVisible = false
                    // A success restarts the backoff from the shortest delay.
                    retryAttempt = 0.0
                    adSpot?.let(analyticsManager::adShown)
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    Timber.w("onNativeAdLoadFailed(adUnitId=$adUnitId, error=$error)")
                    // Failures 1, 2 and 3 wait 2000, 4000 and 8000 ms; from the sixth failure on,
                    // min keeps the delay at 64000 ms.
                    retryAttempt++
                    // exponential backoff, capped at 2^6 seconds
                    val delayMillis = 2.0.pow(min(6.0, retryAttempt))
                        .toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    // The retry runs on the calling thread's looper; with no looper, no retry is
                    // queued, but the failure is still reported.
                    Looper.myLooper()?.let {
                        Handler(it).also { handler -> retryHandler = handler }
                            .postDelayed(
                                { nativeAdLoader.loadAd(adView) },
                                delayMillis
                            )
                    }
                    adSpot?.let(
                        analyticsManager::adLoadFailed
                    )
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    Timber.d("onNativeAdClicked(ad=$ad)")
                    adSpot?.let(analyticsManager::adTap)
                }

                override fun onNativeAdExpired(nativeAd: MaxAd) {
                    Timber.d("onNativeAdExpired(nativeAd=$nativeAd)")
                }
            })
            // Starts the first load; any later requests come from the retry handler.
            nativeAdLoader.loadAd(adView)
        }
    }

    /**
     * Returns the row to its placeholder state and keeps the loader, so the next visible
     * transition can reuse it.
     */
    fun destroyAd() {
        binding.apply {
            frameLayoutAdContainer
                .findViewWithTag<FrameLayout>(AD_VIEW_TAG)
                ?.let { frameLayoutAdContainer.removeView(it) }
            frameLayoutAdContainer.showShimmer(true)
            viewSkeletonBody.isVisible = true
            viewSkeletonButton.isVisible = true
            // Cancels a pending retry so that no load starts after the row has gone off screen.
            retryHandler?.removeCallbacksAndMessages(null)
            // Detaches the listener; showAd sets a new one on the next load.
            nativeAdLoader?.setNativeAdListener(null)
            nativeAd?.let {
                nativeAdLoader?.destroy(it)
                nativeAd = null
            }
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Scroll offsets are ignored because the row's on-screen position is measured directly.
        checkVisibilityOnScreen()
    }

    override fun bind(data: ForecastAdapterDto) {
        // Other item types leave the holder unchanged.
        if (data !is NativeManualSmallAdDto) return
        adSpot = data.adSpot
        binding.apply {
            frameLayoutAdContainer.showShimmer(true)
            // Posted so the position check runs after the row has been laid out, not during bind.
            root.post {
                checkVisibilityOnScreen()
            }
        }
    }
}

/**
 * Tag used to find the current ad view in the container.
 */
private const val AD_VIEW_TAG = "ad_view_tag"
