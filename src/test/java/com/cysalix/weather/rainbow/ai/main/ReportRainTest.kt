package com.cysalix.weather.rainbow.ai.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.ConfigModule_ProvideAppConfigFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideOkHttpClientFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideRetrofitFactory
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
    private val kit = MainTestKit(
        context,
        mapOf("api_urls" to """{"prod_rainbow_base_url":"${stub.baseUrl()}","prod_rainbow_tile_base_url":"${stub.baseUrl()}"}"""),
    )

    @After
    fun tearDown() = stub.stop()

    @Test
    fun reportRainReachesTheServer() = runBlocking {
        val appConfig = ConfigModule_ProvideAppConfigFactory.provideAppConfig(
            kit.remoteConfig, kit.jsonx, kit.internalStorage, DoubleCheck.lazy { kit.analytics }, kit.ioScope,
        )
        val retrofit = NetworkModule_ProvideRetrofitFactory.provideRetrofit(
            NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(appConfig), kit.jsonx, appConfig,
        )
        val weatherRepository = WeatherRepositoryImpl_Factory.create(
            { kit.internalStorage }, { NetworkModule_ProvideWeatherServiceFactory.provideWeatherService(retrofit) },
            { kit.jsonx }, { appConfig },
        )
        val unused = { error("not used by the report") }
        val viewModel = MainViewModel_Factory.newInstance(
            kit.internalStorage, DoubleCheck.lazy(unused), DoubleCheck.lazy(unused), DoubleCheck.lazy(unused),
            DoubleCheck.lazy(unused), DoubleCheck.lazy<WeatherRepository> { weatherRepository.get() }, DoubleCheck.lazy { kit.analytics },
        )
        kit.internalStorage.setCurLocation(
            CurLocationDataStore(-0.12, 51.5, "gps", 12f, isAddressReceived = false, timestamp = 0L, isUploaded = true)
        )

        viewModel.reportRain(isRain = true, weatherParam = "Rain")

        val sent = kit.jsonx.decodeFromString<FeedbackRain>(stub.recorded("feedback").single())
        assertTrue(sent.isRaining)
        assertEquals("Rain", sent.currentPrecip)
        assertEquals(51.5, sent.position.lat, 0.0)
        assertEquals(-0.12, sent.position.lng, 0.0)
    }
}
