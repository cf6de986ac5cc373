/*
 * Shows the weather map screen. It builds a Mapbox MapView, places an auto pin at the user's
 * location and a temp pin where the user taps, switches a storm layer on and off, and drives a
 * timeline player over precipitation tiles. View model flows and collecting coroutines feed data
 * in through the collector methods, onCurrentLocation, setTempPin and setTempPinData. Mapbox
 * style, source and idle callbacks move tile loading forward, and precipitation tiles load in up
 * to three packs, one after another, paced by load events and the player's position. One map
 * switches between a mini and a full size, shared through sharedViewModel.isMapMini, and init must
 * run before any callback because mapView is lateinit.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.map

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.bindgen.Expected
import com.mapbox.common.BaseMapboxInitializer
import com.mapbox.common.MapboxOptions
import com.mapbox.common.MapboxSDKCommonInitializerImpl
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapIdle
import com.mapbox.maps.MapIdleCallback
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.MapboxMapsOptions
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.SourceDataLoaded
import com.mapbox.maps.SourceDataLoadedCallback
import com.mapbox.maps.SourceDataLoadedType
import com.mapbox.maps.StyleLoaded
import com.mapbox.maps.StyleLoadedCallback
import com.mapbox.maps.TileStoreUsageMode
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.plugin.Plugin
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.viewannotation.geometry
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.model.CurLocationDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.TileInfoDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.databinding.FragmentMapBinding
import com.cysalix.weather.rainbow.ai.domain.Device
import com.cysalix.weather.rainbow.ai.domain.model.AppConfig
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticActionNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticStateNew
import com.cysalix.weather.rainbow.ai.presentation.extension.getColorFromAttr
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.localizeLabels
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.extension.setBackgroundResourceSafely
import com.cysalix.weather.rainbow.ai.presentation.extension.setImageResourceSafely
import com.cysalix.weather.rainbow.ai.presentation.extension.sublistOrNull
import com.cysalix.weather.rainbow.ai.presentation.extension.toLocation
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import com.cysalix.weather.rainbow.ai.presentation.main.map.adapter.StormAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.PluginController
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.TilePack
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.TilePackStatus
import com.cysalix.weather.rainbow.ai.presentation.main.map.player.PlayerCallback
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.OnStormClickListener
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormCounterConsumer
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController
import com.cysalix.weather.rainbow.ai.presentation.main.storm.StormData
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.util.AppLovinUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * The fragment itself implements the player, map click, Mapbox style, source-loaded and idle,
 * storm and share callbacks, so every listener registered in init and initMap points back here.
 * Being open, initMap can be overridden.
 */
@AndroidEntryPoint
open class MapFragment : Hilt_MapFragment(), PlayerCallback,
    OnMapClickListener, View.OnClickListener, StyleLoadedCallback, SourceDataLoadedCallback,
    MapIdleCallback, OnStormClickListener, MapFragmentController, StormCounterConsumer,
    MapShareDataProvider {

    companion object {
        /**
         * Extra scale at the peak of the pin pulse. The auto pin grows from 1.0 to 1.18 and back.
         */
        private const val PIN_ANIMATION_SCALE = 0.18f
        /**
         * run(SourceDataLoaded) skips this source id, so its tile events never count as
         * precipitation tiles.
         */
        private const val INTERNAL_LAYER_NAME = "composite"
        /**
         * Passed to the point forecast sheet as its request key and listened for in
         * initFragmentResultListener. Both sides must use this value for the result to arrive.
         */
        private const val MAP_FRAGMENT_REQUEST_KEY = "MAP_FRAGMENT_REQUEST_KEY"
    }

    /**
     * Fragment-scoped view model. initViewModel collects its five flows, and it also saves the
     * storm setting, the storm list and the map size.
     */
    internal val viewModel by viewModels<MapViewModel>()

    @Inject
    lateinit var pluginController: PluginController

    @Inject
    lateinit var layerController: LayerController

    @Inject
    lateinit var stormLayerController: StormLayerController

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var interstitialAd: InterAdWrapper

    /**
     * Scoped to the activity, so isMapMini, premium state, the temp pin point and the pending
     * storm id are shared with other screens of the same activity.
     */
    val sharedViewModel by activityViewModels<SharedViewModel>()

    /**
     * Device.millis at the last onStop. onResume uses it to decide whether more than two minutes
     * have passed. It is null before the first stop, which counts as a gap of 0.
     */
    private var lastOnStop: Long? = null
    /**
     * Set when the progress bar goes from hidden to shown and read when it hides, to report the
     * load time. onPause clears it, so a pause never reports an elapsed time spanning the pause.
     */
    private var progressBarLastStart: Long? = null
    /**
     * Last player position handled by onPercentChanged, which returns early on a repeated equal
     * value. It starts at one third.
     */
    private var percent = 1f / 3f
    /**
     * Holds up to three packs built by setupLayers. Each pack's status moves from WAIT to LOADING
     * to LOADED.
     */
    private val tilePacks = mutableListOf<TilePack>()
    /**
     * Source ids of precipitation tiles that reported not loaded. When the set empties, the next
     * pack is requested. A map idle event clears it.
     */
    private val curLoadingTiles = mutableSetOf<String>()
    /**
     * Makes the player hear onFirstTilesLoaded once per view. onDestroyView resets it.
     */
    private var isFirstTilesLoaded: Boolean = false
    /**
     * Pending cold start step. While it is STORM_LOCATION, the first live fix and onResume leave
     * the camera where the storm put it.
     */
    private var coldStartPendingAction = ColdStartAction.NO_ACTION

    /**
     * Each of these dimensions comes from a provider built with this fragment, computed on first
     * use and then kept for the fragment's lifetime.
     */
    private val playerHeight by lazy(PlayerHeightProvider(this))
    private val settingsButtonMargin by lazy(SettingsButtonMarginProvider(this))
    private val legendCollapsedRangeRadius by lazy(LegendCollapsedRadiusProvider(this))
    private val legendExpandedRangeRadius by lazy(LegendExpandedRadiusProvider(this))
    /**
     * Evaluated on every access, so it follows the current parent chain. It is null when there is
     * no grandparent fragment.
     */
    private val mainController get() = parentFragment?.parentFragment as MainController?
    private val stormTrackerOnAnimator by lazy(StormTrackerOnAnimatorProvider(this))

    /**
     * Created by initMap. Every method that reads it assumes init has already run for the current
     * view.
     */
    private lateinit var mapView: MapView
    /**
     * changeStormVisibility builds a new popup each time it shows the storm list button on the
     * full map, and showActiveStorms shows or dismisses it.
     */
    private var stormsPopupWindow: ListPopupWindow? = null
    /**
     * Non-null while a pulse runs. runPinAnimation ignores new requests until onAnimationEnd
     * clears it.
     */
    private var pinAnimator: Animator? = null
    private var autoPinView: View? = null
    private var tempPinView: View? = null
    /**
     * The user's location, set from the stored location or the first live fix. Null means no
     * location: easing and distance calls return early, and camera moves fall back to the fixed
     * point.
     */
    internal var autoPoint: Point? = null
    /**
     * Null until the first storm value arrives. The tracker-on popup only fires on a change from
     * false to true, so the first value never shows it.
     */
    private var isStormVisible: Boolean? = null
    /**
     * True after the camera has been put on the user. It mirrors the find-me button's selected
     * state and picks ANIMATE or CENTERING for auto pin analytics.
     */
    private var isCameraOnCurrentLocation = false
    /**
     * Set by any map gesture move and cleared when the camera is put back on the user. While it is
     * set, the first live fix cannot move the full map.
     */
    private var isMapMoved = false
    /**
     * Marks that a storm push already opened the paywall. The next resume that still has the id
     * drops the id instead of opening the paywall again.
     */
    private var isStormWaitingForPurchase = false

    /**
     * Starts disabled. onMapSizeChanged enables it only on the full map, so back first shrinks the
     * map to mini before leaving the screen.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // This branch covers the mini map by handing back to the activity.
            if (sharedViewModel.isMapMini) {
                activity?.onBackPressed()
            } else {
                setMapSize(true)
            }
        }
    }

    /**
     * No screen analytics name is given for this fragment.
     */
    override val analyticScreen: Nothing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback)
    }

    private fun initInsets(binding: FragmentMapBinding) {
        // Drawing edge to edge means the back button and the bottom guideline must add the system
        // bar insets themselves.
        WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.mcvBack) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Each margin is the base margin plus that side's inset. For example, a 16 px base
            // with a 24 px status bar gives a top margin of 40 px.
            layoutParams.topMargin = settingsButtonMargin + insets.top
            layoutParams.leftMargin = settingsButtonMargin + insets.left
            layoutParams.rightMargin = settingsButtonMargin + insets.right
            view.layoutParams = layoutParams

            // Puts the guideline at the bottom bar's height, so views tied to it sit above the
            // navigation bar.
            binding.guideline.setGuidelineEnd(insets.bottom)
            // Returning CONSUMED stops these insets from being dispatched to the button's
            // children.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun initPlayer(binding: FragmentMapBinding) {
        // Player events come back to this fragment: onPercentChanged, onMarginStartChange,
        // onEndPlayerAnimation and onPremiumButtonClick.
        binding.player.playerCallback = this
    }

    private fun initLegend(binding: FragmentMapBinding) {
        // Only the expanded legend's radii are set here. setLegendData sets the collapsed radii
        // each time the legend updates.
        binding.roundedViewRainExpanded.leftRadius = legendExpandedRangeRadius
        binding.roundedViewRainExpanded.rightRadius = legendExpandedRangeRadius
        binding.roundedViewSnowExpanded.leftRadius = legendExpandedRangeRadius
        binding.roundedViewSnowExpanded.rightRadius = legendExpandedRangeRadius
        // Tapping the compact legend expands it, and tapping the expanded one collapses it; both
        // taps log analytics.
        binding.constraintLayoutContainerCollapse.setOnClickListener(::expandLegend)
        binding.constraintLayoutContainerExpand.setOnClickListener(::collapseLegend)
    }

    private fun initViewModel() {
        // One coroutine per view model flow, launched in the fragment's lifecycleScope rather than
        // the view's. Each value goes to the matching collector method below.
        lifecycleScope.launch {
            viewModel.playerSharedFlow.collect { uiData ->
                playerSharedFlowCollector(uiData)
            }
        }

        lifecycleScope.launch {
            viewModel.stormSharedFlow.collect { uiData ->
                stormSharedFlowCollector(uiData)
            }
        }

        lifecycleScope.launch {
            viewModel.tileSharedFlow.collect { uiData ->
                tileSharedFlowCollector(uiData)
            }
        }

        lifecycleScope.launch {
            viewModel.forecastSharedFlow.collect { uiData ->
                forecastSharedFlowCollector(uiData)
            }
        }

        lifecycleScope.launch {
            viewModel.layerSharedFlow.collect { uiData ->
                layerSharedFlowCollector(uiData)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListeners(binding: FragmentMapBinding) {
        // Every clickable control here goes to onClick, which dispatches on the view id.
        binding.imageViewFindMe.setOnClickListener(this)
        binding.imageViewStormSwitcher.setOnClickListener(this)
        binding.mcvStorms.setOnClickListener(this)
        binding.frameLayoutMiniMapStorms.setOnClickListener(this)
        binding.viewMiniMapStormsPro.setOnClickListener(this)
        binding.viewMapStormsPro.setOnClickListener(this)
        binding.mcvBack.setOnClickListener(this)
        binding.imageViewPro.setOnClickListener(this)
    }

    private fun initFragmentResultListener() {
        // Receives the result of the point forecast sheet that navigateToTempLocationForecast
        // opens.
        setFragmentResultListener(MAP_FRAGMENT_REQUEST_KEY) { _, bundle ->
            // The point sheet hands back whether the player ran when it opened, so it goes on.
            if (bundle.getBoolean(TempForecastBSDialogFragment.ARG_KEY_IS_ANIMATION_RUNNING)) {
                viewBinding?.player?.playAnimation()
            }
            // Without a result string, only the player resume above happens.
            val result = bundle.getString("result") ?: return@setFragmentResultListener
            val lon = bundle.getDouble("lon")
            val lat = bundle.getDouble("lat")
            // A "yes" reopens the forecast for the returned coordinates. Bundle.getDouble gives
            // 0.0 for a missing key.
            if (result == "yes") lifecycleScope.launch {
                navigateToTempLocationForecast(lon, lat)
            }
        }
    }

    /**
     * Builds the snapshot used to share the map. It returns null while the style has no URI or the
     * view binding is gone.
     */
    override val data: MapShareData? get() {
        val cameraState = mapView.mapboxMap.cameraState
        val styleUri = mapView.mapboxMap.style?.styleURI ?: return null
        val (selectedStormId, selectedStormIndex) = stormLayerController.selectedInfo
        val viewAnchor = viewBinding?.viewAnchorStormBottomSheet ?: return null
        // The shared center is the map coordinate at half the anchor view's x and y. For example,
        // an anchor at (400, 1200) gives pixel (200, 600).
        val screenCoordinate = ScreenCoordinate(viewAnchor.x / 2.0, viewAnchor.y / 2.0)
        val mapCenter = mapView.mapboxMap.coordinateForPixel(screenCoordinate)

        return MapShareData(
            userLon = autoPoint?.longitude(),
            userLat = autoPoint?.latitude(),
            featureCollectionJson = stormLayerController.featureCollection?.toJson(),
            selectedStormId = selectedStormId,
            selectedStormIdx = selectedStormIndex,
            zoom = cameraState.zoom,
            centerLon = mapCenter.longitude(),
            centerLat = mapCenter.latitude(),
            styleURI = styleUri,
            currentPrecipLayers = layerController.getCurrentTiles(),
        )
    }

    private fun onClickButtonBack() {
        // Logs the back tap, then shrinks the map, which also resumes the player and may show an
        // interstitial.
        analyticsManager.buttonTapNew(
            name = AnalyticNameNew.BACK,
            source = AnalyticSourceNew.MAP,
            screen = AnalyticScreenNew.MAP
        )
        setMapSize(true)
    }

    /**
     * Opens the forecast for the stored temp pin point rather than the view's position, logs the
     * tap and clears any storm selection.
     */
    private fun onTempPinClick(view: View) {
        sharedViewModel.getTempPinPoint().value?.let { tempPoint ->
            lifecycleScope.launch {
                navigateToTempLocationForecast(tempPoint.longitude(), tempPoint.latitude())
            }
        }

        analyticsManager.mapTap(
            source = AnalyticSourceNew.TEMP_PIN,
            screen = AnalyticScreenNew.MAP,
            action = AnalyticActionNew.SHOW_TEMP_PIN_FORECAST
        )

        deselectStorm()
    }

    /**
     * On the mini map, tapping the pin expands the map. On the full map, the pin pulses only if
     * the camera is already centered; then the camera eases to the user and either the storm
     * selection or the temp pin is cleared.
     */
    private fun onAutoPinClick(view: View) {
        if (sharedViewModel.isMapMini) {
            analyticsManager.mapTap(
                source = AnalyticSourceNew.MINI_MAP,
                screen = AnalyticScreenNew.FORECAST,
                action = AnalyticActionNew.SHOW_FULL_MAP
            )
            setMapSize(false)
        } else {
            // Chosen before easing, because easeToUserLocation sets isCameraOnCurrentLocation to
            // true.
            val action = if (isCameraOnCurrentLocation) AnalyticActionNew.ANIMATE else AnalyticActionNew.CENTERING
            analyticsManager.mapTap(source = AnalyticSourceNew.AUTO_PIN, screen = AnalyticScreenNew.MAP, action = action)
            runAutoPinAnimationIfAlreadyCentered()
            easeToUserLocation()

            // With no temp pin, the storm selection is cleared. Otherwise only the temp pin is
            // removed and any storm selection stays.
            if (sharedViewModel.getTempPinPoint().value == null) {
                deselectStorm()
            } else {
                sharedViewModel.removeTempPin()
            }
        }
    }

    private fun runAutoPinAnimationIfAlreadyCentered() {
        if (isCameraOnCurrentLocation) {
            runPinAnimation()
        }
    }

    /**
     * Runs one pulse at a time. The animator goes from 0 to 1 and, with one REVERSE repeat, back
     * to 0.
     */
    private fun runPinAnimation() {
        if (pinAnimator != null) {
            return
        }

        pinAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Each half of the pulse lasts the platform's short animation time.
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            addUpdateListener(::updateAutoPinScale)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // no-op
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing here lets the next tap start a new pulse. Android calls
                    // onAnimationEnd after a cancel as well, so a cancelled pulse clears it too.
                    pinAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {
                    // no-op
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // no-op
                }
            })
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 1
            start()
        }
    }

    private fun updateAutoPinScale(animation: ValueAnimator) {
        val animatedFraction = animation.animatedValue as Float
        autoPinView?.apply {
            // At the peak value 1.0 the scale is 1 + 0.18 = 1.18; at 0.5 it is 1.09.
            val scale = 1f + (PIN_ANIMATION_SCALE * animatedFraction)
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * Completion handler for MapboxMap.clearData. The result is only logged.
     */
    private fun onMapDataCleared(expected: Expected<*, *>) {
        Timber.d("map data cleared")
    }

    private fun onClickPromoButton() {
        analyticsManager.buttonTapNew(
            name = AnalyticNameNew.PROMO,
            source = AnalyticSourceNew.MAP,
            screen = AnalyticScreenNew.MAP
        )
        mainController?.navigateToSubscriptionScreen(SubscriptionSpot.MAP_PROMO_BUTTON)
    }

    /**
     * Sets up Mapbox, then builds a view centered on the last stored location at zoom 7.0, or on
     * the fallback point at zoom 1.6 when none is stored. Each new view also clears cached map
     * data and keeps the tile store disabled.
     */
    private fun createMapView(): MapView {
        try {
            MapboxOptions.accessToken = appConfig.secrets.mapboxAccessToken
            BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl::class.java)
            MapboxMapsOptions.setTileStoreUsageMode(TileStoreUsageMode.DISABLED)
            MapboxMap.clearData(::onMapDataCleared)
        } catch (e: Exception) {
            // A setup failure is only logged, and the view is still built.
            Timber.e(e, "Mapbox native libraries were not loaded on init map view")
        }
        // runBlocking blocks the calling thread until each coroutine returns, because the view
        // needs its style URI and starting camera at construction.
        val styleUri = runBlocking(block = InitialStyleUriCoroutine(this@MapFragment))
        val lastPoint = runBlocking(block = LastLocationCoroutine(this@MapFragment))
        // A stored point gives (point, 7.0), and no stored point gives (fallback, 1.6).
        val (point, zoom) = lastPoint?.let { it to 7.0 } ?: (getNoLocationPoint() to 1.6)

        val context = requireContext()
        // Only these five plugins are loaded into the view.
        val mapPlugins = listOf(
            Plugin.Mapbox("MAPBOX_CAMERA_PLUGIN_ID"),
            Plugin.Mapbox("MAPBOX_GESTURES_PLUGIN_ID"),
            Plugin.Mapbox("MAPBOX_ATTRIBUTION_PLUGIN_ID"),
            Plugin.Mapbox("MAPBOX_ANNOTATION_PLUGIN_ID"),
            Plugin.Mapbox("MAPBOX_LIFECYCLE_PLUGIN_ID"),
        )
        val cameraOptions = CameraOptions.Builder()
            .center(point)
            .zoom(zoom)
            .padding(getEdgeInsets(lastPoint == null))
            .build()
        val mapInitOptions = MapInitOptions(
            context = context,
            cameraOptions = cameraOptions,
            plugins = mapPlugins,
            styleUri = styleUri,
        )
        val mapView = MapView(context, mapInitOptions)

        return mapView
    }

    /**
     * Fixed center used whenever there is no location.
     */
    private fun getNoLocationPoint(): Point = Point.fromLngLat(12.0, 23.0)

    /**
     * Premium users get the storm queued for opening and the storm layer switched on. Others see
     * the paywall once, and on the next resume with the id still set, the id is dropped and the
     * waiting flag resets.
     */
    private fun handleStormPush(stormId: String) {
        Timber.d("handleStormPush id=$stormId")

        if (sharedViewModel.isPremium) {
            isStormWaitingForPurchase = false
            sharedViewModel.setStormId(null)
            // The storm controller opens this id later. STORM_LOCATION keeps location events from
            // easing the camera away meanwhile.
            stormLayerController.stormIdToOpen = stormId
            coldStartPendingAction = ColdStartAction.STORM_LOCATION
            viewModel.saveShowStorm(true)
        } else {
            if (isStormWaitingForPurchase) {
                isStormWaitingForPurchase = false
                sharedViewModel.setStormId(null)
            } else {
                isStormWaitingForPurchase = true
                mainController?.navigateToSubscriptionScreen(SubscriptionSpot.HURRICANE_PUSH)
            }
        }
    }

    /**
     * Animated camera move. A null zoom leaves the current zoom in place.
     */
    fun easeCameraTo(point: Point, zoom: Double?, isNoLocation: Boolean) {
        val cameraOptions = CameraOptions.Builder()
            .center(point)
            .zoom(zoom)
            .padding(getEdgeInsets(isNoLocation))
            .build()

        mapView.mapboxMap.easeTo(cameraOptions)
    }

    /**
     * Does nothing without an auto point. Otherwise it eases there, ends any pending cold start
     * action and marks the camera as on the user.
     */
    private fun easeToUserLocation(zoom: Double? = null) {
        val point = autoPoint ?: return
        easeCameraTo(point, zoom = zoom, isNoLocation = false)
        coldStartPendingAction = ColdStartAction.NO_ACTION
        setCameraOnCurrentLocation(true)
    }

    /**
     * Returns whole meters from Location.distanceTo, truncated by toInt, or null when there is no
     * auto point.
     */
    fun getDistanceToAutoLocation(fromPoint: Point): Int? {
        val autoPointCopy = autoPoint ?: return null
        val autoLocation = autoPointCopy.toLocation("calculation")
        val userLocation = fromPoint.toLocation("user_click")
        val distance = autoLocation.distanceTo(userLocation)
        return distance.toInt()
    }

    /**
     * Mini map: no padding when location permission is granted and a location exists, otherwise
     * 200 dp of top padding. Full map: bottom padding equal to the player height plus its bottom
     * margin, or 0 when there is no view.
     */
    private fun getEdgeInsets(isNoLocation: Boolean): EdgeInsets {
        return if (sharedViewModel.isMapMini) {
            if (requireContext().isLocationPermissionGranted() && !isNoLocation) {
                EdgeInsets(0.0, 0.0, 0.0, 0.0)
            } else {
                EdgeInsets(200f.dpToPx.toDouble(), 0.0, 0.0, 0.0)
            }
        } else {
            // For example, a 120 px player with a 16 px bottom margin gives 136 px of bottom
            // padding.
            val finalHeight = viewBinding?.player?.let { player ->
                val playerLayoutParams = player.layoutParams as? ViewGroup.MarginLayoutParams
                val playerMargin = playerLayoutParams?.bottomMargin ?: 0

                playerHeight + playerMargin
            } ?: 0.0
            EdgeInsets(0.0, 0.0, finalHeight, 0.0)
        }
    }

    /**
     * Must run before anything reads mapView. It adds the map at index 0 so every other view in
     * the root draws above it, constrains it to all four sides, then wires plugins, map clicks and
     * tile loading.
     */
    open fun initMap(binding: FragmentMapBinding) {
        mapView = createMapView()
        // run(StyleLoaded) continues the setup once the style is ready.
        mapView.mapboxMap.subscribeStyleLoaded(this)
        binding.root.addView(mapView, 0)

        // The cast relies on addView into the ConstraintLayout root having given the map
        // ConstraintLayout params.
        mapView.layoutParams = (mapView.layoutParams as ConstraintLayout.LayoutParams).apply {
            startToStart = binding.root.id
            topToTop = binding.root.id
            bottomToBottom = binding.root.id
            endToEnd = binding.root.id
        }

        // Map gestures reach onMapMove through this controller.
        pluginController.setup(
            mapView = mapView,
            analyticsManager = analyticsManager,
            attributionView = binding.imageViewAttribution,
            onMapMove = ::onMapMove,
        )

        mapView.mapboxMap.addOnMapClickListener(this)
        startLoadingLayers()
    }

    private fun initCollectingData() {
        // Called from run(StyleLoaded) after the storm controller is initialized, so location,
        // temp pin, storm, legend and share data arrive once the map has a style.
        lifecycleScope.launch(block = LocationCollectingCoroutine(this))
        lifecycleScope.launch(block = TempPinCollectingCoroutine(this))
        lifecycleScope.launch(block = StormCollectingCoroutine(this))
        lifecycleScope.launch(block = LegendCollectingCoroutine(this))
        lifecycleScope.launch(block = ShareDataCollectingCoroutine(this))
    }

    override fun constructViewBinding(): FragmentMapBinding = FragmentMapBinding.inflate(
        layoutInflater
    )

    /**
     * Order matters: initMap creates mapView, which the later steps and the callbacks use.
     */
    override fun init(binding: FragmentMapBinding) {
        initMap(binding)
        initInsets(binding)
        initPlayer(binding)
        initLegend(binding)
        initViewModel()
        setClickListeners(binding)
        initFragmentResultListener()
    }

    private fun playerSharedFlowCollector(uiData: PlayerUiData) {
        // Tile info and layers are applied only while the player is enabled, but lockPlayer runs
        // for every value.
        if (uiData.isEnabled) {
            insertDataToPlayer(uiData.dateFormat, uiData.tileInfo)

            if (uiData.tileInfo != null) {
                // isPremium decides whether setupLayers builds the third tile pack.
                setupLayers(uiData.tileInfo, uiData.isPremium)
            }
        }

        lockPlayer(uiData.isEnabled)
    }

    private fun stormSharedFlowCollector(uiData: StormUiData) {
        // The mini flag comes from the flow's map size, not from sharedViewModel.
        changeStormVisibility(
            isMapMini = uiData.mapSize == MapSize.MINI,
            isShow = uiData.isShow,
            isPremium = uiData.isPremium,
            stormInfo = uiData.stormInfo,
        )
    }

    private fun tileSharedFlowCollector(uiData: TileUiData) {
        setupLayers(uiData.tileInfo, uiData.isPremium)
    }

    private fun forecastSharedFlowCollector(uiData: ForecastUiData) {
        setTempPinData(
            data = uiData.data,
            userSettings = uiData.userSettings,
        )
    }

    private fun layerSharedFlowCollector(uiData: LayerUiData) {
        setLegendData(
            userSettings = uiData.userSettings,
            isMapMini = uiData.isMapMini,
        )
    }

    /**
     * Shows the compact legend only when the setting is on and the map is full. Any color scheme
     * other than "rainbow" uses the noaa drawables.
     */
    private fun setLegendData(userSettings: UserSettingsDataStore, isMapMini: Boolean) {
        val isVisible = userSettings.showLegend && !isMapMini
        viewBinding?.constraintLayoutContainerCollapse?.isVisible = isVisible

        if (!isVisible) return

        val isColorSchemeRainbow = userSettings.colorScheme == "rainbow"
        val rainResourceId = if (isColorSchemeRainbow) {
            R.drawable.ic_rain_range_rainbow
        } else {
            R.drawable.ic_rain_range_noaa
        }
        val snowResourceId = if (isColorSchemeRainbow) {
            R.drawable.ic_snow_range_rainbow
        } else {
            R.drawable.ic_snow_range_noaa
        }
        val rainExpandedResourceId = if (isColorSchemeRainbow) {
            R.drawable.ic_rain_range_rainbow_horizontal
        } else {
            R.drawable.ic_rain_range_noaa_horizontal
        }
        val snowExpandedResourceId = if (isColorSchemeRainbow) {
            R.drawable.ic_snow_range_rainbow_horizontal
        } else {
            R.drawable.ic_snow_range_noaa_horizontal
        }

        viewBinding?.run {

            roundedViewRain.text = getString(R.string.rain)
            roundedViewRain.setDrawableRes(rainResourceId)
            roundedViewRain.rightRadius = legendCollapsedRangeRadius
            roundedViewRain.invalidate()
            roundedViewSnow.text = getString(R.string.snow)
            roundedViewSnow.setDrawableRes(snowResourceId)
            roundedViewSnow.rightRadius = legendCollapsedRangeRadius
            roundedViewSnow.invalidate()

            roundedViewRainExpanded.setDrawableRes(rainExpandedResourceId)
            roundedViewSnowExpanded.setDrawableRes(snowExpandedResourceId)
        }
        // Analytics only ever receives rainbow or noaa, whatever the stored scheme string is.
        val colorScheme = if (isColorSchemeRainbow) "rainbow" else "noaa"

        analyticsManager.identifyTiles(colorScheme)
    }

    private fun collapseLegend(view: View) {
        toggleLegend(isExpand = false, trackAnalytic = true)
    }

    private fun expandLegend(view: View) {
        toggleLegend(isExpand = true, trackAnalytic = true)
    }

    /**
     * Only the expanded container is shown or hidden; the compact one stays as setLegendData left
     * it. With trackAnalytic false, resizing the map can collapse the legend without logging.
     */
    private fun toggleLegend(isExpand: Boolean, trackAnalytic: Boolean) {
        val binding = viewBinding ?: return
        binding.constraintLayoutContainerExpand.isVisible = isExpand

        if (!trackAnalytic) return
        if (isExpand) {
            analyticsManager.legendFullViewShown()
        } else {
            analyticsManager.legendCompactViewShown()
        }
    }

    override fun onClick(view: View?) {
        // A null or unknown id does nothing.
        when (view?.id) {
            R.id.image_view_find_me -> {
                findMe()
            }

            R.id.image_view_storm_switcher -> {
                switchStorm()
            }

            R.id.frame_layout_mini_map_storms,
            R.id.view_mini_map_storms_pro,
            R.id.view_map_storms_pro,
                -> {
                switchStorm()
            }

            R.id.mcv_storms -> {
                showActiveStorms()
            }

            R.id.mcv_back -> {
                onClickButtonBack()
            }

            R.id.image_view_pro -> {
                onClickPromoButton()
            }
        }
    }

    /**
     * Without permission, it asks for it. With location services off, it reports that. Otherwise
     * it pulses the pin if already centered, eases to the user at zoom 7.0 and removes the temp
     * pin. isAutoPin is read before that removal.
     */
    private fun findMe() {
        val isAutoPin = sharedViewModel.getTempPinPoint().value == null
        val analyticState = when {
            !requireContext().isLocationPermissionGranted() -> {
                mainController?.requestLocationPermission("find_me_button")
                AnalyticStateNew.REQUEST_PERMISSION
            }

            sharedViewModel.isLocationAvailable.value == false -> {
                mainController?.showLocationServicesNotAvailable()
                AnalyticStateNew.REQUEST_SERVICE
            }

            else -> {
                runAutoPinAnimationIfAlreadyCentered()
                easeToUserLocation(7.0)
                sharedViewModel.removeTempPin()
                AnalyticStateNew.ACTIVE
            }
        }
        analyticsManager.findMeButtonTap(isAutoLocationActive = isAutoPin, state = analyticState)
    }

    private fun showStormTrackerOn() {
        // A running animator is not restarted, so the popup is logged once per run.
        if (!stormTrackerOnAnimator.isRunning) {
            analyticsManager.popupShown(
                name = AnalyticNameNew.HURRICANE_TRACKER_ON,
                screen = AnalyticScreenNew.MAP,
            )
            stormTrackerOnAnimator.start()
        }
    }

    /**
     * Logs the tap, then premium users flip the saved storm setting and others go to the paywall
     * spot for the mini or full map.
     */
    private fun switchStorm() {
        val isPremiumPlayer = sharedViewModel.isPremium
        val isMapMini = sharedViewModel.isMapMini
        val analyticState = if (!isPremiumPlayer) {
            AnalyticStateNew.SHOW_PAYWALL
        } else {
            // The logged on or off state is the state after the flip.
            analyticsManager.getOnOffState(!stormLayerController.isStormAdded)
        }
        val (analyticSource, analyticScreen) = if (isMapMini) {
            AnalyticSourceNew.MINI_MAP to AnalyticScreenNew.FORECAST
        } else {
            AnalyticSourceNew.MAP to AnalyticScreenNew.MAP
        }
        analyticsManager.toggleTap(
            name = AnalyticNameNew.HURRICANE,
            source = analyticSource,
            screen = analyticScreen,
            state = analyticState,
        )

        if (isPremiumPlayer) {
            // The new value is the opposite of whether the controller has the storm layer added
            // right now.
            viewModel.saveShowStorm(!stormLayerController.isStormAdded)
        } else {
            mainController?.navigateToSubscriptionScreen(
                if (isMapMini) {
                    SubscriptionSpot.HURRICANE_MINI_MAP_BUTTON
                } else {
                    SubscriptionSpot.HURRICANE_MAP_BUTTON
                }
            )
        }
    }

    private fun loadFirstTile() {
        lifecycleScope.launch(block = LoadFirstTileCoroutine(this))
    }

    /**
     * Synchronized on this fragment, the same lock as startLoadingLayers. It removes p_ sources
     * missing from the new tile list, rebuilds the packs, passes all tiles to the layer controller
     * and starts the first waiting pack.
     */
    @Synchronized
    private fun setupLayers(tilesInfo: TileInfoDataStore?, isFullPredict: Boolean) {
        val style = mapView.mapboxMap.style

        if (style != null) {
            val styleSources = style.styleSources

            if (styleSources != null) {
                val currentStyleSourcesIds = styleSources.map { it.id }

                for (sourceLayerId in currentStyleSourcesIds) {
                    // Only sources with the p_ prefix are managed here; other sources in the style
                    // are kept.
                    if (sourceLayerId.startsWith("p_")) {
                        val nextStyleSourceExist = tilesInfo?.tiles
                            ?.firstOrNull { it.id == sourceLayerId } != null

                        if (!nextStyleSourceExist) {
                            layerController.removeTile(mapView.mapboxMap, sourceLayerId)
                        }
                    }
                }
            }
        }

        // Packs are rebuilt from scratch each time, so loading progress from the previous tile
        // list is dropped.
        tilePacks.clear()

        val allTiles = tilesInfo?.tiles ?: emptyList()
        // Tiles are split into sequential packs: indexes 0–5 form pack 0, then 6–9 (6–12 with full
        // predict) form pack 1, and 13–19 form pack 2 only with full predict. With 20 tiles that
        // gives packs of 6, 7 and 7; without full predict, 10 tiles give 6 and 4. A null sublist
        // skips that pack.
        allTiles.sublistOrNull(0, 6)?.let { tilePacks.add(TilePack(it.toMutableSet())) }
        allTiles.sublistOrNull(6, if (isFullPredict) 13 else 10)
            ?.let { tilePacks.add(TilePack(it.toMutableSet())) }
        if (isFullPredict) {
            allTiles.sublistOrNull(13, 20)?.let { tilePacks.add(TilePack(it.toMutableSet())) }
        }

        // Every tile goes to the layer controller at once. The packs decide which tiles are added
        // to the map, and when.
        layerController.setupLayers(mapView.mapboxMap, allTiles.toTypedArray())
        loadNextTilePack()
    }

    /**
     * Lets the player pull a pack forward. A missing index, or a pack already loading or loaded,
     * is ignored.
     */
    private fun startLoadingIfNeeded(packIndex: Int) {
        val tilePack = tilePacks.getOrNull(packIndex)
        if (tilePack != null && tilePack.status == TilePackStatus.WAIT) {
            layerController.addTiles(mapView.mapboxMap, tilePack.tiles)
            tilePack.status = TilePackStatus.LOADING
        }
    }

    /**
     * In one pass, packs that were LOADING become LOADED, and the first WAIT pack becomes LOADING
     * and is added to the map. For example, [LOADED, LOADING, WAIT] becomes [LOADED, LOADED,
     * LOADING] and pack 2 is added. If every pack ends LOADED, or there are no packs,
     * onTilesLoaded runs.
     */
    private fun loadNextTilePack() {
        var pack: TilePack? = null
        var allLoaded = true

        for (tilePack in tilePacks) {
            if (tilePack.status == TilePackStatus.LOADING) {
                tilePack.status = TilePackStatus.LOADED
            }

            if (tilePack.status == TilePackStatus.WAIT && pack == null) {
                tilePack.status = TilePackStatus.LOADING
                pack = tilePack
            }

            if (allLoaded && tilePack.status != TilePackStatus.LOADED) {
                allLoaded = false
            }
        }

        if (pack != null) {
            layerController.addTiles(mapView.mapboxMap, pack.tiles)
        }

        if (allLoaded) {
            onTilesLoaded()
        }
    }

    /**
     * The first completion for this view notifies the player once. Every completion hides the
     * progress bar.
     */
    private fun onTilesLoaded() {
        if (!isFirstTilesLoaded) {
            isFirstTilesLoaded = true
            viewBinding?.player?.onFirstTilesLoaded()
        }

        showPlayerProgressBar(isShow = false)
    }

    @Synchronized
    private fun startLoadingLayers() {
        // Each view's new map is subscribed here, while the loading coroutine must be launched
        // once per fragment instance. Only this method sets the flag, and nothing here resets it.
        mapView.mapboxMap.subscribeSourceDataLoaded(this)
        mapView.mapboxMap.subscribeMapIdle(this)

        // Later views of the same fragment only add the two subscriptions above.
        if (hasStartLoadingLayersBeenInvoked) {
            return
        }

        lifecycleScope.launch(block = StartLoadingLayersCoroutine(this))

        hasStartLoadingLayersBeenInvoked = true
    }

    /**
     * Belongs to the fragment, not the view, so it survives onDestroyView.
     */
    private var hasStartLoadingLayersBeenInvoked = false

    /**
     * Logs the elapsed time only on a change from visible to hidden with a start time recorded.
     * For example, shown at 10000 ms and hidden at 12500 ms logs 2500.
     */
    private fun showPlayerProgressBar(isShow: Boolean) {
        val binding = viewBinding?.progressBar ?: return

        if (!binding.isVisible && isShow) {
            progressBarLastStart = Device.millis
        }
        progressBarLastStart?.let {
            if (binding.isVisible && !isShow) {
                val elapsed = Device.millis - it
                analyticsManager.precipitationTilesLoaded(elapsed)
            }
        }

        binding.isVisible = isShow
    }

    /**
     * Null tile info clears the player's range, names and dates and shows the progress bar.
     * Otherwise each timestamp maps to its formatted text, and the bar hides.
     */
    internal fun insertDataToPlayer(format: DateFormat, tileInfo: TileInfoDataStore?) {
        if (tileInfo == null) {
            viewBinding?.let {
                it.player.startEndPair = null
                it.player.shiftNames = null
                it.player.dates = null
            }
        } else {
            // One Date is reused and updated for each timestamp before it is formatted.
            val zeroDate = Date()
            val timestampAndDate = tileInfo.timestamps.associateWith { dateMillis ->
                zeroDate.time = dateMillis
                format.format(zeroDate)
            }

            viewBinding?.let {
                // The range is the pair (first text, last text), or null when there are no
                // timestamps.
                it.player.startEndPair = (
                    tileInfo.timestamps.firstOrNull()?.let { startTimMillis ->
                        timestampAndDate[startTimMillis]
                    }?.let { first ->
                        tileInfo.timestamps.lastOrNull()?.let { endTimMillis ->
                            timestampAndDate[endTimMillis]?.let { last -> first to last }
                        }
                    }
                )
                it.player.dates = timestampAndDate
                it.player.shiftNames = tileInfo.timestamps.toTypedArray()
                it.player.invalidate()
            }
        }

        // The progress bar shows only when tile info is null.
        showPlayerProgressBar(tileInfo == null)
    }

    private fun lockPlayer(isUnlocked: Boolean) {
        // The player's premium flag follows the flow's isEnabled value.
        viewBinding?.player?.isPremium = isUnlocked
    }

    /**
     * A current location puts the auto pin on it, and the mini map opens on it at zoom 7.0. One
     * missing either coordinate removes the auto pin and jumps to the zoom 1.6 fallback view.
     */
    internal fun onCurrentLocation(currentLocation: CurLocationDataStore?) {
        val longitude = currentLocation?.longitude
        val latitude = currentLocation?.latitude

        if (longitude != null && latitude != null) {
            val newAutoPoint = Point.fromLngLat(longitude, latitude)
            autoPoint = newAutoPoint
            addAutoPin(newAutoPoint)
            // On the full map, a new location moves the pin but leaves the camera where it is.
            if (sharedViewModel.isMapMini) setCameraTo(newAutoPoint, 7.0, isNoLocation = false)
        } else {
            removeAutoPin()
            setCameraTo(getNoLocationPoint(), 1.6, isNoLocation = true)
        }
    }

    /**
     * Replaces any existing auto pin with one anchored at its bottom and allowed to overlap other
     * annotations.
     */
    private fun addAutoPin(userPoint: Point) {
        // removeAutoPin also clears autoPoint, so autoPoint is set again on the next line.
        removeAutoPin()
        autoPoint = userPoint
        val viewAnnotationManager = mapView.viewAnnotationManager

        ViewAnnotationOptions.Builder()
            .geometry(userPoint)
            .allowOverlap(true)
            .variableAnchors(
                listOf(
                    ViewAnnotationAnchorConfig.Builder()
                        .anchor(ViewAnnotationAnchor.BOTTOM)
                        .build()
                )
            )
            .build()
            .also { viewAnnotationOptions ->
                autoPinView = viewAnnotationManager.addViewAnnotation(
                    R.layout.item_location,
                    viewAnnotationOptions
                )
            }
        autoPinView?.setOnClickListener(::onAutoPinClick)
        autoPinView?.run {
            // The pin grows from its bottom center so its tip stays on the point. If the view has
            // no layout yet, the pivot is set on its first layout, and the listener then removes
            // itself.
            if (isLaidOut && !isLayoutRequested) {
                pivotX = width / 2f
                pivotY = height.toFloat()
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v.pivotX = (right - left) / 2f
                            v.pivotY = (bottom - top).toFloat()
                            v.removeOnLayoutChangeListener(this)
                        }
                    }
                )
            }
        }

        val mapMini = sharedViewModel.isMapMini
        scalePin(autoPinView, mapMini)
        // With a temp pin present, the auto pin is hidden on the mini map and shown on the full
        // map. Without one, it is always shown.
        autoPinView?.isVisible = if (tempPinView == null) {
            true
        } else {
            !mapMini
        }
    }

    /**
     * Also clears autoPoint, so easing and distance calls return early until a new location
     * arrives.
     */
    private fun removeAutoPin() {
        autoPinView?.run {
            mapView.viewAnnotationManager.removeViewAnnotation(this)
        }
        autoPinView = null
        autoPoint = null
    }

    /**
     * On style load, it localizes labels, loads the first tile, starts the storm layer with this
     * fragment as its click and counter listener, starts the collecting coroutines and notifies
     * the main controller.
     */
    override fun run(styleLoaded: StyleLoaded) {
        mapView.mapboxMap.style?.localizeLabels(requireContext())
        loadFirstTile()
        stormLayerController.init(requireContext(), mapView.mapboxMap, this, this)
        initCollectingData()
        mainController?.onMapLoaded()
    }

    override fun run(sourceDataLoaded: SourceDataLoaded) {
        val sourceId = sourceDataLoaded.sourceId
        // Only tile events from sources other than the internal one count. For example, a p_ tile
        // reporting loaded = false is added to the pending set and shows the progress bar.
        val isPrecipitationTile =
            sourceDataLoaded.type == SourceDataLoadedType.TILE && sourceId != INTERNAL_LAYER_NAME
        if (isPrecipitationTile) {
            when (sourceDataLoaded.loaded) {
                true -> {
                    curLoadingTiles.remove(sourceId)

                    // The next pack is requested only when no started tile is still pending.
                    if (curLoadingTiles.isEmpty()) {
                        loadNextTilePack()
                    }
                }

                false -> {
                    curLoadingTiles.add(sourceId)
                    showPlayerProgressBar(true)
                }

                null -> {
                    // no-op
                }
            }
        }
    }

    override fun run(mapIdle: MapIdle) {
        // An idle map has nothing left loading, so every LOADING pack is marked LOADED and pending
        // tiles are dropped before the next pack starts.
        tilePacks.filter { it.status == TilePackStatus.LOADING }.forEach {
            it.status = TilePackStatus.LOADED
        }
        curLoadingTiles.clear()
        loadNextTilePack()
    }

    /**
     * Acts only while a temp pin exists. Loading or missing data shows the spinner with empty text
     * and no icon; otherwise the pin shows the formatted temperature and the condition's day or
     * night icon.
     */
    internal fun setTempPinData(data: ForecastDataStore?, userSettings: UserSettingsDataStore) {
        val tempPinView = this.tempPinView ?: return
        // Missing data counts as loading.
        val isLoading = data?.isLoading ?: true
        tempPinView.findViewById<View>(R.id.progress_bar)?.isVisible = isLoading

        val tempIconLabel = if (isLoading) {
            "" to 0
        } else {
            val temp = data?.data?.currentWeather?.temperature?.let { userSettings.getFormattedTempString(it) }
                ?.second ?: ""
            val currentWeather = data?.data?.currentWeather
            val condition = data?.getCondition()
            val iconResId = if (condition == null) {
                0
            } else {
                // Only daylight == false picks the night icon; a null daylight value uses the day
                // icon.
                if (currentWeather?.daylight == false) {
                    condition.iconNightRes
                } else {
                    condition.iconDayRes
                }
            }

            temp to iconResId
        }

        val (temperature, icon) = tempIconLabel
        tempPinView.findViewById<TextView>(R.id.text_view)?.let { textView ->
            textView.text = temperature
            // The arrow is always drawn at the end, and an icon of 0 leaves the start empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                0,
                R.drawable.ic_arrow_temp_pin,
                0,
            )
        }
    }

    /**
     * Storms show only when they are both requested and premium. The list button appears on the
     * full map when storms show and the list is not empty, and each time it does, a new popup
     * lists the storms sorted by name.
     */
    private fun changeStormVisibility(
        isMapMini: Boolean,
        isShow: Boolean,
        isPremium: Boolean,
        stormInfo: List<StormData>,
    ) {
        val binding = viewBinding ?: return
        val shouldShowStorm = isShow && isPremium

        setStormVisible(shouldShowStorm)

        if (shouldShowStorm) {
            stormLayerController.addStorm()
        } else {
            // Hiding storms also clears the shared selected storm data.
            sharedViewModel.setStormData(null)
            stormLayerController.removeStorm()
        }

        val shouldShowStormListButton = !isMapMini && shouldShowStorm && stormInfo.isNotEmpty()
        // Read before the change, so hurricanePickerShown is logged only when the button goes from
        // hidden to shown.
        val wasStormsHidden = !binding.mcvStorms.isVisible
        binding.mcvStorms.isVisible = shouldShowStormListButton

        if (isMapMini) {
            binding.viewMiniMapStorms.isSelected = shouldShowStorm
        } else {
            binding.imageViewStormSwitcher.isSelected = shouldShowStorm
            if (shouldShowStormListButton) {
                // The counter shows the number of storms in the list.
                binding.textViewStormCounter.text = stormInfo.size.toString()

                stormsPopupWindow = ListPopupWindow(requireContext())
                stormsPopupWindow?.apply {
                    anchorView = binding.mcvStorms
                    isModal = true
                    val bgColor = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.rect_12,
                    )
                    bgColor?.setTint(
                        requireContext().getColorFromAttr(R.attr.bg_primary)
                    )
                    setBackgroundDrawable(bgColor)
                    val stormDataList = stormInfo.sortedBy { it.name }
                    val adapter = StormAdapter(requireContext(), stormDataList)
                    setAdapter(adapter)

                    val itemHeight = 50f.dpToPx
                    val listHeight = itemHeight * stormDataList.size

                    // Opens above the anchor. For example, 3 storms at 50 dp each give 150 dp,
                    // plus 46 dp, so the offset is -196 dp converted to pixels.
                    verticalOffset = -(listHeight + 36f.dpToPx + 10f.dpToPx)
                    setOnItemClickListener { _, _, position, _ ->
                        adapter.getItem(position)?.let {
                            val stormName = it.name
                            if (stormName != null) {
                                analyticsManager.selectorTap(
                                    name = stormName,
                                    source = AnalyticSourceNew.HURRICANE_PICKER,
                                    screen = AnalyticScreenNew.MAP,
                                )
                            }
                            // Picking a storm hands its id to the controller to open, then the
                            // popup closes.
                            stormLayerController.stormIdToOpen = it.id
                        }
                        dismiss()
                    }
                }

                if (wasStormsHidden && shouldShowStormListButton) {
                    analyticsManager.hurricanePickerShown()
                }
            }
        }
    }

    private fun showActiveStorms() {
        analyticsManager.buttonTapNew(
            name = AnalyticNameNew.ACTIVE_HURRICANES,
            source = AnalyticSourceNew.HURRICANE_PICKER,
            screen = AnalyticScreenNew.MAP,
        )
        // Does nothing when no popup has been built yet.
        stormsPopupWindow?.run {
            if (isShowing) {
                dismiss()
            } else {
                show()
            }
        }
    }

    /**
     * Always consumes the click. On the mini map, any tap expands the map.
     */
    override fun onMapClick(point: Point): Boolean {
        if (sharedViewModel.isMapMini) {
            analyticsManager.mapTap(
                source = AnalyticSourceNew.MINI_MAP,
                screen = AnalyticScreenNew.FORECAST,
                action = AnalyticActionNew.SHOW_FULL_MAP
            )
            setMapSize(false)
        } else {
            // On the full map the tap goes to the storm controller, which is given the code that
            // replaces the temp pin at the tap point.
            // A tap that hits no storm puts the temp pin there.
            stormLayerController.onMapClick(point) { isStormClicked, _ ->
                if (!isStormClicked) {
                    // The old temp pin view goes away immediately, and the new point is stored in
                    // sharedViewModel.
                    removeTempPin()
                    sharedViewModel.setTempPinPoint(point)
                }
            }
        }
        return true
    }

    /**
     * Replaces the temp pin with a new bottom-anchored annotation. Unlike the auto pin, it does
     * not allow overlap, and only its text view opens the forecast.
     */
    internal fun setTempPin(point: Point) {
        removeTempPin()
        val viewAnnotationManager = mapView.viewAnnotationManager
        ViewAnnotationOptions.Builder()
            .geometry(point)
            .variableAnchors(
                listOf(
                    ViewAnnotationAnchorConfig.Builder()
                        .anchor(ViewAnnotationAnchor.BOTTOM)
                        .build()
                )
            )
            .build()
            .also { viewAnnotationOptions ->
                tempPinView = viewAnnotationManager.addViewAnnotation(
                    R.layout.item_temp_pin,
                    viewAnnotationOptions,
                )
            }

        tempPinView?.findViewById<View>(R.id.text_view)?.setOnClickListener(::onTempPinClick)
        tempPinView?.run {
            // Same bottom-center pivot rule as the auto pin, set now or on the first layout.
            if (isLaidOut && !isLayoutRequested) {
                pivotX = width / 2f
                pivotY = height.toFloat()
            } else {
                addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            v.pivotX = (right - left) / 2f
                            v.pivotY = (bottom - top).toFloat()
                            v.removeOnLayoutChangeListener(this)
                        }
                    }
                )
            }
        }
    }

    internal fun removeTempPin() {
        tempPinView?.run {
            mapView.viewAnnotationManager.removeViewAnnotation(this)
        }
        tempPinView = null
    }

    /**
     * Needs a loaded style with a URI, or it returns. It stops the player while remembering
     * whether it ran, opens the point sheet with the current tile and, only when storms are
     * visible, the storm features, then shows an interstitial.
     */
    internal suspend fun navigateToTempLocationForecast(lon: Double, lat: Double) {
        val style = mapView.mapboxMap.style ?: return
        val styleUri = style.styleURI ?: return
        val isPlaying = viewBinding?.player?.isAnimationRunning() == true

        viewBinding?.player?.cancelAnimation()

        val isDark = resources.getBoolean(R.bool.is_dark_theme)
        val nowTile = viewModel.getNowTile(isDark)
        // Storm features go along only while isStormVisible is true and the controller has a
        // collection.
        val featureCollectionJson = if (stormLayerController.featureCollection == null ||
            isStormVisible != true
        ) {
            null
        } else {
            stormLayerController.featureCollection?.toJson()
        }
        val directions = MapFragmentDirections.actionMapFragmentToTempForecastBSDialogFragment(
            requestKey = MAP_FRAGMENT_REQUEST_KEY,
            isAnimationRunning = isPlaying,
            mapStileUri = styleUri,
            centerLon = lon.toFloat(),
            centerLat = lat.toFloat(),
            precipLayerUrl = nowTile.url,
            stormFeatureCollection = featureCollectionJson,
        )
        findNavController().navigateSafely(directions)

        interstitialAd.show(InterAdSpot.MAP_TO_TEMP_FORECAST)
    }

    internal fun updateCoverageVisibility(isMapMini: Boolean) {
        val binding = viewBinding ?: return
        // The coverage text shows only when it is already selected and the map is mini.
        binding.textViewCoverage.isVisible = true == binding.textViewCoverage.isSelected && isMapMini
    }

    private fun setStormVisible(boolean: Boolean?) {
        // The popup fires only on a change from false to true, never from null.
        if (isStormVisible == false && true == boolean) {
            showStormTrackerOn()
        }
        isStormVisible = boolean
    }

    override fun onStormClick(data: StormData, zoom: Double?) {
        // During a cold start storm opening, the camera is marked off the user and the pending
        // action stays STORM_LOCATION, so a later live fix does not pull the camera back.
        if (coldStartPendingAction == ColdStartAction.STORM_LOCATION) {
            setCameraOnCurrentLocation(false)
            coldStartPendingAction = ColdStartAction.STORM_LOCATION
        }

        data.point?.let { setCameraTo(point = it, zoom = zoom, isNoLocation = false) }

        sharedViewModel.setStormData(data)
    }

    override fun onStorms(stormData: List<StormData>) {
        viewModel.setStormInfo(stormData)
    }

    /**
     * On the mini map, the camera jumps to the fix at zoom 7.0. On the full map, it eases there
     * only when there is no temp pin, no pending cold start action and no map move by the user.
     */
    override fun onFirstLiveLocation(fastLocation: Location) {
        val point = Point.fromLngLat(
            fastLocation.longitude,
            fastLocation.latitude
        )
        // Set first, so the full map eases to this fix rather than to a missing or older point.
        autoPoint = point

        if (sharedViewModel.isMapMini) {
            setCameraTo(point, 7.0, isNoLocation = false)
        } else {
            val canEaseToLocation = sharedViewModel.getTempPinPoint().value == null &&
                    coldStartPendingAction == ColdStartAction.NO_ACTION && !isMapMoved

            if (canEaseToLocation) {
                easeToUserLocation(7.0)
            }
        }
    }

    /**
     * Any gesture move stops automatic recentering, cancels a pending cold start action and clears
     * the find-me selection.
     */
    internal fun onMapMove() {
        isMapMoved = true
        coldStartPendingAction = ColdStartAction.NO_ACTION
        analyticsManager.mapAction(AnalyticActionNew.MOVE)
        setCameraOnCurrentLocation(false)
    }

    /**
     * A pending storm id takes priority. Otherwise, after more than two minutes stopped, a full
     * map with no temp pin and no pending action clears the storm selection and eases to the user.
     * For example, a 3-minute gap qualifies and a 90-second gap does not.
     */
    override fun onResume() {
        super.onResume()
        val stormId = sharedViewModel.getStormId()

        if (stormId != null) {
            handleStormPush(stormId = stormId)
        } else {
            val difference = lastOnStop?.let { Device.millis - it } ?: 0L
            val isMillisBased = difference > 2.minutes.inWholeMilliseconds

            if (!sharedViewModel.isMapMini && isMillisBased &&
                sharedViewModel.getTempPinPoint().value == null &&
                coldStartPendingAction == ColdStartAction.NO_ACTION
            ) {
                deselectStorm()
                easeToUserLocation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        progressBarLastStart = null
    }

    override fun onStop() {
        super.onStop()
        lastOnStop = Device.millis
    }

    /**
     * Keeps the progress bar's start margin in line with the value reported by the player.
     */
    override fun onMarginStartChange(marginStart: Float) {
        viewBinding?.progressBar?.apply {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = marginStart.toInt()
            this.layoutParams = layoutParams
        }
    }

    /**
     * Loads the pack for the player's position, plus the next pack near a boundary. For example,
     * 0.30 loads packs 0 and 1, 0.50 loads pack 1, and 0.80 loads pack 2. Then it shows the layers
     * for that position.
     */
    override fun onPercentChanged(percent: Float) {
        if (this.percent == percent) return

        this.percent = percent

        // The value is stored even without a view, so the same value is not handled again later.
        if (viewBinding == null) return

        if (percent in 0F..0.28f) {
            startLoadingIfNeeded(0)
        } else if (percent in 0.28f..0.38000003f) {
            startLoadingIfNeeded(0)
            startLoadingIfNeeded(1)
        } else if (percent in 0.38000003f..0.61f) {
            startLoadingIfNeeded(1)
        } else if (percent in 0.61f..0.71000004f) {
            startLoadingIfNeeded(1)
            startLoadingIfNeeded(2)
        } else {
            startLoadingIfNeeded(2)
        }

        layerController.setCurrentLayers(mapView.mapboxMap, percent)
    }

    override fun onEndPlayerAnimation() {
        // Only while attached, because requireActivity would throw otherwise.
        if (isAdded) {
            val activity = requireActivity()
            viewModel.tryRateApp(
                activity = activity,
                spot = "player_animation",
                config = remoteConfig.rateReviewConfig
            )
        }
    }

    /**
     * Putting the camera on the user also clears isMapMoved; setting false leaves that flag as it
     * is.
     */
    private fun setCameraOnCurrentLocation(value: Boolean) {
        if (value) {
            isMapMoved = false
        }
        viewBinding?.imageViewFindMe?.isSelected = value
        isCameraOnCurrentLocation = value
    }

    private fun deselectStorm() {
        stormLayerController.deselectAll()
        sharedViewModel.setStormData(null)
    }

    /**
     * Applies every mini and full difference. Mini removes the temp pin, jumps to the user at 7.0
     * or to the fallback at 1.6, clears the storm selection, resets the player and collapses the
     * legend. Full only recomputes padding, moves the player above any banner and plays it.
     */
    internal fun onMapSizeChanged(isPremium: Boolean, isMapMini: Boolean) {
        scalePin(autoPinView, isMapMini)
        val point = autoPoint

        viewBinding?.let { binding ->
            onBackPressedCallback.isEnabled = !isMapMini
            pluginController.enableUserInteractions(mapView, !isMapMini)
            binding.mcvBack.isGone = isMapMini
            binding.groupChangeSizeVisibility.isGone = isMapMini
            binding.frameLayoutMiniMapStorms.isVisible = isMapMini
            binding.imageViewPro.isVisible = !isMapMini && !isPremium
            updateCoverageVisibility(isMapMini)
            binding.imageViewPro.apply {
                // Each promo drawable is set the first time its view shows.
                if (isVisible && drawable == null) {
                    setImageResourceSafely(R.drawable.ic_pro_big)
                }
            }
            binding.viewMiniMapStormsPro.apply {
                isVisible = isMapMini && !isPremium
                if (isVisible && background == null) {
                    setBackgroundResourceSafely(R.drawable.ic_pro_small)
                }
            }
            binding.viewMapStormsPro.apply {
                isVisible = !isMapMini && !isPremium
                if (isVisible && background == null) {
                    setBackgroundResourceSafely(R.drawable.ic_pro_small)
                }
            }

            binding.imageViewAttribution.layoutParams =
                (binding.imageViewAttribution.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = (if (isMapMini) 12f else 21f).dpToPx
                }

            binding.imageViewLogo.layoutParams =
                (binding.imageViewLogo.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = (if (isMapMini) 40f else 85f).dpToPx
                    marginEnd = (if (isMapMini) 6f else 16f).dpToPx
                    verticalBias = if (isMapMini) 0f else 0.5f
                }

            if (isMapMini) {
                sharedViewModel.removeTempPin()
                if (point == null) {
                    setCameraTo(
                        point = getNoLocationPoint(),
                        zoom = 1.6,
                        isNoLocation = true
                    )
                } else {
                    setCameraOnCurrentLocation(true)
                    setCameraTo(point = point, zoom = 7.0, isNoLocation = false)
                }
                deselectStorm()
                binding.player.setNow()
                toggleLegend(isExpand = false, trackAnalytic = false)
            } else {
                val cameraOptions = CameraOptions.Builder()
                    .padding(getEdgeInsets(isNoLocation = point == null))
                    .build()
                mapView.mapboxMap.setCamera(cameraOptions)

                binding.player.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // For example, a 24 px bottom margin minus 8 px of padding plus a 50 px banner
                    // gives 66 px. Premium users skip the banner height.
                    bottomMargin = resources.getDimension(R.dimen.player_bottom_margin).toInt() -
                            resources.getDimension(R.dimen.player_padding).toInt() +
                            (if (isPremium) 0 else AppLovinUtil.getBannerHeight(requireContext()))
                }
                binding.player.playAnimation()
            }
        }
    }

    private fun setMapSize(isMini: Boolean) {
        // Going from full to mini resumes the player and shows an interstitial. The shared flag
        // and the view model size are written in either case.
        if (!sharedViewModel.isMapMini && isMini) {
            viewBinding?.player?.playAnimation()
            interstitialAd.show(InterAdSpot.MAP_TO_FORECAST)
        }

        sharedViewModel.isMapMini = isMini
        viewModel.mapSize.value = if (isMini) MapSize.MINI else MapSize.FULL
    }

    private fun scalePin(pinView: View?, isMapMini: Boolean) {
        pinView?.apply {
            // Pins on the mini map are drawn at 61 percent size.
            val scale = if (isMapMini) 0.61f else 1f
            scaleX = scale
            scaleY = scale
        }
    }

    /**
     * Same as easeCameraTo, but the camera jumps without animation.
     */
    private fun setCameraTo(point: Point, zoom: Double?, isNoLocation: Boolean) {
        val cameraOptions = CameraOptions.Builder()
            .center(point)
            .zoom(zoom)
            .padding(
                getEdgeInsets(isNoLocation)
            )
            .build()
        mapView.mapboxMap.setCamera(cameraOptions)
    }

    private fun updateViewAnchorStormBottomSheet(bottomSheet: View) {
        val viewAnchorStormBottomSheet = viewBinding?.viewAnchorStormBottomSheet ?: return
        val bottomMarginLayoutParams =
            viewAnchorStormBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is the sheet's visible height. For example, height 800 with top 500 leaves
        // 300 px.
        bottomMarginLayoutParams.bottomMargin = bottomSheet.height - bottomSheet.top
        viewAnchorStormBottomSheet.layoutParams = bottomMarginLayoutParams
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (viewBinding != null) {
            updateViewAnchorStormBottomSheet(bottomSheet)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Hiding the storm sheet clears the storm selection.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            deselectStorm()
        }
    }

    /**
     * Pin and player callback references are dropped before the view goes. Tile state resets
     * afterwards, so the next view starts loading fresh, while hasStartLoadingLayersBeenInvoked is
     * kept.
     */
    override fun onDestroyView() {
        autoPinView = null
        stormLayerController.destroy()
        viewBinding?.player?.playerCallback = null

        super.onDestroyView()

        isFirstTilesLoaded = false
        tilePacks.clear()
        curLoadingTiles.clear()
    }

    internal fun changeFindMeButtonAppearance(isActive: Boolean) {
        // Turning the button inactive also marks the camera as off the user.
        if (!isActive) {
            setCameraOnCurrentLocation(false)
        }

        viewBinding?.imageViewFindMe?.isActivated = isActive
    }

    override fun onPremiumButtonClick(spot: RewardedSpot) {
        // Only the player promo spot is handled; any other spot throws IllegalArgumentException.
        when (spot) {
            RewardedSpot.PLAYER_PROMO_BUTTON -> {
                analyticsManager.buttonTapNew(
                    name = AnalyticNameNew.PLAYER_PRO,
                    source = AnalyticSourceNew.MAP,
                    screen = AnalyticScreenNew.MAP
                )
                mainController?.navigateToRewardOrSubscribeBSDialog(spot)
            }

            else -> throw IllegalArgumentException("unknown spot in onPremiumButtonClick: spot=$spot")
        }
    }
}
