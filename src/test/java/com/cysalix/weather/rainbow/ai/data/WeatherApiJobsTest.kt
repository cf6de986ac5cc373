/*
 * Runs the app's data layer, built by its real Hilt graph, against a WeatherApiStub server loaded
 * from the weather-data.json test resource. Before each test, api_urls is pointed at the server
 * and a private receiver subclass is injected to reach the singletons. MainActivity is created
 * lazily, only by tests that need a ViewModel or the map fragment's component. The tests check
 * forecast decoding and caching, the location upload body, storm GeoJSON parsing, and that
 * settings survive cancelling the app's IO scope. The server is stopped after each test.
 */
package com.cysalix.weather.rainbow.ai.data

import android.app.Application
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorageMigration_Factory
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment_GeneratedInjector
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.OnStormClickListener
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormCounterConsumer
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.mapbox.geojson.Point
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import dagger.hilt.android.internal.managers.FragmentComponentManager
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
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

/** The app's data layer, as its Hilt graph builds it, against the weather API stand-in (Remote Config `api_urls`). */
@RunWith(HostTestRunner::class)
class WeatherApiJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new instance for each test method, so each test starts its own server.
     */
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val jsonx = NetworkModule_ProvideJsonxFactory.provideJsonx()

    /** The app's singletons, handed out by its Hilt graph to an injected receiver. */
    private class Singletons : GeofenceBroadcastReceiver() {
        override fun handleLocation(location: Location, context: Context) = Unit
    }
    private val app = Singletons()
    /**
     * storage is a getter, so it resolves only after the Before method has injected the receiver.
     * A plain val would read the field at construction, before injection.
     */
    private val storage get() = app.internalStorage.get()
    /**
     * Being lazy, the activity is never created by tests that use only storage. create() runs
     * onCreate without starting or resuming it.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).create().get() }

    @Before
    fun pointTheAppAtTheStandIn() {
        // The server's address goes into Remote Config before injection, so any singleton created
        // while injecting reads it.
        AppGraph.pointAt(stub)
        app.inject(context)
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun forecastForReykjavikComesFromTheDataFile() = runBlocking {
        // The weather repository comes from the activity's SharedViewModel and is resolved through
        // get().
        val repo = ViewModelProvider(activity)[SharedViewModel::class.java].weatherRepository.get()
        // Longitude comes first: -21.9426, 64.1466 is the same place that the Location below sets
        // as latitude 64.1466, longitude -21.9426. The !! is needed because a call without
        // coordinates returns null.
        val forecast = repo.updateForecast(-21.9426, 64.1466, repo.getSnapshot().getOrThrow())!!
        assertEquals(3.5f, forecast.data?.currentWeather?.temperature)
        assertEquals(Condition.FOGGY, forecast.data?.currentWeather?.condition)
        assertEquals(6f, forecast.data?.dailyForecast?.days?.first()?.temperatureMax)
        // The forecast the repository returns must equal the one cached in storage.
        assertEquals(forecast, storage.getForecast())
    }

    @Test
    fun forecastWithoutALocationIsNotLeftLoading() = runBlocking {
        val repo = ViewModelProvider(activity)[SharedViewModel::class.java].weatherRepository.get()
        // With null coordinates the result is null, and the stored forecast must not remain marked
        // as loading.
        assertEquals(null, repo.updateForecast(null, null, repo.getSnapshot().getOrThrow()))
        assertEquals(false, storage.getForecast()?.isLoading)
    }

    @Test
    fun locationUploadReachesTheServerWithTheSettings() = runBlocking {
        // The token and the wind unit are stored first because the upload body carries both.
        storage.updateToken("fcm-token-1")
        storage.setUserSettings(storage.getUserSettings().copy(wind = "km/h"))
        val location = Location("gps").apply { latitude = 64.1466; longitude = -21.9426; time = System.currentTimeMillis() }
        // single() below requires that the server has recorded exactly one location body by the
        // time this call returns true.
        assertTrue(app.locationRepository.get().handleNewLocation(location, isFromBackground = false, forceUpdate = false))

        val sent = jsonx.decodeFromString<LastLocation>(stub.recorded("location").single())
        assertEquals(64.1466, sent.latitude, 0.0)
        assertEquals("fcm-token-1", sent.cloudMessagingToken)
        // The stored wind setting "km/h" must be sent as the speed unit "kph".
        assertEquals("kph", sent.notificationSettings.units.speedUnit)
        // The uploaded id must match a later call's result, so getOrCreateUserId returns the same
        // id once one exists.
        assertEquals(storage.getOrCreateUserId(), sent.userId)
        assertTrue(storage.getCurLocation()!!.isUploaded)
    }

    @Test
    fun stormsGeoJsonIsParsed() = runBlocking {
        // The map fragment's storm layer controller, from the fragment component of the app's activity.
        val fragment = MapFragment()
        // The activity's Hilt component builds a fragment component for a fragment that is never
        // attached. The generated injector then fills fields such as stormLayerController.
        val fragments = activity.generatedComponent() as FragmentComponentManager.FragmentComponentBuilderEntryPoint
        (fragments.fragmentComponentBuilder().fragment(fragment).build() as MapFragment_GeneratedInjector).injectMapFragment(fragment)
        // A map view is created on the activity so the controller has a map to work with. idle()
        // then runs what its creation queued on the main looper.
        val map = MapView(activity, MapInitOptions(activity, styleUri = "mapbox://styles/test")).mapboxMap
        idle()
        var storms: List<StormData>? = null
        // The click listener does nothing, while the counter captures the storms that the
        // controller reports.
        val clicks = object : OnStormClickListener {
            override fun onStormClick(data: StormData, zoom: Double?) = Unit
        }
        val counter = object : StormCounterConsumer {
            override fun onStorms(stormData: List<StormData>) { storms = stormData }
        }
        fragment.stormLayerController.init(activity, map, clicks, counter)
        // The storms must be reported before this call returns, or the !! below throws.
        fragment.stormLayerController.downloadFeatureCollection(activity)

        val storm = storms!!.single()
        assertEquals("Ernesto", storm.name)
        // The data file holds a single storm, Ernesto, with a time delta of 0 at longitude -45.5,
        // latitude 31.0. fromLngLat takes longitude first.
        assertEquals(0, storm.timeDelta)
        assertEquals(Point.fromLngLat(-45.5, 31.0), storm.point)
    }

    @Test
    fun settingsAndLocationOutliveTheApp() = runBlocking {
        val settings = storage.getUserSettings().copy(temp = "fahrenheit", use24H = false)
        // As in AppGraph, the first two arguments are longitude, then latitude.
        val location = CurLocationDataStore(-21.9426, 64.1466, "foreground", isAddressReceived = false, timestamp = 1L, isUploaded = true)
        storage.setUserSettings(settings)
        storage.setCurLocation(location)
        // Cancelling and joining the app's IO scope stops every job on it. The writes above must
        // therefore already be persisted for the new storage to read them.
        app.ioCoroutineScope.coroutineContext.job.cancelAndJoin() // the process ends

        // A second InternalStorage on the same context and a fresh scope models the app after a
        // restart.
        val again = InternalStorage(jsonx, context, CoroutineScope(Dispatchers.IO), InternalStorageMigration_Factory.newInstance())
        assertEquals(settings, again.getUserSettings())
        assertEquals(location, again.getCurLocation())
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
