/*
 * Defines the day and night colour tokens as ARGB literals, then turns them into complete
 * palettes. dayColors and nightColors take one parameter per token, default each to the matching
 * Day or Night value, pass them all into AppColors and fix isLight to true or false. LocalColors
 * supplies dayColors() to any composition that provides no palette, so night colours appear only
 * where a caller provides nightColors(). The JvmName annotation makes Java see these top-level
 * members on a class named AppColorsKt instead of one derived from the file name.
 */
@file:JvmName("AppColorsKt")

package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/* =========================
 *  DAY
 * ========================= */

val bgPrimaryDay = Color(0xFFFCFCFC)
/**
 * Each literal is 0xAARRGGBB; a leading FF, as here, means fully opaque, so the colour does not
 * depend on what lies beneath it.
 */
val bgSecondaryDay = Color(0xFFF3F6FA)
/**
 * Alpha 0x26 is 38 of 255, about 15% opacity, so the rendered tint varies with the surface under
 * it.
 */
val bgAdditionalDay = Color(0x262D77FF)
/**
 * Alpha 0x0D is 13 of 255, about 5% black, a faint darkening that needs a background to blend
 * with.
 */
val bgSeparatorDay = Color(0x0D000000)
/**
 * Alpha 0xCC is 204 of 255, so this grey is 80% opaque.
 */
val bgSystemDay = Color(0xCCF2F2F2)
val bgSystemAdditionalDay = Color(0xFFE4E7EB)
/**
 * Alpha 0x66 is 102 of 255, 40% opacity.
 */
val bgOnColouredDay = Color(0x6694BAFF)

/**
 * The same value is repeated as textIndicatorDay and iconBlueDay; each is its own literal, so
 * editing one leaves the others unchanged.
 */
val buttonBluePrimaryDay = Color(0xFF2F69DE)
/**
 * Same RGB as buttonBluePrimaryDay at alpha 0x33, 51 of 255 or 20%; change both together to keep
 * the pairing.
 */
val buttonBlueAdditionalDay = Color(0x332F69DE)
val buttonOrangePrimaryDay = Color(0xFFFF8120)
/**
 * Alpha 0x2E is 46 of 255, about 18%, over the orange of buttonOrangePrimaryDay.
 */
val buttonOrangeAdditionalDay = Color(0x2EFF8120)

val textPrimaryDay = Color(0xFF101721)
val textSecondaryDay = Color(0xFF70747A)
val textBlueGrayDay = Color(0xFFA5B3C3)
/**
 * Equal to textPrimaryNight's value, but the two are independent literals.
 */
val textOnColouredDay = Color(0xFFFBFBFB)
val textOnColouredSecondaryDay = Color(0xFFBFD2EE)
val textIndicatorDay = Color(0xFF2F69DE)

val iconBlueDay = Color(0xFF2F69DE)
val iconWhiteDay = Color(0xFFF5F7FA)
val iconClearBlueDay = Color(0xFF8894B9)
val iconOrangeDay = Color(0xFFFF8120)
/**
 * vectorVioletDay and iconVioletNight hold the same value as separate literals.
 */
val iconVioletDay = Color(0xFF7968EF)

val vectorBlueDay = Color(0xFF4180FF)
val vectorOrangeDay = Color(0xFFFF9645)
val vectorVioletDay = Color(0xFF7968EF)
val vectorGreyDay = Color(0xFFC6C7CA)
val vectorInvertDay = Color(0xFF4F5771)
/**
 * Same value as bgPrimaryNight.
 */
val vectorInvertDarkDay = Color(0xFF1C1C1D)
val vectorLightBlueDay = Color(0xFF89B0FF)
val vectorBlueGrayDay = Color(0xFFE7EDF7)
val vectorRedDay = Color(0xFFF33131)
val vectorRedDarkDay = Color(0xFFEF393F)


/**
 * Night tokens mirror the day set name for name and serve as the defaults of nightColors;
 * overriding a parameter there does not alter these values.
 */
val bgPrimaryNight = Color(0xFF1C1C1D)
val bgSecondaryNight = Color(0xFF323233)
/**
 * Alpha 0x2B is 43 of 255, about 17%, a little stronger than the day value's 15%.
 */
val bgAdditionalNight = Color(0x2B2D77FF)
/**
 * Mirrors the day separator with white instead of black at the same 13 of 255 alpha.
 */
val bgSeparatorNight = Color(0x0DFFFFFF)
/**
 * Alpha 0xBF is 191 of 255, 75% opaque.
 */
val bgSystemNight = Color(0xBF1E1E1E)
val bgSystemAdditionalNight = Color(0xFF454546)
/**
 * Alpha 0x59 is 89 of 255, 35%.
 */
val bgOnColouredNight = Color(0x5994BAFF)

val buttonBluePrimaryNight = Color(0xFF296AEC)
/**
 * Alpha 0x4D is 77 of 255, 30%, and its RGB differs from buttonBluePrimaryNight, unlike the day
 * pair.
 */
val buttonBlueAdditionalNight = Color(0x4D4075DE)
val buttonOrangePrimaryNight = Color(0xFFEA7F2E)
/**
 * Alpha 0x26 is 15% over buttonOrangePrimaryNight's RGB, which iconOrangeNight also uses.
 */
val buttonOrangeAdditionalNight = Color(0x26EA7F2E)

val textPrimaryNight = Color(0xFFFBFBFB)
val textSecondaryNight = Color(0xFF8B8B8B)
val textBlueGrayNight = Color(0xFF676769)
/**
 * Alpha 0xFC is 252 of 255, so this is nearly but not fully opaque, while its RGB equals
 * textPrimaryNight.
 */
val textOnColouredNight = Color(0xFCFBFBFB)
val textOnColouredSecondaryNight = Color(0xFFCBE3FF)
val textIndicatorNight = Color(0xFF528BFF)

val iconBlueNight = Color(0xFF2569F1)
val iconWhiteNight = Color(0xFFE3E8F0)
val iconClearBlueNight = Color(0xFF525960)
val iconOrangeNight = Color(0xFFEA7F2E)
/**
 * Same value as iconVioletDay, whereas vectorVioletNight differs from its day counterpart.
 */
val iconVioletNight = Color(0xFF7968EF)

val vectorBlueNight = Color(0xFF3377FF)
val vectorOrangeNight = Color(0xFFF09249)
val vectorVioletNight = Color(0xFF8170FD)
val vectorGreyNight = Color(0xFF666666)
/**
 * Night inversion swaps to a light grey, the reverse of vectorInvertDay's dark tone.
 */
val vectorInvertNight = Color(0xFFDEDEDE)
val vectorInvertDarkNight = Color(0xFFFAFBFF)
val vectorLightBlueNight = Color(0xFF4E81E5)
val vectorBlueGrayNight = Color(0xFF323742)
val vectorRedNight = Color(0xFFFF3D3D)
val vectorRedDarkNight = Color(0xFFFF3D43)

/* =========================
 *  Canonical palettes
 * ========================= */

/** Build a day palette by passing colour overrides. Defaults are the DAY tokens. */
fun dayColors(
    bgPrimary: Color = bgPrimaryDay,
    bgSecondary: Color = bgSecondaryDay,
    bgAdditional: Color = bgAdditionalDay,
    bgSeparator: Color = bgSeparatorDay,
    bgSystem: Color = bgSystemDay,
    bgSystemAdditional: Color = bgSystemAdditionalDay,
    bgOnColoured: Color = bgOnColouredDay,

    buttonBluePrimary: Color = buttonBluePrimaryDay,
    buttonBlueAdditional: Color = buttonBlueAdditionalDay,
    buttonOrangePrimary: Color = buttonOrangePrimaryDay,
    buttonOrangeAdditional: Color = buttonOrangeAdditionalDay,

    textPrimary: Color = textPrimaryDay,
    textSecondary: Color = textSecondaryDay,
    textBlueGray: Color = textBlueGrayDay,
    textOnColoured: Color = textOnColouredDay,
    textOnColouredSecondary: Color = textOnColouredSecondaryDay,
    textIndicator: Color = textIndicatorDay,

    iconBlue: Color = iconBlueDay,
    iconWhite: Color = iconWhiteDay,
    iconClearBlue: Color = iconClearBlueDay,
    iconOrange: Color = iconOrangeDay,
    iconViolet: Color = iconVioletDay,

    vectorBlue: Color = vectorBlueDay,
    vectorOrange: Color = vectorOrangeDay,
    vectorViolet: Color = vectorVioletDay,
    vectorGrey: Color = vectorGreyDay,
    vectorInvert: Color = vectorInvertDay,
    vectorInvertDark: Color = vectorInvertDarkDay,
    vectorLightBlue: Color = vectorLightBlueDay,
    vectorBlueGray: Color = vectorBlueGrayDay,
    vectorRed: Color = vectorRedDay,
    vectorRedDark: Color = vectorRedDarkDay,
): AppColors = AppColors(
    bgPrimary = bgPrimary,
    bgSecondary = bgSecondary,
    bgAdditional = bgAdditional,
    bgSeparator = bgSeparator,
    bgSystem = bgSystem,
    bgSystemAdditional = bgSystemAdditional,
    bgOnColoured = bgOnColoured,

    buttonBluePrimary = buttonBluePrimary,
    buttonBlueAdditional = buttonBlueAdditional,
    buttonOrangePrimary = buttonOrangePrimary,
    buttonOrangeAdditional = buttonOrangeAdditional,

    textPrimary = textPrimary,
    textSecondary = textSecondary,
    textBlueGray = textBlueGray,
    textOnColoured = textOnColoured,
    textOnColouredSecondary = textOnColouredSecondary,
    textIndicator = textIndicator,

    iconBlue = iconBlue,
    iconWhite = iconWhite,
    iconClearBlue = iconClearBlue,
    iconOrange = iconOrange,
    iconViolet = iconViolet,

    vectorBlue = vectorBlue,
    vectorOrange = vectorOrange,
    vectorViolet = vectorViolet,
    vectorGrey = vectorGrey,
    vectorInvert = vectorInvert,
    vectorInvertDark = vectorInvertDark,
    vectorLightBlue = vectorLightBlue,
    vectorBlueGray = vectorBlueGray,
    vectorRed = vectorRed,
    vectorRedDark = vectorRedDark,

    isLight = true
)

/** Build a night palette by passing colour overrides. Defaults are the NIGHT tokens. */
fun nightColors(
    bgPrimary: Color = bgPrimaryNight,
    bgSecondary: Color = bgSecondaryNight,
    bgAdditional: Color = bgAdditionalNight,
    bgSeparator: Color = bgSeparatorNight,
    bgSystem: Color = bgSystemNight,
    bgSystemAdditional: Color = bgSystemAdditionalNight,
    bgOnColoured: Color = bgOnColouredNight,

    buttonBluePrimary: Color = buttonBluePrimaryNight,
    buttonBlueAdditional: Color = buttonBlueAdditionalNight,
    buttonOrangePrimary: Color = buttonOrangePrimaryNight,
    buttonOrangeAdditional: Color = buttonOrangeAdditionalNight,

    textPrimary: Color = textPrimaryNight,
    textSecondary: Color = textSecondaryNight,
    textBlueGray: Color = textBlueGrayNight,
    textOnColoured: Color = textOnColouredNight,
    textOnColouredSecondary: Color = textOnColouredSecondaryNight,
    textIndicator: Color = textIndicatorNight,

    iconBlue: Color = iconBlueNight,
    iconWhite: Color = iconWhiteNight,
    iconClearBlue: Color = iconClearBlueNight,
    iconOrange: Color = iconOrangeNight,
    iconViolet: Color = iconVioletNight,

    vectorBlue: Color = vectorBlueNight,
    vectorOrange: Color = vectorOrangeNight,
    vectorViolet: Color = vectorVioletNight,
    vectorGrey: Color = vectorGreyNight,
    vectorInvert: Color = vectorInvertNight,
    vectorInvertDark: Color = vectorInvertDarkNight,
    vectorLightBlue: Color = vectorLightBlueNight,
    vectorBlueGray: Color = vectorBlueGrayNight,
    vectorRed: Color = vectorRedNight,
    vectorRedDark: Color = vectorRedDarkNight,
): AppColors = AppColors(
    bgPrimary = bgPrimary,
    bgSecondary = bgSecondary,
    bgAdditional = bgAdditional,
    bgSeparator = bgSeparator,
    bgSystem = bgSystem,
    bgSystemAdditional = bgSystemAdditional,
    bgOnColoured = bgOnColoured,

    buttonBluePrimary = buttonBluePrimary,
    buttonBlueAdditional = buttonBlueAdditional,
    buttonOrangePrimary = buttonOrangePrimary,
    buttonOrangeAdditional = buttonOrangeAdditional,

    textPrimary = textPrimary,
    textSecondary = textSecondary,
    textBlueGray = textBlueGray,
    textOnColoured = textOnColoured,
    textOnColouredSecondary = textOnColouredSecondary,
    textIndicator = textIndicator,

    iconBlue = iconBlue,
    iconWhite = iconWhite,
    iconClearBlue = iconClearBlue,
    iconOrange = iconOrange,
    iconViolet = iconViolet,

    vectorBlue = vectorBlue,
    vectorOrange = vectorOrange,
    vectorViolet = vectorViolet,
    vectorGrey = vectorGrey,
    vectorInvert = vectorInvert,
    vectorInvertDark = vectorInvertDark,
    vectorLightBlue = vectorLightBlue,
    vectorBlueGray = vectorBlueGray,
    vectorRed = vectorRed,
    vectorRedDark = vectorRedDark,

    isLight = false
)

/** Composition local with sensible defaults (DAY). */
val LocalColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { dayColors() }
