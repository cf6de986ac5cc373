// Stand-in for the Mapbox SDK, which draws nothing: label localization of a style.
package com.mapbox.maps.extension.localization

import com.mapbox.maps.MapboxStyleManager
import java.util.Locale

/**
 * Labels come from the base style, which the stand-in does not load, so there is nothing to
 * relabel.
 */
@Suppress("UNUSED_PARAMETER")
fun MapboxStyleManager.localizeLabels(locale: Locale, layerIds: List<String>? = null) = Unit
