/*
 * Exercises the app's Remote Config handling in two ways. The first test builds the data
 * singletons through TestApp under a plain Application, with test defaults layered over the app's
 * own. It checks that good JSON values are decoded and that malformed JSON for a key falls back to
 * that key's default object. The second test boots the real app against a WeatherApiStub server
 * and starts its launcher activity. It then invokes Firebase's real-time update listeners by
 * reflection and checks that the app identifies its subscription segment again through Amplitude.
 */
package com.cysalix.weather.rainbow.ai.data

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManagerImpl
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weatherapi.WeatherApiStub

@RunWith(HostTestRunner::class)
class RemoteConfigTest {

    @Test
    @Config(application = Application::class)
    fun decodesRemoteValuesAndFallsBackToDefaultsOnBadJson() {
        // The rate_review value breaks off mid-array, so decoding it fails, and the last assertion
        // expects RateReviewConfig.default.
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
        // The loop idles the main looper every 20 ms for at most 5 s, until the segment from the
        // test's ad_configuration appears.
        while (app.remoteConfig.adConfig.segment != "B" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("B", app.remoteConfig.adConfig.segment)
        // api_urls is read through appConfig, not remoteConfig, so this line checks that AppConfig
        // sees the layered values.
        assertEquals("http://127.0.0.1:1", app.appConfig.rainbowBaseUrl)
        assertEquals(RateReviewConfig.default, app.remoteConfig.rateReviewConfig)
    }

    /** A real-time update of subscription_configuration identifies the segments again, by the action the app's start registered. */
    @Test
    fun realTimeUpdateOfTheSubscriptionConfigIdentifiesTheSegmentsAgain() {
        // The data file is resolved against the repo.dir system property, or against the parent
        // directory when that property is unset.
        val server = WeatherApiStub.start(0, File(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json").absoluteFile.toPath())
        AppGraph.pointAt(server)
        // The segments the app's Amplitude client identifies, as they pass its pipeline.
        val amplitude = AnalyticsManagerImpl::class.java.getDeclaredField("amplitude").apply { isAccessible = true }
            .get(AppGraph.injected().analyticsManager) as com.amplitude.android.Amplitude
        // The client's uploads go to a local address. The test reads events only through the
        // plugin below.
        amplitude.configuration.serverUrl = "http://127.0.0.1:9/"
        // A copy-on-write list is used because the plugin may add values from Amplitude's threads
        // while the test thread reads.
        val segments = CopyOnWriteArrayList<Any>()
        // As an Enrichment plugin, it sees each event in the pipeline. It copies any segments
        // entry from the event's $set user properties into the list and returns the event
        // unchanged.
        amplitude.add(object : Plugin {
            override val type = Plugin.Type.Enrichment
            override lateinit var amplitude: Amplitude
            override fun execute(event: BaseEvent) = event.also { e -> (e.userProperties?.get("\$set") as? Map<*, *>)?.get("segments")?.let { segments += it } }
        })
        // Starts whichever activity the manifest declares as launcher, found by its class name, so
        // the test follows the app's real entry point.
        val launcher = AppGraph.app.packageManager.getLaunchIntentForPackage(AppGraph.app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the splash's wait for Remote Config
        // The first identify must arrive before the real-time update is simulated. Otherwise the
        // later check could not tell a re-identify from the first one.
        AppGraph.waitUntil { segments.isNotEmpty() }

        // Firebase's real-time listener hears of a new subscription_configuration, whose segment the app reads.
        AppGraph.pointAt(server, mapOf("subscription_configuration" to """{"attributes":{"segment":"realtime"}}"""))
        // Firebase keeps its real-time listeners in a private set inside its real-time handler.
        // Both fields are read by reflection.
        val handler = FirebaseRemoteConfig::class.java.getDeclaredField("configRealtimeHandler").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance())
        @Suppress("UNCHECKED_CAST")
        val listeners = handler.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(handler) as Set<ConfigUpdateListener>
        // Iterates over a copy of the set and calls each listener as an update naming only
        // subscription_configuration would.
        listeners.toList().forEach { it.onUpdate(ConfigUpdate.create(setOf("subscription_configuration"))) }
        // The check is on the string form of the identified segments value, which must end in
        // ",realtime".
        AppGraph.waitUntil { segments.any { it.toString().endsWith(",realtime") } }
        server.stop()
    }
}
