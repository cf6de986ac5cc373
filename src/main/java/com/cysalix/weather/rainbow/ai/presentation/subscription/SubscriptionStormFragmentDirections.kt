/*
 * Builds navigation directions for the two actions that leave the storm subscription screen, each
 * carrying only an action id and no arguments; the private constructor leaves the companion
 * functions as the only entry point.
 */
package com.cysalix.weather.rainbow.ai.presentation.subscription

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysalix.weather.rainbow.ai.R

class SubscriptionStormFragmentDirections private constructor() {
  public companion object {
    public fun actionSubscriptionStormFragmentToPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionStormFragment_to_privacyFragment)

    public fun actionSubscriptionStormFragmentToTermsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_subscriptionStormFragment_to_termsFragment)
  }
}
