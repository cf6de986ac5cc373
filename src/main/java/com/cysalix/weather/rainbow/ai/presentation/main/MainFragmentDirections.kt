package com.cysalix.weather.rainbow.ai.presentation.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.RewardedSpot
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

/**
 * Private constructor, so instances never exist and only the companion factories are used.
 */
class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToOnboardingFragment(onboardingState: Int): NavDirections =
            OnboardingNavDirections(onboardingState)

        /**
         * These actions carry no arguments, so the action id alone is enough.
         */
        fun actionMainFragmentToWhatsNewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_whatsNewFragment)

        fun actionMainFragmentToAskBgLocationPermissionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_askBgLocationPermissionFragment)

        /**
         * The returned directions carry both requestKey and rewardedSpot to the dialog
         * destination.
         */
        fun actionMainFragmentToRewardOrSubscribeBSDialogFragment(
            requestKey: String,
            rewardedSpot: RewardedSpot
        ): NavDirections =
            RewardOrSubscribeBSNavDirections(requestKey, rewardedSpot)

        fun actionMainFragmentToSubscriptionActivity(spot: SubscriptionSpot): NavDirections =
            SubscriptionActivityNavDirections(spot)

        /**
         * askLocationPermission defaults to false, so callers that leave it out open settings
         * without asking for permission.
         */
        fun actionMainFragmentToSettingsActivity(
            askLocationPermission: Boolean = false
        ): NavDirections =
            SettingsActivityNavDirections(askLocationPermission)

        fun actionMainFragmentToShareForecastBSDialogFragment(isAutoLocation: Boolean): NavDirections =
            ShareForecastBSNavDirections(isAutoLocation)
    }
}
