/*
 * Starts the app from its launcher intent against a per-test weather API server and drives the
 * forecast screen through its own views, dialogs and navigation graph. Each test then checks a
 * visible result, which is one of the following: a request body the server recorded, a dialog
 * found by fragment tag, a navigation destination, an intent Robolectric captured, or pixels drawn
 * into a bitmap. launch() and launchWithForecast() start the activity; the second one also waits
 * until the hourly timeline holds data. The navHost, navController, mainFragment and chooser
 * helpers locate the pieces the tests click. useInGraph swaps a singleton provider in the Hilt
 * component and must run before launch.
 */
package com.cysalix.weather.rainbow.ai.main

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph.waitUntil
import com.cysalix.weather.rainbow.ai.location.AppGraph.idle
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.main.ErrorDialog
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.celestial.SunChartView
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.whatsNew.WhatsNewFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiStub
import java.io.File
import java.nio.file.Files
import android.provider.Settings
import com.cysalix.weather.rainbow.ai.presentation.main.AskBgLocationPermissionFragment
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.BgLocationBannerHolder
import java.nio.file.Path
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewCondition
import com.cysalix.weather.rainbow.ai.data.config.model.RateReviewConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RateAppInfoDataStore
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.testing.FakeReviewManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The forecast screen as the app starts it after onboarding (the AppStartTest setup: the weather API stand-in,
 * Remote Config pointed at it, a saved current location in London), driven through its own views.
 */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ForecastScreenTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The data path comes from the repo.dir system property and defaults to "..". The file is
     * resolved relative to the working directory, then under stubs/server.
     */
    private val exampleData = Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json")
    /**
     * Port 0 picks a free port. Tests that restart the server reuse port() so the app keeps
     * reaching the same address.
     */
    private val server = WeatherApiStub.start(0, exampleData)


    /**
     * Runs before every test. A test that saves another location afterwards, as the snow test
     * does, replaces this one before it launches.
     */
    @Before
    fun finishedOnboardingInLondon() {
        AppGraph.pointAt(server)
        AppGraph.finishedOnboardingAt(51.5072, -0.1276)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun anotherTimelineTypeChangesTheHourlyRow() {
        val activity = launchWithForecast()
        val timeline = activity.findViewById<TimelineView>(R.id.timeline)
        val before = timeline.timelineDto!!
        assertEquals(TimelineType.TEMP, before.selectedType)

        chooser(activity, TimelineType.FEELS).performClick()
        // The row updates asynchronously after the click, so the test waits for the selected type
        // rather than asserting at once.
        waitUntil { timeline.timelineDto?.selectedType == TimelineType.FEELS }

        // Only the shown strings are compared. FEELS has to produce at least one value that
        // differs from TEMP for the same hours.
        assertNotEquals(before.items.map { it.valueStr }, timeline.timelineDto!!.items.map { it.valueStr })
    }

    @Test
    fun premiumTimelineTypeOpensTheRewardOrSubscribeSheetForAFreeUser() {
        val activity = launchWithForecast()

        // AQI is gated for a free user. The click navigates to the reward-or-subscribe sheet,
        // passes the spot as the "rewardedSpot" argument, and leaves TEMP selected.
        chooser(activity, TimelineType.AQI).performClick()
        idle()

        val entry = navController(activity).currentBackStackEntry!!
        assertEquals(R.id.rewardOrSubscribeBSDialogFragment, entry.destination.id)
        assertEquals(RewardedSpot.HOURLY_FORECAST_AQI, entry.arguments!!.get("rewardedSpot"))
        assertEquals(TimelineType.TEMP, activity.findViewById<TimelineView>(R.id.timeline).timelineDto!!.selectedType)
    }

    @Test
    fun reportingRainReachesTheServer() {
        val activity = launchWithForecast()

        activity.findViewById<View>(R.id.button_precip).performClick()
        waitUntil { server.recorded("feedback").isNotEmpty() }

        val sent = server.recorded("feedback").single()
        // The body is passed as the failure message. It must flag rain and carry the saved
        // latitude 51.5072.
        assertTrue(sent, sent.contains("\"isRaining\":true") && sent.contains("51.5072"))
        // The completion dialog is looked up by its tag in MainFragment's child fragment manager,
        // after the request was recorded.
        waitUntil { mainFragment(activity).childFragmentManager.findFragmentByTag("REPORT_COMPLETE_DIALOG") != null }
    }

    @Test
    fun withTheServerStoppedTheErrorDialogShows() {
        // Stopped before launch, so the first forecast fetch fails.
        server.stop()
        val activity = launch()

        waitUntil { mainFragment(activity).childFragmentManager.findFragmentByTag("ERROR_DIALOG") != null }
        val dialog = mainFragment(activity).childFragmentManager.findFragmentByTag("ERROR_DIALOG") as ErrorDialog
        assertTrue(dialog.dialog!!.isShowing)
        // An empty temperature text shows that no forecast values were bound after the failure.
        assertEquals("", activity.findViewById<TextView>(R.id.text_view_degrees).text.toString())
    }

    @Test
    fun withoutInternetTheErrorDialogHasOnlyTryAgainWhichFetchesTheForecastAgain() {
        // A null active network info makes the device look offline. The dialog then hides its
        // negative button and offers only "try again".
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        server.stop()
        val activity = launch()
        waitUntil { mainFragment(activity).childFragmentManager.findFragmentByTag("ERROR_DIALOG") != null }
        val dialog = (mainFragment(activity).childFragmentManager.findFragmentByTag("ERROR_DIALOG") as ErrorDialog).requireDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.button_negative).visibility)

        // Restarted on the old port so the retry reaches the same address. The finally block stops
        // it even when the wait times out.
        val again = WeatherApiStub.start(server.port(), exampleData)
        try {
            dialog.findViewById<TextView>(R.id.button_positive).apply { assertEquals(app.getString(R.string.try_again), text) }.performClick()
            waitUntil { activity.findViewById<TextView>(R.id.text_view_degrees).text.isNotEmpty() }
        } finally {
            again.stop()
        }
    }

    @Test
    fun theSettingsButtonsOfTheLocationOffAndAirplaneModeDialogsOpenTheirSettings() {
        // With location services off and airplane mode on, two dialogs appear, each with its own
        // settings button.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        server.stop()
        val activity = launch()
        // Waits until the tagged DialogFragment has built its dialog, because requireDialog()
        // would throw before that.
        fun button(tag: String, id: Int): View {
            waitUntil { (mainFragment(activity).childFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null }
            return (mainFragment(activity).childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog().findViewById(id)
        }

        button("LOCATION_SERVICES_OFF_DIALOG", R.id.button_positive).performClick()
        // nextStartedActivity removes the intent from Robolectric's queue. The second check
        // therefore sees only the intent from the second click.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        button("ERROR_DIALOG", R.id.button_negative).performClick()
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun whereItSnowsTheReportAsksAboutSnowAndPostsSnow() {
        // New York lies under the example data's snow cell
        AppGraph.finishedOnboardingAt(40.7128, -74.006)
        val activity = launchWithForecast()
        val button = activity.findViewById<TextView>(R.id.button_precip)
        // The button's text changes to the snow wording once the forecast for this location
        // arrives. The test waits for that before clicking.
        waitUntil { button.text == app.getString(R.string.radar_its_snow) }

        button.performClick()
        waitUntil { server.recorded("feedback").isNotEmpty() }
        assertTrue(server.recorded("feedback").single().contains("\"currentPrecipitation\":\"Snow\""))
    }

    @Test
    fun theHourlyRowIsAboutALineOfTextAnHour() {
        val timeline = launchWithForecast().findViewById<TimelineView>(R.id.timeline)
        waitUntil { timeline.height > 0 }
        // Converts the row's height to dp and divides by the number of hours. For example, at
        // xhdpi (density 2.0) a height of 2400 px with 24 items gives 2400 / 2 / 24 = 50 dp, which
        // passes the under-64 check.
        val dpAnHour = timeline.height / timeline.resources.displayMetrics.density / timeline.timelineDto!!.items.size
        assertTrue("$dpAnHour dp an hour", dpAnHour < 64)
    }

    @Test
    fun withTheDarkThemeTheNowBlockIsDark() {
        val storage = AppGraph.injected().internalStorage.get()
        // The theme is written to storage before launch, so the activity starts with the dark
        // setting.
        offMain { storage.setUserSettings(storage.getUserSettings().fromCurrent(theme = "dark")) }
        val activity = launchWithForecast()
        val degrees = activity.findViewById<View>(R.id.text_view_degrees)
        val root = activity.window.decorView
        // Draws the whole window into a bitmap after launchWithForecast has returned.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val at = IntArray(2).also { degrees.getLocationInWindow(it) }
        // beside the temperature: the now block's background
        assertTrue(Color.luminance(shot.getPixel(1, at[1] + degrees.height / 2)) < 0.5f)
    }

    @Test
    fun shareOpensTheSheetAndSendsAPngThroughTheChooser() {
        val activity = launchWithForecast()

        activity.findViewById<View>(R.id.image_view_share).performClick()
        idle()
        assertEquals(R.id.shareForecastBSDialogFragment, navController(activity).currentDestination!!.id)
        // Exactly one DialogFragment must be in the nav host's child fragments; single() fails
        // otherwise.
        val sheet = navHost(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val image = sheet.requireView().findViewById<android.widget.ImageView>(R.id.image_view_content)
        waitUntil { image.drawable != null }
        // a picture of the sheet for a person to look at
        val root = (sheet.dialog?.window?.decorView ?: sheet.requireView())
        val shot = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(shot))
        // Writes a PNG under "target", relative to the working directory, for a person to inspect.
        // Nothing asserts on it.
        File("target", "share-sheet.png").outputStream().use { shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        sheet.requireView().findViewById<View>(R.id.button_share).performClick()

        var started: Intent? = null
        // Captures the intent inside the wait because reading nextStartedActivity removes it from
        // the queue.
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        val send = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The stream URI must end in /forecast.png, which matches the cache file read back on the
        // next line.
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("/forecast.png"))
        val png = File(app.cacheDir, "share/forecast.png").readBytes()
        // A PNG file starts with one non-text byte followed by the ASCII letters "PNG", so bytes 1
        // to 3 spell "PNG".
        assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun shareSheetNowThenWeekShowsTheMatchingPreview() {
        val activity = launchWithForecast()
        activity.findViewById<View>(R.id.image_view_share).performClick()
        idle()
        val sheet = navHost(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val image = sheet.findViewById<android.widget.ImageView>(R.id.image_view_content)
        fun shown() = (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
        sheet.findViewById<View>(R.id.text_view_now).performClick()
        waitUntil { shown() != null }
        val now = shown()!!
        // The "now" picture is square.
        assertEquals(now.width, now.height)
        sheet.findViewById<View>(R.id.text_view_week).performClick()
        // Waits for a different bitmap object, compared by identity, so the week picture has
        // replaced the "now" one.
        waitUntil { shown() !== now && shown() != null }
        assertTrue(shown()!!.height > shown()!!.width)
        val empty = com.cysalix.weather.rainbow.ai.databinding.ContentShareForecastWeekBinding.inflate(activity.layoutInflater).root
        // An unfilled week layout is measured at the picture's width with height spec 0, which is
        // UNSPECIFIED. A taller picture shows that day rows were added.
        empty.measure(View.MeasureSpec.makeMeasureSpec(shown()!!.width, View.MeasureSpec.EXACTLY), 0)
        assertTrue("the stand-in's days add rows", shown()!!.height > empty.measuredHeight)
    }

    @Test
    fun theWeekPictureIsTitledWithItsOwnText() {
        val activity = launchWithForecast()
        activity.findViewById<View>(R.id.image_view_share).performClick()
        idle()
        val sheet = navHost(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val image = sheet.requireView().findViewById<android.widget.ImageView>(R.id.image_view_content)
        sheet.requireView().findViewById<View>(R.id.text_view_week).performClick()
        waitUntil { (image.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.let { it.height > it.width } == true }
        val week = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        File("target", "share-week.png").outputStream().use { week.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }

        // the picture's top is its title as the sheet draws it
        val title = com.cysalix.weather.rainbow.ai.databinding.ContentShareForecastWeekBinding.inflate(sheet.layoutInflater)
        // Builds the title alone, with the same layout and text, laid out at the picture's width.
        title.textViewTitle.setText(R.string.weekly_forecast)
        title.root.measure(View.MeasureSpec.makeMeasureSpec(week.width, View.MeasureSpec.EXACTLY), 0)
        title.root.layout(0, 0, week.width, title.root.measuredHeight)
        // Only the strip down to the title view's bottom edge is drawn. It is then compared pixel
        // for pixel with the top of the week picture.
        val top = android.graphics.Bitmap.createBitmap(week.width, title.textViewTitle.bottom, android.graphics.Bitmap.Config.ARGB_8888)
        title.root.draw(android.graphics.Canvas(top))
        assertTrue(top.sameAs(android.graphics.Bitmap.createBitmap(week, 0, 0, top.width, top.height)))
    }

    @Test
    fun theSunLineKeepsItsGapAroundTheSunWhenTheSunMoves() {
        val activity = launch()
        val hour = 3_600_000L
        // the chart as drawn after the sun stood at each of these times in turn
        fun drawnAfter(vararg times: Long) = SunChartView(activity).run {
            // A fixed 600 x 168 px size gives both runs identical bitmaps to compare.
            layout(0, 0, 600, 168)
            val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Each time sets sunData with fixed bounds of 6 h and 18 h and the given time. The
            // bitmap is cleared and redrawn each round, so only the last drawing remains.
            times.forEach { sunData = SunChartView.SunData.Regular(6 * hour, 18 * hour, it, null); shot.eraseColor(0); draw(Canvas(shot)) }
            shot
        }
        // Drawing at 8 h and then 16 h must equal drawing at 16 h alone, so no pixel may depend on
        // where the sun was earlier.
        assertTrue(drawnAfter(8 * hour, 16 * hour).sameAs(drawnAfter(16 * hour)))
    }

    @Test
    fun theHourlyRowAfterAClockSwitchIsDrawnAsAFreshOne() {
        val activity = launchWithForecast()
        val shown = activity.findViewById<TimelineView>(R.id.timeline).timelineDto!!
        // The same forecast with the clock format flipped.
        val switched = shown.copy(use24H = !shown.use24H)
        // the row as drawn after these forecasts were set in turn, the first one laid out
        fun drawnAfter(vararg dtos: TimelineDto) = TimelineView(activity).run {
            // The first DTO is set before layout and the rest after, so later DTOs arrive on an
            // already measured view.
            timelineDto = dtos.first()
            layout(0, 0, 600, 1200)
            dtos.drop(1).forEach { timelineDto = it }
            // Setting animPercent to 1 draws the finished state, so no animation frame is
            // captured.
            animPercent = 1f
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        }
        // The row drawn after the switch must match a new row given the switched DTO directly.
        assertTrue(drawnAfter(shown, switched).sameAs(drawnAfter(switched)))
    }

    @Test
    fun unseenWhatsNewShowsAtStartAndContinueOffersAFreeUserThePaywall() {
        // Setting the shown marker to 0 makes the what's-new screen count as unseen, so it appears
        // at start.
        runBlocking { AppGraph.injected().internalStorage.get().setWhatsNewFeatureShown(0) }
        val activity = launch()
        waitUntil { navHost(activity).childFragmentManager.fragments.any { it is WhatsNewFragment } }
        val whatsNew = navHost(activity).childFragmentManager.fragments.filterIsInstance<WhatsNewFragment>().single()

        assertTrue(whatsNew.requireView().findViewById<TextView>(R.id.text_view_title).text.isNotEmpty())
        whatsNew.requireView().findViewById<View>(R.id.button).performClick()

        var started: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(SubscriptionActivity::class.java.name, started!!.component!!.className)
    }

    @Test
    fun withoutBackgroundLocationItsBannerOpensTheAskScreenWhichLeadsToAppSettings() {
        val activity = launchWithForecast()
        val feed = activity.findViewById<RecyclerView>(R.id.recycler_view)
        var banner: View? = null
        // Scans only the children the RecyclerView currently has attached, so the banner must be
        // laid out on screen.
        waitUntil {
            banner = (0 until feed.childCount).map { feed.getChildAt(it) }
                .firstOrNull { feed.getChildViewHolder(it) is BgLocationBannerHolder }
            banner != null
        }

        banner!!.findViewById<View>(R.id.text_view_button).performClick()
        idle()
        assertEquals(R.id.askBgLocationPermissionFragment, navController(activity).currentDestination!!.id)
        val ask = navHost(activity).childFragmentManager.fragments.filterIsInstance<AskBgLocationPermissionFragment>().single()
        ask.requireView().findViewById<View>(R.id.button).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aNewerMinimumApiVersionStartsTheImmediateUpdateFlow() {
        // Copies the example data with minApiVersion raised from 2 to 3. The replace needs the
        // exact text, including its single space; without a match the copy is unchanged.
        val data = Files.createTempFile("meta", ".json").also {
            Files.writeString(it, Files.readString(exampleData).replace("\"minApiVersion\": 2", "\"minApiVersion\": 3"))
        }
        server.stop()
        // The new server reuses the stopped server's port, so the app reaches it at the same
        // address.
        val newer = WeatherApiStub.start(server.port(), data)
        // Reports an update available with version code 1000 and the immediate type. The test
        // passes once the app shows the immediate flow.
        val updates = FakeAppUpdateManager(app).apply { setUpdateAvailable(1000, AppUpdateType.IMMEDIATE) }
        // Must run before launch so the app is given the fake when it first asks.
        useInGraph("providesAppUpdateManagerProvider", updates)
        try {
            launchWithForecast()
            waitUntil { updates.isImmediateFlowVisible }
        } finally {
            newer.stop()
        }
    }

    @Test
    fun theSecondStartSessionAsksForAReviewOnce() {
        val storage = AppGraph.injected().internalStorage.get()
        // Storage starts with a counter of 1. The launch's start session raises it to 2, which
        // meets the condition recorded below.
        offMain { storage.saveRateAppInfo { RateAppInfoDataStore(startSessionSpotCounter = 1) } }
        useInGraph("providesReviewManagerProvider", FakeReviewManager(app))

        launch()

        // Waits until one review timestamp is stored, then reads the info again to check the
        // counter and the single passed condition.
        waitUntil { offMain { storage.getRateAppInfo() }.lastRateReviewTimestamps.size == 1 }
        val info = offMain { storage.getRateAppInfo() }
        assertEquals(2, info.startSessionSpotCounter)
        assertEquals(listOf(RateReviewCondition(RateReviewConfig.START_SESSION_SPOT_NAME, 2)), info.passedConditions.toList())
    }

    /** The app graph's singleton behind [field] replaced by [instance] (Play's own test fakes), before anything asks for it. */
    private fun useInGraph(field: String, instance: Any) {
        // Reads the Hilt component held by the application.
        val graph = (app as GeneratedComponentManagerHolder).componentManager().generatedComponent()
        // Replaces the named provider field through reflection. If the field name is absent,
        // getDeclaredField throws NoSuchFieldException. The provider returns the same instance on
        // every get.
        graph.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(graph, dagger.internal.Provider { instance })
    }

    private fun launch(): FragmentActivity {
        // Uses the launcher activity the package manager reports, so the test starts whatever
        // activity the manifest marks as the entry point.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        // setup() drives the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(activityClass, launcher).setup().get() as FragmentActivity
    }

    private fun launchWithForecast(): FragmentActivity = launch().also { activity ->
        waitUntil { activity.findViewById<TimelineView>(R.id.timeline)?.timelineDto != null }
    }

    /**
     * Finds the chooser by its displayed label among the top list's attached children. single()
     * fails if the label is missing or appears twice.
     */
    private fun chooser(activity: Activity, type: TimelineType): View {
        val label = activity.getString(type.stringRes)
        val top = activity.findViewById<RecyclerView>(R.id.recycler_view_top)
        return (0 until top.childCount).map { top.getChildAt(it).findViewById<TextView>(R.id.text_view) }
            .single { it.text.toString() == label }
    }

    /**
     * Every navigation lookup goes through the nav host fragment declared in the activity layout.
     */
    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment

    private fun navController(activity: FragmentActivity) = navHost(activity).navController

    /**
     * Fails unless exactly one MainFragment is among the nav host's children.
     */
    private fun mainFragment(activity: FragmentActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<MainFragment>().single()
}
