/*
 * Renders the bottom of the settings screen: an underlined contact link that calls openMailbox, a
 * version line that becomes dto.userId after enough taps, and trailing space. A remembered integer
 * state is handed to the tap handler and read while building the text, so any change to it
 * recomposes the footer with the new label.
 */
package com.cysalix.weather.rainbow.ai.presentation.settings.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.extension.noRippleClickable
import com.cysalix.weather.rainbow.ai.presentation.settings.adapter.dto.SettingsFooterDto
import com.cysalix.weather.rainbow.ai.presentation.theme.AppTheme


/**
 * The footer shows dto.userId instead of the version string once the counter is at or above this
 * value.
 */
private const val SHOW_USER_ID_CLICKS = 5

@Composable
fun SettingFooter(
    dto: SettingsFooterDto,
    openMailbox: () -> Unit,
) {
    // The counter starts at 1, not 0, so with a threshold of 5 it must grow by four before the
    // user id appears. remember keeps the count across recompositions, but it restarts when the
    // footer leaves composition.
    val activityLaunchClickCount = remember { mutableIntStateOf(1) }
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(
            modifier = Modifier.height(8.dp),
        )

        Text(
            modifier = Modifier
                .noRippleClickable(openMailbox)
                .padding(4.dp),
            text = stringResource(R.string.settings_contact_via_email),
            style = AppTheme.typography.caption.copy(
                textDecoration = TextDecoration.Underline,
            ),
            color = AppTheme.colors.buttonBluePrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The version text is replaced by the user id once it has been clicked enough times
        val userId = buildString {
            // Reading intValue here subscribes this composition to the counter, so reaching the
            // threshold swaps the text on the next recomposition.
            if (activityLaunchClickCount.intValue >= SHOW_USER_ID_CLICKS) {
                append(dto.userId)
            } else {
                append(
                    stringResource(R.string.settings_version, "3.3.0"),
                ).append("")
            }
        }

        // This handler is created anew on every composition with the current context and dto, and
        // it is wired only to long presses.
        val userIdClickHandler = UserIdClickHandler(context, dto)

        Text(
            modifier = Modifier
                .padding(4.dp)
                .combinedClickable(
                    onLongClick = userIdClickHandler,
                    onClick = remember(activityLaunchClickCount) {
                        // The key is the remembered state object, which keeps the same identity
                        // across recompositions, so this click handler is built once and reused.
                        ClickCountIncrementer(activityLaunchClickCount, 8)
                    },
                ),
            text = userId,
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The height of this trailing space comes from the setting_scroll_content_bottom_padding
        // dimension resource rather than a fixed dp value.
        Spacer(
            modifier = Modifier.height(
                dimensionResource(
                    id = R.dimen.setting_scroll_content_bottom_padding
                ),
            ),
        )
    }
}

@Preview
@Composable
fun SettingFooterPreview() {
    // The preview uses a literal user id and a no-op mail action.
    SettingFooter(SettingsFooterDto("userId"), {})
}
