package com.cysalix.weather.rainbow.ai.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver_GeneratedInjector
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver_MembersInjector
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker_AssistedFactory_Impl
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker_Factory
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceController
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import dagger.internal.DoubleCheck
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import weatherapi.WeatherApiStub

/** K2, K3: the silent-push worker and the boot receiver restart collection by uploading the last known location. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class LocationWorkersTest {
    private val context = ApplicationProvider.getApplicationContext<InjectingApp>()
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))
    private val locationRepository = LocationRepositoryImpl_Factory.create(
        { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
        { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
    ).get()
    private val geofenceController = GeofenceController(locationRepository, GoogleGeofenceController(), { app.analytics })

    /** The worker comes from its generated assisted factory, as HiltWorkerFactory builds it. */
    private val workerFactory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            LocationUpdateWorker_AssistedFactory_Impl(LocationUpdateWorker_Factory.create { geofenceController })
                .create(appContext, workerParameters)
    }

    init {
        context.component = object : BootCompleteReceiver_GeneratedInjector {
            override fun injectBootCompleteReceiver(receiver: BootCompleteReceiver) {
                BootCompleteReceiver_MembersInjector.injectGeofenceController(receiver, DoubleCheck.lazy { geofenceController })
                BootCompleteReceiver_MembersInjector.injectLocationRepository(receiver, DoubleCheck.lazy { locationRepository })
                BootCompleteReceiver_MembersInjector.injectIoCoroutineScope(receiver, app.ioScope)
            }
        }
        runBlocking { app.internalStorage.updateToken("fcm-token-worker") }
    }

    /** Through WorkManager with the worker factory, as the push's unique work runs it. */
    private fun runWorker(): WorkInfo.State {
        WorkManager.initialize(
            context, Configuration.Builder().setWorkerFactory(workerFactory).setDefaultProcessName(context.packageName).build(),
        )
        val request = OneTimeWorkRequest.Builder(LocationUpdateWorker::class.java).build()
        WorkManager.getInstance(context).enqueue(request).result.get()
        val deadline = System.currentTimeMillis() + 10_000
        var state = WorkManager.getInstance(context).getWorkInfoById(request.id).get()!!.state
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = WorkManager.getInstance(context).getWorkInfoById(request.id).get()!!.state
        }
        return state
    }

    @After
    fun tearDown() {
        stub.stop()
        // WorkManager is a process singleton; a later test's context gets a fresh one.
        WorkManagerImpl.setDelegate(null)
    }

    private fun lastKnown(lat: Double, lon: Double) {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() },
        )
    }

    private fun awaitUpload(): LastLocation {
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.recorded("location").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return app.jsonx.decodeFromString<LastLocation>(stub.recorded("location").single())
    }

    @Test
    fun locationUpdateWorkerUploadsTheLastKnownLocation() {
        lastKnown(64.15, -21.95)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        val sent = awaitUpload()
        assertEquals(64.15, sent.latitude, 0.0)
        assertEquals("fcm-token-worker", sent.cloudMessagingToken)
    }

    @Test
    fun bootWithoutLocationPermissionUploadsNothing() {
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        Thread.sleep(300)
        assertTrue(stub.recorded("location").isEmpty())
    }

    @Test
    fun bootCompletedRestartsCollection() {
        lastKnown(64.13, -21.9)
        BootCompleteReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(-21.9, awaitUpload().longitude, 0.0)
    }
}
