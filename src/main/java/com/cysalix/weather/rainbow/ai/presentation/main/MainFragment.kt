package com.cysalix.weather.rainbow.ai.presentation.main

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.mapbox.common.MapboxOptions
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.dropcast.DropcastService

import javax.inject.Inject

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import unnamed.AlertViewModel
import unnamed.AnalyticsImpl
import unnamed.AnalyticsScreen
import unnamed.AnalyticsSource
import unnamed.AnalyticsTarget
import unnamed.AppConfigImpl
import unnamed.BackStackEntry
import unnamed.BaseBindingFragment
import unnamed.ChildViews
import unnamed.ComposableContent
import unnamed.ErrorDialogFragment
import unnamed.Errors
import unnamed.EventLogger
import unnamed.FragmentMainBinding
import unnamed.InjectedProvider
import unnamed.KtxUtils
import unnamed.LocationPagerAdapter
import unnamed.LocationRefreshBlock
import unnamed.LocationsDirection
import unnamed.Logger
import unnamed.MainFragmentBlock
import unnamed.MainFragmentCallback
import unnamed.MainFragmentInitializer
import unnamed.MainFragmentListener
import unnamed.MainPageChangeListener
import unnamed.MainViewModel
import unnamed.NavigationExtensions
import unnamed.NavigationUtils
import unnamed.NotificationAnalytics
import unnamed.NotificationController
import unnamed.OnboardingDirection
import unnamed.OnboardingStateBlock
import unnamed.PermissionUtils
import unnamed.PrecipitationBlock
import unnamed.PromoBlock
import unnamed.PromoPlacement
import unnamed.PromoSelector
import unnamed.PromoType
import unnamed.ResultContracts
import unnamed.ServiceTask
import unnamed.SettingsDirection
import unnamed.SettingsStore
import unnamed.TintableCompoundDrawables
import unnamed.UiUtils
import unnamed.UpdateCheckBlock
import unnamed.UpdateCheckResult
import unnamed.UpdateDialogBlock
import unnamed.UpdateOptions
import unnamed.ViewBindingBase
import unnamed.ViewBindingUtils
import unnamed.ViewCompatHelper

class MainFragment : BaseBindingFragment<FragmentMainBinding>(), View.OnClickListener {

    val alertViewModel: AlertViewModel by activityViewModels()
    val mainViewModel: MainViewModel by viewModels()
    val pagerAdapter by lazy(MainFragmentInitializer(this, 0.toByte()))
    val useComposeView by lazy(MainFragmentInitializer(this, 1.toByte()))

    val pageChangeListener = MainPageChangeListener(this)

    val permissionLauncher = registerForActivityResult(ResultContracts(3.toByte()), MainFragmentListener(this))

    @Inject
    lateinit var notifController: NotificationController

    var pendingPage: Int? = null
    var isPagerReady = false

    var pendingTimestamp: Long? = null

    val scrollThreshold = 120f
    val startColorEnd by lazy(MainFragmentInitializer(this, 2.toByte()))
    val startColorStart by lazy(MainFragmentInitializer(this, 3.toByte()))
    val endColorEnd by lazy(MainFragmentInitializer(this, 4.toByte()))
    val endColorStart by lazy(MainFragmentInitializer(this, 5.toByte()))

    val pageColors = mutableMapOf<Int, Int>()

    @Inject
    lateinit var appConfig: InjectedProvider

    @Inject
    lateinit var settingsStore: SettingsStore

    @Inject
    lateinit var ioCoroutineScope: CoroutineScope

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    lateinit var remoteConfig: InjectedProvider

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same request key is passed to the error dialog and to the locations screen, so
        // results from both come back through this listener.
        UiUtils.setResultListener(this, "MAIN_FRAGMENT_REQUEST_KEY", MainFragmentCallback(this, 0.toByte()))
        // Creates the view model right away
        mainViewModel
        lifecycleScope.launch(block = MainFragmentBlock(this, null, 3.toByte()))
        lifecycleScope.launch(block = MainFragmentBlock(this, null, 6.toByte()))
    }

    override fun onDestroyView() {
        binding?.apply {
            // The listener and adapter are detached before the view goes away; initPager attaches
            // them again for the next view.
            pager.removeOnPageChangeListener(pageChangeListener)
            pager.adapter = null
        }
        // This is true only after initPager logged the screen as shown, so shown and hidden events
        // stay paired.
        if (isPagerReady) {
            (getAnalytics() as AnalyticsImpl).logScreenHidden(AnalyticsScreen.FORECAST)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // This removes the listener added in onResume, keeping add and remove paired across pause
        // and resume.
        NavigationUtils.findNavController(this).state.destinationChangedListeners.remove(this)
        // Resetting the latitude to NaN makes the coordinate check in onViewCreated fail when the
        // view is created again from these same arguments, so the precipitation job is not
        // launched a second time.
        arguments?.putDouble("ARG_KEY_LATITUDE", Double.NaN)
    }

    override fun onResume() {
        super.onResume()
        Logger.tree.log("onResume")
        val navState = NavigationUtils.findNavController(this).state
        navState.destinationChangedListeners.add(this)
        val backStack = navState.backStack
        // last() would throw on an empty back stack.
        if (!backStack.isEmpty()) {
            // Reacts to the current destination as soon as the listener is added
            val entry = backStack.last() as BackStackEntry
            val destination = entry.destination
            entry.argumentsHolder.load()
            // The pending timestamp is cleared only when this fragment is the top destination.
            if (destination.info.id == R.id.mainFragment) {
                pendingTimestamp = null
            }
        }
        val context = requireContext()
        // The check, cancel, post and store run under the shared lock as one step. Each resume
        // replaces the earlier task, so the delay restarts and this path leaves one task pending.
        synchronized(DropcastService.lock) {
            val handler = DropcastService.handler
            val runnable = DropcastService.pendingTask
            if (runnable != null) handler.removeCallbacks(runnable)
            val newRunnable = ServiceTask(context, 1.toByte())
            handler.postDelayed(newRunnable, DropcastService.taskDelayMillis)
            DropcastService.pendingTask = newRunnable
        }
        // Once the main screen is resumed, all notifications posted by the app are cleared.
        notifController.notificationManager?.cancelAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Background location is only checked once foreground location is granted, giving three
        // states.
        val locationPermState = if (!PermissionUtils.isLocationGranted(requireContext())) "dont_allow" else {
            if (PermissionUtils.isBackgroundLocationGranted(requireContext())) "always_allow" else "allow"
        }
        (getAnalytics() as AnalyticsImpl).setUserProperty("location_perm", locationPermState)

        val notificationPermState =
            if (PermissionUtils.isNotificationGranted(requireContext(), *emptyArray())) "allow" else "dont_allow"
        (getAnalytics() as AnalyticsImpl).setUserProperty("notification_perm", notificationPermState)
        arguments?.let { args ->
            when (args.getString("ARG_KEY_TYPE")) {
                "MAIN_FRAGMENT_TEXT" -> {
                    (getAnalytics() as AnalyticsImpl).logPushOpened(
                        "text",
                        args.getString("ARG_KEY_BODY_KEY"),
                        args.getString("ARG_KEY_TITLE_KEY"),
                        args.getString("ARG_KEY_KIND_KEY"),
                        args.getString("ARG_KEY_LANGUAGE_KEY"),
                        args.getString("ARG_KEY_ATTACHMENT"),
                        args.getString("ARG_KEY_DEEPLINK")
                    )
                }

                "MAIN_FRAGMENT_PRECIPITATION" -> {
                    // Without a notification type, only the analytics event is skipped; the
                    // coordinate check below still runs.
                    args.getString("ARG_KEY_NOTIFICATION_TYPE")?.let { type ->
                        NotificationAnalytics.logNotificationOpened(
                            getAnalytics(),
                            type,
                            args.getString("ARG_KEY_KIND_KEY"),
                            args.getString("ARG_KEY_ATTACHMENT")
                        )
                    }
                    val longitude = args.getDouble("ARG_KEY_LONGITUDE", Double.NaN)
                    val latitude = args.getDouble("ARG_KEY_LATITUDE", Double.NaN)
                    // Both coordinates must be present and background location must not be
                    // granted. The job runs on the injected IO scope, not the fragment's
                    // lifecycle.
                    if (!longitude.isNaN() && !latitude.isNaN() &&
                        !PermissionUtils.isBackgroundLocationGranted(requireContext())
                    ) {
                        ioCoroutineScope.launch(block = PrecipitationBlock(this, null, 0.toByte()))
                    }
                }

                "MAIN_FRAGMENT_STORM" -> {
                    args.getString("ARG_KEY_NOTIFICATION_TYPE")?.let { type ->
                        NotificationAnalytics.logNotificationOpened(
                            getAnalytics(),
                            type
                        )
                    }
                    // The storm id is set before the location refresh starts, so the refresh sees
                    // it.
                    alertViewModel.stormId = args.getString("ARG_KEY_STORM_ID")
                    observeLocationId()
                }

                else -> {}
            }
        }

        // The type is removed once handled, so a recreated view does not log the push opening
        // again or repeat the branch for it.
        arguments?.remove("ARG_KEY_TYPE")
        // This blocks the calling thread until the onboarding state is read. Only -1 keeps the
        // user here and starts the main flow; any other value is handed to the onboarding
        // destination.
        val state = (runBlocking(EmptyCoroutineContext, OnboardingStateBlock(mainViewModel, null, 0.toByte())) as Number).toInt()
        Logger.tree.log("onboarding state = $state")
        if (state == -1) {
            lifecycleScope.launch(block = MainFragmentBlock(this, null, 9.toByte()))
        } else {
            NavigationExtensions.navigateSafe(NavigationUtils.findNavController(this), OnboardingDirection(state))
        }
        (requireActivity() as MainActivity).onMainFragmentReady()
    }

    override fun getScreenType(): AnalyticsScreen? = null

    override fun bindContent(binding: FragmentMainBinding) {}

    fun computeColors(offsetPx: Int): Pair<Int, Int> {
        val text: Int
        val bg: Int
        // Above 120 px the end colors apply fully. At or below it they blend by offset / 120, so
        // 60 px gives a factor of 0.5 and 120 px gives 1.0.
        if (offsetPx > scrollThreshold) {
            bg = (startColorEnd as Number).toInt()
            text = (endColorEnd as Number).toInt()
        } else {
            val factor = offsetPx / scrollThreshold
            bg = UiUtils.blendColors(factor, (startColorStart as Number).toInt(), (startColorEnd as Number).toInt())
            text = UiUtils.blendColors(factor, (endColorStart as Number).toInt(), (endColorEnd as Number).toInt())
        }
        return bg to text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Being lazy, the choice is fixed on first read for the life of this fragment instance.
        return if (useComposeView as Boolean) {
            ComposeView(requireContext()).apply {
                setContent(ComposableContent(-481028333, true, MainFragmentCallback(this@MainFragment, 1.toByte())))
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun createBinding(): ViewBindingBase {
        val inflater = layoutInflater
        val rootView = inflater.inflate(R.layout.fragment_main, null, false)
        // Each required view is looked up in order, and the first one missing throws with its
        // resource name.
        val i = R.id.frame_layout_top_bar
        val frameLayoutTopBar = ViewBindingUtils.findChildViewById(rootView, i) as FrameLayout?
        if (frameLayoutTopBar == null) {
            val missingId = rootView.resources.getResourceName(i)
            Errors.throwNullPointer("Missing required view with ID: $missingId")
        } else {
            val i = R.id.image_view_location_list
            val motionLocationList = ViewBindingUtils.findChildViewById(rootView, i) as MaterialButton?
            if (motionLocationList == null) {
                val missingId = rootView.resources.getResourceName(i)
                Errors.throwNullPointer("Missing required view with ID: $missingId")
            } else {
                val i = R.id.image_view_settings
                val motionSettings = ViewBindingUtils.findChildViewById(rootView, i) as MaterialButton?
                if (motionSettings == null) {
                    val missingId = rootView.resources.getResourceName(i)
                    Errors.throwNullPointer("Missing required view with ID: $missingId")
                } else {
                    val i = R.id.linear_layout_dots
                    val linearLayoutDots = ViewBindingUtils.findChildViewById(rootView, i) as LinearLayout?
                    if (linearLayoutDots == null) {
                        val missingId = rootView.resources.getResourceName(i)
                        Errors.throwNullPointer("Missing required view with ID: $missingId")
                    } else {
                        val i = R.id.text_view_location
                        val locationTitle = ViewBindingUtils.findChildViewById(rootView, i) as TextView?
                        if (locationTitle == null) {
                            val missingId = rootView.resources.getResourceName(i)
                            Errors.throwNullPointer("Missing required view with ID: $missingId")
                        } else {
                            val i = R.id.view_pager
                            val pager = ViewBindingUtils.findChildViewById(rootView, i) as ViewPager?
                            if (pager == null) {
                                val missingId = rootView.resources.getResourceName(i)
                                Errors.throwNullPointer("Missing required view with ID: $missingId")
                            } else {
                                // The root cast throws if the layout's root is not a
                                // ConstraintLayout.
                                return FragmentMainBinding(
                                    rootView as ConstraintLayout,
                                    frameLayoutTopBar,
                                    motionLocationList,
                                    motionSettings,
                                    linearLayoutDots,
                                    locationTitle,
                                    pager
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    suspend fun checkForUpdate(): Boolean {
        val viewModel = mainViewModel
        val updateInfo = withContext(
            viewModel.updateDispatcher,
            UpdateCheckBlock(viewModel, null, 5.toByte(), false)
        ) as UpdateCheckResult?
        if (updateInfo == null) return false
        val info = updateInfo.appUpdateInfo
        val updateType: Int
        // The immediate flow is used only when it was requested and an intent for it exists.
        // Otherwise the flexible flow is used if available, and with neither, nothing is shown.
        if (updateInfo.immediateRequested && info.immediateIntent != null) {
            updateType = 1
        } else if (info.flexibleIntent != null) {
            updateType = 0
        } else {
            return false
        }

        // Both required options are always set here
        val setProperties = (0 or 1 or 2).toByte().toInt()
        if (setProperties != 3) {
            val builder = StringBuilder()
            if (setProperties and 1 == 0) {
                builder.append(" appUpdateType")
            }
            if (setProperties and 2 == 0) {
                builder.append(" allowAssetPackDeletion")
            }
            error("Missing required properties:" + builder.toString())
        }

        val updateOptions = UpdateOptions(updateType)
        (getAnalytics() as AnalyticsImpl).logEvent("update_available_alert_shown")
        // The dialog is shown on the main dispatcher; the update check itself ran on the view
        // model's dispatcher.
        withContext(mainDispatcher, UpdateDialogBlock(this, updateInfo, updateOptions, null, 19.toByte()))
        return true
    }

    fun showErrorDialog() {
        // Airplane mode is checked first (1), then lost network (2), and anything else is 3.
        val errorType = if (Settings.Global.getInt(requireContext().contentResolver, "airplane_mode_on", 0) != 0) 1
        else if (!(mainViewModel.networkState.flow.value as Boolean)) 2 else 3
        val v = ErrorDialogFragment()
        val bundle = KtxUtils.bundleOf(Pair("ARG_KEY_REQUEST_KEY", "MAIN_FRAGMENT_REQUEST_KEY"))
        bundle.putInt("ARG_KEY_ERROR_TYPE", errorType)
        v.arguments = bundle
        // isAdded is checked first because parentFragmentManager throws when the fragment is not
        // attached. The tag check keeps a second error dialog from stacking on one already shown.
        if (isAdded && parentFragmentManager.findFragmentByTag("ERROR_DIALOG") == null) {
            v.show(
                parentFragmentManager,
                "ERROR_DIALOG"
            )
        }
    }

    suspend fun showBottomSheetIfNeeded() {
        // A shown update dialog takes priority; the promo bottom sheet is only considered when
        // none was shown.
        val updateShown = checkForUpdate()
        if (updateShown) return
        // The selected promo may be null, and it is still passed on to the main-thread block.
        val nextAction = (mainViewModel.promoSelector.get() as PromoSelector).selectPromo(
            PromoPlacement.BOTTOM_SHEET,
            arrayOf(PromoType.RATING, PromoType.WIDGET_PREVIEW, PromoType.NEW_DESIGN_TOGGLE)
        ) as PromoType?
        withContext(mainDispatcher, PromoBlock(10.toByte(), null, nextAction, this))
    }

    fun observeLocationId() {
        // This reads the location id once as a snapshot and does not follow later changes. The job
        // is tied to the view lifecycle, so it is cancelled with the view.
        val locationId = (mainViewModel.locationState.flow.value as Number).toInt()
        viewLifecycleOwner.lifecycleScope.launch(
            ioDispatcher,
            block = LocationRefreshBlock(locationId, this, null)
        )
    }

    override fun onClick(v: View) {
        // Clicks from any other view are ignored; the location title tap is only logged.
        when (v.id) {
            R.id.image_view_settings -> {
                (getAnalytics() as AnalyticsImpl).logNavigation(
                    AnalyticsTarget.SETTINGS,
                    AnalyticsSource.NAVIGATION_BAR,
                    AnalyticsScreen.FORECAST
                )
                NavigationExtensions.navigateSafe(NavigationUtils.findNavController(this), SettingsDirection())
            }

            R.id.text_view_location -> {
                (getAnalytics() as AnalyticsImpl).logEvent("test_current_weather_location_tap")
            }

            R.id.image_view_location_list -> {
                (getAnalytics() as AnalyticsImpl).logNavigation(
                    AnalyticsTarget.LOCATIONS,
                    AnalyticsSource.NAVIGATION_BAR,
                    AnalyticsScreen.FORECAST
                )
                NavigationExtensions.navigateSafe(
                    NavigationUtils.findNavController(this),
                    LocationsDirection("MAIN_FRAGMENT_REQUEST_KEY")
                )
            }
        }
    }

    fun putPageColor(page: Int, color: Int) {
        pageColors[page] = color
        // A value for any page is stored, but colors are only applied right away when that page is
        // the one currently shown.
        if (binding != null && page == binding?.pager?.currentItem) {
            val (newBgColor, newTextColor) = computeColors(color)
            applyColors(newBgColor, newTextColor)
        }
    }

    fun applyColors(bgColor: Int, textColor: Int) {
        val viewBinding = binding ?: return
        val titleView = viewBinding.titleView
        val frameLayout: View = viewBinding.frameLayout

        // The top bar only takes clicks while the fragment is visible.
        frameLayout.isClickable = isVisible
        frameLayout.setBackgroundColor(bgColor)
        titleView.setTextColor(textColor)
        val iconTintList = ColorStateList.valueOf(textColor)
        if (Build.VERSION.SDK_INT >= 24) {
            titleView.compoundDrawableTintList = iconTintList
        } else {
            // On older versions only views implementing TintableCompoundDrawables get their icons
            // tinted; others keep their drawable colors.
            if (titleView is TintableCompoundDrawables) {
                titleView.setSupportCompoundDrawablesTintList(iconTintList)
            }
        }
        // Every page-indicator dot gets the same tint as the title text.
        for (dot in ChildViews(viewBinding.linearContainer)) {
            ViewCompatHelper.setBackgroundTint(dot as View, iconTintList)
        }
        viewBinding.secondaryButton.setIconTint(iconTintList)
        viewBinding.primaryButton.setIconTint(iconTintList)
    }

    fun initPager() {
        val cfg = appConfig.get() as AppConfigImpl
        // The map access token is set before the pager gets its adapter, so any page built from it
        // sees the token.
        MapboxOptions.setAccessToken(cfg.config.getMapConfig().accessToken)

        binding?.apply {
            pager.adapter = pagerAdapter as LocationPagerAdapter
            pager.addOnPageChangeListener(pageChangeListener)
        }
        isPagerReady = true

        binding?.frameLayout?.let { frameLayout ->
            ViewCompatHelper.setWindowInsetsListener(frameLayout, MainFragmentListener(this))
        }

        binding?.apply {
            secondaryButton.setOnClickListener(this@MainFragment)
            titleView.setOnClickListener(this@MainFragment)
            primaryButton.setOnClickListener(this@MainFragment)
        }

        (getAnalytics() as AnalyticsImpl).logScreenShown(AnalyticsScreen.FORECAST)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmField
        val TIMEOUT = 10.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
    }
}
