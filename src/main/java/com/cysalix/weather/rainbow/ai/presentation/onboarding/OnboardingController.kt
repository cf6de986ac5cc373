/*
 * Interface for whatever drives onboarding: it holds the optional config and current spot index
 * and offers the navigation steps.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import com.cysalix.weather.rainbow.ai.data.config.model.OnboardingConfig

interface OnboardingController {

    var config: OnboardingConfig?

    var currentSpotIndex: Int

    fun nextSpot()

    fun skipSystemSpots()

    fun navigateToMain()
}
