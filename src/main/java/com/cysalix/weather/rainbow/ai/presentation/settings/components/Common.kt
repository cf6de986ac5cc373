/*
 * Provides the shared Compose pieces of the settings screen, all coloured and styled through
 * AppTheme. SettingsRowButton lays out a padded Row with rounded clipping. Its RowScope content
 * can place weighted SettingsButton cells with SettingsButtonSeparator lines between them. Because
 * the clip sits on the Row, only the outer corners of the whole group are rounded.
 * SettingsSubTitle, SettingsSeparator and SettingsSwitch supply the matching heading, divider and
 * toggle.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

/**
 * Resolves the string resource during composition, then delegates to the String overload, so both
 * overloads render identically.
 */
@Composable
fun RowScope.SettingsButton(
    weight: Float,
    @StringRes textRes: Int,
    primary: Boolean,
    onClick: () -> Unit
) = SettingsButton(weight, stringResource(textRes), primary, onClick)

@Composable
fun RowScope.SettingsButton(
    weight: Float,
    text: String,
    primary: Boolean,
    onClick: () -> Unit
) {
    // Weight shares the row width among sibling cells; for example, two buttons of weight 1f each
    // take half. wrapContentHeight comes after the fixed 36.dp height and background, so the
    // single text line sits vertically centred inside the coloured cell.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .weight(weight)
            .background(if (primary) AppTheme.colors.buttonBluePrimary else AppTheme.colors.bgSecondary)
            .wrapContentHeight()
            .noRippleClickable(onClick),
        color = if (primary) AppTheme.colors.textOnColoured else AppTheme.colors.textSecondary,
        style = AppTheme.typography.subtitle1,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun SettingsButtonSeparator() {
    // Takes the full height its parent allows and 1.dp of width, giving a vertical divider between
    // row cells.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp)
            .background(AppTheme.colors.bgSeparator)
    )
}

@Composable
fun SettingsRowButton(
    content: @Composable RowScope.() -> Unit
) {
    // Padding comes before clip, so the 8.dp rounded corners cut the children rather than the
    // padding area. No bottom padding is set here.
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .clip(RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

@Composable
fun SettingsSeparator(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any padding it carries surrounds the 1.dp line
    // drawn after it.
    Box(
        modifier = modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(AppTheme.colors.bgSeparator)
    )
}

@Composable
fun SettingsSubTitle(
    @StringRes titleRes: Int
) {
    val title = stringResource(titleRes)
    // Shows a single-line heading that is cut with an ellipsis when the text is too long. Its
    // 16.dp top padding separates it from the group above.
    Text(
        text = title,
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.subtitle1,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
fun SettingsSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The checked state is held by the caller. The switch only moves if onCheckedChange leads to a
    // new checked value being passed back in.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = AppTheme.colors.buttonBluePrimary,
            checkedTrackColor = AppTheme.colors.buttonBlueAdditional,
            uncheckedThumbColor = AppTheme.colors.bgSecondary,
            uncheckedTrackColor = AppTheme.colors.bgSystemAdditional
        )
    )
}
