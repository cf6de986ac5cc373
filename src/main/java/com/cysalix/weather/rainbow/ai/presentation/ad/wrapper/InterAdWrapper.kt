/*
 * Keeps one interstitial ad for the app and shows it at screen transitions allowed by remote
 * config. create loads it once the SDK initializer is ready, with this object as listener; the
 * callbacks reload after failures or closes, backing off after load errors. show records the spot,
 * checks its flag and an optional launch-count gate, then displays on the main thread if ready.
 * The last spot given to show tags every later analytics event.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.min
import kotlin.math.pow
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@Singleton
class InterAdWrapper @Inject constructor(
    private val adSdkInitializer: AdSdkInitializer,
    private val internalStorage: InternalStorage,
    private val remoteConfig: RemoteConfig,
    private val analyticsManager: AnalyticsManager,
    @AppIoCoroutineScope private val ioCoroutineScope: CoroutineScope
) : MaxAdListener {
    /**
     * Null until create's initializer block runs and again after destroy; all reload calls go
     * through it, so reloads stop once destroyed.
     */
    private var interstitialAd: MaxInterstitialAd? = null
    private var adSpot: InterAdSpot? = null
    /**
     * Consecutive load failures, reset on a successful load.
     */
    private var retryAttempt = 0.0

    fun create(activity: Activity) {
        Timber.d("create")
        if (interstitialAd == null) {
            adSdkInitializer.initIfNeeded(activity) {
                interstitialAd = MaxInterstitialAd(/* adUnitId = */ "YOUR_INTER_AD_UNIT_ID", /* context = */ activity)
                interstitialAd?.let { ad ->
                    ad.setListener(this)
                    ad.loadAd()
                }
            }
        }
    }

    fun destroy() {
        Timber.d("destroy")
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("onAdLoaded")
        retryAttempt = 0.0
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d("onAdLoadFailed $adUnitId")
        retryAttempt++
        // Exponential backoff, capped at 64 seconds
        val delayMillis = 2.0.pow(min(6.0, retryAttempt)).seconds.inWholeMilliseconds

        // The retry is posted on the callback thread's looper; with no looper none is scheduled.
        // Failures 1, 2, 3 wait 2, 4, 8 s; from the sixth on, 64 s.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({ interstitialAd?.loadAd() }, delayMillis)
        }

        adSpot?.let(analyticsManager::adLoadFailed)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("onAdDisplayed")
        adSpot?.let(analyticsManager::adShown)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d("onAdDisplayFailed $ad")
        // Reloads at once, without backoff.
        interstitialAd?.loadAd()
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("onAdHidden")
        interstitialAd?.loadAd()
        adSpot?.let(analyticsManager::adInterClosed)
        // Written on the IO scope; show reads this count to gate later impressions.
        ioCoroutineScope.launch { internalStorage.incrementInterAdHiddenCount() }
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("onAdClicked")
        adSpot?.let(analyticsManager::adTap)
    }

    fun show(adSpot: InterAdSpot) {
        Timber.d("show placement=${adSpot.value}")
        // Stored before the enable check, so a disabled spot still tags later callbacks.
        this.adSpot = adSpot

        val interstitialAdConfig = remoteConfig.adConfig.interConfig
        val isEnabled = when (adSpot) {
            InterAdSpot.FORECAST_TO_SETTINGS ->
                interstitialAdConfig.forecastToSettingsEnabled

            InterAdSpot.SETTINGS_TO_FORECAST ->
                interstitialAdConfig.settingsToForecastEnabled

            InterAdSpot.MAP_TO_FORECAST ->
                interstitialAdConfig.mapToForecastEnabled

            InterAdSpot.MAP_TO_TEMP_FORECAST ->
                interstitialAdConfig.mapToTempForecastEnabled

            InterAdSpot.TEMP_FORECAST_TO_MAP ->
                interstitialAdConfig.tempForecastToMapEnabled
        }
        if (!isEnabled) return

        ioCoroutineScope.launch {
            // With first impressions off and launchCount set, show only after that many hides:
            // launchCount 2 with count 1 skips, count 2 shows.
            if (!interstitialAdConfig.isFirstImpressionEnabled) {
                interstitialAdConfig.launchCount?.let { launchCount ->
                    val interstitialAdHiddenCount = internalStorage.getInterAdHiddenCount()
                    if (interstitialAdHiddenCount < launchCount) return@launch
                }
            }

            interstitialAd?.let { ad ->
                if (ad.isReady) {
                    // The coroutine runs on the IO scope, so showAd switches to the main
                    // dispatcher; an unready ad is skipped.
                    withContext(Dispatchers.Main) { ad.showAd() }
                }
            }
        }
    }
}
