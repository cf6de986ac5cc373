/*
 * Gives spacing sizes in Dp to Compose via a static composition local that defaults to
 * AppDimensions().
 */
package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AppDimensions(
    val paddingSmall: Dp = 4.dp,
    val paddingMedium: Dp = 8.dp,
    val paddingLarge: Dp = 24.dp
)

/**
 * Static: providing a new value recomposes the whole provided subtree.
 */
val LocalDimensions: ProvidableCompositionLocal<AppDimensions> = staticCompositionLocalOf { AppDimensions() }
