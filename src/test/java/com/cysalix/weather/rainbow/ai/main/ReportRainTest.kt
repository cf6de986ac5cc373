package com.cysalix.weather.rainbow.ai.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideWeatherServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.FeedbackRain
import com.cysalix.weather.rainbow.ai.data.repository.WeatherRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.domain.repository.WeatherRepository
import com.cysalix.weather.rainbow.ai.presentation.main.MainViewModel_Factory
import dagger.internal.DoubleCheck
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

/** D5: "is it raining?" from the feed's report row reaches the weather API's feedback call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportRainTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val stub = WeatherApiStub.start(0, Path.of("..", "stubs", "server", "example-data.json"))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))

    @After
    fun tearDown() = stub.stop()

    @Test
    fun reportRainReachesTheServer() = runBlocking {
        val weatherRepository = WeatherRepositoryImpl_Factory.create(
            { app.internalStorage }, { NetworkModule_ProvideWeatherServiceFactory.provideWeatherService(app.retrofit) },
            { app.jsonx }, { app.appConfig },
        )
        val unused = { error("not used by the report") }
        val viewModel = MainViewModel_Factory.newInstance(
            app.internalStorage, DoubleCheck.lazy(unused), DoubleCheck.lazy(unused), DoubleCheck.lazy(unused),
            DoubleCheck.lazy(unused), DoubleCheck.lazy<WeatherRepository> { weatherRepository.get() }, DoubleCheck.lazy { app.analytics },
        )
        app.internalStorage.setCurLocation(
            CurLocationDataStore(-0.12, 51.5, "gps", 12f, isAddressReceived = false, timestamp = 0L, isUploaded = true)
        )

        viewModel.reportRain(isRain = true, weatherParam = "Rain")

        val sent = app.jsonx.decodeFromString<FeedbackRain>(stub.recorded("feedback").single())
        assertTrue(sent.isRaining)
        assertEquals("Rain", sent.currentPrecip)
        assertEquals(51.5, sent.position.lat, 0.0)
        assertEquals(-0.12, sent.position.lng, 0.0)
    }
}
