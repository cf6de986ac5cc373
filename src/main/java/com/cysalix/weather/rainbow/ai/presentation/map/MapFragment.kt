/*
 * Builds the map screen. It inflates and checks the layout, creates a MapView whose first camera
 * comes from the navigation arguments, and feeds the map's style, source-data and idle events into
 * a queue of tile frames that drives the player and a progress indicator. Storm features can be
 * picked by clicking the map and are cleared again through deselectAll. The wildfire and storm
 * controllers are attached to the map when its style loads and detached in onDestroyView. Every
 * button goes through one onClick, which covers the find-me permission and location-service
 * checks, the overlays, the picker and navigation, while onStop and onResume re-centre on the user
 * after a long absence.
 */
package com.cysalix.weather.rainbow.ai.presentation.map

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.mapbox.common.BaseMapboxInitializer
import com.mapbox.common.MapboxOptions
import com.mapbox.common.MapboxSDKCommonInitializerImpl
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMapsOptions
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.SourceDataLoadedType
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import com.mapbox.maps.TileStoreUsageMode
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.map.player.Player
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.ActionMapFragmentToLocationListBSDialogFragment
import unnamed.AnalyticsManager
import unnamed.AnalyticsScreen
import unnamed.AppLog
import unnamed.BindingFragment
import unnamed.CallbackDispatcher
import unnamed.CameraSetter
import unnamed.ColorScheme2
import unnamed.CoroutineLauncher
import unnamed.DelayProvider
import unnamed.FragmentFunctionReference
import unnamed.FragmentSuspendTask
import unnamed.GestureAnalyticsListener
import unnamed.GesturesSetup
import unnamed.HurricanePicker
import unnamed.InsetsHandler
import unnamed.LocationPermissionHandler
import unnamed.MapConfig
import unnamed.MapFragmentArgs
import unnamed.MapFragmentBinding
import unnamed.MapFragmentLazyValue
import unnamed.MapHost
import unnamed.MapLayerHolder
import unnamed.MapMode
import unnamed.MapMoveListener
import unnamed.MapPluginController
import unnamed.MapResultHandler
import unnamed.MapViewClickAction
import unnamed.MapViewModel
import unnamed.MultiTaskContinuation
import unnamed.MultiTypeViewCallback
import unnamed.PendingMapAction
import unnamed.PendingRequestTask
import unnamed.PermissionContract
import unnamed.PermissionRequesterProvider
import unnamed.PermissionResult
import unnamed.PlayerCallback
import unnamed.PulseAnimatorListener
import unnamed.PulseUpdateListener
import unnamed.SettingsAction
import unnamed.Shapes
import unnamed.StormClickResult
import unnamed.StormLayerListener
import unnamed.StormMapLayer
import unnamed.StormQueryCallback
import unnamed.TextTask
import unnamed.TilePack
import unnamed.TileState
import unnamed.UnitsPrefs
import unnamed.ViewFinder
import unnamed.ViewModelTask
import unnamed.WildfireLayerController
import unnamed.a03
import unnamed.gy2
import unnamed.ly5
import unnamed.u49
import unnamed.v00
import unnamed.vl4
import unnamed.wd6
import unnamed.x00
import unnamed.yy2

/**
 * Acts as the player's callback, the click listener for all buttons, the receiver of map style,
 * source-data and idle events, and the host the storm layer reports to.
 */
class MapFragment : BindingFragment<MapFragmentBinding>(),
    PlayerCallback,
    ColorScheme2,
    View.OnClickListener,
    StyleLoadedCallback,
    SourceDataLoadedCallback,
    MapIdleCallback,
    MapHost
{
    // True while the find-me button is shown selected. setFindMeSelected keeps this flag and the
    // button state in step, and startPulse does nothing while it is false.
    var findMeActive: Boolean = false
    // Set the first time every tile request reaches LOADED, so the player's onFramesLoaded fires
    // once per view. onDestroyView resets it.
    var initialTilesShown: Boolean = false
    // Holds the current find-me pulse. While it is non-null, startPulse does not start another
    // one.
    var pulseAnimator: ValueAnimator? = null
    // Last known user position, used by find-me and by the re-centre on resume. When it is null,
    // both leave the camera where it is.
    var userPoint: Point? = null
    var anchorViewPlayer: View? = null
    var anchorViewStorm: View? = null
    // Wall-clock time of the last onStop, compared in onResume against a two-minute limit. Nothing
    // clears it afterwards.
    var pausedAt: Long? = null
    lateinit var layerController: MapLayerHolder
    lateinit var wildfireLayerController: WildfireLayerController
    lateinit var stormLayerController: StormLayerListener
    lateinit var pluginController: MapPluginController
    lateinit var mapView: MapView
    // Must be set before onBindingCreated, which reads the Mapbox access token from it.
    lateinit var appConfig: MapConfig
    var stormBottomSheet: BottomSheetBehavior<FrameLayout>? = null
    var shareBottomSheet: BottomSheetBehavior<FrameLayout>? = null
    // Time at which the progress indicator was last shown for loading. Null means no load is being
    // timed, and onPause clears it so a load that spans a pause is never logged.
    var precipitationStartTime: Long? = null
    var locationEnabled: Boolean? = null
    var hurricanePicker: HurricanePicker? = null

    override val screenType: AnalyticsScreen = AnalyticsScreen.MAP

    // region Owner
    private val stormViewModel: MapViewModel by viewModels()
    // Scoped to the activity, so its pending request, selected storm and location-service state
    // are shared beyond this fragment.
    private val mapViewModel: DelayProvider by activityViewModels()
    private val args: MapFragmentArgs by navArgs()
    // endregion

    var pendingAction: PendingMapAction = PendingMapAction.NO_ACTION
    // Each lazy value here is built on the first .value access and then reused for the lifetime of
    // the fragment.
    val lazyLayerController = lazy(MapFragmentLazyValue(this, 5))
    val lazyStormPicker = lazy(MapFragmentLazyValue(this, 6))
    val sheetRadius = lazy(MapFragmentLazyValue(this, 0))
    val lazyLegend = lazy(MapFragmentLazyValue(this, 1))
    val lazyCamera = lazy(MapFragmentLazyValue(this, 2))
    val permissionLauncherLazy = lazy(PermissionRequesterProvider(1))
    // Both callbacks are added to their bottom-sheet behaviors in onBindingCreated, and only if
    // the behavior does not already hold them.
    val stormSheetCallback = MultiTypeViewCallback(this, 0)
    val shareSheetCallback = MultiTypeViewCallback(this, 1)
    // Registering in a field initializer meets the rule that activity-result launchers are
    // registered before the fragment is created. The find-me branch of onClick hands this launcher
    // to the permission handler.
    val permissionLauncher =
        registerForActivityResult(PermissionContract(0), CallbackDispatcher(this, 11))
    // Queue of animation frames. Each TilePack moves from WAIT to LOADING to LOADED, and
    // refreshTiles starts at most one waiting frame per call.
    val tileRequests = ArrayList<TilePack>()
    // Ids of tile sources that reported an unfinished load. refreshTiles runs when the last of
    // them finishes or when the map goes idle.
    val loadingSourceIds = LinkedHashSet<String>()
    var radiusFraction: Float = 0.2f
    val cameraStates = LinkedHashMap<String, Boolean>()
    val lazyPickerItems = lazy(MapFragmentLazyValue(this, 3))
    val lazyPickerHandler = lazy(MapFragmentLazyValue(this, 4))

    // region Lifecycle
    override fun onDestroyView() {
        // The field no longer points at a view from the layout that is being destroyed.
        anchorViewPlayer = null
        // Runs before the storm layer loses its map, because deselectAll needs mapboxMap and
        // featureCollection to push the cleared selection back to the map.
        deselectAll()
        val wildfire = wildfireLayerController
        // The wildfire controller is detached here and reattached in run(StyleLoaded).
        wildfire.mapboxMap = null
        wildfire.isActive = false
        val storms = stormLayerController as StormMapLayer
        val map = storms.mapboxMap
        if (map != null) {
            val style = map.style
            // Removes the fixed storm icon ids (plain, selected, now and now-selected for each
            // category), then every id recorded in addedImageIds. It then empties that list so
            // nothing stale remains recorded. With no style, nothing is removed.
            if (style != null) {
                style.removeStyleImage("image_past")
                style.removeStyleImage("image_invest")
                style.removeStyleImage("image_tropical_depression")
                style.removeStyleImage("image_tropical_storm")
                style.removeStyleImage("image_storm_1")
                style.removeStyleImage("image_storm_2")
                style.removeStyleImage("image_storm_3")
                style.removeStyleImage("image_storm_4")
                style.removeStyleImage("image_storm_5")
                style.removeStyleImage("image_past_selected")
                style.removeStyleImage("image_invest_selected")
                style.removeStyleImage("image_tropical_depression_selected")
                style.removeStyleImage("image_tropical_storm_selected")
                style.removeStyleImage("image_storm_1_selected")
                style.removeStyleImage("image_storm_2_selected")
                style.removeStyleImage("image_storm_3_selected")
                style.removeStyleImage("image_storm_4_selected")
                style.removeStyleImage("image_storm_5_selected")
                style.removeStyleImage("image_invest_now")
                style.removeStyleImage("image_tropical_depression_now")
                style.removeStyleImage("image_tropical_storm_now")
                style.removeStyleImage("image_storm_1_now")
                style.removeStyleImage("image_storm_2_now")
                style.removeStyleImage("image_storm_3_now")
                style.removeStyleImage("image_storm_4_now")
                style.removeStyleImage("image_storm_5_now")
                style.removeStyleImage("image_invest_now_selected")
                style.removeStyleImage("image_tropical_depression_now_selected")
                style.removeStyleImage("image_tropical_storm_now_selected")
                style.removeStyleImage("image_storm_1_now_selected")
                style.removeStyleImage("image_storm_2_now_selected")
                style.removeStyleImage("image_storm_3_now_selected")
                style.removeStyleImage("image_storm_4_now_selected")
                style.removeStyleImage("image_storm_5_now_selected")
                for (imageId in storms.addedImageIds) {
                    style.removeStyleImage(imageId as String)
                }
                storms.addedImageIds.clear()
            }
        }
        // With these cleared, onMapClick skips the feature query and reports no hit until
        // run(StyleLoaded) attaches the layer again.
        storms.mapboxMap = null
        storms.featureCollection = null
        storms.isLayerAdded = false
        // Drops the player's reference to this fragment before the view is torn down.
        binding?.player?.setPlayerCallback(null)
        super.onDestroyView()
        // Tile bookkeeping is reset so a recreated view loads its frames and reports them from
        // scratch.
        initialTilesShown = false
        tileRequests.clear()
        loadingSourceIds.clear()
    }

    override fun onPause() {
        super.onPause()
        // Discards any load timing in progress, so time spent paused is never reported as tile
        // load time.
        precipitationStartTime = null
    }

    override fun onResume() {
        super.onResume()
        // A request parked in the activity-scoped view model takes priority. It is handled in the
        // view lifecycle scope, and the re-centre check below is skipped for this resume.
        val pendingRequest = getMapViewModel().pendingRequest
        if (pendingRequest != null) {
            CoroutineLauncher.launch(
                viewLifecycleOwner.lifecycleScope,
                null,
                null,
                PendingRequestTask(11, null, pendingRequest, this),
                3
            )
            return
        }
        // Re-centre on the user when the screen comes back after more than two minutes
        val pausedTime = pausedAt
        if (pausedTime != null) {
            val elapsed = System.currentTimeMillis() - pausedTime
            // Example: stopped at 10:00:00 and resumed at 10:03:00 gives 180000 ms, which is above
            // the 120000 ms limit, so the camera re-centres. A manually selected location prevents
            // this.
            if (elapsed > 2.toDuration(DurationUnit.MINUTES).inWholeMilliseconds &&
                getStormViewModel().selectedLocation.state.value == null
            ) {
                val noAction = PendingMapAction.NO_ACTION
                // Re-centres only when no other map action is waiting.
                if (pendingAction == noAction) {
                    deselectAll()
                    val center = userPoint
                    if (center != null) {
                        // A null zoom leaves zoom unset in the options, so only the centre is
                        // requested.
                        moveCamera(center, null)
                        pendingAction = noAction
                        // Ends in the same state as a successful find-me tap, with the button
                        // marked selected.
                        setFindMeSelected(true)
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        pausedAt = System.currentTimeMillis()
    }
    // endregion

    // region Callbacks
    override fun run(idle: MapIdle) {
        // LOADING requests are first collected into a separate list and only then marked LOADED.
        // Once the map is idle, anything still loading counts as finished.
        val list = ArrayList<TilePack>()
        tileRequests.forEach { r ->
            if (r.state == TileState.LOADING) {
                list.add(r)
            }
        }
        list.forEach {
            it.state = TileState.LOADED
        }
        // Going idle also ends any source loads still listed, so the next refreshTiles is not held
        // back by them.
        loadingSourceIds.clear()
        // Starts the next waiting frame, or completes the sequence when none remain.
        refreshTiles()
    }

    override fun run(loaded: SourceDataLoaded) {
        val sourceId = loaded.sourceId
        // Only tile loads of sources other than "composite" count toward frame loading. Style
        // events and other data events are ignored.
        if (loaded.type != SourceDataLoadedType.TILE || sourceId == "composite") {
            return
        }
        // loaded is compared with true and with false explicitly, so a null value changes nothing.
        if (loaded.loaded == true) {
            loadingSourceIds.remove(sourceId)
            if (loadingSourceIds.isEmpty()) {
                // The queue advances only after every listed source has finished. Example: a and b
                // start, giving {a,b}; a finishes, giving {b}, and nothing happens; b finishes,
                // giving {}, and refreshTiles runs.
                refreshTiles()
            }
        } else if (loaded.loaded == false) {
            loadingSourceIds.add(sourceId)
            // An unfinished tile load shows the progress indicator, which also starts the load
            // timing.
            setPrecipitationVisible(true)
        }
    }

    override fun run(loaded: StyleLoaded) {
        // Style images are added before the storm layers are added to the same style.
        val style = mapView.getMapboxMap().style
        if (style != null) {
            Shapes.addMapImages(requireContext(), style)
        }
        // Launched in the fragment's lifecycleScope once the images are in place.
        CoroutineLauncher.launch(lifecycleScope, null, null, MultiTaskContinuation(this, null, 7), 3)
        val wildfire = wildfireLayerController
        // Reattaches the controllers that onDestroyView detached. Both now point at the map of the
        // current view.
        wildfire.mapboxMap = mapView.getMapboxMap()
        val storms = stormLayerController as StormMapLayer
        val context = requireContext()
        val stormMap = mapView.getMapboxMap()
        storms.mapboxMap = stormMap
        // The storm layer reports back to this fragment both as its listener and as its host.
        storms.listener = this
        storms.host = this
        val stormStyle = stormMap.style
        if (stormStyle != null) {
            // Layers are added only when the map currently has a style.
            storms.addLayers(context, stormStyle)
        }
        // A second task, launched only after the storm layers have been added.
        CoroutineLauncher.launch(lifecycleScope, null, null, MultiTaskContinuation(this, null, 1), 3)
    }
    // endregion

    // region Utils
    fun deselectAll() {
        val storms = stormLayerController as StormMapLayer
        AppLog.logger.debug("deselectAll")
        // The selection on the storm layer is cleared first, so it is cleared even when no map is
        // attached.
        storms.selectedStormId = null
        storms.selectedFeature = null
        val map = storms.mapboxMap
        if (map != null) {
            val collection = storms.featureCollection
            if (collection != null) {
                val features = collection.features()
                if (features != null) {
                    for (feature in features) {
                        // Only features whose is_selected property is present and true are
                        // rewritten. All other features are left unchanged.
                        if (feature.hasNonNullValueForProperty("is_selected") &&
                            feature.getBooleanProperty("is_selected") == true
                        ) {
                            feature.addBooleanProperty("is_selected", false)
                        }
                    }
                }
                val style = map.style
                // The updated collection is handed to the "storms" source only when the style
                // exists and that source is a gy2. Otherwise the map keeps its previous data.
                val source = if (style != null) wd6.m(style, "storms") else null
                val geoJsonSource = source as? gy2
                geoJsonSource?.g(collection, "")
            }
        }
        // The shared selected storm is cleared in every case, whether or not a map is attached.
        getMapViewModel().selectedStorm.update(null)
    }

    fun moveCamera(point: Point, zoom: Double?) {
        // The options carry only centre and zoom. Bearing, pitch and padding are not set.
        val options = CameraOptions.Builder().center(point).zoom(zoom).build()
        // Goes through the camera animations plugin, unlike setCamera, which applies the options
        // to the map directly.
        mapView.getMapboxMap().cameraAnimationsPlugin(CameraSetter(options, 0))
    }

    fun setCamera(point: Point, zoom: Double?) {
        val options = CameraOptions.Builder().center(point).zoom(zoom).build()
        // Applies the camera at once, without the animations plugin.
        mapView.getMapboxMap().setCamera(options)
    }

    fun openLocation(locationIndex: Int?) {
        // A null index is still put into the bundle under this key.
        val bundle = bundleOf(
            "MAP_FRAGMENT_ARG_KEY_LOCATION_INDEX" to locationIndex
        )
        // Sent under the request key from the navigation arguments, not under
        // MAP_FRAGMENT_REQUEST_KEY, which this fragment listens to itself.
        setFragmentResult(args.requestKey, bundle)
    }

    fun startPulse() {
        // Requires find-me to be selected and no pulse to be held already.
        if (findMeActive && pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                // Each half of the pulse uses the platform's short animation time.
                duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                addUpdateListener(PulseUpdateListener(this@MapFragment, 2))
                addListener(PulseAnimatorListener(this@MapFragment, 3))
                repeatMode = ValueAnimator.REVERSE
                // REVERSE with repeatCount 1 runs from 0 to 1 and then back from 1 to 0, so one
                // pulse lasts twice the duration.
                repeatCount = 1
                start()
            }
        }
    }

    fun setFindMeSelected(isSelected: Boolean) {
        // The button state and the flag change together. When there is no binding, only the flag
        // changes.
        binding?.imageViewFindMe?.isSelected = isSelected
        findMeActive = isSelected
    }

    fun setPrecipitationVisible(visible: Boolean) {
        binding?.progressBar?.let { overlay ->
            if (overlay.visibility != 0 && visible) {
                precipitationStartTime = System.currentTimeMillis()
            }
            val precipitationStartTime1 = precipitationStartTime
            // Only a change from visible to hidden, with a recorded start, logs an event. Example:
            // shown at 1000 ms and hidden at 3500 ms logs a time of 2500.
            if (overlay.visibility == 0 && !visible && precipitationStartTime1 != null) {
                val loadTime = System.currentTimeMillis() - precipitationStartTime1
                (analytics() as AnalyticsManager).logEvent(
                    "precipitation_tiles_loaded",
                    mapOf("time" to loadTime)
                )
            }
            // 8 is View.GONE. While the wildfire layer is active the indicator stays hidden even
            // during loading, so each later request to show restarts the timing.
            overlay.visibility = if (visible && !wildfireLayerController.isActive) 0 else 8
        }
    }

    fun setLegendVisible(visible: Boolean) {
        val currentBinding = binding ?: return
        // Only the expanded container's visibility changes here. A tap on the collapsed container
        // calls this with true, and a tap on the expanded one calls it with false.
        currentBinding.constraintLayoutContainerExpand.visibility = if (visible) 0 else 8
        if (visible) {
            (analytics() as AnalyticsManager).logEvent("legend_full_view_shown")
        } else {
            (analytics() as AnalyticsManager).logEvent("legend_compact_view_shown")
        }
    }

    fun refreshTiles() {
        var loadTile: TilePack? = null
        var allLoaded = true
        // Makes one pass over the queue. A previous LOADING entry becomes LOADED, the first WAIT
        // entry becomes LOADING and is remembered, and allLoaded turns false at the first entry
        // that is still not LOADED after those updates. Example: [LOADED, LOADING, WAIT, WAIT]
        // becomes [LOADED, LOADED, LOADING, WAIT], the third frame's sources are shown, and
        // allLoaded is false.
        tileRequests.forEach {
            if (it.state == TileState.LOADING) {
                it.state = TileState.LOADED
            }
            if (it.state == TileState.WAIT && loadTile == null) {
                it.state = TileState.LOADING
                loadTile = it
            }
            if (allLoaded && it.state != TileState.LOADED) {
                allLoaded = false
            }
        }
        // Only one waiting frame is requested per call, so frames load one after another as load
        // events arrive.
        loadTile?.let {
            layerController.showTiles(mapView.getMapboxMap(), it.sources)
        }
        // An empty queue also counts as all loaded. The indicator is then hidden, and the first
        // such call fires onFramesLoaded.
        if (allLoaded) {
            if (!initialTilesShown) {
                initialTilesShown = true
                binding?.player?.onFramesLoaded()
            }
            setPrecipitationVisible(false)
        }
    }

    // Requests a specific frame out of queue order. Indices out of range, and frames that are
    // already loading or loaded, are ignored.
    fun loadTileAt(index: Int) {
        tileRequests.getOrNull(index)?.let {
            if (it.state == TileState.WAIT) {
                // The sources are shown first, and only then is the frame marked LOADING.
                layerController.showTiles(mapView.getMapboxMap(), it.sources)
                it.state = TileState.LOADING
            }
        }
    }

    // The float is truncated, so 12.7 becomes 12 px. Reassigning layoutParams makes the progress
    // bar apply the new start margin.
    fun setSheetMargin(newMargin: Float) {
        binding?.progressBar?.let { layoutView ->
            val layoutParams = layoutView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = newMargin.toInt()
            layoutView.layoutParams = layoutParams
        }
    }
    // endregion

    // region Getters
    fun getSheetRadius(): Float = (sheetRadius.value as Number).toFloat()
    fun getMapViewModel(): DelayProvider = mapViewModel
    fun getStormViewModel(): MapViewModel = stormViewModel
    // endregion

    // region Impl
    override fun inflateBinding(): MapFragmentBinding {
        // Inflated without a parent. onBindingCreated later inserts the map view into this root.
        val view = layoutInflater.inflate(R.layout.fragment_map, null, false)
        // id always holds the id currently being looked up, so the error thrown below can name the
        // view that is missing.
        var id = R.id.barrier
        // Looks up every required child view and stops at the first one that is missing
        run bind@{
            ViewBindings.findChildViewById<Barrier>(view, id) ?: return@bind
            id = R.id.bottom_sheet_nav_host_fragment_share
            ViewBindings.findChildViewById<FragmentContainerView>(view, id) ?: return@bind
            id = R.id.bottom_sheet_nav_host_fragment_storm
            ViewBindings.findChildViewById<FragmentContainerView>(view, id) ?: return@bind
            id = R.id.constraint_layout_container_collapse
            val containerCollapse = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.constraint_layout_container_expand
            val containerExpand = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.coordinator_layout_share
            val coordinatorShare = ViewBindings.findChildViewById<CoordinatorLayout>(view, id) ?: return@bind
            id = R.id.coordinator_layout_storm
            ViewBindings.findChildViewById<CoordinatorLayout>(view, id) ?: return@bind
            id = R.id.image_view_arrow_collapsed
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_arrow_expanded
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_attribution
            val attribution = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_find_me
            val findMe = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_logo
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_storm_switcher
            val stormSwitcher = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.image_view_wildfire_switcher
            val wildfireSwitcher = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.linear_layout_buttons
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.mcv_back
            val back = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@bind
            id = R.id.mcv_locations
            val locations = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@bind
            id = R.id.mcv_storms
            val storms = ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@bind
            id = R.id.player
            val player = ViewBindings.findChildViewById<Player>(view, id) ?: return@bind
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, id) ?: return@bind
            id = R.id.rounded_view_mixed
            val mixed = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.rounded_view_mixed_expanded
            val mixedExpanded = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.rounded_view_rain
            val rain = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.rounded_view_rain_expanded
            val rainExpanded = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.rounded_view_snow
            val snow = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.rounded_view_snow_expanded
            val snowExpanded = ViewBindings.findChildViewById<RoundedView>(view, id) ?: return@bind
            id = R.id.standard_bottom_sheet_share
            val sheetShare = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.standard_bottom_sheet_storm
            val sheetStorm = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.text_view_legend_hide
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_mixed
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_mixed_heavy
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_mixed_light
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_rain
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_rain_heavy
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_rain_light
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_snow
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_snow_heavy
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_snow_light
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_legend_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_storm_counter
            val stormCounter = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_storm_tracker_on
            val stormTrackerOn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_storms
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.text_view_wildfire_tracker_on
            val wildfireTrackerOn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.view_anchor_player
            val anchorPlayer = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.view_anchor_storm_bottom_sheet
            val anchorStormSheet = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.view_map_storms_pro
            val stormsPro = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.view_oval
            val oval = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // Reached only when every lookup succeeded. Views checked only for presence are not
            // passed on, and the root must be a ConstraintLayout.
            return MapFragmentBinding(
                view as ConstraintLayout, containerCollapse,
                containerExpand, coordinatorShare, attribution, findMe, stormSwitcher,
                wildfireSwitcher, back, locations, storms, player,
                progressBar, mixed, mixedExpanded, rain, rainExpanded,
                snow, snowExpanded, sheetShare, sheetStorm,
                stormCounter, stormTrackerOn, wildfireTrackerOn, anchorPlayer, anchorStormSheet,
                stormsPro, oval
            )
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onMapClick(point: Point): Boolean {
        val storms = stormLayerController as StormMapLayer
        // StormClickResult receives the outcome whether a storm was hit or not.
        val onResult = StormClickResult(this, point, 5)
        val map = storms.mapboxMap
        // The query needs an attached map and storm layers that have been added. Otherwise the
        // click is reported immediately as no hit, with no feature.
        if (map != null && storms.isLayerAdded) {
            val layerIds = listOf("storm-main", "storm-always-allow-overlap", "storm-now", "storm-selected")
            // The geographic point is converted to a screen pixel, and only the four storm layers
            // are searched.
            map.queryRenderedFeatures(
                RenderedQueryGeometry(map.pixelForCoordinate(point)),
                RenderedQueryOptions(layerIds, null),
                StormQueryCallback(onResult, point, map, storms)
            )
        } else {
            onResult.invoke(false, null)
        }
        // Returns true whether or not a storm was found.
        return true
    }

    override fun onBindingCreated(binding: MapFragmentBinding) {
        // Sends the location index to the caller's result key before the map is built.
        openLocation(args.locationIndex)
        // A failure here is logged, and setup still goes on to create the map view.
        try {
            MapboxOptions.accessToken = appConfig.settings.mapbox().accessToken
            BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl::class.java)
            MapboxMapsOptions.tileStoreUsageMode = TileStoreUsageMode.DISABLED
        } catch (e: Exception) {
            AppLog.logger.error(e, "Mapbox native libraries were not loaded on init map view")
        }
        // Blocks the calling thread until the task returns. Its result, which may be null, becomes
        // the style URI.
        val styleCode = ViewFinder.runBlocking(EmptyCoroutineContext, FragmentSuspendTask(this, null, 29)) as String?
        val center = if (args.hasCenter) Point.fromLngLat(args.longitude, args.latitude) else null
        // Example: arguments with a centre give that point at zoom 7.0. Without one, a fixed
        // default point at zoom 1.6 is used, which shows a much wider area.
        val pair =
            if (center != null) {
                center to 7.0
            } else Point.fromLngLat(12.0, 23.0) to 1.6
        val p = pair.first
        val double = pair.second
        val context = requireContext()
        // The map is created with its camera already at the chosen position and with the five
        // listed plugin ids.
        val options =
            MapInitOptions(
                context = requireContext(),
                plugins = listOf(
                    ly5("MAPBOX_CAMERA_PLUGIN_ID", null),
                    ly5("MAPBOX_GESTURES_PLUGIN_ID", null),
                    ly5("MAPBOX_ATTRIBUTION_PLUGIN_ID", null),
                    ly5("MAPBOX_ANNOTATION_PLUGIN_ID", null),
                    ly5("MAPBOX_LIFECYCLE_PLUGIN_ID", null)
                ),
                cameraOptions = CameraOptions.Builder()
                    .center(p)
                    .zoom(double)
                    .build(),
                styleUri = styleCode
            )
        mapView = MapView(context, options).apply {
            // Subscribed before the view is added, so run(StyleLoaded) receives the first style
            // load.
            getMapboxMap().subscribeStyleLoaded(this@MapFragment)
        }
        // Index 0 places the map under every other child of the root, so buttons, sheets and the
        // legend draw on top of it.
        binding.rootView.addView(mapView, 0)
        val mapLayoutParams = mapView.layoutParams as ConstraintLayout.LayoutParams
        // -1 is MATCH_PARENT for both width and height.
        mapLayoutParams.width = -1
        mapLayoutParams.height = -1
        mapView.layoutParams = mapLayoutParams

        // Map plugins: attribution button, no attribution overlay, no rotation, gesture listeners
        val analytics = analytics()
        // A reference to onMapMove, handed to the move listener registered below.
        val onMapMove = FragmentFunctionReference(0, this, MapFragment::class.java, "onMapMove", "onMapMove()V", 0, 11)
        // Attribution is opened from the app's own image view.
        binding.imageViewAttribution.setOnClickListener(MapViewClickAction(mapView, 14))
        val attributionPlugin = mapView.getPlugin<vl4>("MAPBOX_ATTRIBUTION_PLUGIN_ID")!! as v00
        val attributionSettings = attributionPlugin.w
        // The attribution settings are rebuilt only when flag d is set. The copy keeps every other
        // field and turns d off.
        if (attributionSettings.d) {
            Color.parseColor("#FF1E8CAB")
            attributionPlugin.w = x00(
                false,
                attributionSettings.e,
                attributionSettings.i,
                attributionSettings.v,
                attributionSettings.w,
                attributionSettings.x,
                attributionSettings.y,
                attributionSettings.z
            )
            attributionPlugin.a()
        }
        val gestures = a03.W(mapView) as yy2
        val gestureSettings = gestures.o0
        // Uses the same pattern for the gesture settings: they are rebuilt only when flag d is
        // set, with builder field a turned off.
        if (gestureSettings.d) {
            val builder = gestureSettings.b()
            builder.a = false
            gestures.o0 = builder.a()
        }
        (a03.W(mapView) as yy2).L.add(GestureAnalyticsListener(mapView, analytics))
        (a03.W(mapView) as yy2).J.add(MapMoveListener(onMapMove))

        mapView.getMapboxMap().gesturesPlugin(GesturesSetup(this, 15))
        // These subscriptions feed run(SourceDataLoaded) and run(MapIdle), which drive the tile
        // queue.
        mapView.getMapboxMap().subscribeSourceDataLoaded(this)
        mapView.getMapboxMap().subscribeMapIdle(this)
        binding.apply {
            // Content is laid out under the system bars. InsetsHandler applies the insets starting
            // from the back button.
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
            ViewCompat.setOnApplyWindowInsetsListener(mcvBack, InsetsHandler(this, this@MapFragment, 22))
            val stormSheet = BottomSheetBehavior.A(standardBottomSheetStorm)
            stormBottomSheet = stormSheet
            // The contains check keeps the same callback from being added twice to one behavior.
            if (!stormSheet.W.contains(stormSheetCallback)) {
                stormSheet.W.add(stormSheetCallback)
            }
            val shareSheet = BottomSheetBehavior.A(standardBottomSheetShare)
            shareBottomSheet = shareSheet
            if (!shareSheet.W.contains(shareSheetCallback)) {
                shareSheet.W.add(shareSheetCallback)
            }
            shareBottomSheet?.H(5)
            // The player reports back to this fragment. onDestroyView removes the callback again.
            player.setPlayerCallback(this@MapFragment)
            roundedViewRainExpanded.apply {
                // The lazy sheet radius is applied to both sides of each expanded legend swatch.
                setLeftRadius(getSheetRadius())
                setRightRadius(getSheetRadius())
            }
            roundedViewMixedExpanded.apply {
                setLeftRadius(getSheetRadius())
                setRightRadius(getSheetRadius())
            }
            roundedViewSnowExpanded.apply {
                setLeftRadius(getSheetRadius())
                setRightRadius(getSheetRadius())
            }
            CoroutineLauncher.launch(
                this@MapFragment.lifecycleScope,
                null,
                null,
                MultiTaskContinuation(this@MapFragment, null, 5),
                3
            )
            // This task runs in the view model's own scope and dispatcher, so it is tied to the
            // view model rather than to the view.
            val viewModel = getStormViewModel()
            CoroutineLauncher.launch(
                viewModel.viewModelScope,
                viewModel.dispatcher,
                null,
                ViewModelTask(viewModel, null, 16),
                2
            )
            // Every listener here routes to onClick, which branches on the view id.
            imageViewFindMe.setOnClickListener(this@MapFragment)
            imageViewWildfireSwitcher.setOnClickListener(this@MapFragment)
            imageViewStormSwitcher.setOnClickListener(this@MapFragment)
            mcvStorms.setOnClickListener(this@MapFragment)
            viewMapStormsPro.setOnClickListener(this@MapFragment)
            mcvBack.setOnClickListener(this@MapFragment)
            mcvLocations.setOnClickListener(this@MapFragment)
            constraintLayoutContainerCollapse.setOnClickListener(this@MapFragment)
            constraintLayoutContainerExpand.setOnClickListener(this@MapFragment)
            // Results sent to MAP_FRAGMENT_REQUEST_KEY are handled by MapResultHandler.
            this@MapFragment.setFragmentResultListener(
                "MAP_FRAGMENT_REQUEST_KEY",
                MapResultHandler(this@MapFragment, 6)
            )
        }
    }
    // endregion

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_view_find_me -> {
                // Read before the branches, so analytics records the state at the moment of the
                // tap, before setSelectedLocation(null) clears it.
                val isAutoLocationActive = getStormViewModel().selectedLocation.state.value == null
                // Checks run in order: location permission first, then the location service, where
                // only an explicit false asks the activity to enable it, and finally acting on the
                // current position.
                val permissionResult =
                    if (!UnitsPrefs.hasLocationPermission(requireContext())) {
                        (permissionLauncherLazy.value as LocationPermissionHandler).request(permissionLauncher)
                        PermissionResult.REQUEST_PERMISSION
                    } else if (getMapViewModel().locationServiceState.state.value == false) {
                        (requireActivity() as MainActivity).requestLocationService()
                        PermissionResult.REQUEST_SERVICE
                    } else {
                        startPulse()
                        val zoom = 7.0
                        // Without a known user point the camera stays where it is and find-me is
                        // not selected. The selected location and the storm selection are still
                        // cleared.
                        userPoint?.let {
                            moveCamera(it, zoom)
                            pendingAction = PendingMapAction.NO_ACTION
                            setFindMeSelected(true)
                        }
                        getStormViewModel().setSelectedLocation(null)
                        deselectAll()
                        PermissionResult.ACTIVE
                    }
                (analytics() as AnalyticsManager).logEvent(
                    "find_me_button_tap",
                    mapOf(
                        Pair("is_auto_location_active", isAutoLocationActive),
                        Pair("state", permissionResult.analyticsValue())
                    )
                )
            }

            R.id.image_view_wildfire_switcher -> {
                // The wildfire switch is handled by a task in the fragment's lifecycleScope.
                CoroutineLauncher.launch(lifecycleScope, null, null, TextTask(this, null, 4), 3)
            }

            R.id.image_view_storm_switcher,
            R.id.view_map_storms_pro -> {
                // Both the storm switcher and the pro storms view start the same task.
                CoroutineLauncher.launch(lifecycleScope, null, null, MultiTaskContinuation(this, null, 8), 3)
            }

            R.id.mcv_storms -> {
                (analytics() as AnalyticsManager).trackFeatureButtonTap(
                    SettingsAction.ACTIVE_HURRICANES,
                    MapMode.HURRICANE_PICKER,
                    AnalyticsScreen.MAP
                )
                // Toggles the picker popup. When there is no picker, the tap only logs the
                // analytics event.
                hurricanePicker?.let {
                    if (it.popup.isShowing) {
                        it.dismiss()
                    } else {
                        it.show()
                    }
                }
            }

            R.id.mcv_back -> {
                (analytics() as AnalyticsManager).trackFeatureButtonTap(
                    SettingsAction.BACK,
                    MapMode.MAP,
                    AnalyticsScreen.MAP
                )
                u49.q(this).c()
            }

            R.id.mcv_locations -> {
                (analytics() as AnalyticsManager).trackFeatureButtonTap(
                    SettingsAction.LOCATIONS,
                    MapMode.MAP,
                    AnalyticsScreen.MAP
                )
                // The locations tap always logs its feature event first, then navigates to the
                // location list.
                Shapes.navigateSafe(
                    u49.q(this),
                    ActionMapFragmentToLocationListBSDialogFragment()
                )
            }

            R.id.constraint_layout_container_collapse -> {
                setLegendVisible(true)
            }

            R.id.constraint_layout_container_expand -> {
                setLegendVisible(false)
            }
        }

    }
}
