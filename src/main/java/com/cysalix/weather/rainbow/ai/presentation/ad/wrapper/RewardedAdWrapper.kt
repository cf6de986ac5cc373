/*
 * Wraps one AppLovin MAX rewarded ad for the app. create builds and loads it once the SDK
 * initializer calls back, and this object then receives every ad callback. show either plays a
 * ready ad or, if remote config allows, grants the reward with no ad at all. A reward sends
 * analytics, marks the spot's feature in stored rewards on the IO scope, then runs the caller's
 * action on the main thread. loadingFlow stays true until a load succeeds and returns to true when
 * the ad is hidden, fails to display or is destroyed; the first two also start a new load.
 */
package com.cysalix.weather.rainbow.ai.presentation.ad.wrapper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.min
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * A single shared instance, so the spot and action used by callbacks are always those from the
 * latest show call.
 */
@Singleton
class RewardedAdWrapper @Inject constructor(
    private val adSdkInitializer: AdSdkInitializer,
    private val internalStorage: InternalStorage,
    private val analyticsManager: AnalyticsManager,
    @AppIoCoroutineScope private val ioCoroutineScope: CoroutineScope,
    private val remoteConfig: RemoteConfig
) : MaxRewardedAdListener {

    /**
     * Null until the init callback in create runs, and again after destroy.
     */
    var rewardedAd: MaxRewardedAd? = null
    private var rewardedSpot: RewardedSpot? = null

    /**
     * Set only by show; a reward reaching rewardUser before any show call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var rewardAction: () -> Unit

    private val _loadingFlow = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = _loadingFlow.asStateFlow()

    /**
     * Kept as a Double so it feeds pow directly; onAdLoaded resets it to zero.
     */
    private var retryAttempt = 0.0

    /**
     * Reached from the SDK's onUserRewarded and from show's no-ad path, so both grant rewards the
     * same way.
     */
    private fun rewardUser() {
        Timber.d("onUserRewarded")
        ioCoroutineScope.launch {
            // The spot's feature is stamped with now and stored; the stored rewards unlock it.
            rewardedSpot?.let { spot ->
                analyticsManager.adRewarded(spot)
                // Reads the current rewards snapshot, changes it and writes it back.
                val rewards = internalStorage.rewardsFlow.first()
                rewards.reward(spot.rewardedFeature)
                internalStorage.setRewards(rewards)
            }
            // Runs even when no spot is set, so the caller's action is never skipped.
            withContext(Dispatchers.Main) { rewardAction() }
        }
    }

    fun create(activity: Activity) {
        Timber.d("create")
        // Prevents a second ad instance and load while one already exists.
        if (rewardedAd == null) {
            adSdkInitializer.initIfNeeded(activity) {
                rewardedAd = MaxRewardedAd.getInstance(/* adUnitId = */ "YOUR_REWARDED_AD_UNIT_ID", /* context = */ activity)
                rewardedAd?.let { ad ->
                    ad.setListener(this)
                    ad.loadAd()
                }
            }
        }
    }

    fun destroy() {
        Timber.d("destroy")
        // Observers see loading again, so nothing treats the destroyed ad as ready.
        _loadingFlow.value = true
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("onAdClicked")
        rewardedSpot?.also { it -> analyticsManager.adTap(it) }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d("onAdDisplayFailed $ad")
        _loadingFlow.value = true
        rewardedAd?.loadAd()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("onAdDisplayed")
        rewardedSpot?.also { it -> analyticsManager.adShown(it) }
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("onAdHidden")
        // A shown ad cannot be shown again, so the next one is loaded at once.
        _loadingFlow.value = true
        rewardedAd?.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d("onAdLoadFailed $adUnitId")
        retryAttempt++
        // Exponential backoff, capped at 2^6 seconds
        val milliseconds = 2.0.pow(min(6.0, retryAttempt)).toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        // On a thread without a Looper no retry is posted, and loading stops until something else
        // calls loadAd.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({ rewardedAd?.loadAd() }, milliseconds)
        }
        rewardedSpot?.also { it -> analyticsManager.adLoadFailed(it) }
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("onAdLoaded")
        _loadingFlow.value = false
        // The next failure starts again at the 2 s delay.
        retryAttempt = 0.0
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        rewardUser()
    }

    fun show(rewardedSpot: RewardedSpot, rewardAction: () -> Unit) {
        Timber.d("show")
        this.rewardedSpot = rewardedSpot
        this.rewardAction = rewardAction
        if (rewardedAd != null && rewardedAd!!.isReady) {
            // The spot's value is passed to the SDK as the placement name.
            rewardedAd?.showAd(rewardedSpot.value)
        } else {
            // When this flag is off and no ad is ready, nothing happens: no reward and no action.
            if (remoteConfig.adConfig.rewardedConfig.unlockIfNoAds) {
                rewardUser()
            }
        }
    }

    suspend fun updateRewards() {
        Timber.d("updateRewards")
        withContext(Dispatchers.IO) {
            // A fresh updatedAt makes the stored rewards emit again, so expired rewards lock.
            val rewards = internalStorage.rewardsFlow.first()
            rewards.update()
            internalStorage.setRewards(rewards)
        }
    }
}
