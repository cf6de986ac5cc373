package com.cysalix.weather.rainbow.ai.map

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.main.map.player.Player
import com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.mapbox.maps.extension.style.sources.getSource
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStub

/** Issue 9 through the running app: the map card of the forecast screen. */
@RunWith(HostTestRunner::class)
class MapScreenTest {
    private lateinit var server: WeatherApiStub
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** The app's own InternalStorage singleton, handed out by its Hilt graph to an injected receiver. */
    private class StorageReceiver : GeofenceBroadcastReceiver() {
        override fun handleLocation(location: Location, context: Context) = Unit
    }

    private fun storage(): InternalStorage = StorageReceiver().let { it.inject(app); it.internalStorage.get() }

    @Before
    fun startServerAndFinishOnboarding() {
        server = WeatherApiStub.start(0, Path.of(File(DATA).absoluteFile.toURI()))
        storage()
        val urls = """{"prod_rainbow_base_url":"${server.baseUrl()}","prod_rainbow_tile_base_url":"${server.baseUrl()}"}"""
        val task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            RemoteConfig.getDefaults(NetworkModule_ProvideJsonxFactory.provideJsonx()) + ("api_urls" to urls)
        )
        while (!task.isComplete) idle()
        runBlocking {
            storage().setOnboardingState(OnboardingState.COMPLETED)
            storage().setWhatsNewFeatureShown(WhatsNew.getLatestFeature())
            storage().setCurLocation(CurLocationDataStore(-0.1276, 51.5072, "test", 10f, null, null, false, System.currentTimeMillis(), false))
        }
    }

    @After
    fun stopServer() = server.stop()

    companion object {
        private val DATA = File(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json").path
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun launchMap(): Pair<FragmentActivity, MapFragment> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get() as FragmentActivity
        repeat(50) { idle() }
        fun find(fragments: List<Fragment>): MapFragment? = fragments.firstNotNullOfOrNull {
            it as? MapFragment ?: find(it.childFragmentManager.fragments)
        }
        return activity to find(activity.supportFragmentManager.fragments)!!
    }

    private fun MapFragment.mapView() = view!!.let { root ->
        (root as android.view.ViewGroup).getChildAt(0) as MapView
    }

    @Test
    fun theRadarLayersComeFromTheTileServerInTheUsersScheme() {
        runBlocking { storage().setUserSettings(storage().getUserSettings().copy(colorScheme = "noaa")) }
        val (_, map) = launchMap()

        val style = map.mapView().mapboxMap.style!!
        val radar = style.styleSources.filter { it.id.startsWith("p_") }
        assertTrue(radar.isNotEmpty())
        radar.forEach {
            val url = (style.getSource(it.id) as RasterSource).tileUrl!!
            assertTrue(url, url.startsWith("${server.baseUrl()}/v2/weather/tile/") && "color=1" in url)
        }
    }

    @Test
    fun aTapOnTheFullMapOpensThePointForecastSheet() {
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85)) // the mini map grows to the full map
        idle()
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        repeat(20) { idle() }

        val navController = NavHostFragment.findNavController(map)
        assertEquals(R.id.tempForecastBSDialogFragment, navController.currentDestination?.id)
    }

    @Test
    fun theStormCounterShowsTheStormsOfTheData() {
        runBlocking {
            // paid only here, in the test
            storage().setPaymentInfo(PaymentInfoDataStore(isPremium = true))
            storage().saveShowStorm { true }
        }
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        repeat(20) { idle() }

        // One storm per id among the data's storm tracks
        val storms = JsonParser.parseString(File(DATA).readText()).asJsonObject["storms"].asJsonObject["features"].asJsonArray
            .map { it.asJsonObject["properties"].asJsonObject["id"].asString }.distinct()
        val counter = map.view!!.findViewById<android.widget.TextView>(R.id.text_view_storm_counter)
        assertEquals(storms.size.toString(), counter.text.toString())
    }

    @Test
    fun draggingThePlayerStepsThroughTheFrames() {
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85)) // full map with the player
        idle()
        val player = map.view!!.findViewById<Player>(R.id.player)
        val y = player.height / 2f

        val shown = mutableListOf<String>()
        fun touch(action: Int, x: Float) {
            player.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            idle()
            shown += map.layerController.getCurrentTiles().maxBy { it.second }.first
        }
        touch(MotionEvent.ACTION_DOWN, player.width * 0.05f)
        for (step in 1..8) touch(MotionEvent.ACTION_MOVE, player.width * (0.05f + step * 0.03f))
        touch(MotionEvent.ACTION_UP, player.width * 0.29f)

        // Each step forward shows the same or a later frame, and the drag passes several.
        val frames = map.viewModel.tileInfo.value!!.tiles.map { it.url }
        val indexes = shown.map(frames::indexOf)
        assertEquals(indexes.sorted(), indexes)
        assertTrue("frames shown: $indexes", indexes.distinct().size >= 4)
    }

    @Test
    fun sharingAStormOffersAPngOfTheMapToOtherApps() {
        val (activity, map) = launchMap()
        val mainController = map.parentFragment!!.parentFragment as MainController
        mainController.openShareStormSheet(
            R.drawable.ic_storm_2, "Delta", "Hurricane 2", "now", "90 kn", "N", "20 km/h", "980 mbar",
        )
        repeat(10) { idle() }
        val share = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ShareStormFragment>().single()
        share.view!!.findViewById<android.view.View>(R.id.button_share_storm).performClick()
        repeat(10) { idle() }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        val png = File(File(app.cacheDir, "share"), "storm.png")
        assertTrue(png.length() > 0)
        @Suppress("DEPRECATION")
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("storm.png"))
    }
}
