/*
 * Configures the t53 base with the PRIVACY type for getAnalyticsScreen and the privacy-policy
 * title and URL string resources; the getters are final, so subclasses cannot change them.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.settings

import com.cysalix.weather.rainbow.ai.R
import unnamed.sa
import unnamed.t53

open class PrivacyBSDialogFragment : t53() {
    @JvmField
    val type = sa.PRIVACY
    final override fun getAnalyticsScreen() = type

    @JvmField
    val titleResId = R.string.settings_privacy_policy
    @JvmField
    val urlResId = R.string.settings_privacy_policy_url

    final override fun getTitleRes() = titleResId
    final override fun getUrlRes() = urlResId
}
