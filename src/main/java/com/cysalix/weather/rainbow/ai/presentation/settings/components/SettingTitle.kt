/*
 * Draws a settings section title from a string resource id in the secondary text color, using 14sp
 * medium Roboto across the full width. A preview shows it with the map layers string.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme
import com.cysalix.weather.rainbow.ai.presentation.theme.robotoMedium

import java.util.Locale

@Composable
fun SettingsTitle(
    @StringRes textResId: Int
) {
    // Upper-casing with Locale.ROOT keeps the result the same on every device language. With
    // softWrap off, text breaks only at explicit newlines, and anything too wide ends in an
    // ellipsis.
    Text(
        text = stringResource(id = textResId).uppercase(Locale.ROOT),
        modifier = Modifier
            .fillMaxWidth(),
        color = AppTheme.colors.textSecondary,
        fontSize = 14.sp,
        fontFamily = robotoMedium,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 2
    )
}

@Composable
@Preview
fun SettingsTitlePreview() {
    SettingsTitle(
        R.string.settings_map_layers
    )
}
