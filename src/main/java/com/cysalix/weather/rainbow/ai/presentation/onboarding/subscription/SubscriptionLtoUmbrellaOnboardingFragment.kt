package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription

import com.cysalix.weather.rainbow.ai.presentation.subscription.AbstractSubscriptionFragment
import com.cysalix.weather.rainbow.ai.presentation.subscription.SubscriptionSpot

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionLtoUmbrellaOnboardingFragment : Hilt_SubscriptionLtoUmbrellaOnboardingFragment() {

    /**
     * Always true here, so the limited-time offer screen behaves as an onboarding step.
     */
    override val isOnboarding = true

    companion object {
        /**
         * Build through this factory so the arguments carry the onboarding setup for spot.
         */
        fun newInstance(spot: SubscriptionSpot): SubscriptionLtoUmbrellaOnboardingFragment {
            return SubscriptionLtoUmbrellaOnboardingFragment().apply {
                arguments = AbstractSubscriptionFragment.getOnboardingArguments(spot)
            }
        }
    }
}
