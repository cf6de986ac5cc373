/*
 * Draws a centered row of pill-shaped choices and animates each one between a selected and an
 * unselected look. renderChoices keeps at most the first three items and calls renderChoice for
 * each one. The item equal to selectedItem is the one marked as selected. In renderChoice, one
 * transition on isSelected drives the background, border color and border width, so all three
 * change together. A click only reports its item through onItemSelected, so the caller must pass
 * the new selection back as selectedItem for the highlight to move.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object ChoiceSegments {
    /**
     * Background of unselected choices, drawn at 40% opacity so the surface behind shows through.
     */
    val dimmedColor = Color(0xFFC3DFF1).copy(alpha = 0.4f)
    val accentColor = Color.White
    /**
     * Border target for unselected choices, so the border fades out while its width springs back
     * to 0.dp.
     */
    val mutedColor = Color.Transparent
    val contrastColor = Color(0xFF2F69DE)

    @Composable
    fun renderChoices(
        items: SliderItems,
        selectedItem: SliderItem,
        onItemSelected: (SliderItem) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Only the first three items are shown
            val shownItems = remember(items) { items.take(3) }
            // take(3) returns every item when there are fewer than three, and gives an empty row
            // when there are none; remember keyed on items recomputes the list only when items
            // changes.
            for (item in shownItems) {
                // Selection uses ==, so SliderItem equality decides the highlight; if selectedItem
                // is not among the first three, no choice is highlighted.
                renderChoice(
                    item = item,
                    isSelected = item == selectedItem,
                    onItemSelected = onItemSelected,
                )
            }

        }
    }

    @Composable
    fun renderChoice(
        item: SliderItem,
        isSelected: Boolean,
        onItemSelected: (SliderItem) -> Unit,
    ) {
        // On first composition the transition starts at its target, so a choice that is already
        // selected shows its full look without animating.
        val transition = updateTransition(isSelected)
        val bgColor by transition.animateColor(
            transitionSpec = { tween(300) },
            targetValueByState = {
                if (it) {
                    accentColor
                } else {
                    dimmedColor
                }
            },
        )
        val borderColor by transition.animateColor(
            transitionSpec = { tween(300) },
            targetValueByState = {
                if (it) {
                    contrastColor
                } else {
                    mutedColor
                }
            },
        )
        // The border width springs between 2.dp and 0.dp; the 0.1.dp threshold lets the spring
        // settle once it is within a tenth of a dp of its target.
        val outline by transition.animateDp(
            transitionSpec = { spring(visibilityThreshold = 0.1.dp) },
            targetValueByState = {
                if (it) 2.dp else 0.dp
            },
        )
        Box(
            modifier = Modifier
                .height(55.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Clipping to CircleShape before clickable keeps the press indication inside the pill.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(bgColor, CircleShape)
                    .border(outline, borderColor, CircleShape)
                    .clickable { onItemSelected(item) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A short label is shown in front of the text, a longer one on its own line
                val mainStr = if (item.label.length > 1) {
                    item.text
                } else {
                    item.label + item.text
                }
                Text(
                    text = mainStr,
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.medium16Body1,
                )
                // This is the same length test as above. A label such as "kg" (length 2) appears
                // only here, as a caption in 30% black. A one-character or empty label was already
                // joined to the front of the text.
                if (item.label.length > 1) {
                    Text(
                        text = item.label,
                        color = Color.Black.copy(alpha = 0.3f),
                        textAlign = TextAlign.Center,
                        style = LocalTypography.current.mediumCaption,
                    )
                }
            }
            // Fades and scales with the same transition, anchored at the bottom-end corner and
            // shifted 4.dp right and 2.dp up.
            transition.AnimatedVisibility(
                {
                    true
                },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = 4.dp, y = (-2).dp),
                enter = fadeIn() + scaleIn(),
                exit = scaleOut() + fadeOut(),
            ) {
            }
        }
    }
}
