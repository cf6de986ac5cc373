/*
 * Overrides three properties of its Hilt-generated base with the terms-of-use title string, the
 * terms URL string resource and the TERMS analytics screen.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.analytics.values.AnalyticScreenNew

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class TermsFragment : Hilt_TermsFragment() {

    override val titleRes: Int = R.string.settings_terms_of_use

    override val urlRes: Int = R.string.settings_terms_of_use_url

    override val analyticScreen: AnalyticScreenNew = AnalyticScreenNew.TERMS

}
