/*
 * Checks that the location worker, run through WorkManager, and the boot receiver each post the
 * last known location to a per-test weather API server, and that the receiver posts nothing
 * without location permission. Each test instance starts its own server, points the app graph at
 * it and stores a messaging token. lastKnown sets up the location shadows before a trigger runs.
 * awaitUpload then polls the server's recorded "location" bodies and decodes the single one with
 * the JSON instance the network module provides.
 */
package com.cysalix.weather.rainbow.ai.location

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.data.di.NetworkModule_ProvideJsonxFactory
import com.cysalix.weather.rainbow.ai.data.network.rest.model.request.LastLocation
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.presentation.BootCompleteReceiver
import com.cysalix.weather.rainbow.ai.presentation.LocationUpdateWorker
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStub

/** The silent-push worker and the boot receiver restart collection by uploading the last known location. */
@RunWith(HostTestRunner::class)
class LocationWorkersTest {
    /**
     * Port 0 lets the server take any free port. The data file is read from the test resources,
     * and the !! fails the test at construction if that resource is missing.
     */
    private val stub = WeatherApiStub.start(0, Path.of(javaClass.getResource("/data/weather-data.json")!!.toURI()))

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server and the token
     * is stored before any worker or receiver reads it.
     */
    init {
        AppGraph.pointAt(stub)
        runBlocking { AppGraph.injected().internalStorage.get().updateToken("fcm-token-worker") }
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Grants fine location, enables the GPS provider and sets its last fix, stamped with the
     * current time. A test that skips this call leaves the permission ungranted.
     */
    private fun lastKnown(lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(
            LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() },
        )
    }

    /**
     * Polls every 20 ms for up to 10 s. single() then fails if nothing arrived or if more than one
     * upload was recorded.
     */
    private fun awaitUpload(): LastLocation {
        val deadline = System.currentTimeMillis() + 10_000
        while (stub.recorded("location").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return NetworkModule_ProvideJsonxFactory.provideJsonx().decodeFromString<LastLocation>(stub.recorded("location").single())
    }

    /** Through WorkManager with the app's worker factory, as the push's unique work runs it. */
    private fun runWorker(): WorkInfo.State {
        // The app's worker factory has to be in place before WorkManager is fetched and the
        // request is enqueued.
        AppGraph.useWorkManager()
        val request = OneTimeWorkRequest.Builder(LocationUpdateWorker::class.java).build()
        val workManager = WorkManager.getInstance(app)
        // result.get() blocks until the enqueue itself has completed, so the first getWorkInfoById
        // below finds the request.
        workManager.enqueue(request).result.get()
        val deadline = System.currentTimeMillis() + 10_000
        var state = workManager.getWorkInfoById(request.id).get()!!.state
        // Loops until the work reaches a finished state (succeeded, failed or cancelled) or 10 s
        // pass. The last state seen is returned either way, so a timeout shows up as an unfinished
        // state in the assertion.
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            AppGraph.idle()
            state = workManager.getWorkInfoById(request.id).get()!!.state
        }
        return state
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
        // lastKnown is not called here, so fine location stays ungranted.
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Waits a fixed 300 ms before checking that no upload was recorded.
        Thread.sleep(300)
        assertTrue(stub.recorded("location").isEmpty())
    }

    @Test
    fun bootCompletedRestartsCollection() {
        lastKnown(64.13, -21.9)
        BootCompleteReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(-21.9, awaitUpload().longitude, 0.0)
    }
}
