/*
 * Handles three outcomes chosen by kind: banner actions for background location or notifications
 * on a HomeWeatherViewModel, or finishing onboarding on an OnboardingFragment. The target is cast
 * according to kind, so a mismatched target and kind fail with a ClassCastException. For banners,
 * enabled chooses between logging the positive action and launching a view-model event, or logging
 * a close, recording the banner as shown and refreshing weather. Finishing logs analytics, stores
 * the notification-permission result, launches two steps on the onboarding source scope and then
 * navigates onward.
 */
package unnamed

import android.os.Build
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.onboarding.OnboardingFragment

class OnboardingFinishLambda(
    private var enabled: Boolean,
    private val target: Any,
    private val kind: Byte,
) {
    /**
     * Builds only the finish variant, kind 2, whose initial false enabled value is overwritten by
     * the permission check before use.
     */
    constructor(fragment: OnboardingFragment) : this(false, fragment, 2)

    /**
     * 0 — background-location banner: open settings or close it
     * 1 — notification banner: allow or close it
     * 2 — finish onboarding and go to the main screen
     */
    suspend operator fun invoke() {
        when (kind.toInt()) {
            0 -> {
                val viewModel = target as HomeWeatherViewModel
                if (enabled) {
                    viewModel.loadWeather(ActionType.GO_SETTINGS, AnalyticsEvent.NO_BG_LOCATION)
                    CoroutineLauncher.launch(
                        viewModel,
                        null,
                        null,
                        ViewModelEventLambda(10.toByte(), null, viewModel, BgLocationSettingsEvent.INSTANCE),
                        3,
                    )
                } else {
                    viewModel.loadWeather(ActionType.CLOSE, AnalyticsEvent.NO_BG_LOCATION)
                    // A close records a BANNER showing for the background-location topic with the
                    // coordinator before weather is refreshed.
                    val coordinator = viewModel.permissionManager.get() as ReminderCoordinator
                    coordinator.recordShown(ReminderPlacement.BANNER, ReminderTopic.BG_LOCATION)
                    viewModel.refreshWeather()
                }
            }
            1 -> {
                val viewModel = target as HomeWeatherViewModel
                if (enabled) {
                    viewModel.loadWeather(ActionType.ALLOW, AnalyticsEvent.NO_NOTIFICATION)
                    CoroutineLauncher.launch(
                        viewModel,
                        null,
                        null,
                        ViewModelEventLambda(10.toByte(), null, viewModel, NotificationPermissionEvent.INSTANCE),
                        3,
                    )
                } else {
                    viewModel.loadWeather(ActionType.CLOSE, AnalyticsEvent.NO_NOTIFICATION)
                    val coordinator = viewModel.permissionManager.get() as ReminderCoordinator
                    coordinator.recordShown(ReminderPlacement.BANNER, ReminderTopic.NOTIFICATIONS)
                    viewModel.refreshWeather()
                }
            }
            else -> { // onboarding finish
                val fragment = target as OnboardingFragment
                // Below API 33 there is no runtime notification permission, so the permission is
                // logged as allowed through system settings.
                if (Build.VERSION.SDK_INT < 33) {
                    AnalyticsTracker.logPermissionEvent(
                        fragment.analytics(),
                        "notifications",
                        "system_settings",
                        "onboarding",
                        "allow",
                    )
                }

                val tracker = fragment.analytics() as AnalyticsTracker2
                // The finish reason separates leaving from the paywall, when the started flag is
                // set, from reaching the last page.
                val reason = if (fragment.getOnboardingViewModel().started) {
                    "background_on_paywall"
                } else {
                    "last_page"
                }
                tracker.logEvent("onboarding_finish", mapOf(Pair("reason", reason)))

                // enabled is reused to hold whether post-notification permission is granted, and
                // that result is passed to updateState.
                enabled = WidgetUtils.hasPostNotificationsPermission(fragment.V())
                val onboardingViewModel = fragment.getOnboardingViewModel()
                onboardingViewModel.updateState(enabled)

                val firstStepViewModel = fragment.getOnboardingViewModel()
                // Two SuspendStepLambda steps, with last arguments 1 and then 2, are launched one
                // after another on the same source scope.
                CoroutineRunner.runOn(firstStepViewModel.source.scope, SuspendStepLambda(2, null, 1))

                val secondStepViewModel = fragment.getOnboardingViewModel()
                CoroutineRunner.runOn(secondStepViewModel.source.scope, SuspendStepLambda(2, null, 2))

                // Navigation is issued last, after the analytics, state update and step launches
                // above.
                zv8.P(
                    u49.q(fragment),
                    R.id.action_onboardingFragment_to_mainFragment,
                )
            }
        }
    }
}
