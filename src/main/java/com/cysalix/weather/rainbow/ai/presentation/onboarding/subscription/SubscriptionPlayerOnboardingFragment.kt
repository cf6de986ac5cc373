/*
 * SubscriptionPlayerOnboardingFragment marks itself as onboarding and gets its spot from arguments
 * that newInstance builds.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription

import com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionPlayerOnboardingFragment : Hilt_SubscriptionPlayerOnboardingFragment() {

    override val isOnboarding = true

    companion object {
        fun newInstance(spot: SubscriptionSpot): SubscriptionPlayerOnboardingFragment {
            return SubscriptionPlayerOnboardingFragment().apply {
                // The arguments are attached right after construction, so the framework can
                // restore them when it recreates the fragment through its no-argument constructor.
                arguments = AbstractSubscriptionFragment.getOnboardingArguments(spot)
            }
        }
    }
}
