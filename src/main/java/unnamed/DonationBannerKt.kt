/*
 * Compose pieces for a donation banner: an avatar with a donate button laid over it, a sheet
 * wrapper, and a pill-shaped toggle for recurring donations. The caller owns all state and passes
 * it in as values and callbacks, so these functions keep no state of their own. DonationSheet only
 * forwards its arguments into DonationSheetContent inside ColorPaletteLayout. RecurringToggle
 * cross-fades its check icon whenever the flag it receives changes.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cysalix.weather.rainbow.ai.R

/**
 * The tint keeps the base colour but sets alpha to 0.4, so whatever is behind RecurringToggle's
 * pill shows through.
 */
val translucentColor = Color(0xFFC3DFF1).copy(alpha = 0.4f)

@Composable
fun DonationButton(onClick: () -> Unit) {
    // Box stacks its children, so the avatar is drawn first and the action button is drawn on top
    // of it.
    Box(
        modifier = Modifier
            .padding(end = 16.dp)
            .fillMaxHeight()
            .height(IntrinsicSize.Min),
    ) {
        // The painter is held in a val because its intrinsic size is also needed for the aspect
        // ratio. For example, a 120 by 160 drawable gives a ratio of 0.75, so at 200dp height the
        // image is 150dp wide.
        val painter = painterResource(R.drawable.ic_donation_avatar)
        Image(
            painter = painter,
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .fillMaxHeight()
                // Keep the avatar's own proportions while it fills the banner's height
                .aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
        )
        // The button spans the Box's width, which the avatar sets (image width plus 8dp on each
        // side). The 21dp bottom padding lifts the button off the bottom edge.
        DonationActionButton(
            stringResource(R.string.donation_banner_donate_button),
            onClick,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 21.dp)
                .fillMaxWidth(1f)
        )
    }
}

@Composable
fun DonationSheet(
    savedLocations: SavedLocations,
    state: ProviderState,
    showRecurringDonation: Boolean?,
    onSetShowRecurringDonation: (Boolean) -> Unit,
    onBannerClick: (Boolean) -> Unit,
    onSheetAction: (SheetEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Parameters are passed on in a different order than DonationSheet declares them, and the
    // nullable flag is forwarded unchanged.
    ColorPaletteLayout(
        modifier = modifier,
        content = {
            DonationSheetContent(
                state,
                onSheetAction,
                savedLocations,
                onSetShowRecurringDonation,
                showRecurringDonation,
                onBannerClick
            )
        }
    )
}

@Composable
fun RecurringToggle(
    showRecurringDonation: Boolean,
    onSetShowRecurringDonation: () -> Unit
) {
    // Modifier order matters here. The outer padding sits outside the clip, and the clip comes
    // before the background and clickable so the tint and ripple stay inside the shape. The inner
    // padding comes after clickable, so it still counts as touch area.
    Row(
        modifier = Modifier
            .padding(top = 14.dp, end = 24.dp, bottom = 21.dp)
            .clip(DonationButtonShape)
            .background(translucentColor)
            .clickable(onClick = onSetShowRecurringDonation)
            .padding(start = 6.dp, end = 12.dp)
            .height(DonationButtonHeight),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the flag flips, the old icon fades out while the new one fades in.
        AnimatedContent(
            targetState = showRecurringDonation,
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { checked ->
            RecurringCheckIcon(checked)
        }
        Text(
            text = stringResource(R.string.donation_banner_recurring_button),
            color = LocalAppColors.current.primaryText,
            style = LocalAppTypography.current.button
        )
    }
}
