/*
 * Compose pieces for a weather card drawn in a fixed-height box. When the state holds map data,
 * the card picks a saved map tile for the time of day chosen by dayFraction and draws it, with an
 * action bar on top. The bar's buttons report taps through onAction with a State code, and none of
 * these composables keeps state of its own.
 */
package unnamed

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R

/**
 * The step that map times are snapped to. A saved location matches in WeatherCard only when its
 * timestamp equals a snapped value exactly.
 */
val refreshIntervalMillis = TimeSpan.toMillis(TimeSpans.of(10, TimeSpanUnit.MINUTES))

@Composable
fun WeatherCard(
    state: WeatherCardState,
    onAction: (Int) -> Unit,
    dayFraction: Float,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(301.dp)
            .background(color = LocalAppColors.current.cardBackground),
        contentAlignment = Alignment.Center
    ) {
        // Nothing map-related is composed when map is null, but the action bar still shows.
        state.map?.let { map ->
            val view = LocalView.current
            // Snap the selected time of day to the refresh interval
            val targetTime = (map.timeOffset + TimeSpan.toMillis(TimeSpans.of(1, TimeSpanUnit.DAYS)) * dayFraction)
                .let { (it / refreshIntervalMillis).toLong() * refreshIntervalMillis }
            // With an interval of 600,000, a target of 1,234,567 divides to 2.05, truncates to 2
            // and becomes 1,200,000. The tile is the saved entry at exactly that time, otherwise
            // the last saved one. When the list is empty it is null, and MapTile receives null.
            val tileId = map.savedLocations.firstOrNull { it.timestamp == targetTime }?.tile?.id
                ?: map.savedLocations.lastOrNull()?.tile?.id
            if (map.showTimer) {
                // This is the minute within the hour. dayFraction 0.5 gives 720 minutes and 0,
                // while 0.521 gives 750 and 30, so the key below moves from 0 to 1. The key drops
                // back to 0 at each whole hour.
                val totalMinutes = (dayFraction * 24 * 60).toInt() % 60
                // Runs again each time the selection crosses a half hour
                LaunchedEffect(totalMinutes / 30) {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }
            MapTile(map, tileId, null)
        }
        // Declared after the map so that the Box draws it above the tile.
        ActionBar(state = state, onAction = onAction)
    }
}

@Composable
fun ActionButton(
    iconRes: Int? = null,
    textRes: Int? = null,
    onClick: () -> Unit
) {
    // clip comes before clickable and background, so both the ripple and the fill stay inside the
    // rounded shape. A 24 dp icon plus 8 dp padding on each side makes an icon-only button a 40 dp
    // square.
    Row(
        modifier = Modifier
            .height(40.dp)
            .widthIn(min = 40.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .background(ComponentColors.buttonBackground)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text are each optional. Passing both puts them side by side, and
        // passing neither leaves an empty 40 dp button.
        iconRes?.let { icon ->
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = ComponentColors.content
            )
        }
        textRes?.let { text ->
            Text(
                text = stringResource(id = text),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = ComponentColors.content,
                style = LocalTypography.current.medium16Body1
            )
        }
    }
}

@Composable
fun ActionBar(
    state: WeatherCardState,
    onAction: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.statusBars)
            .fillMaxWidth()
            .padding(16.dp, 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Close sits at the start, and the weighted spacer pushes save to the far end. The whole
        // row is padded below the status bar.
        ActionButton(
            iconRes = R.drawable.ic_close_now,
            onClick = { onAction(State.HideContent) }
        )
        Spacer(modifier = Modifier.weight(1f))
        // The save button is composed only while canSave is true.
        if (state.canSave) {
            ActionButton(
                textRes = R.string.save,
                onClick = { onAction(State.OpenSaveReport) }
            )
        }
    }
}
