package com.cysalix.weather.rainbow.ai.widget

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.response.Condition
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideWeatherServiceFactory
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.TileRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.WeatherRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.location.InjectingApp
import com.cysalix.weather.rainbow.ai.location.useWorkManager
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.widget.AbstractWidgetProvider_MembersInjector
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetProvider2X2Free_GeneratedInjector
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetUpdateWorker_AssistedFactory_Impl
import com.cysalix.weather.rainbow.ai.presentation.widget.WidgetUpdateWorker_Factory
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import weatherapi.WeatherApiStub

/** L1: a widget update schedules the worker, whose forecast comes back to the provider as RemoteViews. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class WidgetJobsTest {
    private val context = ApplicationProvider.getApplicationContext<InjectingApp>()
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))
    private val locationRepository = LocationRepositoryImpl_Factory.create(
        { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
        { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
    ).get()
    private val weatherRepository = WeatherRepositoryImpl_Factory.create(
        { app.internalStorage }, { NetworkModule_ProvideWeatherServiceFactory.provideWeatherService(app.retrofit) },
        { app.jsonx }, { app.appConfig },
    ).get()

    /** A free user: the billing stand-in is not under test. */
    private val purchases = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformPurchasesHelper::class.java)) { _, m, _ ->
        if (m.name == "isPremium") false else null
    } as PlatformPurchasesHelper

    private val workerFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            WidgetUpdateWorker_AssistedFactory_Impl(
                WidgetUpdateWorker_Factory.create(
                    { app.internalStorage }, { TileRepositoryImpl_Factory.create({ app.internalStorage }, { app.jsonx }, { app.appConfig }).get() },
                    { locationRepository }, { weatherRepository }, { purchases },
                ),
            ).create(appContext, workerParameters)
    }

    init {
        context.component = object : WidgetProvider2X2Free_GeneratedInjector {
            override fun injectWidgetProvider2X2Free(provider: WidgetProvider2X2Free) {
                AbstractWidgetProvider_MembersInjector.injectAppConfig(provider, app.appConfig)
                AbstractWidgetProvider_MembersInjector.injectAnalyticsManager(provider, app.analytics)
            }
        }
        useWorkManager(context, workerFactory)
    }

    @After
    fun tearDown() = stub.stop()

    /** The work needs a connected network: the device's one reports internet to WorkManager's callbacks. */
    private fun connectNetwork() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: return
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities)
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onAvailable(network)
            it.onCapabilitiesChanged(network, capabilities)
        }
    }

    /** Adds a free 2x2 widget (the host calls onUpdate) and waits until the worker's answer is drawn. */
    private fun addWidgetAndAwait(): android.view.View {
        val manager = AppWidgetManager.getInstance(context)
        val widgetId = shadowOf(manager).createWidget(WidgetProvider2X2Free::class.java, R.layout.widget_2x2_free_start)
        val startView = shadowOf(manager).getViewFor(widgetId)
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(manager).getViewFor(widgetId) === startView && System.currentTimeMillis() < deadline) {
            connectNetwork()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return shadowOf(manager).getViewFor(widgetId)
    }

    @Test
    fun updateDrawsTheForecastOfTheLastKnownLocation() {
        runBlocking { app.internalStorage.updateToken("fcm-token-widget") }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 64.1466; longitude = -21.9426; time = System.currentTimeMillis() },
        )
        val view = addWidgetAndAwait()
        assertEquals("4°", view.findViewById<TextView>(R.id.text_view_degrees).text.toString())
        assertEquals(context.getString(Condition.FOGGY.stringRes), view.findViewById<TextView>(R.id.text_view_condition).text.toString())
        // The worker uploaded the location it drew for.
        assertEquals(1, stub.recorded("location").size)
    }

    @Test
    fun withoutLocationTheWidgetAsksToShareIt() {
        val view = addWidgetAndAwait()
        assertEquals(
            android.view.View.VISIBLE,
            view.findViewById<android.view.View>(R.id.text_view_share_location).visibility,
        )
    }
}
