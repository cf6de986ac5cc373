@file:JvmName("AppTypographyKt")

package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.cysalix.weather.rainbow.ai.R

internal val Int.toSp: TextUnit
    get() = sp

/**
 * Each family holds one file, so the face comes from the chosen family; the bold file is
 * registered as Bold.
 */
val robotoBold: FontFamily = FontFamily(Font(R.font.roboto_bold, FontWeight.Bold))

val robotoMedium: FontFamily = FontFamily(Font(R.font.roboto_medium, FontWeight.Normal))

val robotoRegular: FontFamily = FontFamily(Font(R.font.roboto_regular, FontWeight.Normal))

/**
 * Static local: providing a new set recomposes the whole subtree; without a provider, defaults
 * apply.
 */
val LocalTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf {
    AppTypography()
}
