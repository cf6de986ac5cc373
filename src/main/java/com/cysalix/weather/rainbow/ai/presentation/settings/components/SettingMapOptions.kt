/*
 * Renders a settings card where the user picks one of two precipitation tile color schemes and
 * toggles the map legend. SettingMapOptions only reads the current values from
 * SettingsMapOptionsDto. Each tap passes just the changed value, as one named argument, to
 * SettingsAdapterController.onSettingChanged, and any new state has to come back through a new
 * dto. SchemeRow draws one radio-style row whose background, text and indicator colors all follow
 * its selected flag. The preview supplies a controller that does nothing, so the card can render
 * on its own.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.settings.SettingsAdapterController
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsMapOptionsDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun SettingMapOptions(
    dto: SettingsMapOptionsDto,
    controller: SettingsAdapterController
) {
    // The background comes after the padding in the modifier chain, so the 8 dp top and 16 dp
    // bottom margins stay transparent and only the inner area gets the rounded 14 dp fill.
    Column(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 16.dp)
            .background(AppTheme.colors.bgPrimary, RoundedCornerShape(14.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
                .fillMaxWidth(),
            text = stringResource(R.string.settings_precipitation_tiles_color_schemes),
            style = AppTheme.typography.subtitle1,
            color = AppTheme.colors.textPrimary
        )
        Text(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 3.dp,
                    end = 16.dp,
                    bottom = 8.dp
                )
                .fillMaxWidth(),
            text = stringResource(R.string.precip_colors_descr),
            style = AppTheme.typography.mediumCaption,
            color = AppTheme.colors.textSecondary
        )
        // Selection is a plain string comparison, so a colorScheme equal to neither "rainbow" nor
        // "noaa" leaves both rows unselected. The rainbow row uses the app_name string as its
        // label.
        SchemeRow(
            iconRes = R.drawable.ic_rain_range_rainbow_square,
            labelRes = R.string.app_name,
            selected = dto.colorScheme == "rainbow",
            onClick = {
                controller.onSettingChanged(
                    colorScheme = "rainbow"
                )
            }
        )
        SchemeRow(
            iconRes = R.drawable.ic_rain_range_noaa_square,
            labelRes = R.string.settings_precipitation_tiles_noaa_color_scheme,
            selected = dto.colorScheme == "noaa",
            onClick = {
                controller.onSettingChanged(
                    colorScheme = "noaa"
                )
            }
        )

        SettingsSeparator()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 16.dp, top = 14.dp, bottom = 14.dp)
                    .weight(1f),
                text = stringResource(R.string.show_legend),
                style = AppTheme.typography.subtitle1,
                color = AppTheme.colors.textPrimary
            )
            SettingsSwitch(
                modifier = Modifier.padding(end = 16.dp),
                checked = dto.showLegend,
                onCheckedChange = {
                    controller.onSettingChanged(
                        showLegend = it
                    )
                }
            )
        }
    }
}

@Composable
fun SchemeRow(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The fixed 44 dp height keeps both scheme rows the same size. Because the background and the
    // click modifier both cover the full width, the whole highlighted strip is the tap target.
    Row(
        modifier = Modifier
            .height(44.dp)
            .fillMaxWidth()
            .background(
                if (selected) {
                    AppTheme.colors.buttonBluePrimary
                } else {
                    AppTheme.colors.bgPrimary
                }
            )
            .noRippleClickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            modifier = Modifier
                .padding(start = 16.dp)
                .height(30.dp)
                .width(30.dp),
            painter = painterResource(iconRes),
            contentDescription = null
        )
        // The weighted label takes up the remaining width, so the selection indicator always lines
        // up at the row's right end, whatever the label length.
        Text(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            text = stringResource(labelRes),
            style = AppTheme.typography.subtitle1,
            color = if (selected) {
                AppTheme.colors.textOnColoured
            } else {
                AppTheme.colors.textPrimary
            }
        )
        // The stroke color is worked out during composition, outside the Canvas, so the draw
        // lambda captures a value that is already resolved.
        val strokeColor = if (selected) {
            AppTheme.colors.iconWhite
        } else {
            AppTheme.colors.buttonBlueAdditional
        }
        // Selection indicator
        Canvas(
            modifier = Modifier
                .padding(end = 20.dp)
                .height(20.dp)
                .width(20.dp),
            onDraw = {
                drawCircle(color = strokeColor, style = Stroke(width = 2.dp.toPx()))
                if (selected) {
                    // Worked example: the drawing area is 20 dp square, so the outlined ring uses
                    // the default radius of 10 dp with a 2 dp stroke. The filled inner dot uses 20
                    // / 4 = 5 dp and is drawn only when the row is selected.
                    drawCircle(color = strokeColor, radius = size.minDimension / 4)
                }
            }
        )
    }
}

@Composable
@Preview
fun SettingMapOptionsPreview() {
    // The preview shows the rainbow scheme selected and the legend switch on. Because the dto is
    // fixed, taps here cannot change what is shown.
    SettingMapOptions(
        dto = SettingsMapOptionsDto(
            colorScheme = "rainbow",
            showLegend = true
        ),
        controller = object : SettingsAdapterController {
            // All overrides in this controller are empty or null, so every interaction in the
            // preview has no effect.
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
            ) {}

            override fun changeNotificationPermission() {}
            override fun changeLocationPermission() {}
        }
    )
}
