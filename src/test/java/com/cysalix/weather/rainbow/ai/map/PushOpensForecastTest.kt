/*
 * Drives the app on the host from a push to the screen it opens. A payload is handed to
 * FirebasePushService.onMessageReceived, the posted notification's content intent is sent, and the
 * activity it starts is built and set up with Robolectric. Each test then polls the fragment tree
 * or the storm bottom sheet until the pushed point's forecast or the named storm is shown. Server
 * start and AppGraph setup happen at construction, so JUnit's new instance per test gives each
 * test its own server, stopped and released in stopServer.
 */
package com.cysalix.weather.rainbow.ai.map

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.cloudMessaging.FirebasePushService
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.location.AppGraph.app
import com.cysalix.weather.rainbow.ai.location.AppGraph.idle
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.messaging.RemoteMessage
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import weatherapi.WeatherApiStub

/** A tap on a push's notification opens the forecast screen on what the push is about. */
@RunWith(HostTestRunner::class)
class PushOpensForecastTest {
    /**
     * The data file is resolved against the repo.dir system property, or ".." when it is unset.
     */
    private val server = WeatherApiStub.start(0, Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json"))

    init {
        AppGraph.pointAt(server)
        AppGraph.finishedOnboardingAt(51.5072, -0.1276)
        // Granted up front so that posting the notification is permitted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stopServer() {
        server.stop()
        AppGraph.free()
    }

    /** The push handed to the app's messaging service as FCM delivers it, then a tap on the notification it posts. */
    private fun tapNotificationOf(data: Map<String, String>): FragmentActivity {
        // Each data pair becomes a string extra in the Bundle, the form the RemoteMessage
        // constructor reads its data from.
        val bundle = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        Robolectric.buildService(FirebasePushService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Idles up to 250 loop turns until a notification is posted; single() then requires
        // exactly one.
        repeat(250) { if (manager.allNotifications.isEmpty()) idle() }
        // Sending the content intent records the activity start on the shadow application, which
        // is read next and launched through Robolectric.
        manager.allNotifications.single().contentIntent.send()
        @Suppress("UNCHECKED_CAST")
        val opened = shadowOf(app).nextStartedActivity
        val activityClass = Class.forName(opened.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(activityClass, opened).setup().get() as FragmentActivity
    }

    private fun fragments(activity: FragmentActivity): List<Fragment> {
        // Flattens the whole tree, each parent before its children, so dialog fragments held in
        // child managers are found too.
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
    }

    @Test
    fun aPrecipitationNotificationOpensTheForecastOfThePushedPoint() {
        // The timestamp is 600 seconds after now, and the location is New York, so the sheet
        // should show that point rather than the stored London location.
        val event = """{"isConfident":true,"precipRate":3.0,"precipType":"rain","status":"start",""" +
            """"timestamp":${System.currentTimeMillis() / 1000 + 600},"duration":1800,"location":{"lon":-74.006,"lat":40.7128}}"""
        val activity = tapNotificationOf(mapOf("type" to "precipitation", "event" to event))

        // Waits up to 300 loop turns for the sheet fragment, then up to 100 more for its
        // temperature text to be filled.
        repeat(300) { if (fragments(activity).none { it is TempForecastBSDialogFragment }) idle() }
        val sheet = fragments(activity).filterIsInstance<TempForecastBSDialogFragment>().single().requireView()
        repeat(100) { if (sheet.findViewById<TextView>(R.id.text_view_degrees).text.isEmpty()) idle() }
        // The label shows the pushed coordinates to two decimals, latitude first: 40.7128 becomes
        // 40.71 and -74.006 becomes -74.01.
        assertEquals("40.71, -74.01", sheet.findViewById<TextView>(R.id.text_view_location).text.toString())
        // New York's temperature in the data (0 to 6 °C), not London's (8 to 16 °C)
        assertTrue(sheet.findViewById<TextView>(R.id.text_view_degrees).text.toString().toInt() < 7)
    }

    @Test
    fun aStormNotificationOpensTheStormSheetForAPaidUser() {
        runBlocking {
            // paid only here, in the test
            AppGraph.paid()
            // Both the graph flag and the stored payment info are set before the push, so it is
            // handled for a premium user.
            AppGraph.injected().internalStorage.get().setPaymentInfo(PaymentInfoDataStore(isPremium = true))
        }
        val activity = tapNotificationOf(
            mapOf("type" to "storm", "event" to """{"stormId":"AL07","stormName":"Delta","notifType":"invest"}""")
        )

        val sheet = activity.findViewById<View>(R.id.standard_bottom_sheet_storm)
        // Polls up to 300 turns until the sheet is expanded; the push carries stormId AL07 and
        // stormName Delta, and the sheet title must read Delta.
        repeat(300) { if (BottomSheetBehavior.from(sheet).state != BottomSheetBehavior.STATE_EXPANDED) idle() }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals("Delta", sheet.findViewById<TextView>(R.id.text_view_title).text.toString())
    }
}
