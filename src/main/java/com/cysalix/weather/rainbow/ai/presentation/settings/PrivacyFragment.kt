/*
 * Points the shared web-view screen at the privacy policy by supplying its title and URL string
 * resources and the PRIVACY analytics screen. The class is open for further subclassing.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class PrivacyFragment : Hilt_PrivacyFragment() {

    override val titleRes = R.string.settings_privacy_policy
    override val urlRes = R.string.settings_privacy_policy_url
    override val analyticScreen = AnalyticScreenNew.PRIVACY

}
