package com.cysalix.weather.rainbow.ai.location

import android.Manifest
import android.content.Intent
import android.location.Location
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideLocationServiceFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.repository.LocationRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver_MembersInjector
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver_GeneratedInjector
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceController
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import com.google.android.gms.location.Geofence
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

/** K1: a geofence exit that Play services broadcasts is uploaded to the weather API as the new location. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InjectingApp::class)
class GeofenceJobsTest {
    private val context = ApplicationProvider.getApplicationContext<InjectingApp>()
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    private val app = TestApp(context, TestApp.apiUrls(stub.baseUrl()))
    private val locationRepository = LocationRepositoryImpl_Factory.create(
        { app.internalStorage }, { NetworkModule_ProvideLocationServiceFactory.provideLocationService(app.retrofit) },
        { app.analytics }, { app.remoteConfig }, { context }, { app.jsonx }, { app.appConfig },
    ).get()
    private val geofenceController = GeofenceController(locationRepository, GoogleGeofenceController(), { app.analytics })

    init {
        context.component = object : GoogleGeofenceBroadcastReceiver_GeneratedInjector {
            override fun injectGoogleGeofenceBroadcastReceiver(receiver: GoogleGeofenceBroadcastReceiver) {
                GeofenceBroadcastReceiver_MembersInjector.injectLocationRepository(receiver, DoubleCheck.lazy { locationRepository })
                GeofenceBroadcastReceiver_MembersInjector.injectInternalStorage(receiver, DoubleCheck.lazy { app.internalStorage })
                GeofenceBroadcastReceiver_MembersInjector.injectAnalyticsManager(receiver, app.analytics)
                GeofenceBroadcastReceiver_MembersInjector.injectIoCoroutineScope(receiver, app.ioScope)
                GeofenceBroadcastReceiver_MembersInjector.injectGeofenceController(receiver, geofenceController)
            }
        }
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = stub.stop()

    /** The intent as Play services fills the receiver's PendingIntent: transition, parcelled fences, location. */
    private fun geofenceIntent(transition: Int, location: Location): Intent {
        val fence = Geofence.Builder().setRequestId(GeofenceController.GEOFENCE_REQUEST_ID)
            .setCircularRegion(64.1466, -21.9426, 500f).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build()
        val parcel = Parcel.obtain()
        (fence as android.os.Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall().also { parcel.recycle() }
        return Intent(context, GoogleGeofenceBroadcastReceiver::class.java)
            .setAction(GeofenceBroadcastReceiver.ACTION_GEOFENCE_LOCATION)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)
    }

    private fun awaitUploads(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.recorded("location").size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return stub.recorded("location")
    }

    @Test
    fun exitWithLocationIsUploadedFromTheBackground() = runBlocking {
        app.internalStorage.updateToken("fcm-token-geo")
        val location = Location("fused").apply { latitude = 64.2; longitude = -21.8; time = System.currentTimeMillis() }
        GoogleGeofenceBroadcastReceiver().onReceive(context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, location))

        val sent = app.jsonx.decodeFromString<LastLocation>(awaitUploads(1).single())
        assertEquals(64.2, sent.latitude, 0.0)
        assertEquals(-21.8, sent.longitude, 0.0)
        assertEquals("fcm-token-geo", sent.cloudMessagingToken)
        val deadline = System.currentTimeMillis() + 10_000
        while (app.internalStorage.getCurLocation()?.provider != "background" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("background", app.internalStorage.getCurLocation()?.provider)
    }

    @Test
    fun enterTransitionAndOtherActionsUploadNothing() {
        val location = Location("fused").apply { latitude = 64.2; longitude = -21.8; time = System.currentTimeMillis() }
        GoogleGeofenceBroadcastReceiver().onReceive(context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, location))
        GoogleGeofenceBroadcastReceiver().onReceive(
            context, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, location).setAction("OTHER"),
        )
        Thread.sleep(300)
        assertTrue(stub.recorded("location").isEmpty())
    }
}
