/*
 * Runs the forecast screen: it reads the push that opened it, sends the user to onboarding when
 * that is unfinished, and otherwise builds the feed, ads and map card. The feed is driven by one
 * combined flow from MainViewModel, and each emission rebuilds the now block and the
 * ForecastAdapter list. After init has finished, every resume refreshes the location and forecast,
 * and the dialogs that refresh opens report back through the result listeners registered in
 * onCreate. The map card, storm sheet and share sheet follow LiveData on the activity-scoped
 * SharedViewModel and pass their events to the MapFragmentController in the map nav host. Some
 * plain fields carry state between steps: pendingTimelineType goes from the adapter's picker to
 * the rewarded-ad result, pushedPoint from the push args to onMapLoaded, and isFeedStarted from
 * init to onResume.
 */
package com.cysalix.weather.rainbow.ai.presentation.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.databinding.FragmentMainBinding
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.SharedViewModel
import com.cysalix.weather.rainbow.ai.presentation.ad.RewardOrSubscribeBSDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.BannerAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.NativeAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.RewardedAdWrapper
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.base.BaseDialogFragment
import com.cysalix.weather.rainbow.ai.presentation.di.AppIoCoroutineScope
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.extension.openAppSettings
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.ForecastAdapter
import com.cysalix.weather.rainbow.ai.presentation.main.adapter.dto.TimelineType
import com.cysalix.weather.rainbow.ai.presentation.main.shareStorm.ShareStormFragment
import com.cysalix.weather.rainbow.ai.presentation.notification.NotifController
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.cysalix.weather.rainbow.ai.presentation.extension.isBgLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationEnabled
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNetworkAvailable
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.main.map.MapFragmentController
import com.cysalix.weather.rainbow.ai.presentation.extension.dpToPx
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * The forecast screen, start of main_nav_graph: the "now" block, the forecast feed, the map card
 * (mapNavHostFragment) and the storm and share bottom sheets. Pushes and widgets open it with
 * the args built by the companion.
 */
@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(), MainController, View.OnClickListener {

    private val mainViewModel: MainViewModel by viewModels()
    /**
     * Scoped to the activity, so its storm, map-size, share and location values are the same
     * instance other fragments of this activity get.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Used only when a saved location counts as new, to move the geofence from the previous
     * location to the new one.
     */
    @Inject
    lateinit var geofenceController: GeofenceController

    @Inject
    lateinit var notifController: NotifController

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var platformPurchasesHelper: PlatformPurchasesHelper

    @Inject
    lateinit var interAdWrapper: InterAdWrapper

    @Inject
    lateinit var rewardedAdWrapper: RewardedAdWrapper

    @Inject
    lateinit var bannerAdWrapper: BannerAdWrapper

    /**
     * Passed to the adapter still wrapped in Lazy, so the native ad wrapper is only built when the
     * adapter calls get().
     */
    @Inject
    lateinit var nativeAdWrapper: Lazy<NativeAdWrapper>

    @Inject
    @AppIoCoroutineScope
    lateinit var ioCoroutineScope: CoroutineScope

    /**
     * Resolved only inside startUpdate, so the update manager is not built on launches that need
     * no update.
     */
    @Inject
    lateinit var appUpdateManager: Lazy<AppUpdateManager>

    /**
     * The timeline type waiting for its rewarded ad; set when the reward-or-subscribe sheet opens.
     */
    private var pendingTimelineType: TimelineType? = null

    /**
     * Set once onboarding is done and the feed is set up; location and forecast refresh then on
     * every resume.
     */
    private var isFeedStarted = false

    /**
     * The point of a precipitation push, put on the map as its temp pin once the map is loaded.
     */
    private var pushedPoint: Point? = null

    /**
     * The first device location of the screen goes to the map, which centres on it.
     */
    private var isFirstLiveLocationPassed = false

    /**
     * The map in the map card's nav host, which follows the device location and the storm sheet.
     */
    private val mapFragmentController: MapFragmentController?
        get() = childFragmentManager.findFragmentById(R.id.map_nav_host_fragment)?.childFragmentManager
            ?.fragments?.firstOrNull { it is MapFragmentController } as MapFragmentController?

    /**
     * A granted notification permission takes the feed's notification banner away.
     */
    private val notificationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) (viewBinding?.recyclerView?.adapter as? ForecastAdapter)?.removeNotificationBanner()
    }

    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.FORECAST

    override fun constructViewBinding(): FragmentMainBinding = FragmentMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet hands back the chosen spot; the ad is shown here and its reward unlocks it.
        setFragmentResultListener(REQUEST_KEY_REWARDED) { _, bundle ->
            val spot = RewardOrSubscribeBSDialogFragment.getRewardedSpotFromBundle(bundle)
            // The reward callback applies the timeline type the user asked for and then clears it;
            // when no type is waiting, as for the dropcast spot, the reward changes no timeline.
            rewardedAdWrapper.show(spot) {
                pendingTimelineType?.let { mainViewModel.setTimelineType(it) }
                pendingTimelineType = null
            }
        }
        // The prompts, shown in the child fragment manager, hand back which button was pressed:
        // location settings, "Try again" (a new location and forecast) or airplane-mode settings.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_DIALOG, this) { _, bundle ->
            when {
                // The branches are checked in order. A bundle carrying the error key as false
                // skips the first two and opens airplane-mode settings, and a bundle with none of
                // these keys does nothing. The report-complete dialog uses the same request key.
                bundle.getBoolean(LocationServicesOffDialog.ARG_KEY_IS_CLICK_POSITIVE) ->
                    (requireActivity() as MainActivity).requestLocationService()
                // The refresh is a suspend function, so it runs in the view's scope.
                bundle.getBoolean(ErrorDialog.ARG_KEY_IS_CLICK_POSITIVE) ->
                    viewLifecycleOwner.lifecycleScope.launch { refreshLocationAndForecast() }
                bundle.containsKey(ErrorDialog.ARG_KEY_IS_CLICK_POSITIVE) ->
                    startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
            }
        }
    }

    override fun init(binding: FragmentMainBinding) {
        // Runs before the onboarding check, so a push open is logged and its type removed even
        // when the user is sent to onboarding.
        handlePushArgs()
        // Anything but -1 means onboarding is not finished yet.
        val onboardingState = mainViewModel.getOnboardingState()
        // The early return leaves isFeedStarted false, so onResume does not refresh anything while
        // onboarding is pending.
        if (onboardingState != -1) {
            findNavController().navigateSafely(
                MainFragmentDirections.actionMainFragmentToOnboardingFragment(onboardingState)
            )
            return
        }
        rewardedAdWrapper.create(requireActivity())
        interAdWrapper.create(requireActivity())
        val adapter = createAdapter(binding)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Every stored change of the forecast, its settings, place, rewards or payment state, and
        // each timeline type picked, rebuilds the now block and the feed; the report row asks about
        // the last precipitation type of the forecast (rain or snow).
        val viewOwner = viewLifecycleOwner
        // The last-precipitation flow gets this coroutine's scope, so whatever it starts there
        // lives only as long as the view.
        viewOwner.lifecycleScope.launch {
            val lastPrecipType = mainViewModel.getLastPrecipitationTypeFlow(this)
            // Collection stops when the view is stopped and starts again on start, so the combined
            // flow subscribes again and redraws with the latest values.
            viewOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // combine emits nothing until each of the three flows has produced a value, and
                // after that it emits on any change with the latest of all three.
                combine(mainViewModel.getFeedDataFlow(), mainViewModel.timelineType, lastPrecipType, ::Triple)
                    .collect { (feedData, timelineType, precipType) ->
                        precipType?.let { adapter.precipitationReportType = it }
                        showFeedData(binding, adapter, feedData, timelineType)
                    }
            }
        }
        // An active reward locks again when it runs out: the stored rewards are touched then.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending wait when a new rewards value arrives and starts
            // timing again. If first is 60000, delay waits that many milliseconds before
            // updateRewards; if first is null, nothing is scheduled.
            mainViewModel.internalStorage.rewardsFlow.collectLatest { rewards ->
                rewards.getTimeToUpdateWithRewardTime().first?.let { delay(it); rewardedAdWrapper.updateRewards() }
            }
        }
        // Set only after the feed is wired up; the onResume that follows init then does the first
        // location and forecast refresh.
        isFeedStarted = true
        initMapCardAndStormSheet(binding)
        binding.imageViewSettings.setOnClickListener(this)
        binding.imageViewShare.setOnClickListener(this)
        binding.imageViewPro.setOnClickListener(this)
        binding.textViewGrantAccess.setOnClickListener(this)
        // isPremium suspends, so the pro button and banner are set only after it returns. Premium
        // users get no banner.
        viewLifecycleOwner.lifecycleScope.launch {
            val isPremium = platformPurchasesHelper.isPremium()
            binding.imageViewPro.visibility = if (isPremium) View.GONE else View.VISIBLE
            if (!isPremium) bannerAdWrapper.show(binding.frameLayoutAdContainer)
            // Only one of the three runs per init: what's-new first, then the in-app update, then
            // the rate prompt.
            when {
                !mainViewModel.isWhatsNewShown() -> findNavController().navigateSafely(
                    MainFragmentDirections.actionMainFragmentToWhatsNewFragment()
                )
                mainViewModel.isUpdateAppNeeded() -> startUpdate()
                else -> mainViewModel.tryRateApp(
                    requireActivity(), RATE_SPOT_START_SESSION, remoteConfig.rateReviewConfig
                )
            }
        }
        (requireActivity() as MainActivity).onMainFragmentReady()
    }

    /**
     * The map card fills the screen while the map is full; the storm sheet opens on the storm
     * selected on the map and tells the map how it slides and closes.
     */
    private fun initMapCardAndStormSheet(binding: FragmentMainBinding) {
        sharedViewModel.getMapMini().observe(viewLifecycleOwner) { isMini ->
            binding.frameLayoutTopBar.isVisible = isMini
            // The outer scroll view can scroll only while the map is mini.
            binding.lnsv.scrollable = isMini
            // The screen's height is known once the root is laid out.
            binding.root.doOnLayout { root ->
                binding.mcvMap.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // A mini card is MAP_MINI_HEIGHT_DP high with a MAP_MINI_MARGIN_DP margin on
                    // every side, both through dpToPx. A full card takes the root's height and has
                    // no margins.
                    height = if (isMini) MAP_MINI_HEIGHT_DP.dpToPx else root.height
                    val margin = if (isMini) MAP_MINI_MARGIN_DP.dpToPx else 0
                    setMargins(margin, margin, margin, margin)
                }
                // Scrolls only after lnsv is laid out again, so mcvMap.top already reflects the
                // card's new size.
                if (!isMini) binding.lnsv.doOnLayout { binding.lnsv.scrollTo(0, binding.mcvMap.top) }
            }
        }
        val stormSheet = BottomSheetBehavior.from(binding.standardBottomSheetStorm)
        // The sheet stays hidden until a storm is set in the shared view model.
        stormSheet.state = BottomSheetBehavior.STATE_HIDDEN
        stormSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The controller is looked up on each event; when the map is not attached yet it
                // is null and the event is dropped.
                mapFragmentController?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mapFragmentController?.onSlide(bottomSheet, slideOffset)
            }
        })
        // A null storm hides the sheet; any other storm expands it.
        sharedViewModel.getStormData().observe(viewLifecycleOwner) { storm ->
            stormSheet.state = if (storm == null) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The adapter is built again for each view and gets the screen height in pixels.
     */
    private fun createAdapter(binding: FragmentMainBinding) = ForecastAdapter(
        screenHeight = resources.displayMetrics.heightPixels,
        analyticsManager = analyticsManager,
        requestNotificationPermission = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU) on;
                // older versions go to the app's settings instead.
                notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                openAppSettings()
            }
        },
        report = { precipType, isPrecip ->
            viewLifecycleOwner.lifecycleScope.launch {
                // The completion dialog is shown only after reportRain returns, and it uses the
                // dialog request key, so its result reaches the listener in onCreate.
                mainViewModel.reportRain(isPrecip, precipType.toString())
                ReportCompleteDialog().apply { arguments = BaseDialogFragment.getArgs(REQUEST_KEY_DIALOG) }
                    .show(childFragmentManager, REPORT_COMPLETE_DIALOG)
            }
        },
        requestBgLocation = {
            findNavController().navigateSafely(
                MainFragmentDirections.actionMainFragmentToAskBgLocationPermissionFragment()
            )
        },
        closeNotificationBanner = {
            mainViewModel.onNotificationFeedBannerClosed()
            (viewBinding?.recyclerView?.adapter as? ForecastAdapter)?.removeNotificationBanner()
        },
        showSubscriptionScreen = { navigateToSubscriptionScreen(it) },
        requestDropcast = { navigateToRewardOrSubscribeBSDialog(RewardedSpot.DROPCAST) },
        chooseTimelineType = { type, spot, _, isLocked ->
            if (isLocked && spot != null) {
                // Kept until the rewarded result in onCreate applies it.
                pendingTimelineType = type
                navigateToRewardOrSubscribeBSDialog(spot)
            } else {
                mainViewModel.setTimelineType(type)
            }
        },
        nativeAdWrapper = nativeAdWrapper,
        onTimelinePickerScroll = { binding.lnsv.scrollable = !it },
        onScrollListenerReceiver = { binding.lnsv.setOnScrollChangeListener(it) },
    )

    private fun startUpdate() {
        // The update info arrives asynchronously. isAdded is checked because the fragment may be
        // detached by then, and requireActivity would throw.
        appUpdateManager.get().appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && isAdded
            ) {
                // Only the IMMEDIATE type is started, and only when the store reports an update
                // available and allows that type.
                appUpdateManager.get().startUpdateFlow(
                    info, requireActivity(), AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                )
            }
        }
    }

    /**
     * Logs the push that opened the screen; a precipitation push brings its point when background
     * location is off, and a storm push the storm to show. The type is removed once handled.
     */
    private fun handlePushArgs() {
        // A screen opened without args does nothing here.
        val args = arguments ?: return
        // An unknown type, or a type already removed, matches no branch, but the remove below
        // still runs.
        when (args.getString(ARG_KEY_TYPE)) {
            MAIN_FRAGMENT_MARKETING -> analyticsManager.logPushNotificationOpened(TYPE_MARKETING)
            MAIN_FRAGMENT_TEXT -> analyticsManager.logPushNotificationOpened(
                TYPE_TEXT,
                args.getString(ARG_KEY_BODY_KEY),
                args.getString(ARG_KEY_TITLE_KEY),
                args.getString(ARG_KEY_KIND_KEY),
                args.getString(ARG_KEY_LANGUAGE_KEY),
                args.getString(ARG_KEY_ATTACHMENT),
                args.getString(ARG_KEY_DEEPLINK),
            )
            MAIN_FRAGMENT_PRECIPITATION -> {
                args.getString(ARG_KEY_NOTIFICATION_TYPE)?.let {
                    analyticsManager.logPushNotificationOpened(it, attachment = args.getString(ARG_KEY_ATTACHMENT))
                }
                val lon = args.getDouble(ARG_KEY_LONGITUDE, Double.NaN)
                val lat = args.getDouble(ARG_KEY_LATITUDE, Double.NaN)
                // With background location granted, no point is pinned.
                if (!lon.isNaN() && !lat.isNaN() && !requireContext().isBgLocationPermissionGranted()) {
                    pushedPoint = Point.fromLngLat(lon, lat)
                }
            }
            MAIN_FRAGMENT_STORM -> {
                args.getString(ARG_KEY_NOTIFICATION_TYPE)?.let { analyticsManager.logPushNotificationOpened(it) }
                // The storm id may be null, and it is passed on as it is.
                sharedViewModel.setStormId(args.getString(ARG_KEY_STORM_ID))
            }
        }
        // The bundle remains the fragment's arguments, so removing the type stops a rebuilt view
        // from logging or applying the same push again.
        args.remove(ARG_KEY_TYPE)
    }

    override fun onResume() {
        super.onResume()
        // Once the forecast is on screen, the app's notifications are cleared.
        notifController.cancelAll()
        // The live precipitation service stops a few seconds after the app opens, unless a new push starts it first.
        synchronized(DropcastService.lock) {
            // The lock covers cancelling the earlier stop and posting the new one, so any code
            // using the same lock sees one step or the other complete. Only one stop is pending at
            // a time.
            DropcastService.pendingTask?.let { DropcastService.handler.removeCallbacks(it) }
            // The runnable holds the application context, not the fragment or activity.
            val context = requireContext().applicationContext
            DropcastService.pendingTask = Runnable { DropcastService.stop(context) }
                .also { DropcastService.handler.postDelayed(it, DropcastService.taskDelayMillis) }
        }
        // Also after coming back from the permission settings.
        if (isFeedStarted) viewLifecycleOwner.lifecycleScope.launch { refreshLocationAndForecast() }
    }

    /**
     * The device location is saved (and the geofence moved when the user moved), its place name
     * looked up once, and the forecast for it fetched. Without the location permission the
     * location-bound data is dropped and the grant-access prompt shows.
     */
    private suspend fun refreshLocationAndForecast() {
        // Returns when the fragment is no longer attached to a context.
        val context = context ?: return
        val isGranted = context.isLocationPermissionGranted()
        viewBinding?.groupGrantAccess?.isVisible = !isGranted
        if (!isGranted) {
            // Without the permission, nothing after this runs: no location, no address, no
            // forecast.
            mainViewModel.resetLocationSensitiveData()
            return
        }
        val isLocationEnabled = context.isLocationEnabled()
        // The availability is published before anything else, so other screens see it even when
        // services are off.
        sharedViewModel.isLocationAvailable.value = isLocationEnabled
        // The refresh goes on with the last known location even after the prompt is shown.
        if (!isLocationEnabled) showLocationServicesNotAvailable()
        mainViewModel.getLastKnownLocation()?.let { location ->
            if (!isFirstLiveLocationPassed) mapFragmentController?.let {
                it.onFirstLiveLocation(location)
                isFirstLiveLocationPassed = true
            }
            // Read before saving, so the geofence gets both the old and the new location.
            val prevLocation = mainViewModel.internalStorage.getCurLocation()
            // The geofence is moved only when saveCurLocation returns true.
            if (mainViewModel.saveCurLocation(location)) {
                geofenceController.replaceGeofence(context, prevLocation, location)
            }
        }
        // Read from storage again, so a location saved earlier is used even when no last known
        // location came back now.
        mainViewModel.internalStorage.getCurLocation()?.let {
            if (!it.isAddressReceived) mainViewModel.refreshLocationAddress(it)
        }
        // The stored forecast is checked after the request, and an error there opens the error
        // dialog.
        mainViewModel.repeatCurForecast()
        if (mainViewModel.internalStorage.getForecast()?.isError == true) {
            showErrorDialog(context.isNetworkAvailable())
        }
    }

    private suspend fun showFeedData(
        binding: FragmentMainBinding,
        adapter: ForecastAdapter,
        feedData: FeedData,
        timelineType: TimelineType,
    ) {
        // Returns when the fragment is no longer attached to a context.
        val context = context ?: return
        val forecast = feedData.forecast
        val settings = feedData.userSettings
        // The spinner shows while loading, and the now texts only once data exists; both can be
        // visible at once during a refresh.
        binding.progressBarNow.isVisible = forecast?.isLoading == true
        binding.groupNowTexts.isVisible = forecast?.data != null
        bindNow(
            forecast, settings, feedData.location?.getCurrentAddressString(),
            binding.textViewLocation, binding.textViewDegrees, binding.textViewDegreeSymbol,
            binding.textViewCondition, binding.textViewFeels, binding.textViewHumidity,
            binding.textViewAqi, binding.textViewUvi,
        )
        // isDataLoading is true only on loading with no data. A refresh over an earlier forecast
        // gives false, so the old feed stays on screen.
        adapter.submitFeedData(
            context, feedData, timelineType, isAutoLocation = true,
            isDataLoading = forecast?.isLoading == true && forecast.data == null,
            addNotificationBanner = !context.isNotifPermissionGranted() &&
                !mainViewModel.isNotificationFeedBannerWasClosed(),
            addBgLocationBanner = context.isLocationPermissionGranted() && !context.isBgLocationPermissionGranted(),
            remoteConfig = remoteConfig,
        )
    }

    override fun onDestroyView() {
        // The banner is destroyed while the binding is still set.
        viewBinding?.let { bannerAdWrapper.destroy(it.frameLayoutAdContainer) }
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_view_settings -> {
                // The interstitial show is requested before navigating to settings.
                interAdWrapper.show(com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot.FORECAST_TO_SETTINGS)
                findNavController().navigateSafely(MainFragmentDirections.actionMainFragmentToSettingsActivity())
            }
            R.id.image_view_share -> findNavController().navigateSafely(
                MainFragmentDirections.actionMainFragmentToShareForecastBSDialogFragment(true)
            )
            R.id.image_view_pro -> navigateToSubscriptionScreen(SubscriptionSpot.FORECAST_PROMO_BUTTON)
            // Opens the settings activity with true; the source is not passed on.
            R.id.text_view_grant_access -> requestLocationPermission(SOURCE_NOW)
        }
    }

    override fun onMapLoaded() {
        // Hides the loading label.
        viewBinding?.textViewMapLoading?.visibility = View.GONE
        // A pushed point becomes the temp pin once and is then cleared, so later map loads do not
        // add it again.
        pushedPoint?.let { sharedViewModel.setTempPinPoint(it) }
        pushedPoint = null
    }

    override fun requestLocationPermission(source: String) {
        findNavController().navigateSafely(MainFragmentDirections.actionMainFragmentToSettingsActivity(true))
    }

    override fun showLocationServicesNotAvailable() {
        // The tag check stops a second copy of the dialog when refreshes repeat.
        if (childFragmentManager.findFragmentByTag(LOCATION_SERVICES_OFF_DIALOG) == null) {
            LocationServicesOffDialog().apply { arguments = BaseDialogFragment.getArgs(REQUEST_KEY_DIALOG) }
                .show(childFragmentManager, LOCATION_SERVICES_OFF_DIALOG)
        }
    }

    /**
     * Airplane mode first, then no internet; anything else is lost data.
     */
    fun showErrorDialog(isOnline: Boolean) {
        val errorType = when {
            // AIRPLANE_MODE_ON defaults to 0 here, so a missing setting counts as off. Airplane
            // mode wins even when isOnline is false.
            Settings.Global.getInt(requireContext().contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 -> ErrorDialog.AIRPLANE_MOD
            !isOnline -> ErrorDialog.INTERNET_DISABLED
            else -> ErrorDialog.DATA_LOST
        }
        // The tag check stops the error dialog from stacking when refreshes keep failing.
        if (isAdded && childFragmentManager.findFragmentByTag(ERROR_DIALOG) == null) {
            ErrorDialog.newInstance(REQUEST_KEY_DIALOG, errorType).show(childFragmentManager, ERROR_DIALOG)
        }
    }

    override fun navigateToRewardOrSubscribeBSDialog(rewardedSpot: RewardedSpot) {
        // The request key ties the sheet's result to the listener registered in onCreate.
        findNavController().navigateSafely(
            MainFragmentDirections.actionMainFragmentToRewardOrSubscribeBSDialogFragment(REQUEST_KEY_REWARDED, rewardedSpot)
        )
    }

    override fun navigateToSubscriptionScreen(spot: SubscriptionSpot) {
        findNavController().navigateSafely(MainFragmentDirections.actionMainFragmentToSubscriptionActivity(spot))
    }

    override fun openShareStormSheet(
        iconRes: Int,
        title: String,
        subTitle: String,
        observed: String,
        maxSpeedValue: String,
        directionValue: String,
        movementSpeedValue: String,
        centralPressureValue: String
    ) {
        // Returns when the view is gone or there is no map share data yet.
        val binding = viewBinding ?: return
        val mapShareData = sharedViewModel.mapShareData ?: return
        // replace keeps only the latest share fragment in the sheet's container.
        childFragmentManager.beginTransaction().replace(
            R.id.bottom_sheet_nav_host_fragment_share,
            ShareStormFragment.newInstance(
                iconRes, title, subTitle, observed, maxSpeedValue, directionValue,
                movementSpeedValue, centralPressureValue, mapShareData,
            )
        ).commit()
        // commit is asynchronous, so the sheet may expand before the fragment is attached.
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(binding.standardBottomSheetShare).state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
    }

    override fun closeShareStormSheet() {
        val binding = viewBinding ?: return
        // Hides the share sheet and leaves its fragment in place.
        com.google.android.material.bottomsheet.BottomSheetBehavior.from(binding.standardBottomSheetShare).state =
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {
        /**
         * The private keys link this screen to its dialogs and sheets, and the two dp values size
         * the mini map card.
         */
        private const val REQUEST_KEY_REWARDED = "MAIN_FRAGMENT_REWARDED_REQUEST_KEY"
        private const val REQUEST_KEY_DIALOG = "MAIN_FRAGMENT_REQUEST_KEY"
        private const val ERROR_DIALOG = "ERROR_DIALOG"
        private const val LOCATION_SERVICES_OFF_DIALOG = "LOCATION_SERVICES_OFF_DIALOG"
        private const val REPORT_COMPLETE_DIALOG = "REPORT_COMPLETE_DIALOG"
        private const val RATE_SPOT_START_SESSION = "start_session"
        private const val SOURCE_NOW = "now"
        private const val TYPE_MARKETING = "marketing"
        private const val TYPE_TEXT = "text"
        private const val MAP_MINI_HEIGHT_DP = 240f
        private const val MAP_MINI_MARGIN_DP = 16f

        /**
         * The public keys and types are written by the builders below and read back by
         * handlePushArgs.
         */
        const val ARG_KEY_TYPE = "ARG_KEY_TYPE"
        const val ARG_KEY_BODY_KEY = "ARG_KEY_BODY_KEY"
        const val ARG_KEY_TITLE_KEY = "ARG_KEY_TITLE_KEY"
        const val ARG_KEY_KIND_KEY = "ARG_KEY_KIND_KEY"
        const val ARG_KEY_LANGUAGE_KEY = "ARG_KEY_LANGUAGE_KEY"
        const val ARG_KEY_ATTACHMENT = "ARG_KEY_ATTACHMENT"
        const val ARG_KEY_DEEPLINK = "ARG_KEY_DEEPLINK"
        const val ARG_KEY_NOTIFICATION_TYPE = "ARG_KEY_NOTIFICATION_TYPE"
        const val ARG_KEY_LONGITUDE = "ARG_KEY_LONGITUDE"
        const val ARG_KEY_LATITUDE = "ARG_KEY_LATITUDE"
        const val ARG_KEY_STORM_ID = "ARG_KEY_STORM_ID"
        const val MAIN_FRAGMENT_MARKETING = "MAIN_FRAGMENT_MARKETING"
        const val MAIN_FRAGMENT_TEXT = "MAIN_FRAGMENT_TEXT"
        const val MAIN_FRAGMENT_PRECIPITATION = "MAIN_FRAGMENT_PRECIPITATION"
        const val MAIN_FRAGMENT_STORM = "MAIN_FRAGMENT_STORM"

        fun getMarketingArgs(): Bundle = bundleOf(ARG_KEY_TYPE to MAIN_FRAGMENT_MARKETING)

        /**
         * Null values are stored as null, and handlePushArgs passes them to the log as they are.
         */
        fun getTextPushArgs(
            bodyKey: String?, titleKey: String?, kind: String?, language: String?,
            attachment: String?, deeplink: String?,
        ): Bundle = bundleOf(
            ARG_KEY_TYPE to MAIN_FRAGMENT_TEXT,
            ARG_KEY_BODY_KEY to bodyKey, ARG_KEY_TITLE_KEY to titleKey, ARG_KEY_KIND_KEY to kind,
            ARG_KEY_LANGUAGE_KEY to language, ARG_KEY_ATTACHMENT to attachment, ARG_KEY_DEEPLINK to deeplink,
        )

        /**
         * A missing coordinate is stored as NaN.
         */
        fun getPrecipArgs(notificationType: String, longitude: Double?, latitude: Double?, attachment: String?): Bundle =
            bundleOf(
                ARG_KEY_TYPE to MAIN_FRAGMENT_PRECIPITATION,
                ARG_KEY_NOTIFICATION_TYPE to notificationType,
                ARG_KEY_LONGITUDE to (longitude ?: Double.NaN),
                ARG_KEY_LATITUDE to (latitude ?: Double.NaN),
                ARG_KEY_ATTACHMENT to attachment,
            )

        /**
         * The storm id may be null, and it reaches setStormId as null.
         */
        fun getStormArgs(notificationType: String, stormId: String?): Bundle = bundleOf(
            ARG_KEY_TYPE to MAIN_FRAGMENT_STORM,
            ARG_KEY_NOTIFICATION_TYPE to notificationType,
            ARG_KEY_STORM_ID to stormId,
        )
    }
}
