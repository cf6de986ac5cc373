/*
 * Tests feed RemoteMessage bundles straight into FirebasePushService.onMessageReceived. They then
 * check what Robolectric recorded: posted notifications, WorkManager work or started services. The
 * init block sets remote config, switches on WorkManager and grants notifications before the
 * service property is built, because Kotlin runs init blocks and property initialisers in source
 * order. push builds the bundle and idles AppGraph once; awaitPosted keeps idling for the
 * notifications the app posts later, and tapArgs unpacks the deep link behind a notification's
 * content intent.
 */
package com.cysalix.weather.rainbow.ai.push

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.navigation.NavController
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.cloudMessaging.FirebasePushService
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.google.firebase.messaging.RemoteMessage
import java.text.DateFormat
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Each push type ends as a notification on its channel, a queued worker or the live precipitation service;
 * a tap on a notification opens mainFragment of main_nav_graph with the push's ARG_KEY_* arguments.
 */
@RunWith(HostTestRunner::class)
class PushJobsTest {
    private val notificationManager = app.getSystemService(NotificationManager::class.java)

    /**
     * This must run before service is created below, which Kotlin's top to bottom initialisation
     * ensures.
     */
    init {
        // Enables live activities and the morning attachment for every test in the class.
        AppGraph.remoteConfig(mapOf("notification_configuration" to """{"live_activities_enabled":true,"use_morning_attachment":true}"""))
        AppGraph.useWorkManager()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Each test gets its own service instance, created after the setup above.
     */
    private val service = Robolectric.buildService(FirebasePushService::class.java).create().get()

    /** A push as FCM delivers it: data keys, and for a notification message its gcm.n.* fields. */
    private fun push(data: Map<String, String>, title: String? = null, body: String? = null) {
        val bundle = Bundle()
        data.forEach { (k, v) -> bundle.putString(k, v) }
        if (title != null) {
            // With gcm.n.e set to "1", RemoteMessage treats the bundle as a notification message,
            // so its title and body come from the gcm.n fields.
            bundle.putString("gcm.n.e", "1")
            bundle.putString("gcm.n.title", title)
            bundle.putString("gcm.n.body", body)
        }
        service.onMessageReceived(RemoteMessage(bundle))
        // One idle round; callers that need later posts wait further with awaitPosted.
        AppGraph.idle()
    }

    private fun posted() = shadowOf(notificationManager).allNotifications

    /** [notification] is on [channel], one of the channels the app creates. */
    private fun assertOnChannel(channel: String, notification: Notification) {
        assertEquals(channel, notification.channelId)
        // The channel must exist on the manager, so a notification on a channel the app never
        // created fails here.
        assertNotNull(notificationManager.getNotificationChannel(channel))
    }

    /** What a tap on [this] hands to mainFragment, the deep link's destination. */
    private fun Notification.tapArgs(): Bundle {
        // The content intent's saved Intent carries the navigation deep link extras read below.
        val intent = shadowOf(contentIntent).savedIntent
        // mainFragment is the graph's start destination, so the deep link names it by its graph.
        assertEquals(listOf(R.id.main_nav_graph), intent.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.toList())
        // The bundle fails with a null pointer if the intent carries no deep link extras.
        return intent.getBundleExtra(NavController.KEY_DEEP_LINK_EXTRAS)!!
    }

    /**
     * Seconds are turned into milliseconds and formatted as a short local time, to match the times
     * in expected bodies.
     */
    private fun time(seconds: Long) = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(seconds * 1000))

    /** Precipitation and storm notifications are posted from the main scope, storms after reading settings. */
    private fun awaitPosted(): Notification {
        // Up to 250 idle rounds, stopping once something is posted; single() then fails if nothing
        // or more than one notification was posted.
        repeat(250) { if (posted().isEmpty()) AppGraph.idle() }
        return posted().single()
    }

    /**
     * Every event lasts 1800 s (30 minutes), so it ends at start + 1800, and it carries a fixed
     * location.
     */
    private fun precipEvent(start: Long, liveActivity: Boolean = false, status: String = "start") =
        """{"isConfident":true,"precipRate":3.0,"precipType":"rain","status":"$status",""" +
            """"timestamp":$start,"duration":1800,""" +
            """"location":{"lon":-21.94,"lat":64.15},"liveActivity":$liveActivity}"""

    @Test
    fun precipitationPushIsShownOnThePrecipitationChannel() {
        // Rain that starts ten minutes from now.
        val start = System.currentTimeMillis() / 1000 + 600
        // The collapseKey comes back as the posted notification's tag, checked at the end.
        push(mapOf("type" to "precipitation", "event" to precipEvent(start), "collapseKey" to "precip-1"))
        val notification = awaitPosted()
        assertOnChannel(NotifController.NOTIF_CHANNEL_PRECIP, notification)
        assertEquals(app.getString(R.string.notification_forecast_update), shadowOf(notification).contentTitle)
        assertEquals(
            app.getString(R.string.notification_moderate_rain_starts_in_and_ends_in_body, time(start), time(start + 1800)),
            shadowOf(notification).contentText,
        )
        val args = notification.tapArgs()
        assertEquals(MainFragment.MAIN_FRAGMENT_PRECIPITATION, args.getString(MainFragment.ARG_KEY_TYPE))
        // The latitude is the event location's lat, compared exactly.
        assertEquals(64.15, args.getDouble(MainFragment.ARG_KEY_LATITUDE), 0.0)
        // A precipitation notification times out after one hour, 3,600,000 ms.
        assertEquals(1.hours.inWholeMilliseconds, notification.timeoutAfter)
        assertEquals("precip-1", shadowOf(notificationManager).activeNotifications.single().tag)
    }

    @Test
    fun pastPrecipitationAndNotificationsOffShowNothing() {
        // A start ten minutes in the past with status start posts nothing.
        push(mapOf("type" to "precipitation", "event" to precipEvent(System.currentTimeMillis() / 1000 - 600)))
        // Permission is denied only after the first push, so the text push that follows meets
        // notifications that are off.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(mapOf("type" to "text", "event" to """{"title":"t","body":"b"}"""))
        // Extra idle rounds give any late post the chance to appear before the empty check.
        repeat(10) { AppGraph.idle() }
        assertTrue(posted().isEmpty())
    }

    @Test
    fun observationPushIsShownWhileItLasts() {
        // The observation began five minutes ago, so its end at start + 1800 is still 25 minutes
        // ahead.
        val start = System.currentTimeMillis() / 1000 - 300
        push(mapOf("type" to "precipitation", "event" to precipEvent(start, status = "observation")))
        val notification = awaitPosted()
        assertOnChannel(NotifController.NOTIF_CHANNEL_PRECIP, notification)
        assertEquals(
            app.getString(R.string.notification_moderate_rain_observation_body_ends, time(start + 1800)),
            shadowOf(notification).contentText,
        )
    }

    @Test
    fun undecodablePayloadWithAPercentSignShowsNothing() {
        push(mapOf("type" to "text", "event" to "100% rain"))
        assertTrue(posted().isEmpty())
    }

    @Test
    fun morningTextPushHasAPictureAndExpiresAfterFourHours() {
        push(mapOf("type" to "text", "event" to """{"title":"Good morning","body":"Sunny","analytic":{"kind":"morning_update"}}"""))
        // No await here: the text push is posted within push's single idle round.
        val notification = posted().single()
        assertOnChannel(NotifController.NOTIF_CHANNEL_DEFAULT, notification)
        assertEquals("Good morning", shadowOf(notification).contentTitle)
        assertEquals("Sunny", shadowOf(notification).contentText)
        // The morning_update kind, with use_morning_attachment on, gives the notification a large
        // icon.
        assertNotNull(notification.getLargeIcon())
        // Four hours is 14,400,000 ms.
        assertEquals(4.hours.inWholeMilliseconds, notification.timeoutAfter)
        val args = notification.tapArgs()
        assertEquals(MainFragment.MAIN_FRAGMENT_TEXT, args.getString(MainFragment.ARG_KEY_TYPE))
        assertEquals("morning_update", args.getString(MainFragment.ARG_KEY_KIND_KEY))
    }

    @Test
    fun stormPushIsShownOnTheStormChannel() {
        // The storm id is passed to the tap arguments in the same lower case it arrived in.
        push(mapOf("type" to "storm", "event" to """{"stormId":"al05","stormName":"Ernesto","notifType":"invest"}"""))
        val notification = awaitPosted()
        assertOnChannel(NotifController.NOTIF_CHANNEL_STORM, notification)
        assertEquals(app.getString(R.string.notif_invest_formation), shadowOf(notification).contentTitle)
        assertTrue(shadowOf(notification).contentText.contains("Ernesto"))
        assertEquals("al05", notification.tapArgs().getString(MainFragment.ARG_KEY_STORM_ID))
    }

    @Test
    fun marketingPushUsesTheNotificationFields() {
        // The bundle has no type key; only an analyticsId and the notification fields.
        push(mapOf("analyticsId" to "promo-7"), title = "New radar", body = "Try it")
        val notification = posted().single()
        assertOnChannel(NotifController.NOTIF_CHANNEL_DEFAULT, notification)
        assertEquals("New radar", shadowOf(notification).contentTitle)
        assertEquals("Try it", shadowOf(notification).contentText)
        assertEquals(MainFragment.MAIN_FRAGMENT_MARKETING, notification.tapArgs().getString(MainFragment.ARG_KEY_TYPE))
    }

    @Test
    fun silentUpdateLocationPushQueuesTheWorkerEvenWithNotificationsOff() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The updateLocation push posts nothing and queues unique work named LocationUpdateWorker
        // even with notifications off.
        push(mapOf("type" to "updateLocation"))
        // single() fails if no work or more than one item is queued under that name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("LocationUpdateWorker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(posted().isEmpty())
    }

    @Test
    fun newTokenIsStored() = runBlocking {
        // The token is written to internal storage and read back from the injected graph.
        service.onNewToken("fcm-token-new")
        assertEquals("fcm-token-new", AppGraph.injected().internalStorage.get().getFirebaseToken())
    }

    @Test
    fun liveActivityPushStartsTheLivePrecipitationService() {
        push(mapOf("type" to "precipitation", "event" to precipEvent(System.currentTimeMillis() / 1000 + 600, liveActivity = true)))
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == DropcastService::class.java.name }
        // The default of true means this passes only if is_silent is present and set to false.
        assertEquals(false, started.getBooleanExtra("is_silent", true))
        repeat(10) { AppGraph.idle() }
        // The push itself posts no notification; any notification is left to the started service.
        assertTrue(posted().isEmpty())
    }
}
