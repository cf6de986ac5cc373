/*
 * Runs the app's home-screen widgets end to end under a host test runner. Each test places a
 * widget through Robolectric's AppWidgetManager shadow and lets the scheduled work fetch from a
 * local WeatherApiStub that serves recorded JSON. It then checks the view the provider draws back.
 * The stub and the AppGraph wiring are set up in field initialisers and init, so they exist before
 * any test body runs, and tearDown stops the stub. grantLocation fakes a stored token, the
 * permission and a GPS fix, and addWidgetAndAwait repeats connectNetwork and AppGraph.idle until
 * the drawn view changes.
 */
package com.cysalix.weather.rainbow.ai.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Blue
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Mono
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider5x2
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import weatherapi.WeatherApiStub

/** A widget update schedules the worker, whose forecast comes back to the provider as RemoteViews. */
@RunWith(HostTestRunner::class)
class WidgetJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own stub, which
     * tearDown stops.
     */
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    /**
     * Property initialisers and init run in declaration order, so storage is fetched before
     * pointAt and useWorkManager are called.
     */
    private val storage = AppGraph.injected().internalStorage.get()

    init {
        // Because init runs during construction, the app is pointed at this stub before any test
        // method or grantLocation runs.
        AppGraph.pointAt(stub)
        AppGraph.useWorkManager()
    }

    /**
     * Each paid provider is paired with the layout it starts with, which addWidgetAndAwait uses to
     * tell when the worker's view has replaced it.
     */
    private val paidWidgets = listOf(
        WidgetProvider2X2Blue::class.java to R.layout.widget_2x2_blue_start,
        WidgetProvider2X2Mono::class.java to R.layout.widget_2x2_mono_start,
        WidgetProvider5x2::class.java to R.layout.widget_5x2_start,
    )

    @After
    fun tearDown() = stub.stop()

    /** The work needs a connected network: the device's one reports internet to WorkManager's callbacks. */
    private fun connectNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // When the shadow reports no active network, this call changes nothing, and the wait loop
        // just idles until its deadline.
        val network = connectivity.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        // This runs on every pass of the wait loop, so callbacks registered after an earlier pass
        // are still told.
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    /** Adds a widget (the host calls onUpdate) and waits until the worker's answer is drawn. */
    private fun addWidgetAndAwait(provider: Class<out AppWidgetProvider> = WidgetProvider2X2Free::class.java, start: Int = R.layout.widget_2x2_free_start): View {
        val manager = AppWidgetManager.getInstance(app)
        val widgetId = shadowOf(manager).createWidget(provider, start)
        // The loop below compares by identity. It relies on getViewFor returning the same View
        // object until the provider applies new RemoteViews.
        val startView = shadowOf(manager).getViewFor(widgetId)
        // The loop stops after ten seconds of wall-clock time. On timeout the start view is
        // returned, and the caller's assertions fail on it instead of the test hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).getViewFor(widgetId) === startView && System.currentTimeMillis() < deadline) {
            connectNetwork()
            AppGraph.idle()
        }
        return shadowOf(manager).getViewFor(widgetId)
    }

    private fun grantLocation() {
        // runBlocking makes the token write finish before the permission, the fix and the widget
        // come in.
        runBlocking { storage.updateToken("fcm-token-widget") }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The fix's time is set to now rather than left at zero, and it is the GPS provider's last
        // known location, the one the first test expects the forecast for.
        shadowOf(locationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 64.1466; longitude = -21.9426; time = System.currentTimeMillis() },
        )
    }

    @Test
    fun updateDrawsTheForecastOfTheLastKnownLocation() {
        grantLocation()
        val view = addWidgetAndAwait()
        // The expected degrees and condition come from weather-data.json as served by the stub.
        assertEquals("4°", view.findViewById<TextView>(R.id.text_view_degrees).text.toString())
        assertEquals(app.getString(Condition.FOGGY.stringRes), view.findViewById<TextView>(R.id.text_view_condition).text.toString())
        // The worker uploaded the location it drew for.
        assertEquals(1, stub.recorded("location").size)
        assertTrue(view.findViewById<TextView>(R.id.text_view_location).text.isNotBlank())
        // The tap deep-links into the main graph; mainFragment, its start, is implied rather than listed.
        view.findViewById<View>(R.id.frame_layout_root).performClick()
        // These extra keys are the ones the Navigation library's deep-link intent carries. The id
        // array holds only the graph, as the comment above explains.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(listOf(R.id.main_nav_graph), opened.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.toList())
        assertEquals("MAIN_FRAGMENT_WIDGET", opened.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!.getString("ARG_KEY_TYPE"))
    }

    /** A paid widget placed after a background location names the place the app looks up and tells of the minute forecast's rain. */
    @Test
    fun aPaidWidgetNamesTheGeocodedPlaceAndPredictsFromTheMinuteForecast() {
        // A second stub with rain data serves this test alone. The finally stops it even when an
        // assertion fails, and tearDown still stops the first stub.
        val rain = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/rain-data.json")!!.toURI()))
        try {
            AppGraph.pointAt(rain)
            // The premium flag is stored before the widget is placed, so the worker reads the paid
            // state on its first run.
            AppGraph.offMain { storage.setPaymentInfo(PaymentInfoDataStore(isPremium = true)) }
            grantLocation()
            val view = addWidgetAndAwait(WidgetProvider2X2Blue::class.java, R.layout.widget_2x2_blue_start)
            assertEquals("Reykjavik", view.findViewById<TextView>(R.id.text_view_location).text.toString())
            assertEquals(app.getString(R.string.notif_observation_body_moderate_rain), view.findViewById<TextView>(R.id.text_view_prediction).text.toString())
        } finally {
            rain.stop()
        }
    }

    @Test
    fun aFreeUserGetsThePremiumLayoutOnThePaidWidgets() {
        grantLocation()
        // No payment info is set here, and each paid provider's drawn view must still contain the
        // blur image. The provider's simple name labels any failure.
        paidWidgets.forEach { (provider, start) ->
            assertNotNull(provider.simpleName, addWidgetAndAwait(provider, start).findViewById<View>(R.id.image_view_blur))
        }
    }

    @Test
    fun withoutLocationEveryWidgetAsksToShareIt() {
        (listOf(WidgetProvider2X2Free::class.java to R.layout.widget_2x2_free_start) + paidWidgets).forEach { (provider, start) ->
            val view = addWidgetAndAwait(provider, start)
            // grantLocation is not called, so there is neither permission nor fix. The safe call
            // turns a missing view into a null that fails the assertion, instead of throwing.
            assertEquals(provider.simpleName, View.VISIBLE, view.findViewById<View>(R.id.text_view_share_location)?.visibility)
        }
    }
}
