/*
 * Compose pieces for a wrapping row of assist-intent chips. ChipItem draws one tappable chip whose
 * border thickens and turns to the accent colour when it is active. ShowMoreButton draws a
 * chip-styled button with a label from a string resource. AnimatedPanel lays out row content in a
 * FlowRow with 8 dp gaps and animates its size. Taps are passed to the callbacks given to each
 * function rather than handled here.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cysalix.weather.rainbow.ai.R

@Composable
fun ChipItem(
    intent: AssistIntent,
    isActive: Boolean,
    addToKickChatChips: (AssistIntent) -> Unit
) {
    // Width (1 dp to 2 dp) and colour are both animated, so toggling isActive changes the border
    // smoothly rather than at once.
    val borderSize by animateDpAsState(if (isActive) 2.dp else 1.dp)
    val borderColor by animateColorAsState(
        if (isActive) appColors().accent else appColors().outline
    )
    // Modifier order matters: clip comes before clickable so the press ripple keeps the rounded
    // corners, the border is drawn over the background, and padding comes last so it insets only
    // the content.
    Row (
        modifier = Modifier
            .heightIn(min = 36.dp)
            .background(appColors().surface, roundedShape)
            .clip(roundedShape)
            .clickable { addToKickChatChips(intent) }
            .border(borderSize, borderColor, roundedShape)
            .padding(start = 6.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The intent's icon string uses the title style, and the label follows it with a 4 dp gap.
        Text(text = intent.icon, style = LocalAppTypography.current.title)
        Text(
            text = intent.text,
            modifier = Modifier.padding(start = 4.dp),
            color = appColors().secondaryText,
            style = LocalAppTypography.current.body
        )
    }
}

/**
 * ChipItem and ShowMoreButton both use this shape for background, clip and border, so they all get
 * the same 11 dp corners.
 */
val roundedShape = RoundedCornerShape(11.dp)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AnimatedPanel(
    items: SavedLocations,
    density: ChipsState,
    isActive: Boolean,
    addToKickChatChips: (AssistIntent) -> Unit,
    pickFullKickChips: () -> Unit,
    modifier: Modifier,
) {
    FlowRow (
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The row content is built as a composable lambda and invoked directly with this FlowRow
        // scope and the current composer, so its items become FlowRow children.
        AssistIntentsRowContent(items, isActive, pickFullKickChips, density, addToKickChatChips)
            .invoke(this, currentComposer, 0)
    }
}

@Composable
fun ShowMoreButton(pickFullKickChips: () -> Unit) {
    val colors = LocalAppColors.current
    // This uses the same chip styling with a fixed 1 dp outline and even 16 dp horizontal padding,
    // since it has no icon or active state.
    Row(
        modifier = Modifier
            .heightIn(min = 36.dp)
            .background(colors.surface, roundedShape)
            .clip(roundedShape)
            .clickable(onClick = pickFullKickChips)
            .border(1.dp, LocalAppColors.current.outline, roundedShape)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.assist_intents_show_more),
            color = LocalAppColors.current.accent,
            style = LocalAppTypography.current.body
        )
    }
}
