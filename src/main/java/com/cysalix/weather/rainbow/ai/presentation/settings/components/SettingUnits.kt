/*
 * Builds the units section of settings as one rounded card that stacks six subtitled rows: time,
 * temperature, precipitation, wind speed, pressure and distance. Every row builder receives the
 * same dto and controller. Two state holders are read from the device context once and passed by
 * reference, so the temperature, precipitation and distance rows share one isUsaUser instance. A
 * preview renders the card with fixed dto values and a controller whose callbacks do nothing.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.isUsaUser
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsUnitsDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun SettingUnits(
    dto: SettingsUnitsDto,
    controller: SettingsAdapterController
) {
    val context = LocalContext.current

    // remember has no key, so the system 24-hour flag is read on first composition only; a later
    // change to the device setting is not seen while this card stays composed.
    val use24H = remember {
        mutableStateOf(
            value = DateFormat.is24HourFormat(context)
        )
    }

    // Like use24H, this is computed once for as long as the card stays in composition.
    val isUsaUser = remember {
        mutableStateOf(
            value = context.isUsaUser()
        )
    }

    // padding comes before background, so the 8 dp top and 16 dp bottom margins sit outside the
    // rounded card and are not coloured.
    Column(
        modifier = Modifier
            .padding(
                top = 8.dp,
                bottom = 16.dp
            )
            .background(
                color = AppTheme.colors.bgPrimary,
                shape = RoundedCornerShape(14.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SettingsSubTitle(
            titleRes = R.string.settings_time
        )

        // The MutableState holder itself is passed, not its current value.
        SettingsRowButton(
            content = TimeSettingContent(
                use24H = use24H,
                dto = dto,
                controller = controller
            )
        )

        // Each separator adds 16 dp above its line, spacing it from the row before it.
        UnitSeparator()

        SettingsSubTitle(
            titleRes = R.string.settings_temperature_setting
        )

        SettingsRowButton(
            content = TemperatureSettingContent(
                isUsaUser = isUsaUser,
                dto = dto,
                controller = controller
            )
        )

        UnitSeparator()

        SettingsSubTitle(
            titleRes = R.string.settings_precipitation_unit_options
        )

        SettingsRowButton(
            content = PrecipitationSettingContent(
                isUsaUser = isUsaUser,
                dto = dto,
                controller = controller
            )
        )

        UnitSeparator()

        SettingsSubTitle(
            titleRes = R.string.settings_wind_speed
        )

        SettingsRowButton(
            content = WindSpeedSettingContent(
                dto = dto,
                controller = controller
            )
        )

        UnitSeparator()

        SettingsSubTitle(
            titleRes = R.string.settings_pressure
        )

        SettingsRowButton(
            content = PressureSettingContent(
                dto = dto,
                controller = controller
            )
        )

        UnitSeparator()

        SettingsSubTitle(
            titleRes = R.string.settings_distance
        )

        SettingsRowButton(
            content = DistanceSettingContent(
                isUsaUser = isUsaUser,
                dto = dto,
                controller = controller
            )
        )

        // This spacer is inside the background, so the last row keeps 16 dp of card below it.
        Spacer(Modifier.height(16.dp))

    }
}

@Preview
@Composable
fun SettingUnitsPreview() {
    // The arguments are positional, so their order must match the SettingsUnitsDto constructor.
    SettingUnits(
        dto = SettingsUnitsDto(
            true,
            true,
            "km/h",
            "inches",
            "celsius",
            "mm"
        ),
        controller = object : SettingsAdapterController {
            // With pendingAction null and empty callback bodies, interacting with the preview
            // changes nothing outside the composable.
            override var pendingAction: ((Boolean) -> Unit)? = null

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

            override fun onPromoClick() {}
            override fun changeLocationPermission() {}
            override fun changeNotificationPermission() {}
        }
    )
}

@Composable
fun UnitSeparator() {
    // A fixed 16 dp top padding gives every section break in the card the same spacing.
    SettingsSeparator(
        modifier = Modifier.padding(
            top = 16.dp
        )
    )
}
