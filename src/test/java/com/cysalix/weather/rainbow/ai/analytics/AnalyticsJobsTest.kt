package com.cysalix.weather.rainbow.ai.analytics

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManagerImpl
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStub

/** The app as it starts (RainbowAiApp and its launcher activity) logs through its own Amplitude client. */
@RunWith(HostTestRunner::class)
class AnalyticsJobsTest {

    /** An Amplitude enrichment plugin that keeps every event passing through the client's pipeline. */
    private class Recorder : Plugin {
        override val type = Plugin.Type.Enrichment
        override lateinit var amplitude: Amplitude
        val events = CopyOnWriteArrayList<BaseEvent>()
        override fun execute(event: BaseEvent): BaseEvent = event.also { events += it }
    }

    /** Hands out the app's own AnalyticsManager singleton from its Hilt graph. */
    private class Injected : GeofenceBroadcastReceiver() {
        override fun handleLocation(location: Location, context: Context) = Unit
    }

    @Test
    fun appStartLogsSessionStartEachScreenShownAndSegments() {
        val app: Context = ApplicationProvider.getApplicationContext()
        val data = File(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json")
        val server = WeatherApiStub.start(0, data.absoluteFile.toPath())
        AppGraph.pointAt(server)
        val manager = Injected().also { it.inject(app) }.analyticsManager as AnalyticsManagerImpl
        val recorder = record(manager)

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the splash's wait for Remote Config

        fun of(type: String) = recorder.events.filter { it.eventType == type }
        // the start destination (forecast) hands a first run on to onboarding
        fun screens() = of("screen_shown").map { it.eventProperties?.get("screen") }.toSet()
        val deadline = System.currentTimeMillis() + 10_000
        while ((of("start_session").isEmpty() || of("\$identify").isEmpty() || screens().size < 2) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        server.stop()
        assertEquals(listOf(mapOf("source" to MainActivity.startSessionSource)), of("start_session").map { it.eventProperties })
        // the segments the app's Remote Config gives, identified once the splash's wait is over
        assertTrue(of("\$identify").any { (it.userProperties?.get("\$set") as? Map<*, *>)?.containsKey("segments") == true })
        assertEquals(setOf("forecast", "onboarding_notification"), screens())
    }

    @Test
    fun closedInterstitialIsLoggedUnderItsLatinName() {
        val app: Context = ApplicationProvider.getApplicationContext()
        val manager = Injected().also { it.inject(app) }.analyticsManager as AnalyticsManagerImpl
        val recorder = record(manager)
        manager.adInterClosed(InterAdSpot.FORECAST_TO_SETTINGS)
        AppGraph.waitUntil { recorder.events.any { it.eventType.startsWith("ad_interstitial_") } }
        assertEquals(listOf("ad_interstitial_closed"), recorder.events.map { it.eventType }.filter { it.startsWith("ad_interstitial_") })
    }

    /** Keeps every event that [manager] logs through its Amplitude client. */
    private fun record(manager: AnalyticsManagerImpl): Recorder {
        val amplitude = AnalyticsManagerImpl::class.java.getDeclaredField("amplitude")
            .also { it.isAccessible = true }.get(manager) as com.amplitude.android.Amplitude
        // Uploads go to this machine (a closed port) instead of Amplitude's servers.
        amplitude.configuration.serverUrl = "http://127.0.0.1:9/"
        return Recorder().also { amplitude.add(it) }
    }
}
