/*
 * SubscriptionStormOnboardingFragment sets isOnboarding to true and takes its spot through
 * newInstance, like the other onboarding subscription fragments.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription

import com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionStormOnboardingFragment : Hilt_SubscriptionStormOnboardingFragment() {

    override val isOnboarding = true

    companion object {
        fun newInstance(spot: SubscriptionSpot): SubscriptionStormOnboardingFragment {
            return SubscriptionStormOnboardingFragment().apply {
                // The arguments are assigned here and not passed to a constructor, so they survive
                // when the system recreates the fragment without parameters.
                arguments = AbstractSubscriptionFragment.getOnboardingArguments(spot)
            }
        }
    }
}
