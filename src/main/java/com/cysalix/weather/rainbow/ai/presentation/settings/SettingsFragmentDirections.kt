/*
 * Builds navigation actions that start from the settings fragment. The debug, terms and privacy
 * routes take no arguments and wrap only their action id. The subscription route carries a
 * SubscriptionSpot through SettingsToSubscriptionDirections. The private constructor leaves the
 * companion functions as the only way to obtain these actions.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

class SettingsFragmentDirections private constructor() {

    companion object {
        fun actionSettingsFragmentToDebugFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_debugFragment)

        fun actionSettingsFragmentToSubscriptionActivity(spot: SubscriptionSpot):
                NavDirections = SettingsToSubscriptionDirections(spot)

        fun actionSettingsFragmentToTermsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_termsFragment)

        fun actionSettingsFragmentToPrivacyFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_privacyFragment)
    }
}
