package com.cysalix.weather.rainbow.ai.location

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import com.cysalix.weather.rainbow.ai.RainbowAiApp
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexProfile
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStub

/** The app under test (HostTestRunner): its singletons from its own Hilt graph, its settings pointed at this machine. */
object AppGraph {
    val app: RainbowAiApp get() = ApplicationProvider.getApplicationContext()

    /** An injected receiver hands out the graph's singletons. */
    private class Receiver : GeofenceBroadcastReceiver() {
        override fun handleLocation(location: Location, context: Context) = Unit
    }

    fun injected(): GeofenceBroadcastReceiver = Receiver().also { it.inject(app) }

    /** Remote Config [values] as a fetched config would set them, on top of the app's defaults. */
    fun remoteConfig(values: Map<String, String>) {
        val config = FirebaseRemoteConfig.getInstance()
        fun await(task: Task<*>) { while (!task.isComplete) idle() }
        // Firebase writes defaults on a pool of threads, and the graph's RemoteConfig writes the app's own defaults when
        // it is built. Built here after a marker, its write is seen to land before the test's values go on top.
        val graph = (app as GeneratedComponentManagerHolder).componentManager().generatedComponent()
        val remoteConfig = graph.javaClass.getDeclaredField("provideRemoteConfigProvider").apply { isAccessible = true }.get(graph)
        if (DoubleCheck::class.java.getDeclaredField("provider").apply { isAccessible = true }.get(remoteConfig) != null) {
            await(config.setDefaultsAsync(mapOf("test_marker" to "set")))
            (remoteConfig as Provider<*>).get()
            while (config.getString("test_marker").isNotEmpty()) idle()
        }
        await(config.setDefaultsAsync(RemoteConfig.getDefaults(NetworkModule_ProvideJsonxFactory.provideJsonx()) + values))
    }

    /** The app's api_urls setting pointed at the weather API stand-in on this machine, with other Remote Config [values]. */
    fun pointAt(server: WeatherApiStub, values: Map<String, String> = emptyMap()) = remoteConfig(
        mapOf("api_urls" to """{"prod_rainbow_base_url":"${server.baseUrl()}","prod_rainbow_tile_base_url":"${server.baseUrl()}"}""") + values,
    )

    /** What finishing onboarding leaves behind, with the location granted and saved at [lat], [lon]. */
    fun finishedOnboardingAt(lat: Double, lon: Double) {
        val storage = injected().internalStorage.get()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        offMain {
            storage.setOnboardingState(OnboardingState.COMPLETED)
            storage.setWhatsNewFeatureShown(WhatsNew.getLatestFeature())
            storage.setCurLocation(CurLocationDataStore(lon, lat, "start", 10f, null, null, false, System.currentTimeMillis(), false))
        }
    }

    /** A paid user, set here among the tests: the billing stand-in's profile, which the app stores at its start. */
    fun paid() {
        Selnodex.profile = SelnodexProfile("paid", mapOf("premium" to SelnodexProfile.AccessLevel(true, "annual", "2026-01-01T00:00:00Z", willRenew = true)))
    }

    /** The stand-in's profile free again, as it starts. */
    fun free() {
        Selnodex.profile = SelnodexProfile("free", emptyMap())
    }

    /**
     * WorkManager is a process singleton that outlives a test's application: each test that runs work gets one
     * built from this app's configuration (its HiltWorkerFactory).
     */
    fun useWorkManager() {
        val configuration = Configuration.Builder(app.workManagerConfiguration).setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, configuration))
    }

    /**
     * Runs [block] on a background thread while the main looper goes on: the app's own DataStore writes from its
     * main-thread scopes must be able to finish, or a write of the test's, queued behind one, never ends.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> offMain(block: suspend CoroutineScope.() -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async(block = block)
        waitUntil { result.isCompleted }
        return result.getCompleted()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** Lets the main looper and the app's background work run until [condition] holds, for at most 1500 rounds. */
    fun waitUntil(condition: () -> Boolean) {
        repeat(1500) { if (condition()) return; idle() }
        throw AssertionError("not reached in time")
    }
}
