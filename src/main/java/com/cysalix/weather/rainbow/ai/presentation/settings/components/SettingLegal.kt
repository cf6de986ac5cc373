/*
 * Renders the legal section of the settings screen as a rounded card with two tappable rows,
 * privacy policy and terms of use, split by a separator. SettingLegal hands each row a string
 * resource and a navigation callback from its caller. LegalRow lays out the label and an arrow
 * icon and runs the callback on tap. No state is held here.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme

@Composable
fun SettingLegal(
    navigateToPrivacy: () -> Unit,
    navigateToTerms: () -> Unit,
) {
    // Padding comes before background, so the 8dp top and 16dp bottom gaps sit outside the rounded
    // card rather than inside it.
    Column(
        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
            .background(AppTheme.colors.bgPrimary, RoundedCornerShape(14.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LegalRow(R.string.settings_privacy_policy, navigateToPrivacy)
        SettingsSeparator()
        LegalRow(R.string.settings_terms_of_use, navigateToTerms)
    }
}

@Composable
fun LegalRow(@StringRes labelRes: Int, onClicked: () -> Unit) {
    // The whole 52dp-high row forwards taps to onClicked through the project's noRippleClickable
    // extension.
    Row(
        modifier = Modifier.height(52.dp)
            .noRippleClickable { onClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label the width left over after the fixed 52dp arrow. A long label
        // is cut to one line with an ellipsis instead of pushing the arrow out.
        Text(
            stringResource(labelRes),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.subtitle1,
            modifier = Modifier.padding(start = 16.dp, end = 16.dp)
                .weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The arrow is decorative, with a null content description. ContentScale.Inside keeps the
        // icon at its own size unless it is larger than the 52dp box.
        Image(
            painterResource(R.drawable.ic_arrow_right), null,
            contentScale = ContentScale.Inside, modifier = Modifier.height(52.dp).width(52.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.textIndicator)
        )
    }
}

@Preview
@Composable
fun SettingLegalPreview() {
    // No-op lambdas let the preview render without navigation.
    SettingLegal({}, {})
}
