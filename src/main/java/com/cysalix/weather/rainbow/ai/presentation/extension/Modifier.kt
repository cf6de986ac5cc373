/*
 * Compose modifier that makes an element clickable with no ripple or other press indication.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = composed {
    // The interaction source is remembered inside composed, so each element keeps its own across
    // recompositions.
    clickable(
        enabled = true,
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) { onClick() }
}
