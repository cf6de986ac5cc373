/*
 * Tests build SettingsViewModel through its Dagger factory on a TestApp whose API URLs point at a
 * WeatherApiStub serving weather-data.json. The location repository reaches the view model as a
 * lambda that builds LocationRepositoryImpl on demand. Each test first stores a token and a
 * current location, then calls the view model's change methods. It checks both the settings read
 * back from internal storage and the bodies the stub recorded for "location", decoded as
 * LastLocation.
 */
package com.cysalix.weather.rainbow.ai.settings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Region
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.TileRepositoryImpl
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsViewModel
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsViewModel_Factory
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import weatherapi.WeatherApiStub

/** A change made on the settings screen is stored and goes to the server with the next location upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsChangeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A stub is started for each test instance and stopped in tearDown.
     */
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))
    private val viewModel: SettingsViewModel = SettingsViewModel_Factory.newInstance(
        context, app.internalStorage, TileRepositoryImpl(app.internalStorage),
        {
            // The repository's dependencies are all taken from the TestApp, so uploads go through
            // its retrofit to the stub.
            LocationRepositoryImpl_Factory.create(
                { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
                { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
            ).get()
        },
    )

    @After
    fun tearDown() = stub.stop()

    /**
     * Every test stores a token and a current location before it changes any setting.
     */
    private fun storeLocation() = runBlocking {
        app.internalStorage.updateToken("fcm-token-1")
        app.internalStorage.setCurLocation(
            CurLocationDataStore(-21.9426, 64.1466, "gps", isAddressReceived = false, timestamp = System.currentTimeMillis(), isUploaded = true),
        )
    }

    @Test
    fun temperatureUnitIsStoredAndUploaded() = runBlocking {
        storeLocation()
        // With isNeedUpload true, the change is stored and exactly one location body is sent.
        viewModel.changeSettings(isNeedUpload = true) { fromCurrent(temp = "fahrenheit", wind = "mph") }

        assertEquals("fahrenheit", app.internalStorage.getUserSettings().temp)
        val sent = app.jsonx.decodeFromString<LastLocation>(stub.recorded("location").single())
        // The stored unit "fahrenheit" is sent as "f", while "mph" goes out unchanged.
        assertEquals("f", sent.notificationSettings.units.temperatureUnit)
        assertEquals("mph", sent.notificationSettings.units.speedUnit)
    }

    @Test
    fun stormRegionsGoWithTheUpload() = runBlocking {
        storeLocation()
        viewModel.changeHurricaneTracker(true)
        // Only au and us are given; the other regions are passed as null.
        viewModel.changeRegions(au = true, us = false, inRegion = null, asRegion = null, af = null)

        val settings = app.internalStorage.getUserSettings()
        assertTrue(settings.isHurricaneTrackerEnabled && settings.isRegionAuOn && !settings.isRegionUsOn)
        // last() is used because more than one location body may be recorded across the two calls.
        val sent = app.jsonx.decodeFromString<LastLocation>(stub.recorded("location").last())
        assertTrue(sent.notificationSettings.enableHurricanes)
        // The US region is off, so Australia is the only region sent.
        assertEquals(listOf(Region.AUSTRALIA), sent.notificationSettings.hurricaneRegions)
    }

    @Test
    fun mapColourSchemeIsStoredWithoutUpload() = runBlocking {
        storeLocation()
        // The first call stores the scheme without asking for an upload.
        viewModel.changeSettings(isNeedUpload = false) { fromCurrent(colorScheme = "noaa") }
        viewModel.changeSettings(isNeedUpload = true) { fromCurrent(colorScheme = "noaa") } // unchanged: nothing saved or sent

        assertEquals("noaa", app.internalStorage.getUserSettings().colorScheme)
        // The empty record shows that neither call sent a location body.
        assertTrue(stub.recorded("location").isEmpty())
    }
}
