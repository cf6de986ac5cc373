/*
 * Runs onboarding as a sequence of spots. Each call to nextSpot advances the index and handles one
 * spot. Pre-permission and paywall spots are shown as child fragments. System permission spots
 * launch a prompt, and its result callback advances the index again. An already granted
 * permission, or an existing subscription, skips its spot. When the index runs past the configured
 * list, or there is no config, the fragment saves the completed state and navigates to the main
 * screen. nextSpot and skipSystemSpots belong to OnboardingController, and they are the ways the
 * sequence moves forward.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.config.RemoteConfig
import com.cysalix.weather.rainbow.ai.data.config.model.OnboardingConfig
import com.cysalix.weather.rainbow.ai.data.config.model.OnboardingSpot
import com.cysalix.weather.rainbow.ai.databinding.FragmentOnboardingBinding
import com.cysalix.weather.rainbow.ai.domain.model.OnboardingState
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.presentation.analytics.AnalyticPermission
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreen
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSource
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticState
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.navigateSafely
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionLtoUmbrellaOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionPlayerOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription.SubscriptionStormOnboardingFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.PlatformPurchasesHelper
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Onboarding walks the spot names of the remote onboarding config. currentSpotIndex is kept in the
 * saved state, so the position survives fragment recreation.
 */
@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment<FragmentOnboardingBinding>(), OnboardingController {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var platformPurchasesHelper: PlatformPurchasesHelper

    private val viewModel: OnboardingViewModel by viewModels()

    private val args: OnboardingFragmentArgs by navArgs()

    override val analyticScreen: AnalyticScreenNew? = null

    override var config: OnboardingConfig? = null

    /**
     * -1 means no spot has been handled yet, so the first nextSpot moves to index 0.
     */
    override var currentSpotIndex = -1

    /**
     * The prompt result is mapped to an analytics state and type. The sequence then advances
     * whether or not access was granted.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val (state, type) = analyticsManager.getStateTypeFromLocationResult(result)
        analyticsManager.permissionChanged(
            AnalyticPermission.LOCATION, AnalyticScreen.SYSTEM_LOCATION_PROMPT, AnalyticSource.ONBOARDING, state, type
        )
        nextSpot()
    }

    /**
     * The sequence advances whether or not the permission was granted.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        analyticsManager.permissionChanged(
            AnalyticPermission.NOTIFICATIONS,
            AnalyticScreen.SYSTEM_NOTIFICATION_PROMPT,
            AnalyticSource.ONBOARDING,
            if (isGranted) AnalyticState.ALLOW else AnalyticState.DONT_ALLOW,
        )
        nextSpot()
    }

    /**
     * This stays null until navigateToMain runs. As a result, onDestroy reports a duration only
     * when onboarding reached its end.
     */
    var spotStartTimeMillis: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start has no saved state, so the index begins at -1.
        currentSpotIndex = savedInstanceState?.getInt(KEY_CURRENT_SPOT_INDEX) ?: -1
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_SPOT_INDEX, currentSpotIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        spotStartTimeMillis?.also {
            // Example: if navigateToMain ran at 1000 ms and destruction comes at 1450 ms, 450 ms
            // is reported.
            analyticsManager.onboardingToMain(System.currentTimeMillis() - it)
        }
    }

    override fun constructViewBinding() = FragmentOnboardingBinding.inflate(layoutInflater)

    override fun init(binding: FragmentOnboardingBinding) {
        // The config is read again on every init. A restored index therefore points into the list
        // as it stands now.
        config = remoteConfig.onboardingConfig
        // Only a fresh start advances the sequence here. A restored index is left alone, so the
        // user is not moved past the spot they were on.
        if (currentSpotIndex < 0) {
            // The start event is logged only when onboarding had never begun, not when it resumes.
            if (args.onboardingState == OnboardingState.NOT_STARTED) {
                analyticsManager.logOnboardingStartEvent()
            }
            // Saving STARTED runs in its own coroutine. nextSpot does not wait for it.
            lifecycleScope.launch { viewModel.saveOnboardingState(OnboardingState.STARTED) }
            nextSpot()
        }
        (requireActivity() as MainActivity).onOnboardingViewBound()
    }

    override fun nextSpot() {
        // Example: the index goes from 2 to 3. If the list has 3 spots, getOrNull returns null and
        // the else branch navigates to main.
        currentSpotIndex++
        val spot = config?.spots?.getOrNull(currentSpotIndex)
        Timber.d("nextSpot $spot")
        when (spot) {
            OnboardingSpot.ONBOARDING_NOTIF_PRE_PERMISSION -> showFragment(NotificationFragment.newInstance())
            OnboardingSpot.ONBOARDING_SYSTEM_NOTIF_PERMISSION -> {
                // When the permission is already granted (always below API 33), the spot is
                // skipped by recursing into the next one.
                if (!requireContext().isNotifPermissionGranted()) {
                    analyticsManager.systemNotifPromptShownEvent(AnalyticSource.ONBOARDING)
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    nextSpot()
                }
            }
            OnboardingSpot.ONBOARDING_LOCATION_PRE_PERMISSION -> showFragment(LocationFragment.newInstance())
            OnboardingSpot.ONBOARDING_SYSTEM_LOCATION_PERMISSION -> {
                // An already granted location permission skips the prompt by recursing into the
                // next spot.
                if (!requireContext().isLocationPermissionGranted()) {
                    analyticsManager.systemLocationPromptShownEvent(AnalyticSource.ONBOARDING)
                    // Fine and coarse location are requested together, and the launcher callback
                    // receives the result for each.
                    locationPermissionLauncher.launch(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    )
                } else {
                    nextSpot()
                }
            }
            OnboardingSpot.ONBOARDING_MONETIZATION -> showIfNotPremium { MonetizationFragment() }
            OnboardingSpot.ONBOARDING_SUBSCRIPTION_SCREEN -> showIfNotPremium { subscriptionFragment(SubscriptionSpot.ONBOARDING) }
            OnboardingSpot.ONBOARDING_SUBSCRIPTION_LTO_SCREEN -> showIfNotPremium { subscriptionFragment(SubscriptionSpot.ONBOARDING_LTO) }
            else -> navigateToMain()
        }
    }

    /**
     * Paywall spots are skipped for a user who already has a subscription.
     */
    private fun showIfNotPremium(fragment: () -> Fragment) {
        lifecycleScope.launch {
            // The premium check runs in a coroutine. The lambda only runs when a screen is needed,
            // so no fragment is built for a premium user.
            if (platformPurchasesHelper.isPremium()) nextSpot() else showFragment(fragment())
        }
    }

    /**
     * The remote subscription config picks the paywall screen for the spot, as in
     * SubscriptionActivity.
     */
    private fun subscriptionFragment(spot: SubscriptionSpot): Fragment =
        when (remoteConfig.subscriptionConfig.getScreenIdBySource(spot)) {
            "hurricane_sub_screen" -> SubscriptionStormOnboardingFragment.newInstance(spot)
            "player_sub_screen" -> SubscriptionPlayerOnboardingFragment.newInstance(spot)
            "umbrella_lto_screen" -> SubscriptionLtoUmbrellaOnboardingFragment.newInstance(spot)
            else -> SubscriptionOnboardingFragment.newInstance(spot)
        }

    /**
     * The state is saved, the hurricane tracker follows the notification permission and what's new
     * is marked shown before leaving for the main screen.
     */
    override fun navigateToMain() {
        Timber.d("navigateToMain")
        // This timestamp marks the end of onboarding for the duration that onDestroy reports.
        spotStartTimeMillis = System.currentTimeMillis()
        // The permission is read here, before the coroutine starts, and that value sets the
        // hurricane tracker.
        val isNotifGranted = requireContext().isNotifPermissionGranted()
        // Below API 33 there is no runtime notification prompt. ALLOW is logged with the system
        // settings screen as the source.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            analyticsManager.permissionChanged(
                AnalyticPermission.NOTIFICATIONS, AnalyticScreen.SYSTEM_SETTINGS, AnalyticSource.ONBOARDING, AnalyticState.ALLOW
            )
        }
        analyticsManager.logOnboardingFinishEvent()
        // The steps run one after another in the coroutine, and navigation happens only after the
        // three view-model calls return.
        lifecycleScope.launch {
            viewModel.saveOnboardingState(OnboardingState.COMPLETED)
            viewModel.setHurricaneTracker(isNotifGranted)
            viewModel.setWhatsNewFeatureShown()
            runNavTransactionSafely {
                findNavController().navigateSafely(OnboardingFragmentDirections.actionOnboardingFragmentToMainFragment())
            }
        }
    }

    fun showFragment(fragment: Fragment) {
        runNavTransactionSafely {
            // Each spot replaces the previous child fragment in the container. It fades on enter
            // and exit and has no pop animations.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
                .replace(R.id.fragment_container_view, fragment, null)
                .commitAllowingStateLoss()
        }
    }

    override fun skipSystemSpots() {
        Timber.d("skipSystemSpots")
        // The loop steps over every consecutive upcoming spot that isFullScreenSpot rejects, then
        // nextSpot lands on the next full-screen spot or finishes. Example: at index 0, if spot 1
        // is not full-screen and spot 2 is, the index moves to 1 and nextSpot shows spot 2.
        while (config?.spots?.getOrNull(currentSpotIndex + 1)?.let { !OnboardingSpot.isFullScreenSpot(it) } == true) {
            currentSpotIndex++
        }
        nextSpot()
    }

    companion object {
        /**
         * This is the bundle key for the saved spot index, written in onSaveInstanceState and read
         * in onCreate.
         */
        private const val KEY_CURRENT_SPOT_INDEX = "current_spot_index"
    }
}
