/*
 * Subscription screen used during onboarding. It reports isOnboarding as true, and newInstance
 * builds it with the spot-specific arguments.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription

import com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionOnboardingFragment : Hilt_SubscriptionOnboardingFragment() {

    override val isOnboarding = true

    companion object {
        fun newInstance(spot: SubscriptionSpot): SubscriptionOnboardingFragment {
            return SubscriptionOnboardingFragment().apply {
                // The spot travels in arguments and not a constructor parameter, because fragments
                // are recreated through their no-argument constructor and keep their arguments.
                arguments = AbstractSubscriptionFragment.getOnboardingArguments(spot)
            }
        }
    }
}
