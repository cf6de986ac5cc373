/*
 * Shows the settings screen as a Compose list built from the view model's settingList flow,
 * rendering each item type with a matching composable that calls back into this fragment. Edits
 * arrive through onSettingChanged, which writes them through the view model and then runs one
 * follow-up action, either an analytics event or a region or hurricane-tracker change. Permission
 * taps either launch a runtime permission request through launchers registered in init, or open
 * the app's system settings after recording the current permission states. On return, the RESUMED
 * lifecycle state or the location result callback compares the new states against the recorded
 * ones, logs any difference and resolves pendingAction. The isMovedToSettings flag links these
 * steps and is cleared after one check.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ColorScheme
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PrecipUnit
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Pressure
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Temp
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Theme
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticsManager
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticState
import com.cysalix.weather.rainbow.ai.presentation.extension.checkPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isDarkTheme
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.extension.openAppSettings
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsDebugDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsLegalDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPromoDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsTitleDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingDebug
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingFooter
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingLegal
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingMapOptions
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingMorningNotif
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingPermissions
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingStormNotif
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingTheme
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingUnits
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingsPromo
import com.cysalix.weather.rainbow.ai.presentation.settings.components.SettingsTitle
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme
import com.cysalix.weather.rainbow.ai.presentation.util.PermissionHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Implements SettingsAdapterController so list composables can call changeLocationPermission,
 * changeNotificationPermission, onPromoClick and onSettingChanged directly on this fragment
 * instance, which is passed to them as the controller.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), View.OnClickListener, SettingsAdapterController {

    /**
     * Injected by Hilt, so it can only be used after the fragment is attached; nearly every
     * handler below logs through it.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Permission states remembered before the user goes to the application settings,
     * used to detect changes once the user returns to the app
     */
    private var isLocationGrantedBeforeMoveToSettings = false
    /**
     * Set to true only by moveToSettings and cleared after the first post-return check, either on
     * RESUMED or in the location result callback, so one trip to system settings is checked and
     * logged once.
     */
    private var isMovedToSettings = false
    /**
     * Snapshot compared in checkNotificationEnabledAfterMoveToSettings; it stays false until
     * moveToSettings first runs.
     */
    private var isNotificationsEnabledBeforeMoveToSettings = false
    /**
     * One-shot callback consumed by changePendingSwitch, which invokes it and then clears it; it
     * receives true only when both location and notifications are on after the user returns.
     */
    override var pendingAction: ((newState: Boolean) -> Unit)? = null

    @Inject
    lateinit var platformPurchasesHelper: PlatformPurchasesHelper

    private val analyticScreen = AnalyticScreenNew.SETTINGS

    /**
     * Created lazily on the first permission request or location-section animation.
     */
    val permissionHelper: PermissionHelper by lazy {
        PermissionHelper()
    }
    private val locationPermissionRequest: ActivityResultLauncher<Array<String>>
    private val notifPermissionRequest: ActivityResultLauncher<String>
    internal val viewModel: SettingsViewModel by viewModels()

    /**
     * Launchers are registered in the initializer because the Activity Result API requires
     * registration before the fragment is created; registering later, for example in a click
     * handler, throws IllegalStateException.
     */
    init {
        locationPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isGranted ->
            Timber.d("Request location permission result isGranted: $isGranted (isAfterMoveToSettings: $isMovedToSettings)")
            // A location result that arrives while the settings flag is set is compared against
            // the recorded snapshot; the flag is then cleared in every case, so a following
            // RESUMED does not repeat the check.
            if (isMovedToSettings) {
                checkLocationPermissionAfterMoveToSettings()
            }
            isMovedToSettings = false
        }
        // The notification result always runs the comparison, even without a trip to settings;
        // since the snapshot starts false, a first grant from the dialog is logged as a change
        // from dont_allow to allow.
        notifPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { checkNotificationEnabledAfterMoveToSettings() }
    }

    /**
     * Guards getAskLocationPermission so the activity's askLocationPermission extra is acted on at
     * most once per fragment instance.
     */
    private var askLocationPermission = true

    @Composable
    fun SettingsScreen() {
        // Collected with lifecycle awareness, so updates pause while the fragment is below
        // STARTED.
        val settingList = viewModel.settingList.collectAsStateWithLifecycle()
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        val listState = rememberLazyListState()
        // Shared with SettingPermissions and set to true only after scrolling to the permission
        // section, so that section can highlight itself.
        val animateBackground = remember { mutableStateOf(false) }
        // Observes the lifecycle as state so the effect below restarts on each transition, which
        // is how a return from system settings is detected inside Compose.
        val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
        LaunchedEffect(lifecycleState.value) {
            when (lifecycleState.value) {
                Lifecycle.State.RESUMED -> {
                    // the user may come back from the app settings with changed permissions
                    if (isMovedToSettings) {
                        checkPermissionsAfterMoveToSettings()
                        // Cleared after the check so later resumes, such as returning from another
                        // screen, do not log again or consume a new pendingAction.
                        isMovedToSettings = false
                    }
                }

                else -> Unit
            }
        }
        // Reruns on every new list, but getAskLocationPermission returns true at most once, so the
        // scroll and permission request happen only on the first emission after the activity asked
        // for them.
        LaunchedEffect(settingList.value) {
            if (isAnimateLocationSection()) {
                val index = settingList.value.indexOfFirst { it is SettingsPermissionDto }
                // If the list has no SettingsPermissionDto, indexOfFirst gives -1 and there is no
                // scroll or highlight, although isAnimateLocationSection has already launched the
                // location request.
                if (index >= 0) {
                    listState.animateScrollToItem(index)
                    animateBackground.value = true
                }
            }
        }
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            content = { paddingValue ->
                LazyColumn(
                    modifier = Modifier.padding(paddingValue),
                    state = listState,
                ) {
                    // Each DTO type maps to one composable; any other type falls to the empty else
                    // branch and renders nothing.
                    items(settingList.value) { item ->
                        when (item) {
                            is SettingsPromoDto -> {
                                SettingsPromo { onPromoClick() }
                            }

                            is SettingsTitleDto -> {
                                SettingsTitle(item.titleRes)
                            }

                            is SettingsUnitsDto -> {
                                // The fragment itself is passed as the controller, so edits made
                                // in these components come back through onSettingChanged.
                                SettingUnits(item, this@SettingsFragment)
                            }

                            is SettingsThemeDto -> {
                                SettingTheme(item, this@SettingsFragment)
                            }

                            is SettingsMorningNotifDto -> {
                                SettingMorningNotif(item, this@SettingsFragment)
                            }

                            is SettingsStormNotifDto -> {
                                SettingStormNotif(item, this@SettingsFragment)
                            }

                            is SettingsMapOptionsDto -> {
                                SettingMapOptions(item, this@SettingsFragment)
                            }

                            is SettingsPermissionDto -> {
                                SettingPermissions(
                                    item,
                                    animateBackground,
                                    this@SettingsFragment::onLocationPermissionClick,
                                    this@SettingsFragment::onNotificationPermissionClick
                                )
                            }

                            is SettingsLegalDto -> {
                                SettingLegal(
                                    this@SettingsFragment::navigateToPrivacy,
                                    this@SettingsFragment::navigateToTerms
                                )
                            }

                            is SettingsDebugDto -> {
                                SettingDebug(this@SettingsFragment::openDebugSettings)
                            }

                            is SettingsFooterDto -> {
                                SettingFooter(item) {
                                    // Uses the composition's coroutine scope so a snackbar shown
                                    // after a failed mail intent is tied to this screen.
                                    openMailbox(scope, snackbarHostState)
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        )
    }

    /**
     * Calling this again with no pending action does nothing, because the callback is cleared
     * right after it is invoked.
     */
    fun changePendingSwitch(enable: Boolean) {
        pendingAction?.invoke(enable)
        pendingAction = null
    }

    /**
     * Returns the current grant and logs only when it differs from the snapshot. For example, with
     * a false snapshot and location now granted, getStateTypeLocation(context, true) supplies the
     * state and type for a "system_settings" change event.
     */
    private fun checkLocationPermissionAfterMoveToSettings(): Boolean {
        val isGranted = requireContext().isLocationPermissionGranted()
        if (isGranted != isLocationGrantedBeforeMoveToSettings) { // Grant/Revoke of location permission
            val (state, type) = analyticsManager.getStateTypeLocation(
                requireContext(),
                isGranted
            )
            analyticsManager.permissionChanged(
                "location",
                "system_settings",
                "settings",
                state,
                type
            )
        }
        return isGranted

    }

    /**
     * Same pattern as the location check, but the allow or dont_allow state is built here and the
     * event uses the "app_settings" screen label.
     */
    private fun checkNotificationEnabledAfterMoveToSettings(): Boolean {
        val isEnabled = requireContext().isNotifEnabled()
        if (isEnabled != isNotificationsEnabledBeforeMoveToSettings) { // Grant/Revoke of notification permission
            analyticsManager.permissionChanged(
                "notifications",
                "system_settings",
                "app_settings",
                if (isEnabled) "allow" else "dont_allow",
            )
        }
        return isEnabled
    }

    /**
     * Both checks are stored in vals before they are combined, so both always run and log; with
     * location granted and notifications off, the pending switch receives false.
     */
    internal fun checkPermissionsAfterMoveToSettings() {
        val isLocationGranted = checkLocationPermissionAfterMoveToSettings()
        val isNotificationGranted=checkNotificationEnabledAfterMoveToSettings()
        changePendingSwitch(isLocationGranted && isNotificationGranted)
    }

    /**
     * With extras present, the first call reads the argument and clears the guard, so later calls
     * return false. With no extras, it returns false but leaves the guard set, so a later call can
     * still read extras that appear afterwards.
     */
    private fun getAskLocationPermission(): Boolean {
        return if (askLocationPermission) {
            val args = requireActivity().intent.extras
            if (args != null) {
                askLocationPermission = false
                SettingsActivityArgs.fromBundle(args).askLocationPermission
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Has a side effect: when it returns true, it also launches the location permission request,
     * so it must not be called speculatively.
     */
    internal fun isAnimateLocationSection(): Boolean {
        val animateLocation = getAskLocationPermission()
        if (animateLocation) {
            permissionHelper.requestLocation(locationPermissionRequest)
        }
        return animateLocation
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33, which is why this is annotated and why callers
     * check SDK_INT first.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun isNotificationPermissionGranted(): Boolean {
        return requireContext().checkPermissionGranted(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Records both states before leaving so the post-return checks can tell what changed; a caller
     * that already knows the location state can pass it in to skip querying it again.
     */
    private fun moveToSettings(isLocationGranted: Boolean? = null) {
        isLocationGrantedBeforeMoveToSettings =
            isLocationGranted ?: requireContext().isLocationPermissionGranted()
        isNotificationsEnabledBeforeMoveToSettings = requireContext().isNotifEnabled()
        isMovedToSettings = true
        openAppSettings()
    }

    internal fun navigateToPrivacy() {
        analyticsManager.logPrivacyPolicyTap()
        findNavController().navigateSafely(R.id.action_settingsFragment_to_privacyFragment)
    }

    /**
     * Navigates through the parent NavHostFragment's controller; with no parent fragment, the safe
     * call makes this a no-op.
     */
    private fun navigateToSubscriptionScreen() {
        val action = SettingsFragmentDirections
            .actionSettingsFragmentToSubscriptionActivity(
                SubscriptionSpot.SETTINGS_PROMO_BANNER,
            )
        with(parentFragment as NavHostFragment?) {
            this?.navController?.navigateSafely(action)
        }
    }

    internal fun navigateToTerms() {
        analyticsManager.logTermsOfUseTap()
        findNavController().navigateSafely(R.id.action_settingsFragment_to_termsFragment)
    }

    fun navigateUp() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Only the values "rainbow" and "noaa" are applied and logged; any other string leaves the
     * scheme unchanged and sends no event.
     */
    internal suspend fun onColorSchemeChanged(scheme: String) {
        val name = when (scheme) {
            "rainbow" -> "rainbow"
            "noaa" -> "noaa"
            else -> null
        }
        if (name != null) {
            viewModel.changeColorScheme(scheme)
            analyticsManager.settingsTilesChanged(name)
        }
    }

    /**
     * Logs the permission state from before the change, then starts the grant or settings flow.
     */
    internal fun onLocationPermissionClick() {
        val isGranted = requireContext().isLocationPermissionGranted()
        val state = AnalyticState.getOnOffState(isGranted)
        analyticsManager.logSettingsLocationButtonTap(state)
        changeLocationPermission()
    }

    internal fun onMorningPushesChanged(isMorningPushesOn: Boolean) {
        val state = AnalyticState.getOnOffState(isMorningPushesOn)
        analyticsManager.settingsMorningNotificationUpdate(state)
    }

    /**
     * Below API 33 there is no runtime notification permission, so this only logs an error and
     * changes nothing.
     */
    internal fun onNotificationPermissionClick() {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            val isGranted = isNotificationPermissionGranted()
            val state = AnalyticState.getOnOffState(isGranted)
            analyticsManager.logSettingsNotificationButtonTap(state)
            changeNotificationPermission()
        } else {
            Timber.e("Shown notification arrow when sdk < 33")
        }
    }

    /**
     * Only "inches" and "mm" are logged; any other value is silently ignored.
     */
    internal fun onPrecipUnitChanged(unit: String) {
        val unitName = when (unit) {
            "inches" -> "inches"
            "mm" -> "mm"
            else -> null
        }
        if (unitName != null)
            analyticsManager.settingsPrecipUnitChanged(unitName)
    }

    /**
     * Accepts "inches", "mm" and "mbar"; other values send no event.
     */
    internal fun onPressureChanged(pressure: String) {
        val unitName = when (pressure) {
            "inches" -> "inches"
            "mm" -> "mm"
            "mbar" -> "mbar"
            else -> null
        }
        if (unitName != null)
            analyticsManager.settingsPressureChanged(unitName)
    }

    internal fun onShowLegendChanged(isOn: Boolean) {
        val state = AnalyticState.getOnOffState(isOn)
        analyticsManager.settingsLegendDisplayButtonTap(state)
    }

    /**
     * Maps stored values to short analytics labels, for example "celsius" becomes "C" and
     * "fahrenheit" becomes "F".
     */
    internal fun onTempChanged(value: String) {
        val unitName = when (value) {
            "celsius" -> "C"
            "fahrenheit" -> "F"
            else -> null
        }
        if (unitName != null)
            analyticsManager.temperatureChanged(unitName)
    }

    /**
     * Maps the chosen theme to a button name logged under "app_settings", for example "system"
     * becomes "default_theme".
     */
    internal fun onThemeChanged(theme: String) {
        val fromName = when (theme) {
            "system" -> "default_theme"
            "dark" -> "dark_theme"
            "light" -> "light_theme"
            else -> null
        }
        if (fromName != null)
            analyticsManager.buttonTap(
                fromName,
                "app_settings",
            )
    }

    internal fun onUse24HChanged(is24HOn: Boolean) {
        val mode = if (is24HOn) "24h" else "12h"
        analyticsManager.logSettingsTimeChanged(mode)
    }

    /**
     * The distance flag is logged as the word "miles" or "kilometers".
     */
    internal fun onUseMilesChanged(isMiles: Boolean) {
        val value = if (isMiles) "miles" else "kilometers"
        analyticsManager.settingsDistanceChanged(value)
    }

    /**
     * Removes separators for analytics, for example "m/s" becomes "ms" and "km/h" becomes "kmh";
     * unknown units send nothing.
     */
    internal fun onWindChanged(value: String) {
        val unitName = when (value) {
            "m/s" -> "ms"
            "mph" -> "mph"
            "km/h" -> "kmh"
            "knot" -> "knot"
            else -> null
        }
        if (unitName != null)
            analyticsManager.settingsWindSpeedChanged(unitName)
    }

    /**
     * Uses plain navigate here, unlike the privacy and terms routes, which go through
     * navigateSafely.
     */
    internal fun openDebugSettings() {
        findNavController().navigate(R.id.action_settingsFragment_to_debugFragment)
    }

    /**
     * Builds a mailto SENDTO intent with a fixed recipient and subject. If no activity resolves
     * it, or startActivity throws, the user sees the no-email-client snackbar instead.
     */
    fun openMailbox(scope: CoroutineScope, snackbarHostState: SnackbarHostState) {
        analyticsManager.logContactUsTap()

        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "WeatherApp - Android")

        if (intent.resolveActivity(requireContext().packageManager) != null) {
            runCatching {
                startActivity(intent)
            }.onFailure {
                Timber.w(it)
                showEmailSnackBar(scope, snackbarHostState)
            }
        } else {
            showEmailSnackBar(scope, snackbarHostState)
        }
    }

    /**
     * showSnackbar suspends until the snackbar is dismissed, so it is launched in the given scope
     * rather than called inline.
     */
    private fun showEmailSnackBar(scope: CoroutineScope, snackbarHostState: SnackbarHostState) {
        scope.launch {
            snackbarHostState.showSnackbar(requireContext().getString(R.string.snackbar_no_email_client))
        }
    }

    @Preview(showBackground = true)
    @Composable
    fun SettingsScreenPreview() {
        SettingsScreen()
    }

    /**
     * Without location permission, the system request dialog is shown. With the permission already
     * granted, the user is sent to the app's system settings to change it there, passing true as
     * the known prior state.
     */
    override fun changeLocationPermission() {
        Timber.d("requestLocationPermission")
        val isLocationPermissionGranted = requireContext().isLocationPermissionGranted()
        if (!isLocationPermissionGranted) {
            permissionHelper.requestLocation(locationPermissionRequest)
        } else {
            moveToSettings(true)
        }
    }

    /**
     * On API 33+ without the permission, the system request dialog is shown; on older versions or
     * when already granted, the app's system settings are opened instead.
     */
    override fun changeNotificationPermission() {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && !isNotificationPermissionGranted()) {
            permissionHelper.requestNotification(notifPermissionRequest)
        } else {
            moveToSettings()
        }
    }

    override fun onClick(clickView: View) {
        when (clickView.id) {
            R.id.image_view_back, R.id.text_view_title -> {
                navigateUp()
            }
        }
    }

    /**
     * Comparing isDarkTheme() to true means a null result falls back to the light theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(darkTheme = isDarkTheme() == true) { SettingsScreen() }
            }
        }
    }

    /**
     * Logs the banner tap before navigating to the subscription screen with the settings promo
     * banner as the entry spot.
     */
    override fun onPromoClick() {
        analyticsManager.buttonTap("try_it", "pro_banner_settings")
        navigateToSubscriptionScreen()
    }

    /**
     * Each argument is nullable, and a null means that setting is unchanged. The values are
     * written through the view model first; the follow-up action runs only after changeSettings
     * returns, because both run in the same coroutine.
     */
    override fun onSettingChanged(
        use24H: Boolean?,
        useMiles: Boolean?,
        @Wind wind: String?,
        @Pressure pressure: String?,
        @Theme theme: String?,
        isHurricaneTrackerEnabled: Boolean?,
        @Temp temp: String?,
        @PrecipUnit precipUnit: String?,
        @ColorScheme colorScheme: String?,
        isRegionAuOn: Boolean?,
        isRegionUsOn: Boolean?,
        isRegionInOn: Boolean?,
        isRegionAsOn: Boolean?,
        isRegionAfOn: Boolean?,
        showLegend: Boolean?,
        isMorningPushesEnabled: Boolean?
    ) {
        lifecycleScope.launch {
            // Upload is skipped whenever a color scheme, legend or theme value is present. For
            // example, theme="dark" gives isNeedUpload false, while only use24H=true gives true.
            // The hurricane tracker is passed as null here and handled separately below.
            viewModel.changeSettings(isNeedUpload = colorScheme == null && showLegend == null && theme == null) {
                fromCurrent(use24H, useMiles, wind, pressure, theme, null, temp, precipUnit, colorScheme,
                    showLegend = showLegend, isMorningPushesEnabled = isMorningPushesEnabled)
            }
            when {
                // The when block takes only the first non-null branch, in the order written. If
                // temp and wind are both set, only the temperature event is logged. Regions and
                // the hurricane tracker are applied only through these branches.
                temp != null -> onTempChanged(temp)

                colorScheme != null -> onColorSchemeChanged(colorScheme)

                wind != null -> onWindChanged(wind)

                use24H != null -> onUse24HChanged(use24H)

                useMiles != null -> onUseMilesChanged(useMiles)

                pressure != null -> onPressureChanged(pressure)

                precipUnit != null -> onPrecipUnitChanged(precipUnit)

                theme != null -> onThemeChanged(theme)

                // Any non-null region flag sends all five flags to the view model, with nulls for
                // regions that did not change.
                isRegionAuOn != null || isRegionUsOn != null || isRegionInOn != null ||
                    isRegionAsOn != null || isRegionAfOn != null -> viewModel.changeRegions(
                    isRegionAuOn,
                    isRegionUsOn,
                    isRegionInOn,
                    isRegionAsOn,
                    isRegionAfOn
                )

                // Reached only when none of the branches above matched, since when takes the first
                // match.
                isHurricaneTrackerEnabled != null -> viewModel.changeHurricaneTracker(isHurricaneTrackerEnabled)

                showLegend != null -> onShowLegendChanged(showLegend)

                isMorningPushesEnabled != null -> onMorningPushesChanged(isMorningPushesEnabled)
            }
        }
    }

    data class UiState(
        val userId: String,
        val isPremium: Boolean,
        val settings: UserSettingsDataStore,
    )
}
