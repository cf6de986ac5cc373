/*
 * Drives ads on the forecast screen through the app's real launch path. Each test starts a local
 * weather stub, marks onboarding as done at a London point, launches the package's launcher
 * activity and waits for the timeline to get its data. Ads are filled by swapping in subclasses of
 * the AppLovin interstitial and native loader and calling the same listener methods the SDK would,
 * with proxy objects as the ad, error and reward. Each test gives its own Remote Config
 * ad_configuration as JSON through AppGraph.pointAt. tearDown stops the stub and restores the free
 * profile, because one test switches Selnodex to a paid one.
 */
package com.cysalix.weather.rainbow.ai.ad

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph.waitUntil
import com.cysalix.weather.rainbow.ai.location.AppGraph.idle
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.databinding.HolderNativeManualSmallAdBinding
import com.cysalix.weather.rainbow.ai.domain.Constants
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.presentation.ad.AdSdkInitializer
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.NativeAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.main.MainFragment
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.CelestialDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualMediumAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.NativeManualSmallAdDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.ReportDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.NativeSmallAdHolder
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.holder.timeline.TimelineView
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivity
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionActivityArgs
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexProfile
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiStub

/** Ads on the forecast screen as the app starts it after onboarding; an ad is filled by calling what the SDK calls. */
@RunWith(HostTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class AdJobsTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The stub's data file is resolved against the repo.dir system property, or against ".." when
     * that property is unset.
     */
    private val server = WeatherApiStub.start(0, Path.of(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json"))
    /**
     * JUnit builds a new instance for each test, so this holds the profile as it was before that
     * test ran.
     */
    private val freeProfile = Selnodex.profile

    @Before
    fun finishedOnboardingInLondon() {
        // Tests that need a specific ad_configuration call pointAt again with it before they
        // launch.
        AppGraph.pointAt(server)
        AppGraph.finishedOnboardingAt(51.5072, -0.1276)
    }

    @After
    fun tearDown() {
        server.stop()
        // Restoring the profile matters because bannerAndNativeRowsForAFreeUserGoneWhenPaid leaves
        // a paid profile behind, which would hide the ads from any later test.
        Selnodex.profile = freeProfile
    }

    /** Forecast → settings shows the loaded interstitial once the launch count allows; with no ad the app goes on. */
    @Test
    fun interstitialOnTheWayToSettingsFollowsConfigAndLaunchCount() {
        // launch_count 1 means the stored hidden count must reach 1 before this spot shows
        // anything. is_ad_test_mode_enabled is on here, while interstitialShowsWithAdTestModeOff
        // covers the opposite case.
        AppGraph.pointAt(server, mapOf("ad_configuration" to """{"interstitials":{"forecast_to_settings_enabled":true,"launch_count":1},"is_ad_test_mode_enabled":true}"""))
        val storage = AppGraph.injected().internalStorage.get()
        val activity = launch()
        // into swaps this object into the wrapper and loads it once, so an ad is ready before the
        // first trip to settings.
        val ad = FilledInterstitialAd(activity).into(mainFragment(activity).interAdWrapper)
        fun toSettings(): Intent {
            activity.findViewById<View>(R.id.image_view_settings).performClick()
            var started: Intent? = null
            // nextStartedActivity takes the intent off Robolectric's queue, so each call to
            // toSettings sees only the activity that its own click started.
            waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(SettingsActivity::class.java.name, started!!.component!!.className)
            return started!!
        }

        toSettings() // no interstitial has closed yet: launch_count 1 holds it back
        idle()
        assertEquals(0, ad.shown)

        // This raises the stored hidden count from 0 to 1. The close reported by showAd then
        // brings it to 2, which is the value the next wait expects.
        offMain { storage.incrementInterAdHiddenCount() }
        // The settings activity is built from the returned intent so that the settings screen
        // really starts, not just its intent.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, toSettings()).setup().get()
        // Both the show count and the stored count are awaited, because the count is written off
        // the main thread after the close.
        waitUntil { ad.shown == 1 && offMain { storage.getInterAdHiddenCount() } == 2 }

        settings.onBackPressedDispatcher.onBackPressed() // settings_to_forecast is not enabled
        idle()
        assertTrue(settings.isFinishing)
        assertEquals(1, ad.shown)

        // FilledInterstitialAd is ready only after a loadAd call made while fill is set. With fill
        // cleared, any later load reports onAdLoadFailed and leaves it not ready.
        ad.fill = false // the reload after the next one closes fails
        toSettings()
        // This second show needs the ad to be ready again, which only a load made after the first
        // close, while fill was still true, can give.
        waitUntil { ad.shown == 2 }
        toSettings() // nothing loaded: no ad, the settings still open
        idle()
        assertEquals(2, ad.shown)
    }

    /** Closing a map point's forecast sheet, on the way back to the map, is a spot of its own. */
    @Test
    fun closingThePointSheetShowsTheTempForecastToMapInterstitial() {
        AppGraph.pointAt(server, mapOf("ad_configuration" to """{"interstitials":{"temp_forecast_to_map_enabled":true,"launch_count":0},"is_ad_test_mode_enabled":true}"""))
        val activity = launch()
        val ad = FilledInterstitialAd(activity).into(mainFragment(activity).interAdWrapper)
        // The map sits two fragment managers below MainFragment, among the children of its child
        // fragments. single() fails if there is none or more than one.
        val map = mainFragment(activity).childFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MapFragment>().single()
        // The first click on the map only enlarges it. The second click, at New York, opens that
        // point's forecast sheet.
        map.onMapClick(Point.fromLngLat(2.35, 48.85)) // the mini map grows to the full map
        idle()
        map.onMapClick(Point.fromLngLat(-74.006, 40.7128))
        waitUntil { map.parentFragmentManager.fragments.any { it is TempForecastBSDialogFragment } }
        assertEquals(0, ad.shown)

        // Dismissing the sheet is the step that leaves it for the map, and that step alone is
        // expected to show the ad.
        map.parentFragmentManager.fragments.filterIsInstance<TempForecastBSDialogFragment>().single().dismiss()
        waitUntil { ad.shown == 1 }
    }

    /** An enabled spot shows the loaded interstitial with Remote Config's ad test mode off, as in production. */
    @Test
    fun interstitialShowsWithAdTestModeOff() {
        // No launch_count and no is_ad_test_mode_enabled are given, so the spot runs with their
        // defaults.
        AppGraph.pointAt(server, mapOf("ad_configuration" to """{"interstitials":{"forecast_to_settings_enabled":true}}"""))
        val activity = launch()
        val ad = FilledInterstitialAd(activity).into(mainFragment(activity).interAdWrapper)
        activity.findViewById<View>(R.id.image_view_settings).performClick()
        waitUntil { ad.shown == 1 }
    }

    /** A premium timeline type opens the sheet; subscribe → its paywall; a watched ad unlocks for the reward time. */
    @Test
    fun rewardOrSubscribeSheetSubscribesOrUnlocksForTheRewardTime() {
        // With unlock_if_no_ads off, the sheet's watch-ad action gives nothing unless a rewarded
        // ad has loaded.
        AppGraph.pointAt(server, mapOf("ad_configuration" to """{"rewarded":{"unlock_if_no_ads":false}}"""))
        val storage = AppGraph.injected().internalStorage.get()
        val activity = launch()
        // The wrapper gets the SDK's callbacks, so the test calls onAdLoaded and the other
        // callbacks on it directly, in the order the SDK would.
        val rewarded = mainFragment(activity).rewardedAdWrapper
        val timeline = activity.findViewById<TimelineView>(R.id.timeline)

        chooser(activity, TimelineType.AQI).performClick()
        val sheet = sheet(activity)
        val watchAd = sheet.requireView().findViewById<View>(R.id.linear_layout_watch_ad)
        assertFalse(watchAd.isEnabled) // offline no rewarded ad has loaded
        // Feeding a load to the wrapper is what enables the watch-ad button.
        rewarded.onAdLoaded(filledAd)
        waitUntil { watchAd.isEnabled }
        // The sheet's decor view is drawn into a bitmap at its laid-out size and written to
        // target/reward-sheet.png. Drawing real pixels needs the NATIVE graphics mode set on the
        // class.
        val root = sheet.dialog!!.window!!.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        File("target", "reward-sheet.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }

        sheet.requireView().findViewById<View>(R.id.linear_layout_subscribe).performClick()
        var started: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(SubscriptionActivity::class.java.name, started!!.component!!.className)
        // The paywall learns where it was opened from through the spot in its navigation
        // arguments, and here that spot is the AQI timeline.
        assertEquals(SubscriptionSpot.HOURLY_FORECAST_AQI, SubscriptionActivityArgs.fromBundle(started!!.extras!!).spot)

        chooser(activity, TimelineType.AQI).performClick()
        sheet(activity).requireView().findViewById<View>(R.id.linear_layout_watch_ad).performClick()
        idle()
        assertEquals(TimelineType.TEMP, timeline.timelineDto!!.selectedType) // nothing until the ad rewards
        // Displayed, rewarded, then hidden is the order in which the SDK reports a watched ad.
        rewarded.onAdDisplayed(filledAd)
        rewarded.onUserRewarded(filledAd, reward)
        rewarded.onAdHidden(filledAd)
        waitUntil { timeline.timelineDto?.selectedType == TimelineType.AQI }

        // The reward holds for RewardsDataStore's interval from its grant, then the type is locked again.
        fun grantedAgo(millis: Long) = RewardsDataStore(aqi = Device.millis - millis).let { rewards ->
            offMain { storage.setRewards(rewards) }
            // The test waits until the timeline holds the new rewards before picking, so the pick
            // is judged against them. Picking TEMP first makes AQI a fresh choice.
            waitUntil { timeline.timelineDto?.rewards == rewards }
            chooser(activity, TimelineType.TEMP).performClick()
            chooser(activity, TimelineType.AQI).performClick()
        }
        // With the grant made 5 seconds short of the interval ago, 5 seconds remain and AQI is
        // selected.
        grantedAgo(Constants.REWARD_AD_INTERVAL - 5_000)
        waitUntil { timeline.timelineDto?.selectedType == TimelineType.AQI }
        // A grant made exactly one interval ago counts as expired, so picking AQI opens the sheet
        // again. sheet() fails unless a resumed dialog appears.
        grantedAgo(Constants.REWARD_AD_INTERVAL)
        sheet(activity)

        // A reward that runs out while the screen is open locks its type again then, without another pick.
        val expiring = RewardsDataStore(aqi = Device.millis - Constants.REWARD_AD_INTERVAL + 2_000)
        offMain { storage.setRewards(expiring) }
        waitUntil { timeline.timelineDto?.rewards == expiring }
        // The main looper is advanced 50 ms per check until the timeline's rewards change, which
        // shows the screen refreshes them at expiry with no new pick.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); timeline.timelineDto?.rewards != expiring }
    }

    /** Banner and native rows where NativeAdSpot puts them for a free user; "remove ads" → paywall; paid → rows gone. */
    @Test
    fun bannerAndNativeRowsForAFreeUserGoneWhenPaid() {
        val activity = launch()
        val main = mainFragment(activity)
        // The banner container is looked up among the fragment root's direct children, not
        // anywhere deeper in the view tree.
        val banner = (main.requireView() as ViewGroup).children.single { it.id == R.id.frame_layout_ad_container } as ViewGroup
        waitUntil { banner.children.any { it is MaxAdView } }

        val feed = main.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // currentList is the list as it is now; the paid check further down reads the adapter
        // again rather than this snapshot.
        val rows = (feed.adapter as ForecastAdapter).currentList
        // indexOf matches by equals. A dto that is not in the list gives -1, so the row checked
        // would be the first one.
        fun after(dto: Any) = rows[rows.indexOf(dto) + 1]::class
        assertEquals(TimelineDto::class, after(NativeManualSmallAdDto(NativeAdSpot.ABOVE_HOURLY_FORECAST)))
        assertEquals(CelestialDto::class, after(NativeManualMediumAdDto(NativeAdSpot.ABOVE_SUN_MOON_FORECAST)))
        assertEquals(WeekForecastDto::class, after(NativeManualMediumAdDto(NativeAdSpot.ABOVE_WEEKLY_FORECAST)))
        assertEquals(ReportDto::class, after(NativeManualMediumAdDto(NativeAdSpot.BELOW_WEEKLY_FORECAST)))

        feed.findViewById<TextView>(R.id.text_view_remove_ads).performClick()
        var started: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(SubscriptionSpot.REMOVE_FORECAST_ADS, SubscriptionActivityArgs.fromBundle(started!!.extras!!).spot)

        Selnodex.profile = SelnodexProfile(
            "profile-paid", mapOf("premium" to SelnodexProfile.AccessLevel(true, "annual", "2027-01-01T00:00:00Z", willRenew = true)),
        )
        // restore reads the now-paid profile. Its error path throws, so a failed restore fails the
        // test.
        main.platformPurchasesHelper.restore(onSuccess = {}, onError = { throw AssertionError(it) })
        waitUntil {
            (feed.adapter as ForecastAdapter).currentList.none { it is NativeManualSmallAdDto || it is NativeManualMediumAdDto }
        }
        // The next start of the screen, for the paid user, has no banner.
        controller.recreate()
        val again = mainFragment(controller.get() as FragmentActivity).requireView() as ViewGroup
        waitUntil { again.findViewById<View>(R.id.image_view_pro).visibility == View.GONE }
        // A few extra idles give a banner the time it would need to be added before the test
        // asserts that none is.
        repeat(5) { idle() }
        assertFalse((again.children.single { it.id == R.id.frame_layout_ad_container } as ViewGroup).children.any { it is MaxAdView })
    }

    /** A native row that scrolls off loads nothing more until it shows again, and destroys the ad it showed once. */
    @Test
    fun anOffScreenNativeRowStopsLoadingAndDestroysItsAdOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The wrapper and holder are built by hand inside a plain Activity, so no forecast screen
        // is involved.
        val wrapper = NativeAdWrapper(AdSdkInitializer(CoroutineScope(Dispatchers.Main)))
        val holder = NativeSmallAdHolder(
            HolderNativeManualSmallAdBinding.inflate(activity.layoutInflater), 2000, wrapper, {}, AppGraph.injected().analyticsManager, {},
        )
        // The holder's loader is replaced so that loads are only counted and are answered by the
        // test.
        val loader = PendingNativeAdLoader(activity).also { holder.nativeAdLoader = it }
        fun onScreen(shown: Boolean) {
            // A height of 0 puts the row off screen and a height of 100 puts it on. onScrollChange
            // makes the holder check its visibility again.
            holder.itemView.layout(0, 0, 100, if (shown) 100 else 0)
            holder.onScrollChange(NestedScrollView(activity), 0, 0, 0, 0)
        }
        // Two minutes of main-looper time gives any delayed retry the chance to run.
        fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))

        onScreen(true)
        loader.listener!!.onNativeAdLoadFailed("test-native-unit", sdkObject(MaxError::class.java)) // a retry waits
        onScreen(false)
        later()
        // Only the first load happened: the retry scheduled by the failure did not run while the
        // row was off screen.
        assertEquals(1, loader.loads)

        onScreen(true)
        onScreen(false)
        loader.listener?.onNativeAdLoadFailed("test-native-unit", sdkObject(MaxError::class.java)) // the load under way fails
        later()
        // Showing the row again started the second load. Its failure arrived while the row was off
        // screen, so no retry followed.
        assertEquals(2, loader.loads)

        onScreen(true)
        loader.listener!!.onNativeAdLoaded(wrapper.createAdSmallView(activity), filledAd)
        onScreen(false)
        onScreen(true)
        onScreen(false)
        // The loaded ad is destroyed only once, even though the row left the screen twice.
        assertEquals(1, loader.destroyed)
    }

    /**
     * launch sets this, and bannerAndNativeRowsForAFreeUserGoneWhenPaid uses it to recreate the
     * activity.
     */
    private lateinit var controller: ActivityController<Activity>

    /**
     * The app is started from the package's launch intent, so whatever launcher activity the
     * manifest declares is the one that runs. launch returns only after the timeline has its data.
     */
    private fun launch(): FragmentActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(activityClass, launcher).setup()
        return (controller.get() as FragmentActivity).also { activity ->
            waitUntil { activity.findViewById<TimelineView>(R.id.timeline)?.timelineDto != null }
        }
    }

    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment

    private fun mainFragment(activity: FragmentActivity) =
        navHost(activity).childFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    /**
     * Only a resumed dialog counts, so a sheet that is still being dismissed is not returned.
     */
    private fun sheet(activity: FragmentActivity): DialogFragment {
        waitUntil { navHost(activity).childFragmentManager.fragments.any { it is DialogFragment && it.isResumed } }
        return navHost(activity).childFragmentManager.fragments.filterIsInstance<DialogFragment>().single { it.isResumed }
    }

    /**
     * Only the chooser's attached children are searched, so the label must be on screen. single()
     * fails if the label is missing or appears twice.
     */
    private fun chooser(activity: Activity, type: TimelineType): View {
        val label = activity.getString(type.stringRes)
        val top = activity.findViewById<RecyclerView>(R.id.recycler_view_top)
        return (0 until top.childCount).map { top.getChildAt(it).findViewById<TextView>(R.id.text_view) }
            .single { it.text.toString() == label }
    }
}

/** The SDK's callback arguments: an ad, an error, a reward. */
private fun <T> sdkObject(type: Class<T>): T = type.cast(
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> if (method.returnType == Int::class.javaPrimitiveType) 0 else null },
)

/**
 * A single proxy serves as the ad in every callback across all the tests.
 */
private val filledAd: MaxAd = sdkObject(MaxAd::class.java)
private val reward: MaxReward = sdkObject(MaxReward::class.java)

/** Test stand-in: an AppLovin native ad loader whose loads are answered by the test through the listener it holds. */
private class PendingNativeAdLoader(context: Context) : MaxNativeAdLoader("test-native-unit", context) {
    var listener: MaxNativeAdListener? = null
    var loads = 0
    var destroyed = 0

    // The listener is kept so that the test can answer a load through it.
    override fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }
    // A load only counts itself; nothing answers it until the test calls the listener.
    override fun loadAd(view: MaxNativeAdView?) { loads++ }
    override fun destroy(ad: MaxAd) { destroyed++ }
}

/** Test stand-in: an AppLovin interstitial whose loads the network fills while [fill] is set; shown, it is displayed and then closed. */
private class FilledInterstitialAd(activity: Activity) : MaxInterstitialAd("test-inter-unit", activity) {
    var fill = true
    var shown = 0
    private lateinit var listener: MaxAdListener
    private var ready = false

    override fun setListener(listener: MaxAdListener) { this.listener = listener }
    override fun isReady() = ready
    /**
     * The load answers at once, on the caller's thread, before it returns.
     */
    override fun loadAd() {
        ready = fill
        if (fill) listener.onAdLoaded(filledAd) else listener.onAdLoadFailed(adUnitId, sdkObject(MaxError::class.java))
    }
    override fun showAd() {
        // Ready is cleared before the callbacks, so the wrapper sees no ready ad during them, as
        // after a real show.
        ready = false
        shown++
        listener.onAdDisplayed(filledAd)
        listener.onAdHidden(filledAd)
    }

    /** Takes the place of the SDK ad that [wrapper] created, and loads as its create does. */
    fun into(wrapper: InterAdWrapper) = apply {
        // The private field is set by reflection. The listener must be set before loadAd, because
        // that call reads the lateinit listener.
        InterAdWrapper::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.set(wrapper, this)
        setListener(wrapper)
        loadAd()
    }
}
