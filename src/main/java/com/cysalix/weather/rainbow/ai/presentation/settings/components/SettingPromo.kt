/*
 * Draws a 110 dp rounded promo card for the settings screen. Two drawables are layered as the
 * background, a weighted column holds a heading and a white pill, and a lock icon sits at the
 * right. Only the pill passes taps to the caller's onClick.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme
import com.cysalix.weather.rainbow.ai.presentation.theme.dayColors

@Composable
fun SettingsPromo(onClick: () -> Unit){
    // Clip comes before both paint calls so both layers are cut to the 14 dp corners. The gradient
    // is stretched first and the cropped image is drawn over it, so swapping the calls changes
    // which layer shows on top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(110.dp)
            .clip(RoundedCornerShape(14.dp))
            .paint(
                painter = painterResource(id = R.drawable.gradient_settings_promo),
                contentScale = ContentScale.FillBounds
            )
            .paint(
                painter = painterResource(id = R.drawable.bg_settings_promo),
                contentScale = ContentScale.Crop
            )
    ){
        // There is no end padding, so the lock image reaches toward the right edge and is spaced
        // from the text only by its own start padding.
        Row(
            modifier = Modifier
                .padding(start = 14.dp, top = 12.dp, bottom = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){
            // weight(1f) gives this column the width left after the fixed 70 dp image, so long
            // text wraps instead of pushing the icon out.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) here lets the heading take the column height left over after the pill
                // row, which pushes the pill to the bottom.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 6.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.restricted_version),
                    color = dayColors().textOnColoured,
                    style = AppTheme.typography.medium16Body1
                )
                // Background and padding come before the click modifier, so the white fill covers
                // the padding and the padded pill is the card's only tap target.
                Row(
                    modifier = Modifier
                        .background(
                            color = Color(0xFFFFFFFF),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(start = 10.dp, end = 8.dp, top = 6.dp, bottom = 6.dp)
                        .noRippleClickable { onClick() },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ){
                    Text(
                        modifier = Modifier,
                        text = stringResource(id = R.string.unlock_all_features),
                        color = dayColors().textPrimary,
                        style = AppTheme.typography.mediumBody2
                    )
                    // The tint draws the arrow black whatever the drawable's own colours are.
                    Image(
                        modifier = Modifier,
                        painter = painterResource(id = R.drawable.ic_arrow_right_16),
                        contentDescription = null,
                        contentScale = ContentScale.Inside,
                        colorFilter = ColorFilter.tint(Color.Black),
                    )
                }
            }
            // align(CenterVertically) overrides the row's Top alignment for this image alone. The
            // padding is applied after the 70 dp size, so it sits inside it and the icon is drawn
            // in about 60 by 64 dp.
            Image(
                modifier = Modifier
                    .height(70.dp)
                    .width(70.dp)
                    .align(Alignment.CenterVertically)
                    .padding(start = 10.dp, top = 6.dp),
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = null,
            )
        }
    }
}
@Preview
@Composable
fun SettingsPromoPreview() {
    // The no-op handler lets the card render without a screen behind it.
    SettingsPromo(onClick = {})
}
