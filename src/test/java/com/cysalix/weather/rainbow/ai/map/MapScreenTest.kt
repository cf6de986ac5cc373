/*
 * Exercises the forecast screen's map through the whole app on the host. Before each test, a
 * WeatherApiStub serves the example data, AppGraph is pointed at it and onboarding is marked
 * finished at London. launchMap then builds the launcher activity and waits until the
 * MapFragment's Mapbox style holds sources whose ids start with p_. Tests drive the map by calling
 * MapFragment's click and location handlers or dispatching touches, advance the main looper with
 * idle, waitUntil or idleFor, and check views, navigation destinations, style sources, stored
 * settings and started intents. Paid state is set per test through AppGraph.paid plus a stored
 * PaymentInfoDataStore.
 */
package com.cysalix.weather.rainbow.ai.map

import com.cysalix.weather.rainbow.ai.location.AppGraph.offMain
import com.cysalix.weather.rainbow.ai.location.AppGraph.idle
import com.cysalix.weather.rainbow.ai.location.AppGraph.waitUntil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.location.AppGraph
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PaymentInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragment
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapShareData
import com.cysalix.weather.rainbow.ai.presentation.main.map.player.Player
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineDto
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.WeekForecastDto
import com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonParser
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.RasterSource
import com.mapbox.maps.extension.style.sources.getSource
import java.io.File
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.data.dataStore.model.RewardsDataStore
import com.cysalix.weather.rainbow.ai.domain.Device
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import weatherapi.WeatherApiStub

/** The map card of the forecast screen, through the running app. */
@RunWith(HostTestRunner::class)
class MapScreenTest {
    private lateinit var server: WeatherApiStub
    private val app: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Looks the storage up through AppGraph on each call, so it uses the graph set up for the
     * current test.
     */
    private fun storage(): InternalStorage = AppGraph.injected().internalStorage.get()

    @Before
    fun startServerAndFinishOnboarding() {
        // The data path is made absolute before becoming a Path; the same file is parsed directly
        // in theStormCounterShowsTheStormsOfTheData to get the expected storm count.
        server = WeatherApiStub.start(0, Path.of(File(DATA).absoluteFile.toURI()))
        AppGraph.pointAt(server)
        // London is the stored location; withoutAFixTheMiniMapOpensOnTheStoredLocation expects the
        // camera to reach exactly these coordinates.
        AppGraph.finishedOnboardingAt(51.5072, -0.1276)
    }

    @After
    fun stopServer() {
        server.stop()
        AppGraph.free()
    }

    companion object {
        /**
         * repo.dir falls back to ".." when unset, so the path is resolved against the working
         * directory.
         */
        private val DATA = File(System.getProperty("repo.dir", ".."), "stubs/server/example-data.json").path
    }

    /** A paid user (set here, in the test) with the storm layer on. */
    private fun paidWithStormsShown() {
        // Both the graph flag and the stored payment info are set before launchMap, so the map
        // starts with the premium state.
        AppGraph.paid()
        runBlocking {
            storage().setPaymentInfo(PaymentInfoDataStore(isPremium = true))
            // saveShowStorm takes a lambda; returning true sets the storm layer on whatever the
            // earlier value was.
            storage().saveShowStorm { true }
        }
    }

    /** A paid user with storms shown taps the map, then Delta: the storm's sheet, once expanded. */
    private fun stormSheetOfDelta(): Triple<FragmentActivity, MapFragment, android.view.View> {
        paidWithStormsShown()
        val (activity, map) = launchMap()
        // The first tap only grows the mini map to full screen; the second, after twenty loop
        // turns, lands on Delta and selects it.
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        repeat(20) { idle() }
        map.onMapClick(Point.fromLngLat(-62.0, 19.2)) // Delta's point of now in the data
        val sheet = activity.findViewById<android.view.View>(R.id.standard_bottom_sheet_storm)
        // Returns only once the storm sheet is expanded, so callers can read its title or click
        // its buttons right away.
        waitUntil { BottomSheetBehavior.from(sheet).state == BottomSheetBehavior.STATE_EXPANDED }
        return Triple(activity, map, sheet)
    }

    private fun launchMap(): Pair<FragmentActivity, MapFragment> {
        // Starts whatever activity the launcher would start, taken from the package's launch
        // intent instead of a named class.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launcher.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launcher).setup().get() as FragmentActivity
        // Depth-first search that checks each fragment before its children and returns the first
        // MapFragment found, or null.
        fun find(fragments: List<Fragment>): MapFragment? = fragments.firstNotNullOfOrNull {
            it as? MapFragment ?: find(it.childFragmentManager.fragments)
        }
        // The map is ready once the radar layers from the stand-in's tile info are on it.
        fun map() = find(activity.supportFragmentManager.fragments)?.takeIf { it.view != null }
        // The null-safe chain yields false until the fragment has a view and a loaded style, so
        // waitUntil keeps idling until a p_ source exists.
        waitUntil { map()?.mapView()?.mapboxMap?.style?.styleSources?.any { it.id.startsWith("p_") } == true }
        // map() is looked up again here; the wait above has already made it non-null.
        return activity to map()!!
    }

    /** Opens the full map, which shows the player, from the map card. */
    private fun fullMapPlayer(map: MapFragment): Player {
        // A tap on the mini map grows it; after one idle the player inside the fragment's view is
        // returned.
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        idle()
        return map.view!!.findViewById(R.id.player)
    }

    /**
     * The MapView is read as the first child of the fragment's root ViewGroup, so these tests
     * depend on that child order in the layout.
     */
    private fun MapFragment.mapView() = view!!.let { root ->
        (root as android.view.ViewGroup).getChildAt(0) as MapView
    }

    @Test
    fun theRadarLayersComeFromTheTileServerInTheUsersScheme() {
        // The color scheme is stored before launch so the tile URLs are built from it; the test
        // expects every radar URL to contain color=1 for noaa.
        runBlocking { storage().setUserSettings(storage().getUserSettings().copy(colorScheme = "noaa")) }
        val (_, map) = launchMap()

        val style = map.mapView().mapboxMap.style!!
        val radar = style.styleSources.filter { it.id.startsWith("p_") }
        assertTrue(radar.isNotEmpty())
        radar.forEach {
            val url = (style.getSource(it.id) as RasterSource).tileUrl!!
            // Each URL must start at the server's /v2/weather/tile/ path, showing the tiles are
            // requested from this test's server; the URL is the failure message.
            assertTrue(url, url.startsWith("${server.baseUrl()}/v2/weather/tile/") && "color=1" in url)
        }
    }

    @Test
    fun aTapOnTheMiniMapGrowsItToFullScreenAndBackMakesItSmallAgain() {
        val (activity, map) = launchMap()
        val card = activity.findViewById<android.view.View>(R.id.mcv_map)
        // The mini height is saved before the tap so the card can be checked for it again after
        // going back.
        val miniHeight = card.height
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        repeat(5) { idle() }

        // Full screen means the card is as tall as the lnsv view and the top bar is GONE.
        assertEquals(activity.findViewById<android.view.View>(R.id.lnsv).height, card.height)
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.frame_layout_top_bar).visibility)
        // The back button inside the map, mcv_back, must return the card to its saved mini height.
        map.view!!.findViewById<android.view.View>(R.id.mcv_back).performClick()
        repeat(5) { idle() }
        assertEquals(miniHeight, card.height)
    }

    @Test
    fun aTapOnTheFullMapOpensThePointForecastSheetWithItsForecast() {
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85)) // the mini map grows to the full map
        idle()
        map.onMapClick(Point.fromLngLat(-74.006, 40.7128)) // New York in the data
        repeat(20) { idle() }

        // The second tap navigates to the point-forecast dialog destination.
        val navController = NavHostFragment.findNavController(map)
        assertEquals(R.id.tempForecastBSDialogFragment, navController.currentDestination?.id)
        val list = pointSheet(map).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Idles until the list has items, at most 100 turns; once it is filled the remaining
        // iterations do nothing.
        repeat(100) { if ((list.adapter?.itemCount ?: 0) == 0) idle() }
        val rows = (list.adapter as ForecastAdapter).currentList
        assertTrue(rows.any { it is TimelineDto })
        // New York's first day (max 4 °C), not London's (15 °C)
        assertTrue(rows.filterIsInstance<WeekForecastDto>().single().weekForecast.first().tempMax.startsWith("4"))
    }

    @Test
    fun closingThePointSheetResumesThePlayerThatWasRunning() {
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        idle()
        map.onMapClick(Point.fromLngLat(-74.006, 40.7128))
        repeat(20) { idle() }
        // The sheet opened by the map tap is dismissed first, so the next sheet is opened from the
        // temp pin.
        pointSheet(map).dismiss()
        repeat(5) { idle() }

        // The host ends looping animations at once, so the player is started right before the tap on the pin.
        val player = map.view!!.findViewById<Player>(R.id.player)
        player.playAnimation()
        // Tapping the temp pin must pause the player before its sheet opens.
        map.mapView().findViewById<android.view.View>(R.id.text_view).performClick() // the temp pin
        assertTrue(!player.isAnimationRunning())
        repeat(20) { idle() }
        val sheet = pointSheet(map)
        // onDismiss is called directly with the sheet's own dialog; after it the player must be
        // running again.
        sheet.onDismiss(sheet.requireDialog()) // as the dialog calls it when it closes
        assertTrue(player.isAnimationRunning())
    }

    /**
     * single() fails when the map's parent manager holds no sheet or more than one.
     */
    private fun pointSheet(map: MapFragment) =
        map.parentFragmentManager.fragments.filterIsInstance<TempForecastBSDialogFragment>().single()

    @Test
    fun theFirstLiveLocationCentresTheMiniMap() {
        val gps = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            // The fix is simulated before launch, so it is there when the map first looks for a
            // location.
            latitude = 48.85; longitude = 2.35; time = System.currentTimeMillis() + 60_000
        }
        shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(gps)
        val (_, map) = launchMap()
        val paris = Point.fromLngLat(2.35, 48.85)
        // Polls up to 250 loop turns until the camera centre equals Paris; if it never arrives the
        // assertion below fails.
        repeat(250) { if (map.mapView().mapboxMap.cameraState.center != paris) idle() }

        assertEquals(paris, map.mapView().mapboxMap.cameraState.center)
    }

    @Test
    fun theFirstLiveLocationCentresTheFullMapOnItselfNotOnTheStoredLocation() {
        val (_, map) = launchMap()
        fullMapPlayer(map)
        // onFirstLiveLocation is called directly with Paris while the full map is open; the stored
        // location is still London.
        map.onFirstLiveLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35
        })
        // Two seconds of looper time let the camera's ease finish before the centre is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the ease
        idle()

        val center = map.mapView().mapboxMap.cameraState.center
        // A 1e-6 degree tolerance is used instead of Point equality for the eased centre.
        assertEquals(2.35, center.longitude(), 1e-6)
        assertEquals(48.85, center.latitude(), 1e-6)
    }

    @Test
    fun withoutAFixTheMiniMapOpensOnTheStoredLocation() {
        val (_, map) = launchMap()
        val london = Point.fromLngLat(-0.1276, 51.5072)
        // With no simulated fix, the camera must reach the onboarding coordinates, lon -0.1276 and
        // lat 51.5072.
        repeat(250) { if (map.mapView().mapboxMap.cameraState.center != london) idle() }

        assertEquals(london, map.mapView().mapboxMap.cameraState.center)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun aTapNearTheMiniMapsEdgeGrowsIt() {
        val (activity, map) = launchMap()
        val card = activity.findViewById<android.view.View>(R.id.mcv_map)
        // The card's position in the window turns card-relative offsets into window coordinates
        // for the decor view.
        val at = IntArray(2).also(card::getLocationInWindow)
        val time = android.os.SystemClock.uptimeMillis()
        // Down then up at 15% of the card's width and 30% of its height from its top-left corner;
        // on the 360dp screen this lands near the left edge, not the centre.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(time, time, action, at[0] + card.width * 0.15f, at[1] + card.height * 0.3f, 0),
        )
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the wait for a second tap
        repeat(5) { idle() }

        // isMapMini being false means the edge tap grew the map.
        assertTrue(!map.sharedViewModel.isMapMini)
    }

    @Test
    fun aPaidUsersPlayerHasARadarSourceForEveryFrame() {
        AppGraph.paid()
        runBlocking { storage().setPaymentInfo(PaymentInfoDataStore(isPremium = true)) }
        val (_, map) = launchMap()
        val style = map.mapView().mapboxMap.style!!
        // Every frame in the view model's tile info needs a style source with the same id.
        val frames = map.viewModel.tileInfo.value!!.tiles
        repeat(250) { if (frames.any { style.getSource(it.id) == null }) idle() }

        // Comparing with an empty list makes a failure print the frame ids that have no source.
        assertEquals(emptyList<String>(), frames.map { it.id }.filter { style.getSource(it) == null })
    }

    @Test
    fun aMapViewRecreatedAfterBackNavigationGetsASourceForEveryFrame() {
        AppGraph.paid()
        runBlocking { storage().setPaymentInfo(PaymentInfoDataStore(isPremium = true)) }
        val (activity, map) = launchMap()
        val firstMapView = map.mapView()
        // Going to the background-location permission screen and back must leave the map with a
        // new MapView, which the wait below requires.
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment).navController
        nav.navigate(R.id.action_mainFragment_to_askBgLocationPermissionFragment)
        repeat(5) { idle() }
        nav.popBackStack()
        // !== compares identity, so the wait ends only on a different MapView whose style has
        // loaded.
        waitUntil { map.view != null && map.mapView() !== firstMapView && map.mapView().mapboxMap.style != null }
        val style = map.mapView().mapboxMap.style!!
        val frames = map.viewModel.tileInfo.value!!.tiles
        repeat(250) { if (frames.any { style.getSource(it.id) == null }) idle() }

        assertEquals(emptyList<String>(), frames.map { it.id }.filter { style.getSource(it) == null })
    }

    @Test
    fun theFirstLocationSetsUpTheHurricaneRegionsOnce() {
        val gps = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            latitude = 40.71; longitude = -74.0; time = System.currentTimeMillis() + 60_000
        }
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).simulateLocation(gps)
        launchMap()
        // offMain reads settings away from the main thread; polls up to 250 turns until the
        // hurricane tracker is marked initialized.
        repeat(250) { if (!offMain { storage().getUserSettings() }.isHurricaneTrackerInitialized) idle() }

        val settings = offMain { storage().getUserSettings() }
        // A first fix in New York must turn on only the US region.
        assertTrue(settings.isHurricaneTrackerInitialized && settings.isRegionUsOn)
        assertTrue(!settings.isRegionAfOn && !settings.isRegionAsOn && !settings.isRegionInOn && !settings.isRegionAuOn)
        // once set up, the user's own choice stays
        offMain { storage().setUserSettings(settings.fromCurrent(isRegionUsOn = false)) }
        // The second launch must keep the user's isRegionUsOn=false, since the tracker is already
        // initialized.
        launchMap()
        assertTrue(!offMain { storage().getUserSettings() }.isRegionUsOn)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun selectingAStormOnTheMapOpensItsDetailsSheet() {
        val (activity, _, sheet) = stormSheetOfDelta()

        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        assertEquals("Delta", sheet.findViewById<android.widget.TextView>(R.id.text_view_title).text.toString())
        // a picture of the forecast screen with the sheet open, for a person to look at
        val root = activity.window.decorView
        // The bitmap matches the decor view's size, and the PNG goes to target/storm-sheet.png
        // relative to the working directory; nothing asserts on its pixels.
        val shot = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(shot))
        File("target", "storm-sheet.png").outputStream().use { shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xhdpi")
    fun aStormSharedFromItsSheetIsCentredOnTheStorm() {
        val (activity, map, sheet) = stormSheetOfDelta()
        sheet.findViewById<android.view.View>(R.id.button_share).performClick()
        repeat(10) { idle() }

        // ShareStormFragment is searched two levels deep under the first top-level fragment, and
        // single() requires exactly one.
        val share = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ShareStormFragment>().single()
        @Suppress("DEPRECATION")
        val shared = share.requireArguments().getParcelable<MapShareData>("MAP_SHARE_DATA")!!
        val storm = map.sharedViewModel.getStormData().value!!.point!!
        assertEquals(storm.longitude(), shared.centerLon, 1e-6)
        assertEquals(storm.latitude(), shared.centerLat, 1e-6)
    }

    @Test
    fun theStormCounterShowsTheStormsOfTheData() {
        paidWithStormsShown()
        val (_, map) = launchMap()
        map.onMapClick(Point.fromLngLat(2.35, 48.85))
        repeat(20) { idle() }

        // One storm per id among the data's storm tracks
        val storms = JsonParser.parseString(File(DATA).readText()).asJsonObject["storms"].asJsonObject["features"].asJsonArray
            .map { it.asJsonObject["properties"].asJsonObject["id"].asString }.distinct()
        val counter = map.view!!.findViewById<android.widget.TextView>(R.id.text_view_storm_counter)
        // Compared as text, polling until the counter shows the count or 250 turns pass.
        repeat(250) { if (counter.text.toString() != storms.size.toString()) idle() }
        assertEquals(storms.size.toString(), counter.text.toString())
    }

    @Test
    fun theFullPredictionOnThePlayerIsOfferedToAFreeUserAndOpensWithAReward() {
        val (activity, map) = launchMap()
        val player = fullMapPlayer(map)
        // A free user's player starts without premium.
        assertTrue(!player.isPremium)

        // onPremiumButtonClick must open the reward-or-subscribe dialog and pass the player's spot
        // as its rewardedSpot argument.
        map.onPremiumButtonClick(RewardedSpot.PLAYER_PROMO_BUTTON)
        idle()
        val nav = (activity.supportFragmentManager.findFragmentById(R.id.app_nav_host_fragment) as NavHostFragment).navController
        assertEquals(R.id.rewardOrSubscribeBSDialogFragment, nav.currentDestination!!.id)
        assertEquals(RewardedSpot.PLAYER_PROMO_BUTTON, nav.currentBackStackEntry!!.arguments!!.get("rewardedSpot"))

        // Storing a fullPredict reward stamped with the current device time must make the player
        // premium within 50 loop turns, with no relaunch.
        offMain { storage().setRewards(RewardsDataStore(fullPredict = Device.millis)) }
        repeat(50) { if (!player.isPremium) idle() }
        assertTrue(player.isPremium)
    }

    @Test
    fun draggingThePlayerStepsThroughTheFrames() {
        val (_, map) = launchMap()
        val player = fullMapPlayer(map)
        // All touches run along the player's vertical middle.
        val y = player.height / 2f

        val shown = mutableListOf<String>()
        fun touch(action: Int, x: Float) {
            player.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            idle()
            // After each touch, the entry of getCurrentTiles with the largest second value is
            // taken as the frame shown.
            shown += map.layerController.getCurrentTiles().maxBy { it.second }.first
        }
        touch(MotionEvent.ACTION_DOWN, player.width * 0.05f)
        // The drag starts at 5% of the width and moves in 3% steps: 8%, 11%, up to 29%, where the
        // up event also lands.
        for (step in 1..8) touch(MotionEvent.ACTION_MOVE, player.width * (0.05f + step * 0.03f))
        touch(MotionEvent.ACTION_UP, player.width * 0.29f)

        // Each step forward shows the same or a later frame, and the drag passes several.
        val frames = map.viewModel.tileInfo.value!!.tiles.map { it.url }
        // Sorted indexes mean the frame never went back; at least four distinct ones mean the drag
        // crossed several frames.
        val indexes = shown.map(frames::indexOf)
        assertEquals(indexes.sorted(), indexes)
        assertTrue("frames shown: $indexes", indexes.distinct().size >= 4)
    }

    @Test
    fun aTileInfoWithoutFramesLeavesAPlayerThatDraws() {
        val (_, map) = launchMap()
        val player = map.view!!.findViewById<Player>(R.id.player)
        // A tile info with no frames is pushed into the player; the draw below must complete
        // without throwing.
        map.insertDataToPlayer(java.text.SimpleDateFormat("HH:mm"), TileInfoDataStore(isAutoGenerated = false))

        // Drawn on a 1080 by 300 bitmap; there is no assertion, so the test passes as long as draw
        // returns.
        player.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 300, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aDragOnThePlayerTakenOverByItsParentLetsItPlayAgain() {
        val (_, map) = launchMap()
        val player = fullMapPlayer(map)
        // ACTION_DOWN then ACTION_CANCEL is what a view receives when its parent takes over the
        // gesture; afterwards playAnimation must still start the animation.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL)) {
            player.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, player.width * 0.1f, player.height / 2f, 0))
        }

        player.playAnimation()
        assertTrue(player.isAnimationRunning())
    }

    @Test
    fun sharingAStormOffersAPngOfTheMapToOtherApps() {
        val (activity, map) = launchMap()
        // MainController is the map fragment's grandparent; openShareStormSheet is called directly
        // with the storm's display fields.
        val mainController = map.parentFragment!!.parentFragment as MainController
        mainController.openShareStormSheet(
            R.drawable.ic_storm_2, "Delta", "Hurricane 2", "now", "90 kn", "N", "20 km/h", "980 mbar",
        )
        repeat(10) { idle() }
        val share = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<ShareStormFragment>().single()
        share.view!!.findViewById<android.view.View>(R.id.button_share_storm).performClick()
        // Polls until the shadow activity records a started activity, at most 250 turns.
        repeat(250) { if (shadowOf(activity).peekNextStartedActivity() == null) idle() }

        // nextStartedActivity takes the recorded intent, which must be a chooser wrapping an
        // ACTION_SEND of image/png.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // The image is written to storm.png under the cache's share directory and must be
        // non-empty; the shared stream URI must end with that file name.
        val png = File(File(app.cacheDir, "share"), "storm.png")
        assertTrue(png.length() > 0)
        @Suppress("DEPRECATION")
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("storm.png"))
    }
}
