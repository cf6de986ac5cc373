/*
 * Drives the app's geofence receiver with intents shaped as Play services delivers them, and
 * checks what reaches a WeatherApiStub server. The init block points Remote Config at the server
 * and grants fine location. geofenceIntent parcels a Geofence into the extras the receiver reads,
 * and awaitUploads polls the server's recorded location bodies. The tests cover several cases: an
 * exit uploaded with the token and stored as background; an address lookup on an older record
 * keeping the newer location; a barometer reading reaching the pressure endpoint; and an enter
 * transition or a foreign action uploading nothing.
 */
package com.cysalix.weather.rainbow.ai.location

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.TelemetryPressure
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.presentation.GeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.location.GoogleGeofenceBroadcastReceiver
import com.cysalix.weather.rainbow.ai.presentation.main.GeofenceController
import com.google.android.gms.location.Geofence
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import weatherapi.WeatherApiStub

/** A geofence exit that Play services broadcasts is uploaded to the weather API as the new location. */
@RunWith(HostTestRunner::class)
class GeofenceJobsTest {
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))
    /**
     * Property initializers run before the init block in source order, so storage is injected
     * first and Remote Config is pointed at the server afterwards.
     */
    private val storage = AppGraph.injected().internalStorage.get()

    init {
        AppGraph.pointAt(stub)
        // Permissions are granted per test, since each test gets a new instance and a new
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() = stub.stop()

    /** The intent as Play services fills the receiver's PendingIntent: transition, parcelled fences, location. */
    private fun geofenceIntent(transition: Int, location: Location): Intent {
        // The fence uses the controller's request id, a 500 m circle around latitude 64.1466,
        // longitude -21.9426, exit transitions and no expiry.
        val fence = Geofence.Builder().setRequestId(GeofenceController.GEOFENCE_REQUEST_ID)
            .setCircularRegion(64.1466, -21.9426, 500f).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT).build()
        // The fence is written to a Parcel and its marshalled bytes are taken. The parcel is
        // recycled once its bytes are out.
        val parcel = Parcel.obtain()
        (fence as Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall().also { parcel.recycle() }
        // The extras use the keys a geofencing event is parsed from: the transition, a list
        // holding the fence's byte array, and the triggering location.
        return Intent(app, GoogleGeofenceBroadcastReceiver::class.java)
            .setAction(GeofenceBroadcastReceiver.ACTION_GEOFENCE_LOCATION)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", location)
    }

    /**
     * Polls every 20 ms for at most 10 s until count bodies arrive, then returns whatever is
     * recorded. Callers check the count themselves, for example with single(), which fails on zero
     * or on two.
     */
    private fun awaitUploads(count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.recorded("location").size < count && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return stub.recorded("location")
    }

    /**
     * This location lies outside the fence: 64.2, -21.8 is about 0.05° of latitude and 0.14° of
     * longitude from its centre.
     */
    private val location = Location("fused").apply { latitude = 64.2; longitude = -21.8; time = System.currentTimeMillis() }

    @Test
    fun exitWithLocationIsUploadedFromTheBackground() = runBlocking {
        storage.updateToken("fcm-token-geo")
        // Calling onReceive directly skips broadcast delivery, but the receiver gets the intent
        // that Play services would send.
        GoogleGeofenceBroadcastReceiver().onReceive(app, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, location))

        val sent = NetworkModule_ProvideJsonxFactory.provideJsonx().decodeFromString<LastLocation>(awaitUploads(1).single())
        assertEquals(64.2, sent.latitude, 0.0)
        assertEquals(-21.8, sent.longitude, 0.0)
        assertEquals("fcm-token-geo", sent.cloudMessagingToken)
        // Stored once the upload has answered.
        repeat(100) { if (storage.getCurLocation()?.isUploaded != true) Thread.sleep(20) }
        // The stored provider is "background", not the Location's own "fused", so the receiver
        // records where the update came from.
        assertEquals("background", storage.getCurLocation()!!.provider)
    }

    @Test
    fun addressLookupOfTheRecordReadBeforeANewLocationKeepsTheNewOne() {
        // A location stored at the fence centre gives the test an older record to read.
        AppGraph.finishedOnboardingAt(64.1466, -21.9426)
        val repository = AppGraph.injected().locationRepository.get()
        // offMain keeps the main looper running while these storage calls suspend.
        val stored = AppGraph.offMain {
            val older = storage.getCurLocation()!!
            repository.handleNewLocation(location, isFromBackground = false)
            // The lookup of the older record runs after the new location is handled. The stored
            // latitude must still be the new 64.2, not 64.1466.
            repository.refreshLocationAddress(older)
            storage.getCurLocation()!!
        }
        assertEquals(64.2, stored.latitude!!, 0.0)
    }

    @Test
    fun barometerReadingReachesTheTelemetryEndpoint() {
        runBlocking { storage.updateToken("fcm-token-geo") }
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // A pressure sensor is registered so that the app finds a barometer when it asks the
        // sensor manager.
        val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE).also(sensors::addSensor)
        GoogleGeofenceBroadcastReceiver().onReceive(app, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, location))
        // The reading arrives once the app has registered its listener for the barometer.
        val deadline = System.currentTimeMillis() + 5_000
        // An event sent before a listener registers would reach no one, so the test waits up to 5
        // s for the registration.
        while (sensors.listeners.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, floatArrayOf(1013.25f)).build())

        // The test waits for the location upload, then expects exactly one pressure body to have
        // been recorded by then.
        awaitUploads(1)
        val sent = NetworkModule_ProvideJsonxFactory.provideJsonx().decodeFromString<TelemetryPressure>(stub.recorded("pressure").single())
        assertEquals(101325, sent.pressure) // hPa times 100
        // The telemetry position is the triggering location's latitude, 64.2.
        assertEquals(64.2, sent.position.lat, 0.0)
    }

    @Test
    fun enterTransitionAndOtherActionsUploadNothing() {
        runBlocking { storage.updateToken("fcm-token-geo") }
        GoogleGeofenceBroadcastReceiver().onReceive(app, geofenceIntent(Geofence.GEOFENCE_TRANSITION_ENTER, location))
        // An exit delivered under an action other than ACTION_GEOFENCE_LOCATION is ignored as
        // well.
        GoogleGeofenceBroadcastReceiver().onReceive(app, geofenceIntent(Geofence.GEOFENCE_TRANSITION_EXIT, location).setAction("OTHER"))
        // A fixed 300 ms wait gives any upload time to appear, so an empty record after it counts
        // as no upload.
        Thread.sleep(300)
        assertTrue(stub.recorded("location").isEmpty())
    }
}
