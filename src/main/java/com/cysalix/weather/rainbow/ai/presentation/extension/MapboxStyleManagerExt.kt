/*
 * Localizes a Mapbox style's map labels to the language given by the app's IETF language tag
 * string resource.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import android.content.Context
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.extension.localization.localizeLabels
import com.cysalix.weather.rainbow.ai.R
import java.util.Locale

fun MapboxStyleManager.localizeLabels(context: Context) {
    val locale = Locale.forLanguageTag(context.getString(R.string.ietf_language_tag))
    localizeLabels(locale)
}
