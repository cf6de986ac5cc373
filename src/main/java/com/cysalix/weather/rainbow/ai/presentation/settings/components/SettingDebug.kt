/*
 * Draws a single tappable settings row labelled "Debug settings" with a tinted right arrow at its
 * end, and calls openDebugSettings when the row is tapped, without a ripple.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun SettingDebug(
    openDebugSettings: () -> Unit,
) {
    // Padding comes first in the modifier chain, so the 8 dp top and 16 dp bottom margins sit
    // outside both the click area and the rounded background. The 52 dp height and the clickable
    // region cover only the visible card.
    Row(
        modifier = Modifier
            .padding(top = 8.dp, bottom = 16.dp)
            .height(52.dp)
            .noRippleClickable(openDebugSettings)
            .background(
                color = AppTheme.colors.bgPrimary,
                shape = RoundedCornerShape(14.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the label all the width the arrow does not use, which keeps the arrow
        // pinned to the end; longer text is cut to one line with an ellipsis.
        Text(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .weight(weight = 1f),
            text = "Debug settings",
            style = AppTheme.typography.subtitle1,
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The 52 dp square matches the row height. ContentScale.Inside shrinks the drawable only
        // when it is larger than that, and the null description keeps the icon out of
        // accessibility readout.
        Image(
            modifier = Modifier
                .height(52.dp)
                .width(52.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(color = AppTheme.colors.textIndicator)
        )
    }
}

@Preview
@Composable
fun SettingDebugPreview() {
    SettingDebug({})
}
