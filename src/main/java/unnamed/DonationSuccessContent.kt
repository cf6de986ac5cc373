/*
 * Renders the donation confirmation inside an enclosing row. A column takes the row's leftover
 * width and shows a title and a slightly dimmed message at the top, with an OK button pinned to
 * the bottom. A bottom safe-space element follows the column in the same row. The only behaviour
 * is passing the button tap to onOkClick, and all text comes from string resources.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R

@Composable
internal fun RowScope.DonationSuccessContent(
    onOkClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f)
            .padding(start = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.donation_success_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 44.dp),
            style = RainbowTheme.typography.h0,
            color = RainbowTheme.colors.primaryTextColor
        )
        Text(
            text = stringResource(id = R.string.donation_success_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            style = RainbowTheme.typography.body1Bold,
            color = RainbowTheme.colors.primaryTextColor
                .copy(alpha = 0.8f)
        )
        // The weighted spacer absorbs all spare height, which pushes the button down to its bottom
        // padding.
        Spacer(modifier = Modifier.weight(1f))
        Button(
            text = stringResource(id = R.string.donation_success_ok_button),
            onClick = onOkClick,
            modifier = Modifier
                .padding(bottom = 21.dp)
                .height(86.dp)
        )
    }
    BottomSafeSpace()
}
