/*
 * Checks RewardedAdWrapper's unlock with no ad network, using a TestApp's own storage, analytics,
 * scope and Remote Config. When no ad loads and unlock_if_no_ads is on by default, show still
 * calls back and stores the grant for its spot's feature only. With that flag off, nothing is
 * called and nothing is stored.
 */
package com.cysalix.weather.rainbow.ai.ad

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardedFeature
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A rewarded unlock is stored by RewardedAdWrapper and read back from the stored rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardUnlockTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each test builds a new wrapper from the parts of its own TestApp, so the stored rewards
     * start empty.
     */
    private fun wrapper(app: TestApp) =
        RewardedAdWrapper(AdSdkInitializer(app.ioScope), app.internalStorage, app.analytics, app.ioScope, app.remoteConfig)

    @Test
    fun rewardStoredThenReadBackUnlocksTheFeature() = runBlocking {
        val app = TestApp(context)
        assertFalse(app.internalStorage.rewardsFlow.first().isFeatureAvailable(RewardedFeature.HOURLY_FORECAST_AQI))

        // Offline no ad loads; unlock_if_no_ads (default on) rewards the user anyway.
        var unlocked = 0
        wrapper(app).show(RewardedSpot.HOURLY_FORECAST_AQI) { unlocked++ }
        // This checks up to 200 times, 10 ms apart, and idles the main looper each time. It stops
        // sleeping once the callback has run.
        repeat(200) { if (unlocked == 0) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }

        // The callback ran exactly once.
        assertEquals(1, unlocked)
        val rewards = app.internalStorage.rewardsFlow.first()
        assertTrue(rewards.isFeatureAvailable(RewardedFeature.HOURLY_FORECAST_AQI))
        // Only the rewarded feature unlocks, and the temporary location's is its own.
        assertFalse(rewards.isFeatureAvailable(RewardedFeature.TEMP_HOURLY_FORECAST_AQI))
        assertFalse(rewards.isFeatureAvailable(RewardedFeature.DROPCAST))
    }

    @Test
    fun withoutAnAdAndWithoutUnlockIfNoAdsNothingIsRewarded() = runBlocking {
        val app = TestApp(context, mapOf("ad_configuration" to """{"rewarded":{"unlock_if_no_ads":false}}"""))
        var unlocked = 0
        wrapper(app).show(RewardedSpot.DROPCAST) { unlocked++ }
        // The show gets a fixed 100 ms and one idle of the main looper, and within that time no
        // callback may run.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, unlocked)
        assertFalse(app.internalStorage.rewardsFlow.first().isFeatureAvailable(RewardedFeature.DROPCAST))
    }
}
