/*
 * Drives the settings screen under Robolectric, either as a SettingsActivity built directly or as
 * the screen reached from the launcher activity's settings button, and checks what each row does.
 * Each test reads the SettingsFragment that the activity's NavHostFragment currently shows and
 * calls its handlers. It then drains the main looper or polls until the asynchronous effect shows
 * up: stored user settings, the activity theme, a loaded WebView URL or a started intent. The
 * forecast test also starts a WeatherApiStub server and points the app graph at it before
 * launching, and stops the server in finally so a failed assertion cannot leave it running.
 */
package com.cysalix.weather.rainbow.ai.settings

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph.waitUntil
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.compose.material.SnackbarHostState
import androidx.navigation.fragment.NavHostFragment
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.settings.PrivacyFragment
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsActivity
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsFragment
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPromoDto
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivityArgs
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import android.webkit.WebView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiStub
import java.io.File
import java.nio.file.Path

/** The settings screen as the app starts it: theme, promo, privacy policy, support e-mail. */
@RunWith(HostTestRunner::class)
class SettingsScreenTest {
    /**
     * Built and brought to resumed by setup() when the test instance is constructed, so each test
     * starts with a live SettingsActivity that the getters below read from.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private val activity get() = controller.get()

    /**
     * Runs the tasks queued on the Robolectric main looper, so posted main-thread work such as a
     * navigation or a list update takes effect before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A getter rather than a stored value, so each access looks the nav host up again in the
     * activity's fragment manager.
     */
    private val navHost: NavHostFragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.settings_nav_host_fragment) as NavHostFragment

    /**
     * Whatever destination the nav host shows, cast to SettingsFragment; this throws
     * ClassCastException once navigation has moved elsewhere, so tests read it before navigating
     * away.
     */
    private val settings: SettingsFragment
        get() = navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment


    /** From the forecast screen's settings button to the settings rows, then miles and °F on return. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun settingsFromTheForecastScreenChangeItsNumbers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The JSON data file is resolved against the repo.dir system property, which defaults to
        // the parent of the working directory.
        val server = WeatherApiStub.start(0, Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json"))
        try {
            // Both must happen before the launcher activity is built: the app has to talk to this
            // server and find onboarding already finished, so it opens on the forecast rather than
            // onboarding.
            AppGraph.pointAt(server)
            AppGraph.finishedOnboardingAt(51.5072, -0.1276)
            val storage = AppGraph.injected().internalStorage.get()
            // The activity class comes from the manifest's launcher intent, so the test starts
            // whatever activity the app declares as its entry point.
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val main = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup()
            val degrees = main.get().findViewById<TextView>(R.id.text_view_degrees)
            // The degrees view stays empty until the forecast arrives; its first value is kept as
            // the Celsius reading for the comparison after the unit change.
            waitUntil { degrees.text.isNotEmpty() }
            val celsius = degrees.text.toString().toInt()

            main.get().findViewById<View>(R.id.image_view_settings).performClick()
            var started: Intent? = null
            // The click only records the start intent in the shadow application and launches
            // nothing, so the test polls for that intent and then builds the settings activity
            // from it.
            waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(SettingsActivity::class.java.name, started!!.component?.className)
            val screen = Robolectric.buildActivity(SettingsActivity::class.java, started).setup()
            val host = screen.get().supportFragmentManager.findFragmentById(R.id.settings_nav_host_fragment) as NavHostFragment
            val shown = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
            // Waits for more than three rows and a laid-out fragment, so the screenshot shows a
            // filled list rather than an empty frame.
            waitUntil { shown.viewModel.settingList.value.size > 3 && shown.requireView().height > 0 }
            val root = screen.get().window.decorView
            // The bitmap takes the decor view's measured size; with NATIVE graphics and the pinned
            // qualifiers, that size is fixed for every run.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target", "settings.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            // Both units change in one call, and the storage write is asynchronous, so the wait
            // below polls until both values read back as set.
            shown.onSettingChanged(useMiles = true, temp = "fahrenheit")
            waitUntil { offMain { storage.getUserSettings() }.let { it.temp == "fahrenheit" && it.useMiles } }
            // Tearing down the settings activity and pausing and resuming the main one acts out
            // the user's return, which is when the forecast screen fetches and shows the new
            // units.
            screen.pause().stop().destroy()
            main.pause().resume()
            // Both are rounded from the temperature of the moment (the stand-in interpolates it over the day, and the return
            // fetches again): up to 0.5 * 9 / 5 + 0.5 apart, and a little more a minute later.
            val expected = celsius * 9 / 5.0 + 32
            waitUntil { degrees.text.toString().toIntOrNull()?.let { Math.abs(it - expected) <= 1.5 } == true }
            // Rules out a pass where the number never changed; a Fahrenheit value equals its
            // Celsius one only at -40.
            assertTrue(degrees.text.toString().toInt() != celsius)
        } finally {
            server.stop()
        }
    }

    @Test
    fun promoOpensThePaywallForAFreeUser() {
        // A free user sees the promo first.
        repeat(50) { if (settings.viewModel.settingList.value.isEmpty()) { Thread.sleep(20); idle() } }
        // SettingsPromoDto is compared as a single object, so the promo must be the very first
        // row.
        assertEquals(SettingsPromoDto, settings.viewModel.settingList.value.first())

        settings.onPromoClick()
        // nextStartedActivity removes the recorded intent it returns, so a second call would give
        // the next one or null.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, started.component?.className)
        // The spot comes back out of the intent extras through the same args class that packed it.
        assertEquals(SubscriptionSpot.SETTINGS_PROMO_BANNER, SubscriptionActivityArgs.fromBundle(started.extras!!).spot)
    }

    @Test
    fun darkThemeIsStoredAndApplied() {
        assertEquals(R.style.Theme_RainbowAI_Day, activity.themeRes)
        settings.onSettingChanged(theme = "dark")
        val stored = settings.viewModel.userSettingsFlow
        // userSettingsFlow is read with first() and polled until the stored theme is dark, because
        // the write happens asynchronously.
        waitUntil { offMain { stored.first().theme } == "dark" }
        // The pause and resume gives the activity the chance to apply the stored theme; the loop
        // below allows up to 250 rounds of 20 ms, about five seconds, for themeRes to switch.
        controller.pause().resume()
        repeat(250) { if (activity.themeRes != R.style.Theme_RainbowAI_Night) { Thread.sleep(20); idle() } }
        assertEquals(R.style.Theme_RainbowAI_Night, activity.themeRes)
    }

    @Test
    fun privacyRowLoadsThePolicy() {
        // The navigation is posted, so idle() runs it before the nav host's primary fragment is
        // read as the privacy page.
        settings.navigateToPrivacy()
        idle()
        val privacy = navHost.childFragmentManager.primaryNavigationFragment as PrivacyFragment
        val webView = privacy.requireView().findViewById<WebView>(R.id.web_view)
        // The shadow WebView records the last URL passed to it, so this checks which page the
        // fragment loaded without any network access.
        assertEquals(activity.getString(R.string.settings_privacy_policy_url), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun supportRowStartsAnEmail() {
        val mailApp = ComponentName("com.example.mail", "com.example.mail.Compose")
        // Registers a mail activity with a mailto ACTION_SENDTO filter in Robolectric's package
        // manager, so the intent the support row sends has an activity to resolve to.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("mailto")
            })
        }
        // The coroutine scope and snackbar host are created just for this call.
        settings.openMailbox(MainScope(), SnackbarHostState())

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // The data is a bare mailto: URI, and the recipient is carried in EXTRA_EMAIL instead.
        assertEquals(Uri.parse("mailto:"), started.data)
        assertArrayEquals(arrayOf("support@mail.example"), started.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
