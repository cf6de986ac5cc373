/*
 * Click modifier with no visual indication, built in a composed block so it can remember state per
 * use site.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** Makes the element clickable without showing an indication. */
internal fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // Remembered so that recomposition reuses the same source.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = remember(onClick) { { onClick() } }
    )
}
