package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember

/**
 * The app's Compose theme: the day or night palette, the typography and the dimensions, read
 * through AppTheme.colors, AppTheme.typography and AppTheme.dimensions.
 */
object AppTheme {

    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val dimensions: AppDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current
}

/**
 * Provides the night palette when darkTheme is set, else the day palette.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean,
    content: @Composable () -> Unit,
) {
    val colors = remember { if (darkTheme) nightColors() else dayColors() }
    colors.updateColorsFrom(if (darkTheme) nightColors() else dayColors())
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides AppTypography(),
        LocalDimensions provides AppDimensions(),
        content = content,
    )
}
