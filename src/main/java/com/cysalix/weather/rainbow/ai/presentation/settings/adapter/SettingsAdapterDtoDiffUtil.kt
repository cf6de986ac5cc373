/*
 * Tells RecyclerView's list diffing how to match and compare settings rows. Most row kinds are
 * matched by type alone, so each kind acts as a single row that can move. Title rows are matched
 * by full equality. Content checks skip static rows and compare the rest by equality, and every
 * change carries a non-null payload.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.adapter

import androidx.recyclerview.widget.DiffUtil

import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsAdapterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsDebugDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsLegalDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPromoDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsTitleDto
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto

class SettingsAdapterDtoDiffUtil : DiffUtil.ItemCallback<SettingsAdapterDto>() {

    /**
     * Any two rows of the same kind count as the same row, so a changed units row is updated in
     * place. Titles use equality instead, so a title with new content counts as a different row
     * and is removed and inserted.
     */
    override fun areItemsTheSame(oldItem: SettingsAdapterDto, newItem: SettingsAdapterDto): Boolean = when (oldItem) {
        is SettingsDebugDto -> newItem is SettingsDebugDto
        is SettingsFooterDto -> newItem is SettingsFooterDto
        is SettingsLegalDto -> newItem is SettingsLegalDto
        is SettingsMapOptionsDto -> newItem is SettingsMapOptionsDto
        is SettingsMorningNotifDto -> newItem is SettingsMorningNotifDto
        is SettingsPermissionDto -> newItem is SettingsPermissionDto
        is SettingsPromoDto -> newItem is SettingsPromoDto
        is SettingsStormNotifDto -> newItem is SettingsStormNotifDto
        is SettingsThemeDto -> newItem is SettingsThemeDto
        is SettingsTitleDto -> oldItem == newItem
        is SettingsUnitsDto -> newItem is SettingsUnitsDto
    }
    
    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted. Debug, footer, legal, promo
     * and title rows always report no change, so new data for them never triggers a rebind; the
     * other rows rebind only when their data is unequal.
     */
    override fun areContentsTheSame(oldItem: SettingsAdapterDto, newItem: SettingsAdapterDto): Boolean = when (oldItem) {
        is SettingsDebugDto -> true
        is SettingsFooterDto -> true
        is SettingsLegalDto -> true
        is SettingsMapOptionsDto -> newItem is SettingsMapOptionsDto && oldItem == newItem
        is SettingsMorningNotifDto -> newItem is SettingsMorningNotifDto && oldItem == newItem
        is SettingsPermissionDto -> newItem is SettingsPermissionDto && oldItem == newItem
        is SettingsPromoDto -> true
        is SettingsStormNotifDto -> newItem is SettingsStormNotifDto && oldItem == newItem
        is SettingsThemeDto -> newItem is SettingsThemeDto && oldItem == newItem
        is SettingsTitleDto -> true
        is SettingsUnitsDto -> newItem is SettingsUnitsDto && oldItem == newItem
    }

    /**
     * Returning Unit instead of null gives every change a payload, so the default item animator
     * can rebind the existing holder rather than cross-fading a new one.
     */
    override fun getChangePayload(oldItem: SettingsAdapterDto, newItem: SettingsAdapterDto): Any  = Unit
}
