/*
 * Configures the b63 base with the TERMS type for getType and the terms-of-use title and URL
 * string resources; the getters are final, so subclasses cannot change them.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.settings

import com.cysalix.weather.rainbow.ai.R
import unnamed.b63
import unnamed.sa

open class TermsBSDialogFragment : b63() {
    @JvmField
    val type = sa.TERMS
    final override fun getType() = type

    @JvmField
    val titleResId = R.string.settings_terms_of_use
    @JvmField
    val urlResId = R.string.settings_terms_of_use_url

    final override fun getTitleRes() = titleResId
    final override fun getUrlRes() = urlResId
}
