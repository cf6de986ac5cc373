/*
 * Onboarding step that shows premium features and reports taps on its two buttons to analytics,
 * tagged with this screen as both source and screen. The base class handles navigation for each
 * button before the analytics event is sent. The view binding is inflated from the fragment's
 * layout inflater, and init sets the background and device images after the base setup has run.
 */
package com.cysalix.weather.rainbow.ai.presentation.onboarding

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.InternalStorage
import com.cysalix.weather.rainbow.ai.databinding.FragmentOnboardingMonetizationBinding
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticNameNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticSourceNew
import com.cysalix.weather.rainbow.ai.presentation.extension.setImageResourceSafely
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Onboarding step that presents the premium features (AQI, UVI and wind timelines) before the
 * onboarding paywall. The primary button leads on to the paywall spot; the secondary one skips.
 */
@AndroidEntryPoint
class MonetizationFragment : Hilt_MonetizationFragment<FragmentOnboardingMonetizationBinding>() {

    @Inject
    lateinit var internalStorage: InternalStorage

    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.ONBOARDING_MONETIZATION

    /**
     * Sends the tapped button's name with the same onboarding monetization value for both source
     * and screen, so the event always belongs to this step.
     */
    private fun trackButtonClick(name: AnalyticNameNew) {
        analyticsManager.buttonTapNew(
            name,
            AnalyticSourceNew.ONBOARDING_MONETIZATION,
            AnalyticScreenNew.ONBOARDING_MONETIZATION,
        )
    }

    /**
     * The base behaviour runs first, so the subscription tap is logged after the base class has
     * handled the click.
     */
    override fun onPrimaryButtonClick() {
        super.onPrimaryButtonClick()
        trackButtonClick(AnalyticNameNew.SUBSCRIPTION)
    }

    override fun onSecondaryButtonClick() {
        super.onSecondaryButtonClick()
        trackButtonClick(AnalyticNameNew.SKIP)
    }

    override fun constructViewBinding(): FragmentOnboardingMonetizationBinding {
        return FragmentOnboardingMonetizationBinding.inflate(layoutInflater)
    }

    /**
     * Calls super first so the base binding setup is done before the two fixed images are set.
     */
    override fun init(binding: FragmentOnboardingMonetizationBinding) {
        super.init(binding)
        binding.imageViewBg.setImageResourceSafely(R.drawable.bg_condition_mostly_clear_day)
        binding.imageViewDevice.setImageResourceSafely(R.drawable.img_device)
    }
}
