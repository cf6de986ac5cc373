/*
 * Draws a storm-notification settings card: a master tracker switch, an optional alert banner and
 * five region switches, all driven by a SettingsStormNotifDto and a SettingsAdapterController.
 * Each composition re-checks the location permission and the enabled state of one notification
 * channel, and combines them with the DTO flags to decide what each switch shows. Every toggle
 * goes through RowSwitch. When a switch is turned on while a permission is missing, RowSwitch
 * parks the callback in controller.pendingAction and asks the controller for the permission
 * instead of applying the change. Applied changes reach the controller through onSettingChanged
 * with a single named argument.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.isLocationPermissionGranted
import com.cysalix.weather.rainbow.ai.presentation.extension.isNotifEnabled
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsStormNotifDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme
import com.cysalix.weather.rainbow.ai.presentation.theme.robotoMedium

/**
 * A label-and-switch row whose switch will not turn on while a permission is missing. Turning a
 * switch off always calls onCheckedChange directly, with no permission check.
 */
@Composable
fun RowSwitch(
    modifier: Modifier = Modifier,
    @StringRes labelRes: Int,
    checked: Boolean,
    controller: SettingsAdapterController,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the label all the width the switch does not use, so the switch stays at
        // the row's end and a long label is cut to one ellipsized line.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .padding(start = 0.dp, top = 14.dp, end = 12.dp, bottom = 14.dp)
                .weight(1f),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.subtitle1,
        )
        // The context is read here in composable scope because LocalContext.current cannot be read
        // inside the non-composable onCheckedChange lambda.
        val context = LocalContext.current
        SettingsSwitch(
            modifier = Modifier.padding(end = 16.dp),
            checked = checked,
            onCheckedChange = { isChecked ->
                // Missing permissions are requested first; the change is replayed afterwards
                when {
                    // Location is checked before notifications, so when both are missing this call
                    // requests only location.
                    isChecked && !context.isLocationPermissionGranted() -> {
                        // This assignment overwrites any earlier pending callback, so only the
                        // most recent blocked toggle is kept.
                        controller.pendingAction = onCheckedChange
                        controller.changeLocationPermission()
                    }
                    // The spread passes a one-element vararg, so only this single channel id is
                    // checked.
                    isChecked && !context.isNotifEnabled(*arrayOf("notification_channel_storm")) -> {
                        controller.pendingAction = onCheckedChange
                        controller.changeNotificationPermission()
                    }
                    else -> onCheckedChange(isChecked)
                }
            }
        )
    }
}

@Composable
fun SettingStormNotif(
    dto: SettingsStormNotifDto,
    controller: SettingsAdapterController
) {
    val context = LocalContext.current
    // These checks are not remembered, so they run again on every recomposition and pick up
    // permission changes made outside the app.
    val isLocPermission = context.isLocationPermissionGranted()
    val isNotifPermission = context.isNotifEnabled(
        *arrayOf("notification_channel_storm")
    )
    // This is the state the switches actually show. For example, with the DTO flag true, location
    // granted and the channel disabled, it is false, so the master switch and every region switch
    // render off.
    val isTrackerEnabled = dto.isHurricaneTrackerEnabled
            && isLocPermission
            && isNotifPermission

    // If the stored flag is on but a permission has been lost, false is written back to the
    // controller during composition. That keeps the stored setting in line with what the switches
    // display.
    if (!isTrackerEnabled && dto.isHurricaneTrackerEnabled) {
        controller.onSettingChanged(isHurricaneTrackerEnabled = false)
    }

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

        // The two alerts are mutually exclusive. The disabled alert wins. The no-region alert
        // appears only when the stored tracker flag is on and all five region flags are false.
        if (!dto.isHurricaneTrackerEnabled) {
            StormTrackerAlert(
                labelRes = R.string.settings_hurricane_notificaitons_alert_pushes_disabled,
                color = AppTheme.colors.vectorRedDark
            )
        } else if (!dto.isRegionAuOn
            && !dto.isRegionUsOn
            && !dto.isRegionInOn
            && !dto.isRegionAsOn
            && !dto.isRegionAfOn
        ) {
            StormTrackerAlert(
                labelRes = R.string.settings_hurricane_notificaitons_alert_no_current_region,
                color = AppTheme.colors.buttonOrangePrimary
            )
        }

        RowSwitch(
            modifier = Modifier.padding(start = 16.dp),
            labelRes = R.string.settings_hurricane_tracker_setting_name,
            checked = isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isHurricaneTrackerEnabled = it) }
        )

        // Kotlin's String.uppercase() is locale-invariant, so the header casing does not depend on
        // the device language.
        val headerText =
            stringResource(R.string.settings_hurricane_notificaitons_monitored_regions)
                .uppercase()

        // Modifier order matters here. The outer 16dp padding insets the tinted strip, the
        // background rounds only its left corners, the inner padding spaces the text, and
        // fillMaxWidth stretches the strip to the card's right edge.
        Text(
            text = headerText,
            modifier = Modifier
                .padding(start = 16.dp)
                .background(
                    color = Color(0x140054FF),
                    shape = RoundedCornerShape(
                        topStart = 7.dp,
                        bottomStart = 7.dp
                    )
                )
                .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                .fillMaxWidth(),
            color = AppTheme.colors.textSecondary,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = robotoMedium,
                letterSpacing = 1.sp
            )
        )

        // A region shows as on only when its own flag and the effective tracker state are both
        // true. A region stored as on therefore displays off while the tracker or a permission is
        // off.
        RowSwitch(
            modifier = Modifier.padding(start = 26.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
            labelRes = R.string.settings_hurricane_notificaitons_auh_regions_name,
            checked = dto.isRegionAuOn && isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isRegionAuOn = it) }
        )

        // Separators go between region rows only, so none follows the last row.
        StormSeparator()

        RowSwitch(
            modifier = Modifier.padding(start = 26.dp),
            labelRes = R.string.settings_hurricane_notificaitons_ush_regions_name,
            checked = dto.isRegionUsOn && isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isRegionUsOn = it) }
        )

        StormSeparator()

        RowSwitch(
            modifier = Modifier.padding(start = 26.dp),
            labelRes = R.string.settings_hurricane_notificaitons_inh_regions_name,
            checked = dto.isRegionInOn && isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isRegionInOn = it) }
        )

        StormSeparator()

        RowSwitch(
            modifier = Modifier.padding(start = 26.dp),
            labelRes = R.string.settings_hurricane_notificaitons_ash_regions_name,
            checked = dto.isRegionAsOn && isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isRegionAsOn = it) }
        )

        StormSeparator()

        RowSwitch(
            modifier = Modifier.padding(start = 26.dp),
            labelRes = R.string.settings_hurricane_notificaitons_afh_regions_name,
            checked = dto.isRegionAfOn && isTrackerEnabled,
            controller = controller,
            onCheckedChange = { controller.onSettingChanged(isRegionAfOn = it) }
        )
    }
}

/**
 * Every controller member is a no-op, so toggling in the preview changes nothing. The six booleans
 * are passed by position, so what each one controls follows the DTO constructor's parameter order.
 */
@Preview
@Composable
fun SettingStormNotifPreview() {
    val controller = object : SettingsAdapterController {
        override fun changeLocationPermission() {}

        override var pendingAction: ((Boolean) -> Unit)? = null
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
        ) {
        }

        override fun changeNotificationPermission() {}
    }
    val dto = SettingsStormNotifDto(
        false,
        true,
        false,
        true,
        false,
        true,
    )

    SettingStormNotif(
        dto = dto,
        controller = controller
    )
}

/**
 * The 26dp start inset matches the region rows' start padding, so the divider lines up with their
 * labels.
 */
@Composable
fun StormSeparator() {
    SettingsSeparator(
        modifier = Modifier
            .padding(start = 26.dp, end = 16.dp)
    )
}

/**
 * The banner rounds only its top corners, with the same 14dp radius as the card, so it fits flush
 * as the card's first element. Both alerts share one background tint; only the text colour comes
 * from the caller.
 */
@Composable
private fun StormTrackerAlert(
    @StringRes labelRes: Int,
    color: Color
) {
    val text = stringResource(labelRes)

    Text(
        text = text,
        modifier = Modifier
            .background(
                color = Color(0x1AEF393F),
                shape = RoundedCornerShape(
                    topStart = 14.dp,
                    topEnd = 14.dp
                )
            )
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
        color = color,
        style = AppTheme.typography.mediumCaption,
    )
}
