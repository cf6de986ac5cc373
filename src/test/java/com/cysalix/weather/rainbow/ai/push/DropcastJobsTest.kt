package com.cysalix.weather.rainbow.ai.push

import android.app.NotificationManager
import android.app.Service
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideWeatherServiceFactory
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.data.repository.WeatherRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.location.InjectingApp
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService_GeneratedInjector
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService_MembersInjector
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import java.lang.reflect.Proxy
import java.nio.file.Path
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import weatherapi.WeatherApiStub

/** K4: the live precipitation notification follows the minute forecast until it ends, is closed or times out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class DropcastJobsTest {
    private val context = ApplicationProvider.getApplicationContext<InjectingApp>()
    private var stub: WeatherApiStub? = null
    private val notificationManager = context.getSystemService(NotificationManager::class.java)

    @After
    fun tearDown() = stub?.stop() ?: Unit

    /** The service for a user at Reykjavik, with the app's classes over the stand-in serving [dataFile]. */
    private fun startService(dataFile: String): ServiceController<DropcastService> {
        val server = WeatherApiStub.start(0, Path.of(javaClass.getResource(dataFile)!!.toURI())).also { stub = it }
        val app = TestApp(context, TestApp.apiUrls(server.baseUrl()))
        val weatherRepository = WeatherRepositoryImpl_Factory.create(
            { app.internalStorage }, { NetworkModule_ProvideWeatherServiceFactory.provideWeatherService(app.retrofit) },
            { app.jsonx }, { app.appConfig },
        ).get()
        val locationRepository = LocationRepositoryImpl_Factory.create(
            { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
            { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
        ).get()
        val purchases = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlatformPurchasesHelper::class.java)) { _, _, _ -> null }
            as PlatformPurchasesHelper
        val notifController = NotifController(
            context, DoubleCheck.lazy { app.internalStorage }, DoubleCheck.lazy { app.remoteConfig },
            DoubleCheck.lazy { app.analytics }, DoubleCheck.lazy { locationRepository }, DoubleCheck.lazy { purchases },
            DoubleCheck.lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) },
        )
        runBlocking {
            app.internalStorage.setCurLocation(
                CurLocationDataStore(-21.9426, 64.1466, isAddressReceived = false, timestamp = System.currentTimeMillis(), isUploaded = true),
            )
        }
        // The service component as Hilt builds it for the service's injector.
        context.component = object : ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = object : ServiceComponent, DropcastService_GeneratedInjector {
                    override fun injectDropcastService(service: DropcastService) {
                        DropcastService_MembersInjector.injectIoCoroutineScope(service, app.ioScope)
                        DropcastService_MembersInjector.injectWeatherRepository(service, weatherRepository)
                        DropcastService_MembersInjector.injectInternalStorage(service, app.internalStorage)
                        DropcastService_MembersInjector.injectNotifController(service, notifController)
                    }
                }
            }
        }
        // The intent a live-activity push sends.
        DropcastService.start(context, false, null, null)
        val intent = generateSequence { shadowOf(context).nextStartedService }
            .first { it.component?.className == DropcastService::class.java.name }
        return Robolectric.buildService(DropcastService::class.java, intent).create().startCommand(0, 1)
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun live() = shadowOf(notificationManager).getNotification(NotifController.NOTIF_ID_DROPCAST)

    @Test
    fun rainNowIsShownAndTheCloseActionStopsTheService() {
        val controller = startService("/data/rain-data.json")
        val foreground = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(NotifController.NOTIF_CHANNEL_PRECIP, foreground.channelId)
        assertEquals(context.getString(R.string.loading), shadowOf(foreground).contentTitle)

        await { live()?.let { shadowOf(it).contentText } != null }
        assertEquals(context.getString(R.string.rain), shadowOf(live()).contentTitle)
        assertEquals(context.getString(R.string.notif_observation_body_moderate_rain), shadowOf(live()).contentText)

        // Close: the notification's action sends the stop broadcast.
        live().actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun noPrecipitationAheadEndsTheService() {
        val controller = startService("/data/weather-data.json")
        await { shadowOf(controller.get()).isStoppedBySelf }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun foregroundTimeLimitStopsTheService() {
        val controller = startService("/data/weather-data.json")
        controller.get().onTimeout(1, 0)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
