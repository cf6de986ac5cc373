package com.cysalix.weather.rainbow.ai.domain.model

/**
 * Marks an Int holding the stored onboarding state.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class OnboardingState
