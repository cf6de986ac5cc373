package com.cysalix.weather.rainbow.ai.presentation.onboarding.subscription

import dagger.hilt.android.AndroidEntryPoint

/**
 * The paywall adds this page over itself in the onboarding container, outside any nav graph, so
 * back pops that transaction instead of navigating up.
 */
@AndroidEntryPoint
class TermsOnboardingFragment : Hilt_TermsOnboardingFragment() {

    override fun navigateUp() {
        parentFragmentManager.popBackStack()
    }
}
