package com.cysalix.weather.rainbow.ai.presentation.onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import unnamed.AnalyticsOverlay
import unnamed.AnalyticsScreen
import unnamed.AnalyticsTracker2
import unnamed.AppConfig
import unnamed.AppLog
import unnamed.AppLogger
import unnamed.CommentsFragment
import unnamed.CompositeEncoder
import unnamed.CoroutineLauncher
import unnamed.DelayProvider
import unnamed.DrawableLoader
import unnamed.FragmentLogger2
import unnamed.FragmentScopes
import unnamed.FragmentSuspendBlock
import unnamed.LazyDescriptor
import unnamed.LazyFactory
import unnamed.LazyMode
import unnamed.LocationPermissionHandler
import unnamed.MapCapacity
import unnamed.NotificationPermissionFragment
import unnamed.ObjectFactory
import unnamed.OnboardingBinding
import unnamed.OnboardingFinishLambda
import unnamed.OnboardingFragmentLambda
import unnamed.OnboardingSpotsConfig
import unnamed.OnboardingStepOne
import unnamed.OnboardingStepThree
import unnamed.OnboardingViewModelLambda
import unnamed.OwnerLambda
import unnamed.PermissionContract
import unnamed.PermissionLauncher
import unnamed.StateCollector
import unnamed.TaggedLambda
import unnamed.ViewBindingFragment
import unnamed.ViewModelFactoryLambda
import unnamed.ViewModelHolder
import unnamed.ViewModelLambda
import unnamed.WidgetUtils

/**
 * Onboarding walks a configured list of spot names. currentSpotIndex lives in the view model, so
 * the position survives fragment recreation.
 */
class OnboardingFragment : ViewBindingFragment<OnboardingBinding>() {
    var spotsRepository: AppConfig? = null
    var analytics: CompositeEncoder? = null

    val onboardingViewModelLazy: ViewModelHolder

    init {
        val ownerProducer = OnboardingViewModelLambda(this, 3.toByte())
        val owner = LazyFactory.lazyWithMode(LazyMode.NONE, OwnerLambda(ownerProducer, 0.toByte()))
        onboardingViewModelLazy = DrawableLoader.createViewModelLazy(
            this,
            StateCollector::class,
            ViewModelLambda(owner, 8.toByte()),
            ViewModelLambda(owner, 9.toByte()),
            ViewModelFactoryLambda(this, owner, 16.toByte())
        )
    }

    val permissionViewModelLazy: ViewModelHolder = DrawableLoader.createViewModelLazy(
        this,
        DelayProvider::class,
        OnboardingViewModelLambda(this, 0.toByte()),
        OnboardingViewModelLambda(this, 1.toByte()),
        OnboardingViewModelLambda(this, 2.toByte())
    )

    val permissionStateLazy: LazyDescriptor = LazyFactory.lazy(ObjectFactory(14.toByte()))

    /**
     * Result launchers are registered in property initializers because registration has to happen
     * before the fragment is created.
     */
    val locationPermissionLauncher = registerForActivityResult(
        PermissionContract(0.toByte()),
        OnboardingFragmentLambda(this, 0.toByte())
    ) as PermissionLauncher

    val notificationPermissionLauncher = registerForActivityResult(
        PermissionContract(1.toByte()),
        OnboardingFragmentLambda(this, 1.toByte())
    ) as PermissionLauncher

    var spotStartTimeMillis: Long? = null

    val spotsConfigLazy: LazyDescriptor = LazyFactory.lazy(ObjectFactory(15.toByte()))

    /**
     * spotStartTimeMillis is set only when leaving for the main screen. The event therefore
     * reports the time from that moment to destruction and is skipped if onboarding never
     * finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        spotStartTimeMillis?.also {
            val duration = System.currentTimeMillis() - it
            val tracker = getAnalyticsManager() as AnalyticsTracker2
            tracker.logEvent(
                "onboarding_to_main",
                MapCapacity.mapOfPair("time" to duration)
            )
        }
    }

    override fun createBinding(): OnboardingBinding? {
        // The root is inflated without a parent and must be a FragmentContainerView.
        val rootView = layoutInflater.inflate(R.layout.fragment_onboarding, null, false)
        return if (rootView != null) {
            OnboardingBinding(rootView as FragmentContainerView)
        } else {
            AppLogger.reportNull("rootView")
            null
        }
    }

    override fun analyticsScreen(): AnalyticsScreen? = null

    override fun bindView(binding: OnboardingBinding) {
        // A negative index means no spot has been shown yet. A rebind with the index already
        // advanced does not restart the sequence.
        if (getOnboardingViewModel().currentSpotIndex < 0) {
            CoroutineLauncher.launch(
                FragmentScopes.lifecycleScope(this),
                null,
                null,
                TaggedLambda(this, null, 5.toByte()),
                3
            )
        }
        val assistIntents = getOnboardingViewModel().assistIntents
        (requireActivity() as MainActivity).onOnboardingViewBound()
    }

    /**
     * The index is advanced before the lookup. An index past the end gives null and, like any
     * unknown name, leads to the main screen. With 3 spots and index 2, the index becomes 3 and
     * onboarding finishes.
     */
    fun showNextSpot() {
        AppLog.tree.debug("nextSpot")
        getOnboardingViewModel().currentSpotIndex++
        val config = spotsConfigLazy.value as OnboardingSpotsConfig
        val spots = config.spots
        when (spots.getOrNull(getOnboardingViewModel().currentSpotIndex) as String?) {
            "onboarding_location_permission" -> {
                AppLog.tree.debug("showLocationScreen")
                showFragment(OnboardingStepOne())
            }
            "onboarding_assist_intents_activity" ->
                showAssistIntentsScreen(AnalyticsOverlay.ACTIVITY)
            "onboarding_assist_intents_sensitivity" ->
                showAssistIntentsScreen(AnalyticsOverlay.SENSITIVITY)
            "onboarding_assist_intents_hobby" ->
                showAssistIntentsScreen(AnalyticsOverlay.HOBBY)
            "onboarding_system_notif_permission" -> {
                AppLog.tree.debug("requestNotificationPermission")
                // When the permission is already granted, the spot is skipped by recursing into
                // the next one. Otherwise the system dialog is launched and the request time is
                // stored.
                if (!WidgetUtils.hasNotificationPermission(requireContext())) {
                    val permissionHandler = permissionStateLazy.value as LocationPermissionHandler
                    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    permissionHandler.lastRequestTimeMillis = System.currentTimeMillis()
                } else {
                    showNextSpot()
                }
            }
            "onboarding_notif_permission" -> {
                AppLog.tree.debug("showNotificationScreen")
                showFragment(NotificationPermissionFragment())
            }
            "onboarding_system_location_permission" -> {
                AppLog.tree.debug("requestLocationPermission")
                // An already granted location permission skips straight to the next spot.
                if (!WidgetUtils.hasLocationPermission(requireContext())) {
                    (permissionStateLazy.value as LocationPermissionHandler)
                        .requestLocationPermission(locationPermissionLauncher)
                    System.currentTimeMillis()
                } else {
                    showNextSpot()
                }
            }
            "onboarding_value_proposition" -> {
                AppLog.tree.debug("showValuePropositionScreen")
                showFragment(OnboardingStepThree())
            }
            "onboarding_paywall" -> {
                AppLog.tree.debug("showPaywallScreen")
                CoroutineLauncher.launch(
                    FragmentScopes.lifecycleScope(this),
                    null,
                    null,
                    FragmentSuspendBlock(this, null, 21.toByte()),
                    3
                )
            }
            "onboarding_comments" -> {
                AppLog.tree.debug("showCommentsScreen")
                showFragment(CommentsFragment())
            }
            else -> {
                AppLog.tree.debug("navigateToMain")
                spotStartTimeMillis = System.currentTimeMillis()
                CoroutineLauncher.launch(
                    FragmentScopes.lifecycleScope(this),
                    null,
                    null,
                    OnboardingFinishLambda(this,null),
                    3
                )
            }
        }
    }

    fun getOnboardingViewModel(): StateCollector {
        return onboardingViewModelLazy.value as StateCollector
    }

    /**
     * Transactions are skipped once state is saved or the fragment is detached. An
     * IllegalStateException that still occurs is logged instead of crashing.
     */
    fun showFragment(intentsScreen: Fragment) {
        if (!isStateSaved && isAdded) {
            try {
                val transaction = childFragmentManager.beginTransaction()
                // Enter and exit fade, while pop transitions have no animation.
                transaction.setCustomAnimations(
                    R.anim.fade_in,
                    R.anim.fade_out,
                    0,
                    0
                )
                transaction.replace(
                    R.id.fragment_container_view,
                    intentsScreen,
                    null
                )
                // The transaction is committed allowing state loss as a second layer on top of the
                // guard above.
                transaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                AppLog.tree.error(
                    e,
                    "(!isStateSaved && isAdded) doesn't help"
                )
            }
        }
    }

    fun showAssistIntentsScreen(category: AnalyticsOverlay) {
        AppLog.tree.debug("showAssistIntentsScreen for category: $category")
        val intents = getOnboardingViewModel().assistIntents
        val topTrainingCategories: Collection<*>? = if (intents != null) {
            intents.intentsFor(category)
        } else {
            null
        }
        // A category with no intents, or no intents loaded at all, is skipped by moving on to the
        // next spot.
        if (topTrainingCategories.isNullOrEmpty()) {
            AppLog.tree.debug("intents for category $category are empty, skipping")
            showNextSpot()
            return
        }

        val fragment = FragmentLogger2()
        val bundle = Bundle()
        bundle.putParcelable("assist_intent_category", category)
        bundle.putParcelable("assist_intents", intents)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    /**
     * Only system permission spots that immediately follow the current one are skipped. With spots
     * [a, sys_location, sys_notif, b] at index 0, the index moves to 2 and b is shown next.
     */
    fun skipSystemSpots() {
        AppLog.tree.debug("skipSystemSpots ")
        while (((spotsConfigLazy.value as OnboardingSpotsConfig).spots.getOrNull(
                getOnboardingViewModel().currentSpotIndex + 1
            ) as String?).let {
                it == "onboarding_system_location_permission" || it == "onboarding_system_notif_permission"
            }
        ) {
            getOnboardingViewModel().currentSpotIndex++
        }
        showNextSpot()
    }
}
