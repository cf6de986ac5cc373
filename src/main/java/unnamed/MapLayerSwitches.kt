/*
 * Renders one selectable map-layer row with an animated border, a gradient fill and a check mark.
 * Shape, brushes and colors are defined once at top level and shared by every item. A transition
 * keyed on enabled drives both the border color and a single alpha. That alpha fades the gradient
 * fill and the check icon together. The fill's height is copied from the measured height of the
 * content row it sits behind.
 */
package unnamed

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R

/**
 * This 11dp rounded shape is used both to clip the item and to draw its border, so the border
 * follows the clipped corners.
 */
val indicatorSize = RoundedCornerShape(11.0.dp)
val primaryColor = CardBackground
val secondaryColor = CardBackgroundSelected

val activeBrush: Brush = Brush.verticalGradient(
    listOf(
        Color(4293391103L),
        Color(4292536063L)
    )
)

val inactiveBrush: Brush = Brush.verticalGradient(
    listOf(
        Color(
            909076958
        ), Color(
            909076958
        )
    )
)

val offColor = Color(4292993505L)
val disabledColor = Color(4290104551L)
val highlightColor = AccentColor.copy(alpha = 0.75f)
val trackColor = Color(4282548167L)
val thumbColor = CheckBackground
val borderColor = CheckBackgroundSelected

@Composable
fun LayerSwitchItem(
    selected: Boolean,
    item: MapLayerItem,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val density = LocalDensity.current
    // The transition targets enabled rather than selected; selected only decides which color each
    // enabled state resolves to.
    val transition = updateTransition(targetState = enabled, label = null)

    // Enabled items get trackColor when selected or disabledColor otherwise; disabled items get
    // highlightColor or offColor.
    val container by transition.animateColor(transitionSpec = { tween() }) { state ->
        if (state) {
            if (selected) trackColor else disabledColor
        } else {
            if (selected) highlightColor else offColor
        }
    }

    // The alpha is 1 when enabled and 0 when disabled, so disabling an item fades out its gradient
    // fill and check icon.
    val checkAlpha by transition.animateFloat { state -> if (state) 1.0f else 0.0f }

    Box(
        modifier = Modifier.fillMaxWidth()
            .clip(indicatorSize)
            .background(if (selected) secondaryColor else primaryColor)
            .border(1.0.dp, container, indicatorSize)
            .clickable(onClick = onClick)
    ) {
        // Gradient fill follows the measured height of the row below
        var fillHeight by remember { mutableStateOf(0.0.dp) }
        // Box stacks its children in order, so this fill is drawn behind the row that follows.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(fillHeight)
                .graphicsLayer { alpha = checkAlpha }
                .background(if (selected) activeBrush else inactiveBrush),
        )
        Row(
            modifier = Modifier.fillMaxWidth()
                .onSizeChanged { fillHeight = with(density) { it.height.toDp() } }
                .padding(14.0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = item.label,
                color = LocalAppColors.current.textPrimary,
                style = LocalAppTypography.current.titleStyle,
            )
            Text(
                text = item.description,
                modifier = Modifier.weight(1.0f, true)
                    .padding(horizontal = 8.0.dp),
                color = LocalAppColors.current.textPrimary,
                style = LocalAppTypography.current.bodyStyle,
            )

            Box(
                modifier = Modifier.size(18.0.dp)
                    .background(if (selected) borderColor else thumbColor, CircleShape),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_on),
                    contentDescription = null,
                    modifier = Modifier.size(18.0.dp)
                        .graphicsLayer { alpha = checkAlpha },
                    tint = Color.Unspecified,
                )
            }
        }
    }
}
