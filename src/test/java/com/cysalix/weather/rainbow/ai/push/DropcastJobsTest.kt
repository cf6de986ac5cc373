/*
 * Tests follow the live precipitation DropcastService from the push that starts it to each way it
 * stops. startService starts a WeatherApiStub on a resource file, points AppGraph at it with live
 * activities enabled and marks onboarding finished at a location. It then grants notifications,
 * delivers a liveActivity precipitation push to FirebasePushService and starts the DropcastService
 * intent that push produced. await pumps AppGraph.idle until its condition holds, and each test
 * then checks for either a self stop or a recorded stopService.
 */
package com.cysalix.weather.rainbow.ai.push

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.cloudMessaging.FirebasePushService
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.google.firebase.messaging.RemoteMessage
import java.nio.file.Path
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import weatherapi.WeatherApiStub

/**
 * The live precipitation notification follows the minute forecast until it ends, is closed, times out or the
 * forecast screen opens (which also clears the app's notifications).
 */
@RunWith(HostTestRunner::class)
class DropcastJobsTest {
    /**
     * Stays null until startService runs, in which case tearDown does nothing.
     */
    private var stub: WeatherApiStub? = null
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    @After
    fun tearDown() = stub?.stop() ?: Unit

    /** The service a live precipitation push starts for a user at Reykjavik, the app pointed at the stand-in serving [dataFile]. */
    private fun startService(dataFile: String): ServiceController<DropcastService> {
        // The data file is resolved from test resources; a missing file fails with a null pointer
        // before any server starts.
        val server = WeatherApiStub.start(0, Path.of(javaClass.getResource(dataFile)!!.toURI())).also { stub = it }
        AppGraph.pointAt(server, mapOf("notification_configuration" to """{"live_activities_enabled":true}"""))
        AppGraph.finishedOnboardingAt(64.1466, -21.9426)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The timestamp is in Unix seconds, 600 s (ten minutes) ahead of now.
        val event = """{"precipRate":3.0,"precipType":"rain","status":"start","timestamp":${System.currentTimeMillis() / 1000 + 600},"liveActivity":true}"""
        val push = Bundle().apply { putString("type", "precipitation"); putString("event", event) }
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // Started services are drained in order until the DropcastService one; if none is there,
        // first throws and the test fails.
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == DropcastService::class.java.name }
        // The service is created and given one start command with flags 0 and start id 1.
        return Robolectric.buildService(DropcastService::class.java, intent).create().startCommand(0, 1)
    }

    private fun await(condition: () -> Boolean) {
        // It waits up to 10 s and returns without failing; the assert after it decides the result.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) AppGraph.idle()
    }

    /**
     * Returns null while no notification with the dropcast id is posted.
     */
    private fun live() = shadowOf(notificationManager).getNotification(NotifController.NOTIF_ID_DROPCAST)

    @Test
    fun rainNowIsShownAndTheCloseActionStopsTheService() {
        val controller = startService("/data/rain-data.json")
        val foreground = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(NotifController.NOTIF_CHANNEL_PRECIP, foreground.channelId)
        // Right after starting, the foreground notification shows the loading title because no
        // forecast has been read yet.
        assertEquals(app.getString(R.string.loading), shadowOf(foreground).contentTitle)

        // The live notification counts as filled in once it has body text.
        await { live()?.let { shadowOf(it).contentText } != null }
        assertEquals(app.getString(R.string.rain), shadowOf(live()).contentTitle)
        assertEquals(app.getString(R.string.notif_observation_body_moderate_rain), shadowOf(live()).contentText)

        // Close: the notification's action sends the stop broadcast.
        live().actions.single().actionIntent.send()
        AppGraph.idle()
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
        // The call is made directly with start id 1 and type 0, as the system would when a
        // foreground service runs out of time.
        controller.get().onTimeout(1, 0)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    @Test
    fun openingTheForecastScreenClearsNotificationsAndStopsTheService() {
        startService("/data/rain-data.json")
        await { live()?.let { shadowOf(it).contentText } != null }

        // Setting up the forecast activity clears every notification the app has posted.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppGraph.idle()
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())

        // The stop is delayed, so the looper clock is moved forward by the service's task delay
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DropcastService.taskDelayMillis))
        // The stop shows up as a stopService of DropcastService recorded on the application.
        assertEquals(DropcastService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}
