/*
 * Holds the argument-free navigation action from the onboarding screen to the main screen. The
 * private constructor leaves the companion factory as the only entry point.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.cysalix.weather.rainbow.ai.R

class OnboardingFragmentDirections private constructor() {
    public companion object {
        public fun actionOnboardingFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboardingFragment_to_mainFragment)
    }
}
