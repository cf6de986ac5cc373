/*
 * Draws a centred row of small dots, one for each item that items reports, plus one highlighted
 * dot laid over them. ListItemBackground animates its fill between IdleColor and SelectedColor
 * whenever shouldHighlight changes. ListComponents draws every row dot as idle and shifts the
 * single highlighted dot sideways by items.highlightOffset().
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * At 22dp wide and 4dp tall, CircleShape rounds each dot into a pill rather than a circle.
 */
val DotSize = DpSize(22.dp, 4.dp)

val DotSpacing = 8.dp

val IdleColor = Color(4283782485) // dark idle

val SelectedColor = Color(4293915903) // light selected

@Composable
fun ListItemBackground(
    shouldHighlight: Boolean,
    modifier: Modifier = Modifier
) {
    val color by animateColorAsState(
        targetValue = if (shouldHighlight) SelectedColor else IdleColor
    )

    Box(
        modifier = modifier
            .then(
                Modifier
                    .size(DotSize)
            )
            .then(
                Modifier.background(
                    color = color,
                    shape = CircleShape
                )
            )
    )
}

@Composable
fun ListComponents(
    items: ApiUrlsCompanion,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DotSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a count of zero the row stays empty, but the highlighted dot is still drawn.
            val size = items.itemCount()

            repeat(size) {
                ListItemBackground(
                    shouldHighlight = false
                )
            }
        }

        // The highlighted dot is drawn over the row and moved through its graphics layer
        ListItemBackground(
            shouldHighlight = true,
            modifier = Modifier.graphicsLayer {
                // The offset is read when the layer block runs, not while the composable body
                // runs. The dot starts at the Box's top-start corner, and translationX is in
                // pixels.
                translationX = items.highlightOffset()
            }
        )
    }
}
