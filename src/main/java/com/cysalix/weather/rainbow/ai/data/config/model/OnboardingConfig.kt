/*
 * Holds a list of onboarding spot names as plain strings.
 */
package com.cysalix.weather.rainbow.ai.data.config.model

data class OnboardingConfig(
    val spots: List<String>
)
