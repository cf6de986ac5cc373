/*
 * Draws the permissions card on the settings screen: a rounded column with a location row and,
 * only on Android 13 (Tiramisu) or later, a separator and a notification row. PermissionRow builds
 * each row from a title, an on/off label taken from the dto's grant flags, and an arrow, and
 * passes taps to the caller's callback. The caller owns animateBackground: when it is true on
 * first composition, the location row fades to a tint and back, then the flag is set to false.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import androidx.compose.ui.graphics.lerp
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsPermissionDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun PermissionRow(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int,
    isOn: Boolean,
    onClick: () -> Unit
) {
    // The row has a fixed 52dp height, and the whole row, not just the text, receives onClick
    // through noRippleClickable.
    Row(
        modifier = modifier
            .height(52.dp)
            .noRippleClickable(onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the title take the leftover width, so the status label and arrow stay
        // at the end. Long titles are cut to one ellipsized line.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            text = stringResource(titleRes),
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.subtitle1
        )
        Text(
            modifier = Modifier.padding(end = 6.dp),
            text = stringResource(if (isOn) R.string.settings_on else R.string.settings_off),
            color = AppTheme.colors.textIndicator,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.medium16Body1
        )

        Image(
            modifier = Modifier.padding(end = 16.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            colorFilter = ColorFilter.tint(AppTheme.colors.textIndicator),
            contentScale = ContentScale.Inside,
            contentDescription = null
        )
    }
}

@Composable
fun SettingPermissions(
    dto: SettingsPermissionDto,
    animateBackground: MutableState<Boolean>,
    onLocationPermissionClick: () -> Unit,
    onNotificationPermissionClick: () -> Unit
) {
    // Runs from 0 to 1 and back. Reading progress.value below makes the location row recompose on
    // each animation frame.
    val progress = remember { Animatable(0f) }
    // Remembered once, since the SDK level cannot change while the app runs.
    val isTiramisu = remember { Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU }

    // Briefly highlights the location row when requested
    LaunchedEffect(Unit) {
        // The flag is read only when the effect first starts. Because the key is Unit, setting it
        // to true later while the card is shown does not restart the effect.
        if (animateBackground.value) {
            // Each animateTo suspends until it finishes, so the fade in completes before the fade
            // out starts.
            progress.animateTo(1f)
            progress.animateTo(0f)
            animateBackground.value = false
        }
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
        // lerp mixes the two colours by progress: at 0 the row shows plain bgPrimary, at 1 the
        // full tint, and at 0.5 a colour halfway between. On Tiramisu the bottom corners are
        // square so the row joins the separator. Otherwise it is the only row, and all four
        // corners round to match the column.
        PermissionRow(
            modifier = Modifier.background(
                color = lerp(AppTheme.colors.bgPrimary, Color(0x332F69DE), progress.value),
                shape = RoundedCornerShape(
                    topStart = 14.dp,
                    topEnd = 14.dp,
                    bottomEnd = if(isTiramisu) 0.dp else 14.dp,
                    bottomStart = if(isTiramisu) 0.dp else 14.dp,
                )
            ),
            titleRes = R.string.settings_location,
            isOn = dto.isLocationPermissionGranted,
            onClick = onLocationPermissionClick
        )

        // POST_NOTIFICATIONS became a runtime permission in API 33, so the notification row
        // appears only there.
        if (isTiramisu) {
            SettingsSeparator()

            PermissionRow(
                titleRes = R.string.settings_notification,
                isOn = dto.isNotifPermissionGranted,
                onClick = onNotificationPermissionClick
            )
        }
    }
}

/**
 * The flag is false, so the preview shows no highlight animation.
 */
@Preview
@Composable
fun SettingPermissionsPreview() {
    SettingPermissions(
        SettingsPermissionDto(true, true, true),
        remember { mutableStateOf(false) },
        onLocationPermissionClick = {},
        onNotificationPermissionClick = {},
    )
}
