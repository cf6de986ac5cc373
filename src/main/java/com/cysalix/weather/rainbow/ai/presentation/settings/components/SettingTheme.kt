/*
 * Renders the theme section of the settings screen as a card with rounded 14dp corners on the
 * primary background color. The card holds a subtitle, then a row button whose content is
 * SettingThemeRow, and then a bottom gap. The dto and controller are passed to SettingThemeRow
 * unchanged, so this composable keeps no state of its own. A preview feeds it a "light" dto and a
 * controller whose members all do nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsThemeDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun SettingTheme(
    dto: SettingsThemeDto,
    controller: SettingsAdapterController,
) {
    // Padding comes before background in the modifier chain, so the 8dp above and 16dp below sit
    // outside the rounded card and stay unpainted; swapping the two would fill those margins with
    // bgPrimary.
    Column(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 16.dp)
            .background(
                color = AppTheme.colors.bgPrimary,
                shape = RoundedCornerShape(14.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        SettingsSubTitle(R.string.settings_theme_setting)

        SettingsRowButton {
            SettingThemeRow(dto, controller)
        }

        // This spacer is inside the Column, so it adds 16dp of bgPrimary-colored space inside the
        // card below the row, unlike the outer bottom padding.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
@Preview
fun SettingThemePreview() {
    SettingTheme(
        SettingsThemeDto("light"),
        // No-op controller for the preview
        object : SettingsAdapterController {
            // The preview starts with no pending action and never sets one.
            override var pendingAction: ((Boolean) -> Unit)? = null

            override fun changeLocationPermission() {}

            override fun changeNotificationPermission() {}

            override fun onPromoClick() {}

            // Every parameter is nullable, and this stub ignores all of them, so changes made in
            // the preview are never applied.
            override fun onSettingChanged(
                use24H: Boolean?,
                useMiles: Boolean?,
                wind: String?,
                pressure: String?,
                theme: String?,
                isHurricaneTrackerEnabled: Boolean?,
                temp: String?,
                precipUnit: String?,
                colorScheme: String?,
                isRegionAuOn: Boolean?,
                isRegionUsOn: Boolean?,
                isRegionInOn: Boolean?,
                isRegionAsOn: Boolean?,
                isRegionAfOn: Boolean?,
                showLegend: Boolean?,
                isMorningPushesEnabled: Boolean?
            ) {}
        }
    )
}
