/*
 * Hosts the settings screens and replaces back handling with its own callback. On back, the
 * callback asks the injected interstitial wrapper to show its settings-to-forecast ad. It then
 * finishes the activity using the navigation pop animations.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.navigation.ActivityNavigator

import com.cysalix.weather.rainbow.ai.databinding.ActivitySettingsBinding
import com.cysalix.weather.rainbow.ai.presentation.ad.spot.InterAdSpot
import com.cysalix.weather.rainbow.ai.presentation.ad.wrapper.InterAdWrapper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    @Inject
    lateinit var interstitialAd: InterAdWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback is registered as enabled, so it handles back presses that reach the
        // activity level.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    interstitialAd.show(InterAdSpot.SETTINGS_TO_FORECAST)
                    finish()
                    // Applies the navigation pop enter and exit animations to the closing
                    // transition. It must come right after finish so it overrides the pending
                    // transition.
                    ActivityNavigator.applyPopAnimationsToPendingTransition(this@SettingsActivity)
                }
            }
        )
    }
}
