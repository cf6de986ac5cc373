/*
 * Runs the radar map screen. setupView creates the map view and subscribes to map-loaded.
 * run(MapLoaded) wires the storm layer, starts the flow collectors and, when no storm push or
 * earlier camera move has happened, flies to the initial position. subscribeToMap, reached after
 * that flight or after any move to the user, registers the source-loaded and idle callbacks once
 * per view. Those callbacks drive updateLoadingTiles, which loads radar tiles one at a time and
 * starts the player once all are loaded. loadState, subscribed, flyToStarted and the tile lists
 * are shared between these paths, and onDestroyView resets them for the next view.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.radar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback
import com.mapbox.maps.MapView
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.SourceDataLoadedType
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.OnScaleListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.main.MainViewModel
import config.AppConfig
import databinding.FragmentRadarBinding
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import layer.RadarOverlay
import layer.RadarTile
import layer.TileLoadState
import logging.AppLog
import main.BottomSheetHost
import main.ParentScreen
import mapstyle.addStyleImages
import navigation.navigateSafe
import player.PlayerCallback
import plugin.MapPluginController
import storm.LocationNavigator
import storm.OnStormClickListener
import storm.RadarMapState
import storm.RadarMapStateImpl
import storm.StormCounterConsumer
import ui.BaseFragment
import ui.StormBottomSheetListener
import ui.TooltipOwner

class RadarFragment : BaseFragment<FragmentRadarBinding>(),
    PlayerCallback,
    View.OnClickListener,
    MapLoadedCallback,
    SourceDataLoadedCallback,
    MapIdleCallback,
    LocationNavigator,
    StormBottomSheetListener,
    OnStormClickListener,
    StormCounterConsumer,
    TooltipOwner {

    // Map views and providers
    @Inject lateinit var mapViewProvider: Provider<MapView>
    @Inject lateinit var appConfig: AppConfig
    private lateinit var mapView: MapView

    @Inject lateinit var layerController: RadarOverlay
    @Inject lateinit var pluginController: MapPluginController
    @Inject lateinit var stormLayerController: RadarMapState
    private var pinAnimator: Animator? = null

    // Map state
    private var userLocation: Point? = null
    /**
     * Stays null until radarViewModel.stormsVisible first emits; until then the storm switcher
     * does nothing after its analytics event.
     */
    private var stormsVisible: Boolean? = null
    private var pinSelected = false
    private var progressOverlay: View? = null
    /**
     * Holds the latest storm bounds from mainViewModel; flyToInitialPosition reads it once and
     * clears it, so a later emission cannot move the camera again.
     */
    private var pendingBounds: CoordinateBounds? = null
    /**
     * Written in onPause, so it is really the last pause time; onResume compares it with now to
     * decide whether to reset the camera.
     */
    private var lastResumeTime: Long? = null
    private var bottomSheetTopMargin = 0
    private var tooltipView: View? = null
    private var tooltipAnimator: AnimatorSet? = null
    private var containerView: View? = null

    /**
     * Makes sure the player is told about loaded tiles at most once per view; onDestroyView clears
     * it.
     */
    private var tilesLoaded = false
    /**
     * Replaced as a whole by each radarViewModel.tiles emission; list order is the index that
     * startLoadingTile receives from the player.
     */
    private val loadingTiles = ArrayList<RadarTile>()
    /**
     * IDs of non-composite sources whose tiles reported loaded == false and have not yet reported
     * loaded == true.
     */
    private val pendingSourceIds = mutableSetOf<String>()

    /**
     * Set after the paywall is opened for a storm push, so the next resume without a subscription
     * drops the push instead of opening the paywall again.
     */
    private var stormPushHandled = false
    /**
     * The job that waits for the first user location before the initial flight;
     * flyToInitialPosition cancels it.
     */
    private var cameraJob: Job? = null

    private var flyToStarted = false

    /**
     * flyStartTime and the three fields below only feed the debug_unlock_player event logged in
     * onPause.
     */
    private var flyStartTime: Long? = null
    private var animationSource = "undefined"
    private var animationEnded: Boolean = false
    private var animationPhase = "not started"

    /**
     * Guards subscribeToMap so the source-loaded and idle callbacks are registered once for each
     * map.
     */
    private var subscribed: Boolean = false

    private var isActive: Boolean? = null

    override val fragmentTag: String = "radar_fragment"

    // ViewModels with delegates
    private val radarViewModel: RadarViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this screen reads and writes the same MainViewModel
     * instance as its parent.
     */
    private val mainViewModel: MainViewModel by viewModels(ownerProducer = { requireParentFragment() })

    // Lazy-initialized values
    private val mainFragment: ParentScreen? get() = parentFragment as ParentScreen?

    // 2: initial camera flight pending, 1: camera moved to the user, 3: storm opened from a push
    private var loadState = 2

    /**
     * Lazy because resources can only be read once the fragment is attached.
     */
    private val mapInset: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.rounded_view_inset)
    }
    private val legendOffset: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.legend_container_offset)
    }
    private val cornerRadius: Float by lazy {
        resources.getDimension(R.dimen.rounded_view_top_radius)
    }
    private val attributionMargin = androidx.databinding.a_2.o(86)
    private val markerInset: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.player_vertical_margin)
    }

    // Callbacks
    override fun run(mapIdle: MapIdle) {
        // Any tile still LOADING when the map goes idle is treated as finished. Clearing the
        // pending sources and calling updateLoadingTiles then starts the next waiting tile.
        val tilesToLoad = loadingTiles.filterTo(mutableListOf()) { it.loadState == TileLoadState.LOADING }
        for (tile in tilesToLoad) {
            tile.loadState = TileLoadState.LOADED
        }

        pendingSourceIds.clear()
        updateLoadingTiles()
    }

    /**
     * Called once the map has loaded. Every collector is started here so that the storm layer
     * already has its mapboxMap and style images before storms arrive.
     */
    override fun run(mapLoaded: MapLoaded) {
        mapView.getMapboxMap().getStyle()?.let { style -> style.addStyleImages(requireContext()) }

        lifecycleScope.launch {
            mainViewModel.userLocation.collect { location -> userLocation = location }
        }

        // The cast throws if a different RadarMapState implementation is injected. The controller
        // reports clicks, navigation and storm counts back to this fragment.
        val controller = stormLayerController as RadarMapStateImpl
        val context = requireContext()
        val mapboxMap = mapView.getMapboxMap()
        controller.mapboxMap = mapboxMap
        controller.onStormClickListener = this
        controller.locationNavigator = this
        controller.stormCounterConsumer = this
        mapboxMap.getStyle()?.let { style -> controller.addStormImages(context, style) }

        lifecycleScope.launch {
            mainViewModel.stormBounds.collect { bounds -> pendingBounds = bounds }
        }

        lifecycleScope.launch {
            radarViewModel.storms.collect { storms -> stormLayerController.showStorms(storms) }
        }

        lifecycleScope.launch {
            radarViewModel.isActive.collect { active -> this@RadarFragment.isActive = active }
        }

        lifecycleScope.launch {
            // clear and addAll keep the same list object, so updateLoadingTiles and
            // startLoadingTile always see the newest tiles.
            radarViewModel.tiles.collect { tiles ->
                loadingTiles.clear()
                loadingTiles.addAll(tiles)
            }
        }

        lifecycleScope.launch {
            radarViewModel.legendExpanded.collect { expanded -> setLegendExpanded(expanded) }
        }

        // Skipped after a storm push (3) or an earlier subscribeToMap (1). Otherwise the flight
        // waits for the first non-null user location, even though flyToInitialPosition may prefer
        // storm bounds.
        if (loadState == 2) {
            cameraJob = lifecycleScope.launch {
                mainViewModel.userLocation.first { it != null }
                flyToInitialPosition()
            }
        }
    }

    /**
     * Only TILE events from sources other than "composite" count. loaded == false marks the source
     * pending and shows progress, while loaded == true removes it and advances the tiles once
     * nothing is pending. A null loaded is ignored.
     */
    override fun run(sourceDataLoaded: SourceDataLoaded) {
        val sourceId = sourceDataLoaded.sourceId
        if (
            sourceDataLoaded.type == SourceDataLoadedType.TILE &&
            sourceId != "composite"
        ) {
            if (sourceDataLoaded.loaded == true) {
                pendingSourceIds.remove(sourceId)

                if (pendingSourceIds.isEmpty()) {
                    updateLoadingTiles()
                }
            } else if (sourceDataLoaded.loaded == false) {
                pendingSourceIds.add(sourceId)
                setProgressVisible(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A pending storm push wins over the usual camera reset on resume.
        val stormId = mainViewModel.pendingStormId
        if (stormId != null) {
            AppLog.i("handleStormPush id=$stormId")
            // With a subscription the push is consumed at once. loadState 3 stops
            // flyToInitialPosition from overriding the storm camera, and the storm flow is
            // switched on.
            if (mainViewModel.isSubscribed()) {
                stormPushHandled = false
                mainViewModel.pendingStormId = null
                stormLayerController.showStormById(stormId)
                loadState = 3
                radarViewModel.initStormFlow(true)
            } else if (stormPushHandled) {
                stormPushHandled = false
                mainViewModel.pendingStormId = null
            } else {
                stormPushHandled = true
                mainFragment?.openPaywall("hurricane_push")
            }
        } else {
            // On the first resume, or when more than two minutes passed since the last pause, the
            // storm sheet is collapsed and the camera eases to the user at zoom 7. For example, a
            // pause at t and a resume at t + 150000 ms resets the view, while t + 90000 ms keeps
            // it.
            when (val resumeTime = lastResumeTime) {
                null -> {
                    stormLayerController.collapseBottomSheet()
                    mainViewModel.selectedStorm.value = null
                    moveCameraToUser(true)
                }
                else -> {
                    if (System.currentTimeMillis() - resumeTime > 2.minutes.inWholeMilliseconds) {
                        stormLayerController.collapseBottomSheet()
                        mainViewModel.selectedStorm.value = null
                        moveCameraToUser(true)
                    }
                }
            }
        }

        // The promo button appears only for users without a subscription and only when the remote
        // flag is on. Otherwise its listener is removed and the button is set to GONE.
        val showPromoButton = !mainViewModel.isSubscribed() && appConfig.remoteConfig.getBoolean("show_main_promo_button")
        val promoBtnView = binding?.imageViewProButton

        if (showPromoButton) {
            analytics.logApiConfig("main_promo_button_shown", null)
            promoBtnView?.setImageResource(R.drawable.ic_main_promo_button)
            promoBtnView?.setOnClickListener { mainFragment?.openPaywall("main_promo_button") }
        } else {
            promoBtnView?.setOnClickListener(null)
        }
        val newVisibility = if (showPromoButton) View.VISIBLE else View.GONE
        promoBtnView?.visibility = newVisibility
    }


    override fun onPause() {
        super.onPause()

        // Only logged once a flight has started. It sends the time since flyStartTime, plus which
        // path reached subscribeToMap and how far it got.
        val startTime = flyStartTime
        if (startTime != null) {
            val timeElapsed = System.currentTimeMillis() - startTime

            analytics.logApiConfig("debug_unlock_player", mapOf(
                "time" to timeElapsed,
                "source" to animationSource,
                "is_animation_end_invoked" to animationEnded,
                "phase" to animationPhase
            ))
        }

        lastResumeTime = System.currentTimeMillis()
        binding?.player?.pause(true)
    }

    override fun onDestroyView() {
        progressOverlay = null

        val controller = stormLayerController as RadarMapStateImpl

        // Remove all storm images added to the map style
        controller.mapboxMap?.getStyle()?.apply {
            // These names are fixed. Wind speed image tags are tracked separately by the
            // controller and are cleared after removal, so the next map starts with an empty list.
            removeStyleImage("image_past")
            removeStyleImage("image_invest")
            removeStyleImage("image_tropical_depression")
            removeStyleImage("image_tropical_storm")
            removeStyleImage("image_storm_1")
            removeStyleImage("image_storm_2")
            removeStyleImage("image_storm_3")
            removeStyleImage("image_storm_4")
            removeStyleImage("image_storm_5")
            removeStyleImage("image_past_selected")
            removeStyleImage("image_invest_selected")
            removeStyleImage("image_tropical_depression_selected")
            removeStyleImage("image_tropical_storm_selected")
            removeStyleImage("image_storm_1_selected")
            removeStyleImage("image_storm_2_selected")
            removeStyleImage("image_storm_3_selected")
            removeStyleImage("image_storm_4_selected")
            removeStyleImage("image_storm_5_selected")
            removeStyleImage("image_invest_now")
            removeStyleImage("image_tropical_depression_now")
            removeStyleImage("image_tropical_storm_now")
            removeStyleImage("image_storm_1_now")
            removeStyleImage("image_storm_2_now")
            removeStyleImage("image_storm_3_now")
            removeStyleImage("image_storm_4_now")
            removeStyleImage("image_storm_5_now")
            removeStyleImage("image_invest_now_selected")
            removeStyleImage("image_tropical_depression_now_selected")
            removeStyleImage("image_tropical_storm_now_selected")
            removeStyleImage("image_storm_1_now_selected")
            removeStyleImage("image_storm_2_now_selected")
            removeStyleImage("image_storm_3_now_selected")
            removeStyleImage("image_storm_4_now_selected")
            removeStyleImage("image_storm_5_now_selected")
            controller.allWindSpeedImageTags.forEach { tag -> removeStyleImage(tag) }
            controller.allWindSpeedImageTags.clear()
        }

        // Release the map held by the storm layer
        controller.mapboxMap = null
        // Reset along with mapboxMap so the controller keeps nothing from this view's map.
        controller.storms = null
        controller.imagesAdded = false

        super.onDestroyView()

        // Tile progress restarts from scratch for the next view, so the player waits for tiles
        // again. The next view's new map also gets its own initial flight and, after it, its
        // subscription to source-loaded and idle events.
        tilesLoaded = false
        loadingTiles.clear()
        pendingSourceIds.clear()
        loadState = 2
        flyToStarted = false
        subscribed = false
    }

    // Initialization
    override fun inflateBinding(): FragmentRadarBinding {
        return FragmentRadarBinding.inflate(layoutInflater)
    }

    override fun setupView(binding: FragmentRadarBinding) {
        // map-loaded is subscribed before the view is attached, so the load event cannot be
        // missed. Index 0 puts the map beneath every other child of the root, and the four
        // constraints stretch it over the whole root.
        mapView = mapViewProvider.get().also { mapView ->
            mapView.getMapboxMap().subscribeMapLoaded(this)
            binding.root.addView(mapView, 0)
            (mapView.layoutParams as ConstraintLayout.LayoutParams).apply {
                startToStart = binding.root.id
                topToTop = binding.root.id
                bottomToBottom = binding.root.id
                endToEnd = binding.root.id
            }.also { mapView.layoutParams = it }
        }

        // Map ornaments and gestures
        val attributionView = binding.imageViewAttribution
        // The built-in ornaments are disabled below, so this button opens the map attribution
        // dialog instead.
        attributionView.setOnClickListener {
            AttributionDialogManagerImpl(mapView.context)
                .showAttribution(mapView.attribution.getMapAttributionDelegate())
        }
        mapView.scalebar.enabled = false
        mapView.logo.enabled = false
        mapView.attribution.enabled = false
        mapView.compass.enabled = false
        mapView.gestures.rotateEnabled = false
        mapView.gestures.addOnScaleListener(object : OnScaleListener {
            override fun onScaleBegin(detector: StandardScaleGestureDetector) {
            }

            override fun onScale(detector: StandardScaleGestureDetector) {
            }

            override fun onScaleEnd(detector: StandardScaleGestureDetector) {
                analytics.logApiConfig("map_zoom", null)
            }
        })
        // Any drag collapses the storm sheet through onMapMove. onMove returns false so the
        // gesture is not consumed and the map still pans.
        mapView.gestures.addOnMoveListener(object : OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {
                onMapMove()
            }

            override fun onMove(detector: MoveGestureDetector): Boolean = false

            override fun onMoveEnd(detector: MoveGestureDetector) {
            }
        })

        // A map tap is handled like a drag. Returning false leaves the click unconsumed for other
        // map click listeners.
        mapView.getMapboxMap().addOnMapClickListener {
            onMapMove()
            false
        }

        // Content is laid out edge to edge, so the settings button gets a top margin equal to the
        // status bar height. The insets are passed on unconsumed.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.imageViewSettings) { v, insets ->
            val statusBarInsets =
                insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = statusBarInsets }
            insets
        }

        binding.player.setPlayerCallback(this)

        binding.roundedViewRainExpanded.setLeftRadius(cornerRadius)
        binding.roundedViewRainExpanded.setRightRadius(cornerRadius)
        binding.roundedViewSnowExpanded.setLeftRadius(cornerRadius)
        binding.roundedViewSnowExpanded.setRightRadius(cornerRadius)

        binding.constraintLayoutContainerCollapse.setOnClickListener { setLegendExpanded(true) }
        binding.constraintLayoutContainerExpand.setOnClickListener { setLegendExpanded(false) }

        lifecycleScope.launch {
            radarViewModel.frames.collect { frames -> binding.player.setFrames(frames) }
        }

        lifecycleScope.launch {
            radarViewModel.stormsVisible.collect { visible -> stormsVisible = visible }
        }

        lifecycleScope.launch {
            mainViewModel.selectedStorm.collect { storm ->
                this@RadarFragment.binding?.textViewStormTrackerOn?.isVisible = storm != null
            }
        }

        lifecycleScope.launch {
            mainViewModel.bottomSheetInset.collect { inset -> bottomSheetTopMargin = inset }
        }

        binding.imageViewFindMe.setOnClickListener(this)
        binding.imageViewStormSwitcher.setOnClickListener(this)
        binding.imageViewSettings.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val viewId = view?.id ?: return

        when (viewId) {
            R.id.image_view_find_me -> {
                // is_auto_location_active is true when no location is selected by hand.
                analytics.logApiConfig("find_me_button_tap", mapOf("is_auto_location_active" to (mainViewModel.selectedLocation.value == null)))

                // If the a_2.y check on the context fails, the parent handles it through
                // checkLocationService and the camera does not move.
                if (!androidx.databinding.a_2.y(requireContext())) {
                    mainFragment?.checkLocationService("find_me_button")
                    return
                }

                // Only an explicit false stops here; a null value falls through to the camera
                // move.
                if (mainViewModel.isLocationEnabled.value == false) {
                    mainFragment?.checkLocationActiveWith()
                    return
                }

                // Eases to the user at the current zoom and lets the view model pick a storm.
                moveCameraToUser(false)
                mainViewModel.autoSelectStorm()
            }
            R.id.image_view_storm_switcher -> {
                analytics.logApiConfig("hurricane_icon_tap", null)
                // Turning storms on always starts the storm flow, and users without a subscription
                // also get the paywall. Turning them off stops the flow.
                stormsVisible?.let {
                    if (!it) {
                        radarViewModel.initStormFlow(true)
                        if (!mainViewModel.isSubscribed()) {
                            mainFragment?.openPaywall("hurricane_icon")
                        }
                    } else {
                        radarViewModel.initStormFlow(false)
                    }
                }
            }
            R.id.image_view_settings -> {
                analytics.logApiConfig("settings_icon_tap", null)
                // The NavHostFragment is looked up two fragment levels up. If it is absent, the
                // tap only pauses the player.
                binding?.player?.pause(false)
                val navHostFragment = parentFragment?.parentFragment as NavHostFragment?
                navHostFragment?.navController?.navigateSafe(R.id.action_mainFragment_to_settingsActivity)
            }
        }
    }

    // Helper functions
    private fun flyToInitialPosition() {
        // Runs at most once per view, whichever of the map-loaded job or another caller gets
        // here first. It cancels the waiting job so it cannot fire a second flight. It
        // also bails out when loadState is no longer 2, because a storm push or subscribeToMap has
        // already taken over the camera.
        synchronized(this) {
            if (flyToStarted) return
            flyToStarted = true
            cameraJob?.cancel()
            cameraJob = null
            if (loadState != 2) return

            // Camera priority: storm bounds, fitted and then centred on the bounds centre; then
            // the user location at zoom 7; then the fixed point below at zoom 7.
            val bounds = pendingBounds
            pendingBounds = null
            val location = userLocation
            val cameraOptions = if (bounds != null) {
                mapView.getMapboxMap().cameraForCoordinateBounds(bounds)
                    .toBuilder()
                    .center(bounds.center())
                    .build()
            } else if (location != null) {
                CameraOptions.Builder().apply {
                    center(location)
                    zoom(7.0)
                }.build()
            } else {
                // Fallback position when neither bounds nor the user location are known
                CameraOptions.Builder().apply {
                    center(Point.fromLngLat(11.061859, 49.460983))
                    zoom(7.0)
                }.build()
            }

            // Resets the debug fields that onPause reports for this flight.
            flyStartTime = System.currentTimeMillis()
            animationSource = "undefined"
            animationEnded = false
            animationPhase = "not started"
            // The timeout equals the flight duration. Whichever of the timer and the animation end
            // comes first calls subscribeToMap, and the second call returns at the subscribed
            // check.
            lifecycleScope.launch {
                delay(3000L)
                subscribeToMap("fly_to_timeout")
            }
            mapView.camera.flyTo(
                cameraOptions,
                MapAnimationOptions.Builder().duration(3000L).build(),
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animationEnded = true
                        subscribeToMap("fly_to_end")
                    }
                }
            )
            // True only when the camera targets the user location, which means no bounds were
            // pending and a location was known. The fallback point never matches.
            setPinSelected(cameraOptions.center == location)
        }
    }

    /**
     * Promotes every LOADING tile to LOADED and moves the first WAIT tile to LOADING, so at most
     * one new image is requested per call. For example, [LOADED, LOADING, WAIT, WAIT] becomes
     * [LOADED, LOADED, LOADING, WAIT], requests the third tile and leaves hasAllLoaded false.
     */
    private fun updateLoadingTiles() {
        var tileForLoading: RadarTile? = null
        var hasAllLoaded = true

        loadingTiles.forEach { tile ->
            when (tile.loadState) {
                TileLoadState.LOADING -> tile.loadState = TileLoadState.LOADED
                TileLoadState.WAIT -> {
                    if (tileForLoading == null) {
                        tile.loadState = TileLoadState.LOADING
                        tileForLoading = tile
                    }
                }
                else -> {}
            }
            if (hasAllLoaded && tile.loadState != TileLoadState.LOADED) {
                hasAllLoaded = false
            }
        }

        tileForLoading?.let {
            layerController.loadImageBy(mapView.getMapboxMap(), it.bounds)
        }

        // Once every tile is LOADED the player is marked ready, and it starts if it was already
        // waiting to play. An empty list also counts as all loaded.
        if (hasAllLoaded) {
            if (!tilesLoaded) {
                tilesLoaded = true
                binding?.player?.let { player ->
                    AppLog.i("onTilesLoaded")
                    player.isTilesLoaded = true
                    if (player.pendingStart != null) {
                        player.start()
                    }
                }
            }
            setProgressVisible(false)
        }
    }

    fun setProgressVisible(visible: Boolean) {
        binding?.progressBar?.isVisible = visible
    }

    /**
     * The float is truncated toward zero, so 12.7f gives a 12 px margin.
     */
    fun setButtonMarginStart(marginPx: Float) {
        binding?.progressBar?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = marginPx.toInt()
        }
    }

    /**
     * Called by the player. An index outside the list is ignored, and only WAIT tiles are
     * requested, so LOADING or LOADED tiles are never loaded twice.
     */
    override fun startLoadingTile(index: Int) {
        val loadingTile = loadingTiles.getOrNull(index) ?: return
        if (loadingTile.loadState == TileLoadState.WAIT) {
            layerController.loadImageBy(mapView.getMapboxMap(), loadingTile.bounds)
            loadingTile.loadState = TileLoadState.LOADING
        }
    }

    /**
     * tooltipView is cleared right away, so a repeated call returns early. The fade listener keeps
     * its own reference and removes the view after the short animation time.
     */
    override fun removeTooltip() {
        tooltipAnimator?.cancel()
        tooltipAnimator = null
        val view = tooltipView ?: return
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding?.root?.removeView(view)
                }
            })
            start()
        }
        tooltipView = null
    }

    fun setPinSelected(selected: Boolean) {
        binding?.imageViewFindMe?.isSelected = selected

        // Bounce the find-me button when it is selected again
        if (selected && pinSelected && pinAnimator == null) {
            pinAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    binding?.imageViewFindMe?.let { pin ->
                        pin.translationY = -value * pin.height / 2f
                    }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        pinAnimator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        pinAnimator = null
                    }
                })
                // One reverse repeat takes the pin up by half its height and back. A 48 px button
                // peaks at translationY -24.
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                start()
            }
        }
        pinSelected = selected
    }

    /**
     * Only the expanded container is shown or hidden. Every call logs an event, including calls
     * from the legendExpanded flow.
     */
    fun setLegendExpanded(expanded: Boolean) {
        val b = binding ?: return
        b.constraintLayoutContainerExpand.visibility = if (expanded) View.VISIBLE else View.GONE
        if (expanded) analytics.logApiConfig("legend_full_view_shown", null)
        else analytics.logApiConfig("legend_compact_view_shown", null)
    }

    override fun updateBottomSheetMargin(bottomSheet: View) {
        binding?.viewAnchorStormBottomSheet?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, a sheet 1600 px tall with top 1000 and an inset of 50 gives 550 minus
            // the a_2.o(174) value.
            bottomMargin = bottomSheet.height - bottomSheet.top - androidx.databinding.a_2.o(174) - bottomSheetTopMargin
        }
    }

    override fun subscribeToMap(source: String) {
        // Set before the lock, so even a repeated call marks the camera as moved. A
        // flyToInitialPosition that has not started yet then returns early.
        loadState = 1
        synchronized(this) {
            // Map listeners are registered only once per view's map; onDestroyView clears the flag.
            if (subscribed) return
            animationPhase = "started"
            animationSource = source
            with(mapView.getMapboxMap()) {
                subscribeSourceDataLoaded(this@RadarFragment)
                subscribeMapIdle(this@RadarFragment)
                // The layer is removed before its source, because a source still used by a layer
                // cannot be removed.
                getStyle()?.apply {
                    removeStyleLayer("first_tile_layer_id")
                    removeStyleSource("first_tile_source_id")
                }
            }
            animationPhase = "subscribe"
            // Shows storms according to the current visibility setting, and starts the storm flow
            // again only if isActive is already true.
            lifecycleScope.launch {
                stormLayerController.showStormsByVisible()
                if (this@RadarFragment.isActive == true)
                    radarViewModel.initStormFlow(true)
            }
            animationPhase = "subscribed"
            subscribed = true
        }
    }

    override fun updateStormBadge(count: Int) {
        val b = binding ?: return
        // A null stormsVisible counts as hidden. For example, count 3 with the config flag on and
        // storms hidden shows the badge with "3", while count 0 hides it.
        val shouldShow = appConfig.config.value.stormBadgeEnabled
            && count > 0
            && stormsVisible != true

        b.imageViewBgStormBadge.visibility = if (shouldShow) View.VISIBLE else View.GONE
        b.textViewStormCounter.visibility = if (shouldShow) View.VISIBLE else View.GONE

        if (shouldShow) {
            b.textViewStormCounter.text = count.toString()
        }
    }

    /**
     * Moves camera to user location
     * @param zoom whether to zoom to the default level
     */
    override fun moveCameraToUser(zoom: Boolean) {
        // Without a known location nothing happens at all: no camera move, no subscription and no
        // pin change.
        val center = userLocation ?: return
        val builder = CameraOptions.Builder().center(center)
        if (zoom) {
            builder.zoom(7.0)
        }
        val cameraOptions = builder.build()

        // When zoom is false the builder sets only the centre, so easeTo keeps the current zoom.
        mapView.camera.easeTo(cameraOptions)

        subscribeToMap("ease_to_user_location")
        setPinSelected(true)
    }

    fun onMapMove() {
        stormLayerController.collapseBottomSheet()
        mainViewModel.selectedStorm.value = null
        // Only a parent that is a BottomSheetHost is affected. Its sheet is expanded only if it is
        // draggable and not already expanded.
        val behavior = (parentFragment as BottomSheetHost?)?.bottomSheetBehavior
        if (behavior != null && behavior.isDraggable && behavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
