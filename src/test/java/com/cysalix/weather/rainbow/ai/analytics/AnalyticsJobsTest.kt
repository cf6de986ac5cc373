package com.cysalix.weather.rainbow.ai.analytics

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSource
import com.cysalix.weather.rainbow.ai.presentation.di.AnalyticsModule_ProvideAmplitudeFactory
import com.cysalix.weather.rainbow.ai.presentation.di.AnalyticsModule_ProvideAnalyticsManagerFactory
import com.cysalix.weather.rainbow.ai.presentation.di.PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsJobsTest {

    /** An Amplitude enrichment plugin that keeps every event passing through the client's pipeline. */
    private class Recorder : Plugin {
        override val type = Plugin.Type.Enrichment
        override lateinit var amplitude: Amplitude
        val events = CopyOnWriteArrayList<BaseEvent>()
        override fun execute(event: BaseEvent): BaseEvent = event.also { events += it }
    }

    @Test
    fun screenAndSessionStartEventsReachAmplitude() {
        val app = TestApp(ApplicationProvider.getApplicationContext())
        val amplitude = AnalyticsModule_ProvideAmplitudeFactory.provideAmplitude(app.context, app.remoteConfig)
        // Uploads go to this machine (a closed port) instead of Amplitude's servers.
        amplitude.configuration.serverUrl = "http://127.0.0.1:9/"
        val recorder = Recorder().also { amplitude.add(it) }
        val analyticsManager = AnalyticsModule_ProvideAnalyticsManagerFactory.provideAnalyticsManager(
            PlatformAnalyticsModule_ProvidePlatformAnalyticsFactory.providePlatformAnalytics(),
            amplitude, app.ioScope, app.internalStorage,
        )

        analyticsManager.screenShown(AnalyticScreenNew.MAP)
        analyticsManager.logStartSessionEvent(AnalyticSource.APP_ICON)

        fun tracked() = recorder.events.filter { it.eventType == "screen_shown" || it.eventType == "start_session" }
        val deadline = System.currentTimeMillis() + 10_000
        while (tracked().size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(
            setOf("screen_shown" to mapOf("screen" to "map"), "start_session" to mapOf("source" to "app_icon")),
            tracked().map { it.eventType to it.eventProperties }.toSet(),
        )
    }
}
