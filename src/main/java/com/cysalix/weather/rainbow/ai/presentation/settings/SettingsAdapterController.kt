/*
 * Declares the callbacks a settings list calls back into: a promo tap, location and notification
 * permission changes, and one entry point for setting changes.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings

import com.cysalix.weather.rainbow.ai.data.dataStore.model.ColorScheme
import com.cysalix.weather.rainbow.ai.data.dataStore.model.PrecipUnit
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Pressure
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Temp
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Theme
import com.cysalix.weather.rainbow.ai.data.dataStore.model.Wind

interface SettingsAdapterController {

    /**
     * A nullable, settable callback that takes a granted flag; null means no callback is currently
     * held.
     */
    var pendingAction: ((granted: Boolean) -> Unit)?

    fun onPromoClick()

    fun changeLocationPermission()

    fun changeNotificationPermission()

    /**
     * Every parameter defaults to null, so a caller names only the settings it is passing. For
     * example, onSettingChanged(use24H = true) leaves all fifteen other arguments null.
     */
    fun onSettingChanged(
        use24H: Boolean? = null,
        useMiles: Boolean? = null,
        @Wind wind: String? = null,
        @Pressure pressure: String? = null,
        @Theme theme: String? = null,
        isHurricaneTrackerEnabled: Boolean? = null,
        @Temp temp: String? = null,
        @PrecipUnit precipUnit: String? = null,
        @ColorScheme colorScheme: String? = null,
        isRegionAuOn: Boolean? = null,
        isRegionUsOn: Boolean? = null,
        isRegionInOn: Boolean? = null,
        isRegionAsOn: Boolean? = null,
        isRegionAfOn: Boolean? = null,
        showLegend: Boolean? = null,
        isMorningPushesEnabled: Boolean? = null,
    )

}
