/*
 * Draws a rounded settings card with a title and a switch for morning notifications. The switch's
 * state combines the dto flag with two checks on the current context: location permission and the
 * "notification_channel_default" channel. These checks run again on every recomposition. Turning
 * the switch on asks the controller for the missing permission first, and only saves the setting
 * once both checks pass. Turning it off always saves straight away.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMorningNotifDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

/**
 * The composable keeps no state of its own, so the switch moves only when the caller passes a new
 * dto or the permission checks change on recomposition.
 */
@Composable
fun SettingMorningNotif(
    dto: SettingsMorningNotifDto,
    controller: SettingsAdapterController
) {
    // Padding comes before background, so the 8dp top and 16dp bottom stay as a clear margin
    // outside the rounded card.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(
                top = 8.dp,
                bottom = 16.dp
            )
            .background(
                color = AppTheme.colors.bgPrimary,
                shape = RoundedCornerShape(14.dp)
            )
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
        ) {
            // The weight of 1f gives the title all the width the switch does not use, which keeps
            // the switch at the end; a long title is cut to one line with an ellipsis.
            Text(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 14.dp,
                        bottom = 14.dp
                    )
                    .weight(1f),
                text = stringResource(
                    id = R.string.settings_morning_notifications
                ),
                maxLines = 1,
                softWrap = false,
                overflow = TextOverflow.Ellipsis,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle1
            )

            // The context is kept so the click handler below can check permissions again when the
            // switch is pressed.
            val context = LocalContext.current

            val isPermissionGranted = context.isLocationPermissionGranted()
            val isNotificationChannelEnabled = context.isNotifEnabled("notification_channel_default")

            // The switch is shown on only when the setting, location permission and notification channel all allow it
            val isChecked = dto.isMorningPushesEnabled
                    && isPermissionGranted
                    && isNotificationChannelEnabled

            // The switch gets end padding only; the title's vertical padding sets the row height.
            SettingsSwitch(
                modifier = Modifier
                    .padding(
                        end = 16.dp
                    ),
                checked = isChecked,
                onCheckedChange = { checked ->
                    when {
                        // Permissions are checked again here instead of reusing the values read
                        // during composition, so the choice uses their state at click time.
                        // Location comes first: if both are missing, only changeLocationPermission
                        // is called and nothing is saved.
                        checked && !context.isLocationPermissionGranted() ->
                            controller.changeLocationPermission()
                        // This branch is reached only when location is granted but the default
                        // channel is off.
                        checked && !context.isNotifEnabled("notification_channel_default") ->
                            controller.changeNotificationPermission()
                        else -> controller.onSettingChanged(isMorningPushesEnabled = checked)
                    }
                }
            )
        }
    }
}

/**
 * The preview passes a dto with the setting on and a controller whose methods do nothing, so
 * toggling in the preview has no effect.
 */
@Composable
@Preview
fun SettingMorningNotifPreview() {
    SettingMorningNotif(
        SettingsMorningNotifDto(true),
        object : SettingsAdapterController {
            // The preview leaves pendingAction null; nothing in this composable reads it.
            override var pendingAction: ((Boolean) -> Unit)? = null

            override fun changeLocationPermission() {}

            override fun changeNotificationPermission() {}

            override fun onPromoClick() {}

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
