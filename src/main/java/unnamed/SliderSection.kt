/*
 * Compose slider for choosing one item from an ordered list. drawSlider keeps the thumb position
 * as a float item index and animates it into a 0..1 fraction. That fraction drives both the
 * selected label that drawSliderRow moves above the slider and the filled part of the custom
 * track. Dragging reports a new item through onSelected with a haptic tick, and the caller is
 * expected to pass that item back as selected. Releasing the thumb snaps it to the nearest index.
 */
package unnamed

import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

const val initialIndex = 0

/**
 * Background of the unfilled part of the track.
 */
val dimmedColor = Color.White.copy(alpha = 0.4f)

val trackColor = Color.Black

@Composable
fun drawSliderRow(
    items: uf3<SliderItem>,
    selected: SliderItem,
    fraction: Float
) {
    // measured width of the row, used to move the selected label along with the thumb
    val width = remember { mutableIntStateOf(0) }
    // Uses the same end padding as the Slider below, so the labels and the track share a right
    // edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp)
            .onSizeChanged { width.intValue = it.width }
    ) {
        Text(
            text = items.first().label,
            modifier = Modifier.align(Alignment.CenterStart),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall
        )
        Text(
            text = items.last().label,
            modifier = Modifier.align(Alignment.CenterEnd),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelSmall
        )
        // Shifting by fraction times (row width minus label width) keeps the label inside the row.
        // For a 300 px row, a 60 px label and fraction 0.5, it moves 120 px; at 0 it sits at the
        // left edge and at 1 at the right. The layer's size includes the background and 8.dp
        // padding applied after it.
        Text(
            text = selected.label,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(vertical = 2.dp)
                .graphicsLayer { translationX = fraction * (width.intValue - size.width) }
                .background(Color.Black, RoundedCornerShape(6.dp))
                .padding(8.dp)
                .drawWithContent { drawContent() },
            color = Color.White,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun drawSlider(
    items: uf3<SliderItem>,
    selected: SliderItem,
    onSelected: (SliderItem) -> Unit
) {
    val view = LocalView.current

    // slider position as an item index
    val position = remember(items) {
        // Keyed on items, so the position is reset only when the list changes, not when selected
        // changes. indexOf returns -1 for a missing item, which coerceIn turns into 0.
        mutableFloatStateOf(items.indexOf(selected).coerceIn(0, items.size - 1).toFloat())
    }
    // With 5 items and position 2, the target is 2 / 4 = 0.5, and the change is animated toward
    // it.
    val animatedFraction by animateFloatAsState(position.floatValue / (items.size - 1))

    drawSliderRow(items, selected, animatedFraction)

    Slider(
        value = position.floatValue,
        onValueChange = { value ->
            position.floatValue = value
            val item = items[value.roundToInt().coerceIn(0, items.size - 1)]
            if (item != selected) {
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                onSelected(item)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(end = 16.dp),
        onValueChangeFinished = {
            position.floatValue = position.floatValue.roundToInt().coerceIn(0, items.size - 1).toFloat()
        },
        thumb = {
            Box(Modifier.size(20.dp).background(trackColor, CircleShape))
        },
        track = {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(dimmedColor, RoundedCornerShape(2.dp))
            ) {
                // The fill uses the animated fraction rather than the raw position, so it moves
                // together with the floating label.
                Box(
                    Modifier
                        .fillMaxWidth(animatedFraction)
                        .height(4.dp)
                        .background(trackColor, RoundedCornerShape(2.dp))
                )
            }
        },
        valueRange = 0f..(items.size - 1).toFloat()
    )
}
