package com.cysalix.weather.rainbow.ai.data

import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideStormServiceFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideWeatherServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.StormRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.WeatherRepositoryImpl_Factory
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import java.nio.file.Path
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import weatherapi.WeatherApiStub

/** Issue 6: the app's data layer against the weather API stand-in, reached through Remote Config `api_urls`. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherApiJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))

    @After
    fun tearDown() = stub.stop()

    @Test
    fun forecastForReykjavikComesFromTheDataFile() = runBlocking {
        val repo = WeatherRepositoryImpl_Factory.create(
            { app.internalStorage }, { NetworkModule_ProvideWeatherServiceFactory.provideWeatherService(app.retrofit) },
            { app.jsonx }, { app.appConfig },
        ).get()
        val forecast = repo.updateForecast(-21.9426, 64.1466, repo.getSnapshot().getOrThrow())!!
        assertEquals(3.5f, forecast.data?.currentWeather?.temperature)
        assertEquals(Condition.FOGGY, forecast.data?.currentWeather?.condition)
        assertEquals(6f, forecast.data?.dailyForecast?.days?.first()?.temperatureMax)
        assertEquals(forecast, app.internalStorage.getForecast())
    }

    @Test
    fun locationUploadReachesTheServerWithTheSettings() = runBlocking {
        app.internalStorage.updateToken("fcm-token-1")
        app.internalStorage.setUserSettings(app.internalStorage.getUserSettings().copy(wind = "km/h"))
        val repo = LocationRepositoryImpl_Factory.create(
            { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
            { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
        ).get()
        val location = Location("gps").apply { latitude = 64.1466; longitude = -21.9426; time = System.currentTimeMillis() }
        assertTrue(repo.handleNewLocation(location, isFromBackground = false, forceUpdate = false))

        val sent = app.jsonx.decodeFromString<LastLocation>(stub.recorded("location").single())
        assertEquals(64.1466, sent.latitude, 0.0)
        assertEquals("fcm-token-1", sent.cloudMessagingToken)
        assertEquals("kph", sent.notificationSettings.units.speedUnit)
        assertEquals(app.internalStorage.getOrCreateUserId(), sent.userId)
        assertTrue(app.internalStorage.getCurLocation()!!.isUploaded)
    }

    @Test
    fun stormsGeoJsonIsParsed() = runBlocking {
        val repo = StormRepositoryImpl_Factory.create(
            { NetworkModule_ProvideStormServiceFactory.provideStormService(app.retrofit) }, { app.internalStorage },
            { app.jsonx }, { app.appConfig },
        ).get()
        val storm = FeatureCollection.fromJson(repo.getStormGeoJson()!!).features()!!.single()
        assertEquals("Ernesto", storm.getStringProperty("name"))
        assertEquals(0, storm.getNumberProperty("timedelta").toInt())
        assertEquals(-45.5, (storm.geometry() as Point).longitude(), 0.0)
    }

    @Test
    fun settingsAndLocationOutliveTheApp() = runBlocking {
        val storage = app.internalStorage
        val settings = storage.getUserSettings().copy(temp = "fahrenheit", use24H = false)
        val location = CurLocationDataStore(-21.9426, 64.1466, "foreground", isAddressReceived = false, timestamp = 1L, isUploaded = true)
        storage.setUserSettings(settings)
        storage.setCurLocation(location)
        app.ioScope.coroutineContext.job.cancelAndJoin() // the process ends

        val again = TestApp(context).internalStorage
        assertEquals(settings, again.getUserSettings())
        assertEquals(location, again.getCurLocation())
    }
}
