package com.cysalix.weather.rainbow.ai.domain.model

import androidx.annotation.IntDef

/**
 * Onboarding progress kept in InternalStorage ("onboarding_state", 0 when never written).
 * MainFragment stays only on COMPLETED; any other value is handed to onboardingFragment.
 */
@IntDef(
    OnboardingState.NOT_STARTED,
    OnboardingState.STARTED,
    OnboardingState.COMPLETED,
)
annotation class OnboardingState {
    companion object {
        const val NOT_STARTED = 0
        const val STARTED = 1
        const val COMPLETED = -1
    }
}
