/*
 * Robolectric tests run the map's layer controllers against a real MapView whose queued startup
 * work is run by idling the main looper. The radar test builds frame tiles with a
 * TileRepositoryImpl wired to a TestApp. It installs them as layers, moves the player position and
 * reads back which tile URLs carry which opacity. The storm tests feed the fixed STORMS GeoJSON
 * into StormLayerControllerImpl through a StormRepository that returns it as is. They call init
 * before addStorm and downloadFeatureCollection, then check the counter, the click listener, the
 * style source and images, and the results of taps sent to onMapClick.
 */
package com.cysalix.weather.rainbow.ai.map

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.TestApp
import com.cysalix.weather.rainbow.ai.data.repository.TileRepositoryImpl_Factory
import com.cysalix.weather.rainbow.ai.domain.repository.StormRepository
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerControllerImpl
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.OnStormClickListener
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormCounterConsumer
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerControllerImpl
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.sources.getSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The radar layers and the storm layers on the map's style. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadarAndStormLayersTest {
    /**
     * Every test in the class uses this Robolectric application context, both for the maps it
     * builds and for the TestApp below.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The TestApp supplies the internal storage, JSON and app config that the repository and
     * controllers need; its API URLs are built from a test host.
     */
    private val app = TestApp(context, TestApp.apiUrls("https://tiles.test"))

    /**
     * Returns the map only after the main looper has been idled once.
     */
    private fun loadedMap(): MapboxMap {
        val map = MapView(context, MapInitOptions(context, styleUri = "mapbox://styles/test")).mapboxMap
        // This runs the work the new MapView posted to the main thread, so callers get a map that
        // has been through it before they add layers.
        shadowOf(Looper.getMainLooper()).idle()
        return map
    }

    @Test
    fun neighbouringFramesAreBlendedByThePlayerPosition() {
        // The factory takes lambda providers and gets the same three dependencies a DI graph would
        // hand it, here taken from the TestApp.
        val tileRepository = TileRepositoryImpl_Factory.create({ app.internalStorage }, { app.jsonx }, { app.appConfig }).get()
        // The asserts below treat the result as 20 frames indexed 0 to 19, with tiles[0] shown at
        // the player's start and the last tile at its end.
        val tiles = tileRepository.generateTileInfo("rainbow", 1_700_000_400_000, false, false).tiles
        val map = loadedMap()
        val layerController = LayerControllerImpl()
        // Layers are set up for the frames before their tiles are added; the test calls them in
        // that order.
        layerController.setupLayers(map, tiles.toTypedArray())
        layerController.addTiles(map, tiles.toSet())

        // At position 0 the first frame is fully shown, and its neighbour is already present with
        // opacity 0.
        layerController.setCurrentLayers(map, 0f)
        assertEquals(setOf(tiles[0].url to 1f, tiles[1].url to 0f), layerController.getCurrentTiles())
        // 19 gaps between 20 frames: halfway between frames 9 and 10.
        layerController.setCurrentLayers(map, 9.5f / 19)
        assertEquals(setOf(tiles[9].url to 0.5f, tiles[10].url to 0.5f), layerController.getCurrentTiles())
        // The end of the player shows the last frame alone: the earlier blend's second frame is gone.
        layerController.setCurrentLayers(map, 1f)
        assertEquals(setOf(tiles.last().url to 1f), layerController.getCurrentTiles())
    }

    @Test
    fun theStormCounterGetsOneEntryPerStormOnItsCurrentPoint() = runBlocking {
        // The storm name pins are drawn in the app's theme, as the map fragment's context has it.
        val context = ContextThemeWrapper(context, R.style.Theme_RainbowAI_Day)
        // The controller reads the storm GeoJSON only through the given repository, so this test's
        // data is exactly STORMS.
        val controller = StormLayerControllerImpl(StormJson(STORMS), app.appConfig)
        val map = loadedMap()
        // These locals are written by the listener objects below and read by the asserts.
        var counted: List<StormData>? = null
        var opened: StormData? = null
        val clicks = object : OnStormClickListener {
            override fun onStormClick(data: StormData, zoom: Double?) { opened = data }
        }
        val counter = object : StormCounterConsumer {
            override fun onStorms(stormData: List<StormData>) { counted = stormData }
        }
        // init hands the controller its context, map and both listeners; addStorm and the download
        // come after it.
        controller.init(context, map, clicks, counter)

        // The storm to open is set before the data is fetched, so it can be picked out once the
        // storms are drawn.
        controller.stormIdToOpen = "AL06"
        controller.addStorm()
        // downloadFeatureCollection suspends, which is why the test body runs in runBlocking.
        controller.downloadFeatureCollection(context)

        // The counter gets one entry per storm id: AL05 has two track points and a cone but is
        // counted once, and AL06 once.
        assertEquals(listOf("Ernesto", "Francine"), counted!!.map { it.name })
        // An ordinal of 1 means category 2, which only the idx 1 point of AL05 (timedelta 0)
        // carries; the idx 0 point has category 1.
        assertEquals(2, counted!!.single { it.id == "AL05" }.category!!.ordinal + 1)
        assertNotNull(map.style!!.getSource("storms"))
        // Each storm's name pin is stored as a style image named after the storm.
        assertTrue(map.style!!.hasStyleImage("Francine"))
        // A storm opened from a push is selected and reported once its data is drawn.
        assertEquals("Francine", opened!!.name)
        // Francine has a single point, so its point here is the only one it has.
        assertEquals(Point.fromLngLat(-90.0, 25.0), opened!!.point)
    }

    @Test
    fun aTapOnAStormSelectsItWhileATapElsewhereHitsNoStorm() = runBlocking {
        val context = ContextThemeWrapper(context, R.style.Theme_RainbowAI_Day)
        val controller = StormLayerControllerImpl(StormJson(STORMS), app.appConfig)
        val map = loadedMap()
        var opened: StormData? = null
        val clicks = object : OnStormClickListener {
            override fun onStormClick(data: StormData, zoom: Double?) { opened = data }
        }
        val counter = object : StormCounterConsumer {
            override fun onStorms(stormData: List<StormData>) = Unit
        }
        controller.init(context, map, clicks, counter)
        controller.addStorm()
        controller.downloadFeatureCollection(context)
        // The camera is centred on Ernesto's idx 1 point at zoom 5, so the coordinate tapped next
        // is at the middle of the view.
        map.setCamera(CameraOptions.Builder().center(Point.fromLngLat(-45.5, 31.0)).zoom(5.0).build())

        // tap stays null until the click callback runs.
        var tap: Pair<Boolean, Point?>? = null
        // The callback reports whether a storm was hit and the point it was hit at.
        controller.onMapClick(Point.fromLngLat(-45.5, 31.0)) { hit, point -> tap = hit to point }
        // The test idles the main looper before reading tap, rather than count on the callback
        // having run during onMapClick.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true to Point.fromLngLat(-45.5, 31.0), tap)
        assertEquals("Ernesto", opened!!.name)
        // selectedInfo pairs the storm id with 1, the same number as the idx of the tapped point.
        assertEquals("AL05" to 1, controller.selectedInfo)

        // This point is far from every feature in STORMS.
        controller.onMapClick(Point.fromLngLat(10.0, 50.0)) { hit, point -> tap = hit to point }
        shadowOf(Looper.getMainLooper()).idle()
        // A miss reports false with no point.
        assertEquals(false to null, tap)
    }

    /**
     * A StormRepository that returns the JSON it was given on every call.
     */
    private class StormJson(private val json: String) : StormRepository {
        override suspend fun getStormGeoJson() = json
    }

    companion object {
        /**
         * Builds one active_track Point feature; extra is pasted raw into properties, so it must
         * be JSON members with their quotes escaped.
         */
        private fun point(id: String, name: String, idx: Int, count: Int, timedelta: Int, lon: Double, lat: Double, extra: String) =
            """{"type":"Feature","geometry":{"type":"Point","coordinates":[$lon,$lat]},"properties":{"id":"$id","name":"$name",
            "idx":$idx,"count":$count,"timedelta":$timedelta,"object_type":"active_track",$extra}}"""

        /**
         * AL05 Ernesto has two points (idx 0 at timedelta -6, idx 1 at 0) and a cone polygon with
         * no name; AL06 Francine has one point and no category.
         */
        private val STORMS = """{"type":"FeatureCollection","features":[
            ${point("AL05", "Ernesto", 0, 2, -6, -46.0, 30.0, "\"type\":\"HU\",\"category\":1")},
            ${point("AL05", "Ernesto", 1, 2, 0, -45.5, 31.0, "\"type\":\"HU\",\"category\":2")},
            ${point("AL06", "Francine", 0, 1, 0, -90.0, 25.0, "\"type\":\"TS\"")},
            {"type":"Feature","geometry":{"type":"Polygon","coordinates":[[[-46,30],[-45,31],[-44,30],[-46,30]]]},
             "properties":{"id":"AL05","object_type":"cone"}}
        ]}"""
    }
}
