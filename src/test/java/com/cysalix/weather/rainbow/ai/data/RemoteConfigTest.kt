package com.cysalix.weather.rainbow.ai.data

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigTest {

    @Test
    fun decodesRemoteValuesAndFallsBackToDefaultsOnBadJson() {
        val app = TestApp(
            ApplicationProvider.getApplicationContext(),
            mapOf(
                "ad_configuration" to """{"segment":"B","interstitials":{}}""",
                "api_urls" to """{"prod_rainbow_base_url":"http://127.0.0.1:1"}""",
                "rate_review_configuration" to """{"conditions": [ oops""",
            ),
        )
        // Firebase applies the defaults on its own executor: wait until they are in
        val deadline = System.currentTimeMillis() + 5_000
        while (app.remoteConfig.adConfig.segment != "B" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("B", app.remoteConfig.adConfig.segment)
        assertEquals("http://127.0.0.1:1", app.appConfig.rainbowBaseUrl)
        assertEquals(RateReviewConfig.default, app.remoteConfig.rateReviewConfig)
    }
}
