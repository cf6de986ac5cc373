/*
 * Shows the forecast of a point passed in the navigation arguments, in a bottom sheet. After the
 * view is created, a coroutine loads the forecast, fills the now block and installs a feed
 * adapter. The feed is then rebuilt whenever rewards, payment state or the chosen timeline type
 * change. Once the map image is laid out, a Mapbox snapshot centred on the point is rendered with
 * a precipitation layer and, optionally, storm features. A locked timeline type is kept in
 * `pendingTimelineType` while a reward-or-subscribe sheet is open, and its result triggers a
 * rewarded ad whose reward applies that type. Dismissal shows an interstitial and returns the
 * caller's animation flag under the caller's request key.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.tempLocation

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Tile
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.databinding.DialogBSTempForecastBinding
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.extension.localizeLabels
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.main.FeedData
import com.cysalix.weather.rainbow.ai.presentation.main.submitFeedData
import com.cysalix.weather.rainbow.ai.presentation.main.MainController
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.map.mapbox.LayerController
import com.cysalix.weather.rainbow.ai.presentation.main.mapboxHelper.StormLayerController
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapSnapshotOptions
import com.mapbox.maps.Size
import com.mapbox.maps.SnapshotOverlayOptions
import com.mapbox.maps.SnapshotStyleListener
import com.mapbox.maps.Snapshotter
import com.mapbox.maps.Style
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The forecast of a point tapped on the map: the now block, a map of the point with the
 * precipitation of the moment (and the storms when they are on) and the point's feed; it shares
 * the forecast or goes back to the full map.
 */
@AndroidEntryPoint
class TempForecastBSDialogFragment : Hilt_TempForecastBSDialogFragment(), View.OnClickListener {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var interstitialAd: InterAdWrapper

    @Inject
    lateinit var rewardedAd: RewardedAdWrapper

    /**
     * Wrapped in `Lazy`, so the native ad wrapper is only created when the adapter first asks for
     * it.
     */
    @Inject
    lateinit var nativeAdWrapper: Lazy<NativeAdWrapper>

    @Inject
    lateinit var layerController: LayerController

    @Inject
    lateinit var stormLayerController: StormLayerController

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Carries the point's coordinates, the map style URI, the precipitation tile URL, an optional
     * storm feature JSON, the caller's request key and its animation flag.
     */
    private val args: TempForecastBSDialogFragmentArgs by navArgs()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it holds the timeline type the feed is built with.
     */
    private val viewModel: TempLocationBSDViewModel by viewModels()

    /**
     * The timeline type waiting for its rewarded ad; set when the reward-or-subscribe sheet opens.
     */
    private var pendingTimelineType: TimelineType? = null

    /**
     * Cleared in `onDestroyView`; asynchronous callbacks read it again so they do not touch a
     * destroyed view.
     */
    private var binding: DialogBSTempForecastBinding? = null
    /**
     * Kept so that it can be destroyed together with the view.
     */
    private var snapshotter: Snapshotter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet hands back the chosen spot; the ad is shown here and its reward unlocks it.
        setFragmentResultListener(REQUEST_KEY_REWARDED) { _, bundle ->
            rewardedAd.show(RewardOrSubscribeBSDialogFragment.getRewardedSpotFromBundle(bundle)) {
                // The reward applies the remembered type and then forgets it; if nothing is
                // pending, the reward changes nothing.
                pendingTimelineType?.let { viewModel.setTimelineType(it) }
                pendingTimelineType = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBSTempForecastBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.imageViewClose.setOnClickListener(this)
        binding.imageViewShare.setOnClickListener(this)
        binding.imageViewMap.setOnClickListener(this)
        // Waits for the map view to have a size, or runs at once if it already has one, because
        // the snapshot size is taken from the view.
        binding.imageViewMap.doOnLayout { takeMapSnapshot(binding) }
        viewLifecycleOwner.lifecycleScope.launch { loadForecast(binding) }
        analyticsManager.screenShown(AnalyticScreenNew.TEMP_FORECAST)
    }

    private suspend fun loadForecast(binding: DialogBSTempForecastBinding) {
        binding.progressBarNow.isVisible = true
        val weatherRepository = sharedViewModel.weatherRepository.get()
        val snapshot = weatherRepository.getSnapshot().getOrNull()
            ?: sharedViewModel.tileRepository.get().autoGeneratedSnapshotNow
        val forecast = weatherRepository.getForecast(args.centerLon.toDouble(), args.centerLat.toDouble(), snapshot)
        val storage = sharedViewModel.internalStorage
        val userSettings = storage.getUserSettings()
        // The loads above suspend, so the view may have been destroyed or recreated in the
        // meantime; if so, this returns so the stale binding is not filled.
        if (this.binding !== binding) return
        showNow(binding, forecast, userSettings)
        val adapter = createAdapter(binding)
        binding.recyclerView.adapter = adapter
        // The point's feed: its minute precipitation, the hourly timeline of the chosen type, sun
        // and moon, and the week, rebuilt on each reward, payment change or type picked.
        combine(storage.rewardsFlow, storage.paymentInfoFlow, viewModel.timelineType) { rewards, payment, type ->
            FeedData(forecast, userSettings, null, rewards, payment.isPremium) to type
        }.collect { (feedData, type) ->
            val context = context ?: return@collect
            adapter.submitFeedData(
                context, feedData, type, isAutoLocation = false, isDataLoading = false,
                addNotificationBanner = false, addBgLocationBanner = false, remoteConfig = remoteConfig,
            )
        }
    }

    /**
     * The forecast screen's feed adapter for a point that is not the device location: no report,
     * no banners, and the temp spots for what is locked.
     */
    private fun createAdapter(binding: DialogBSTempForecastBinding) = ForecastAdapter(
        screenHeight = resources.displayMetrics.heightPixels,
        analyticsManager = analyticsManager,
        requestNotificationPermission = {},
        report = { _, _ -> },
        requestBgLocation = {},
        closeNotificationBanner = {},
        // The sheet sits in the map's nav host inside the forecast screen.
        showSubscriptionScreen = { (parentFragment?.parentFragment as MainController?)?.navigateToSubscriptionScreen(it) },
        requestDropcast = { navigateToRewardOrSubscribe(RewardedSpot.TEMP_DROPCAST) },
        chooseTimelineType = { type, spot, _, isLocked ->
            if (isLocked && spot != null) {
                // Only a locked choice that comes with a spot waits for a reward; a locked choice
                // without a spot is applied directly.
                pendingTimelineType = type
                navigateToRewardOrSubscribe(spot)
            } else {
                viewModel.setTimelineType(type)
            }
        },
        nativeAdWrapper = nativeAdWrapper,
        onTimelinePickerScroll = { binding.lnsv.scrollable = !it },
        onScrollListenerReceiver = { binding.lnsv.setOnScrollChangeListener(it) },
    ).apply { showReport = false }

    /**
     * The request key makes the sheet send its result back to the listener set in `onCreate`.
     */
    private fun navigateToRewardOrSubscribe(spot: RewardedSpot) {
        findNavController().navigateSafely(
            TempForecastBSDialogFragmentDirections.actionTempForecastBSDialogFragmentToRewardOrSubscribeBSDialogFragment2(
                REQUEST_KEY_REWARDED, spot
            )
        )
    }

    private fun showNow(binding: DialogBSTempForecastBinding, forecast: ForecastDataStore?, userSettings: UserSettingsDataStore) {
        binding.progressBarNow.isVisible = false
        val current = forecast?.data?.currentWeather
        // Latitude comes first, each with two decimals, formatted in the default locale.
        binding.textViewLocation.text = "%.2f, %.2f".format(args.centerLat, args.centerLon)
        // The first value of the pair is shown alone; the feels-like line uses the second.
        binding.textViewDegrees.text = current?.temperature?.let { userSettings.getFormattedTempString(it).first.toString() } ?: ""
        binding.textViewFeels.text = current?.temperatureFeelsLike?.let {
            getString(R.string.temp_feels_like, userSettings.getFormattedTempString(it).second)
        } ?: ""
        binding.textViewHumidity.text = forecast?.formatHumidity() ?: ""
        binding.textViewUvi.text = current?.uvIndex?.let { getString(R.string.now_uvi, it.toString()) } ?: ""
        // The AQI number comes first, followed by its description string resource.
        binding.textViewAqi.text = forecast?.getAqiInfo()?.let { (aqi, description) -> "$aqi ${getString(description)}" } ?: ""
        // The point lies outside the precipitation coverage.
        binding.textViewCoverage.isVisible = forecast?.data?.coverage?.precipitation == false
    }

    /**
     * A map of the point at the camera's zoom with the now precipitation layer, and the storms
     * when the map showed them.
     */
    private fun takeMapSnapshot(binding: DialogBSTempForecastBinding) {
        val view = binding.imageViewMap
        // A view with no width or height gets no snapshot, and its loading label stays visible.
        if (view.width == 0 || view.height == 0) return
        // The snapshot size is given in density-independent units and multiplied back by the pixel
        // ratio; for example, 1080 by 600 pixels at density 3 gives a 360 by 200 size and a 1080
        // by 600 bitmap.
        val density = Resources.getSystem().displayMetrics.density
        val options = MapSnapshotOptions.Builder()
            .size(Size(view.width / density, view.height / density))
            .pixelRatio(density)
            .build()
        // Logo and attribution overlays are turned off.
        snapshotter = Snapshotter(view.context, options, SnapshotOverlayOptions(false, false)).apply {
            setStyleUri(args.mapStileUri)
            setCamera(
                CameraOptions.Builder()
                    .center(Point.fromLngLat(args.centerLon.toDouble(), args.centerLat.toDouble()))
                    .zoom(MAP_ZOOM)
                    .build()
            )
            // Layers can only be added once the style has loaded, so they are added from this
            // callback.
            setStyleListener(object : SnapshotStyleListener {
                override fun onDidFinishLoadingStyle(style: Style) = addLayers(style)
            })
            // Reads the fragment's current binding rather than the captured one, so a result that
            // arrives after the view is destroyed is dropped.
            start(null) { bitmap, _ ->
                this@TempForecastBSDialogFragment.binding?.let {
                    it.imageViewMap.setImageBitmap(bitmap)
                    it.textViewMapLoading.isVisible = false
                }
            }
        }
    }

    private fun addLayers(style: Style) {
        val context = context ?: return
        style.localizeLabels(context)
        // The layer is added only if the raster source could be created, and is drawn at full
        // opacity.
        layerController.addRasterSource(style, Tile(PRECIP_LAYER_ID, args.precipLayerUrl))?.let { source ->
            layerController.addRasterLayer(style, PRECIP_LAYER_ID, source.sourceId, 1f)
        }
        // Storms are drawn only when the caller passed their feature JSON; their images are added
        // before the features that use them.
        args.stormFeatureCollection?.let { json ->
            stormLayerController.addImages(context, style)
            stormLayerController.addStormToStyle(style, FeatureCollection.fromJson(json), null, null, context)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // A tap on the map closes the sheet, which leads back to the full map.
            R.id.image_view_close, R.id.image_view_map -> dismiss()
            R.id.image_view_share -> findNavController().navigateSafely(
                TempForecastBSDialogFragmentDirections.actionTempForecastBSDialogFragmentToShareForecastBSDialogFragment2(false)
            )
        }
    }

    /**
     * Every dismissal tells the map whether its player was running, so it can go on; the way back
     * to the map is an interstitial spot.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        interstitialAd.show(InterAdSpot.TEMP_FORECAST_TO_MAP)
        // Sent under the caller's own key, so the map resumes its animation only if it was running
        // when the sheet opened.
        setFragmentResult(args.requestKey, bundleOf(ARG_KEY_IS_ANIMATION_RUNNING to args.isAnimationRunning))
    }

    override fun onDestroyView() {
        // The snapshotter is destroyed before the binding is cleared, so no pending snapshot keeps
        // running for a view that no longer exists.
        snapshotter?.destroy()
        snapshotter = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_KEY_IS_ANIMATION_RUNNING = "ARG_KEY_IS_ANIMATION_RUNNING"
        private const val PRECIP_LAYER_ID = "p_now"
        private const val REQUEST_KEY_REWARDED = "TEMP_FORECAST_REWARDED_REQUEST_KEY"
        private const val MAP_ZOOM = 7.0
    }
}
