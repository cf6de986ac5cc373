/*
 * Launches the app under Robolectric, with native graphics and a fixed 360 by 740 dp screen,
 * against a local WeatherApiStub server, and saves a PNG of each launched screen into target.
 * Before each test, the server is started from a JSON data file and the Selnodex product catalogue
 * is loaded from another file. Both paths come from system properties and are resolved against
 * repo.dir, and both are torn down after the test. A test either launches with empty storage,
 * seeds storage first through the app's own injected InternalStorage, or opens the paywall
 * straight from an intent. It then compares the shown text with values fetched from the same
 * server or catalogue.
 */
package com.cysalix.weather.rainbow.ai.start

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.location.AppGraph.idle
import android.content.Context
import android.content.Intent
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivityArgs
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNew
import com.selnodex.Selnodex
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiStub
import org.json.JSONObject
import java.io.File
import java.net.URL
import kotlin.math.roundToInt
import java.nio.file.Path

/**
 * Starts the app as Android would, with Robolectric as its host: RainbowAiApp from the manifest, then the
 * manifest's launcher activity, against the weather API stand-in on this machine; writes a PNG of the screen
 * to app/target/. The README's start command runs it with -Dstart.data, -Dstart.lat and -Dstart.lon.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AppStartTest {
    private lateinit var server: WeatherApiStub
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /** The app's own InternalStorage singleton, handed out by its Hilt graph to an injected receiver. */
    private class StorageReceiver : GeofenceBroadcastReceiver() {
        // The override does nothing; the receiver is created only so that inject() fills its
        // internalStorage field.
        override fun handleLocation(location: Location, context: Context) = Unit
    }

    @Before
    fun startServerAndPointTheAppAtIt() {
        // repo.dir defaults to the parent of the working directory.
        val repo = File(System.getProperty("repo.dir", ".."))
        // A property value that is an absolute path is used as given, and a relative one is
        // resolved against repo.dir; with no property, the default path is taken, also relative to
        // repo.dir.
        fun file(property: String, default: String) = File(System.getProperty(property) ?: default)
            .let { if (it.isAbsolute) it else File(repo, it.path) }
        // The path goes through absoluteFile.toURI(), so Path.of is handed a file URI.
        server = WeatherApiStub.start(0, Path.of(file("start.data", "stubs/server/example-data.json").absoluteFile.toURI()))
        AppGraph.pointAt(server)
        // The products loaded here are the ones widgetPaywallShowsTheCatalogueProducts reads back
        // through Selnodex.products.
        Selnodex.loadProducts(file("start.products", "stubs/selnodex/products.json"))
    }

    @After
    fun stopServer() {
        server.stop()
        // The catalogue is global state on the Selnodex object, so it is cleared to keep these
        // products out of later tests.
        Selnodex.products.clear()
    }

    @Test
    fun firstRunShowsOnboarding() {
        // With nothing stored, the launcher shows the first-run screens; the test only checks that
        // the window was laid out.
        val screen = launch("start-first-run.png")
        assertTrue(screen.window.decorView.width > 0)
    }

    @Test
    fun afterOnboardingShowsTheForecastAtTheGivenPlace() {
        val lat = System.getProperty("start.lat", "51.5072").toDouble()
        val lon = System.getProperty("start.lon", "-0.1276").toDouble()
        // the user granted location during onboarding
        shadowOf(app as android.app.Application).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        // The storage calls suspend, and runBlocking completes all three before the activity is
        // built, so the launch finds onboarding done and a saved current location.
        runBlocking {
            // what finishing onboarding stores: its state, and what's new marked as shown
            storage().setOnboardingState(OnboardingState.COMPLETED)
            storage().setWhatsNewFeatureShown(WhatsNew.getLatestFeature())
            // Longitude is passed before latitude, the same order the server URLs below use.
            storage().setCurLocation(
                CurLocationDataStore(lon, lat, "start", 10f, null, null, false, System.currentTimeMillis(), false)
            )
        }
        val activity = launch("start-forecast.png")
        // the now block shows the stand-in's place name and its current temperature at the snapshot the app asked for
        val ts = offMain { storage().getForecast() }!!.data!!.currentWeather!!.timestamp!! / 1000
        val current = JSONObject(URL("${server.baseUrl()}/v2/weather/forecast_by_location/$ts/t/$lon/$lat").readText())
            .getJSONObject("currentWeather")
        val feature = JSONObject(URL("${server.baseUrl()}/v2/geocoding/reverse/$lon/$lat").readText())
            .getJSONArray("features").getJSONObject(0)
        // A feature with text A and address B gives "A, B"; a null address leaves just A.
        val place = feature.getString("text") + if (feature.isNull("address")) "" else ", " + feature.getString("address")
        assertEquals(place, activity.findViewById<TextView>(R.id.text_view_location).text.toString())
        // roundToInt rounds ties toward positive infinity, so 12.5 becomes 13 and -2.5 becomes -2.
        assertEquals(
            current.getDouble("temperature").roundToInt().toString(),
            activity.findViewById<TextView>(R.id.text_view_degrees).text.toString(),
        )
        // the feed holds rows built from the forecast (timeline, sun and moon, week)
        val rows = (activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as ForecastAdapter).currentList.map { it::class }
        assertTrue(rows.toString(), rows.containsAll(listOf(TimelineDto::class, CelestialDto::class, WeekForecastDto::class)))
    }

    /** A paid widget's tap, for a free user, opens the paywall of the widget spot with the catalogue's products. */
    @Test
    fun widgetPaywallShowsTheCatalogueProducts() {
        // Opens the paywall straight from an intent that carries the WIDGET spot in its args
        // bundle, without going through a widget.
        val intent = Intent(app, SubscriptionActivity::class.java).putExtras(SubscriptionActivityArgs(SubscriptionSpot.WIDGET).toBundle())
        val paywall = launch("start-paywall.png", intent)
        // Takes the last pricing phase of the first offer of the first loaded product; first()
        // throws if the catalogue file produced no products.
        val price = Selnodex.products.first().productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList.last().formattedPrice
        val subTitle = paywall.findViewById<TextView>(R.id.text_view_sub_title_secondary).text.toString()
        // one_week is a format string filled with that price, so the subtitle must contain the
        // formatted weekly text.
        assertTrue(subTitle, subTitle.contains(app.getString(R.string.one_week, price)))
    }

    /**
     * Each call creates and injects a new receiver and returns the storage it was handed.
     */
    private fun storage(): InternalStorage = StorageReceiver().let { it.inject(app); it.internalStorage.get() }

    /**
     * The intent defaults to the manifest's launcher intent; its component names the activity
     * class, which is loaded by reflection so that any activity can be started.
     */
    private fun launch(png: String, intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): Activity {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // A fixed budget of fifty idle rounds from AppGraph, not a wait on a condition, lets
        // queued work settle before the screen is drawn.
        repeat(50) { idle() }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target", png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to ${File("target", png).absolutePath}")
        return activity
    }
}
