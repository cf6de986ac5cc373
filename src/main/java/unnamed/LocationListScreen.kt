/*
 * Builds the Compose UI for a location panel. The panel is a fixed-height card that, when map
 * state is present, shows a timeline with the location name for the current ten-minute slot. It
 * then shows either an animated search banner or a prompt to set a location, depending on
 * permission, and draws a header with two toolbar icons on top. Every user action here calls
 * onChanged with an empty string, so the settings, search and set-location buttons cannot be told
 * apart by argument. Colors and text styles come from the LocalAppColors and LocalAppTypography
 * composition locals.
 */
package unnamed

import android.view.HapticFeedbackConstants
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/**
 * Equals 600000, the slot width used to round the timeline position in LocationItemCard.
 */
@JvmField
val TEN_MINUTES_MILLIS = 10.minutes.inWholeMilliseconds

/**
 * Animates between banner contents whenever state.bannerState changes. The BoxScope receiver is
 * needed so the content can be aligned to the bottom center of the enclosing Box.
 */
@Composable
fun BoxScope.AnimatedLocationSearch(
    state: MapScreenState,
    onChanged: (String) -> Unit,
) {
    AnimatedContent(
        targetState = state.bannerState,
        modifier = Modifier.align(Alignment.BottomCenter),
        contentAlignment = Alignment.BottomCenter,
    ) { bannerState ->
        BannerState(bannerState, onChanged)
    }
}

/**
 * dayProgress is the fraction of the day elapsed. Children of the Box are drawn in order, so the
 * header comes last and sits above the search or no-location content.
 */
@Composable
fun LocationItemCard(
    state: MapScreenState,
    onChanged: (String) -> Unit,
    dayProgress: Float,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .height(301.dp)
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
    ) {
        val mapState = state.mapState
        if (mapState != null) {
            val favourites = mapState.savedLocations
            val view = LocalView.current
            // Position within the day, rounded down to a ten-minute slot
            val slotTime = ((1.days.inWholeMilliseconds * dayProgress + mapState.timeOffset) /
                    TEN_MINUTES_MILLIS).toLong() * TEN_MINUTES_MILLIS
            // Uses the saved location whose id equals the slot start. For example, dayProgress 0.5
            // with timeOffset 250000 gives 43450000 / 600000 = 72.4, which truncates to 72, so the
            // slot start is 43200000. With no matching id, the first saved location's name is
            // used, or null when the list is empty.
            val currentLocationName = favourites.find { it.id == slotTime }?.value?.name
                ?: favourites.firstOrNull()?.value?.name
            // The effect key is minutes into the day mod 60, divided by 30. For example, 0.52
            // gives minute 748, so 28 and key 0, while 0.522 gives minute 751, so 31 and key 1.
            // Entering the dragging state also launches the effect once.
            if (mapState.isDragging) {
                // Ticks once per half hour crossed while dragging
                LaunchedEffect((24f * dayProgress * 60f).toInt() % 60 / 30) {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }
            LocationTimeline(mapState, currentLocationName, { onChanged("") })
        }
        if (state.isLocationPermissionGranted) {
            AnimatedLocationSearch(state, onChanged)
        } else {
            NoLocationContent(onChanged)
        }
        LocationListHeader(onChanged)
    }
}

/**
 * Fills the card with the background at 80% alpha so the content behind shows through dimly. The
 * status bar inset keeps the centred text clear of the status bar.
 */
@Composable
fun NoLocationContent(
    onChanged: (String) -> Unit
) {
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier
            .background(colors.background.copy(alpha = 0.8f))
            .windowInsetsPadding(WindowInsets.statusBars)
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.set_your_location),
            color = colors.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.title,
        )
        Text(
            text = stringResource(R.string.no_location_subtitle),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.body,
        )
        Button(
            onClick = { onChanged("") },
            modifier = Modifier.padding(top = 22.dp),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(containerColor = colors.accent),
            contentPadding = PaddingValues(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            content = LocationListSingletons.setLocationButtonContent,
        )
    }
}

/**
 * clip comes before clickable and background, so both the touch feedback and the white fill get
 * 16dp rounded corners. The final 8dp padding leaves a 24dp icon inside the 40dp square. No
 * content description is given.
 */
@Composable
fun ToolbarIconButton(
    @DrawableRes resId: Int,
    onClick: () -> Unit,
) {
    Icon(
        painter = painterResource(resId),
        contentDescription = null,
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .background(Color.White)
            .padding(8.dp),
        tint = Color.Black,
    )
}

/**
 * The weighted Spacer pushes the settings icon to the start and the search icon to the end.
 */
@Composable
fun LocationListHeader(
    onChanged: (String) -> Unit,
) = Row(
    modifier = Modifier
        .windowInsetsPadding(WindowInsets.statusBars)
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 8.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    ToolbarIconButton(
        resId = R.drawable.ic_settings,
        onClick = { onChanged("") },
    )
    Spacer(modifier = Modifier.weight(1f))
    ToolbarIconButton(
        resId = R.drawable.ic_search,
        onClick = { onChanged("") },
    )
}
