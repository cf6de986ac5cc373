/*
 * Holds an app color palette as Compose snapshot state, so any composable that reads a color is
 * tracked and recomposes when that color changes. The constructor values only seed the state
 * holders. copy builds a separate palette with some colors replaced, while updateColorsFrom writes
 * another palette's colors into this same instance. Because the instance stays the same, code that
 * already holds a reference sees new colors without being handed a new object. The palette's
 * colors can only be changed from outside through updateColorsFrom, and isLight through its
 * internal setter.
 */
package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * All 32 color parameters share the type Color, so the compiler cannot catch two of them being
 * swapped. Their order here must stay in step with the positional argument list in copy.
 */
class AppColors(
    bgPrimary: Color,
    bgSecondary: Color,
    bgAdditional: Color,
    bgSeparator: Color,
    bgSystem: Color,
    bgSystemAdditional: Color,
    bgOnColoured: Color,
    buttonBluePrimary: Color,
    buttonBlueAdditional: Color,
    buttonOrangePrimary: Color,
    buttonOrangeAdditional: Color,
    textPrimary: Color,
    textSecondary: Color,
    textBlueGray: Color,
    textOnColoured: Color,
    textOnColouredSecondary: Color,
    textIndicator: Color,
    iconBlue: Color,
    iconWhite: Color,
    iconClearBlue: Color,
    iconOrange: Color,
    iconViolet: Color,
    vectorBlue: Color,
    vectorOrange: Color,
    vectorViolet: Color,
    vectorGrey: Color,
    vectorInvert: Color,
    vectorInvertDark: Color,
    vectorLightBlue: Color,
    vectorBlueGray: Color,
    vectorRed: Color,
    vectorRedDark: Color,
    isLight: Boolean
) {

    /**
     * Each color lives in its own mutableStateOf holder, which uses structural equality by
     * default. Assigning an equal Color therefore does not invalidate readers, so a refresh
     * recomposes only the readers of colors that actually differ. The setters are private, so
     * outside code changes the colors only through updateColorsFrom.
     */
    var bgPrimary by mutableStateOf(bgPrimary)
        private set
    var bgSecondary by mutableStateOf(bgSecondary)
        private set
    var bgAdditional by mutableStateOf(bgAdditional)
        private set
    var bgSeparator by mutableStateOf(bgSeparator)
        private set
    var bgSystem by mutableStateOf(bgSystem)
        private set
    var bgSystemAdditional by mutableStateOf(bgSystemAdditional)
        private set
    var bgOnColoured by mutableStateOf(bgOnColoured)
        private set
    var buttonBluePrimary by mutableStateOf(buttonBluePrimary)
        private set
    var buttonBlueAdditional by mutableStateOf(buttonBlueAdditional)
        private set
    var buttonOrangePrimary by mutableStateOf(buttonOrangePrimary)
        private set
    var buttonOrangeAdditional by mutableStateOf(buttonOrangeAdditional)
        private set
    var textPrimary by mutableStateOf(textPrimary)
        private set
    var textSecondary by mutableStateOf(textSecondary)
        private set
    var textBlueGray by mutableStateOf(textBlueGray)
        private set
    var textOnColoured by mutableStateOf(textOnColoured)
        private set
    var textOnColouredSecondary by mutableStateOf(textOnColouredSecondary)
        private set
    var textIndicator by mutableStateOf(textIndicator)
        private set
    var iconBlue by mutableStateOf(iconBlue)
        private set
    var iconWhite by mutableStateOf(iconWhite)
        private set
    var iconClearBlue by mutableStateOf(iconClearBlue)
        private set
    var iconOrange by mutableStateOf(iconOrange)
        private set
    var iconViolet by mutableStateOf(iconViolet)
        private set
    var vectorBlue by mutableStateOf(vectorBlue)
        private set
    var vectorOrange by mutableStateOf(vectorOrange)
        private set
    var vectorViolet by mutableStateOf(vectorViolet)
        private set
    var vectorGrey by mutableStateOf(vectorGrey)
        private set
    var vectorInvert by mutableStateOf(vectorInvert)
        private set
    var vectorInvertDark by mutableStateOf(vectorInvertDark)
        private set
    var vectorLightBlue by mutableStateOf(vectorLightBlue)
        private set
    var vectorBlueGray by mutableStateOf(vectorBlueGray)
        private set
    var vectorRed by mutableStateOf(vectorRed)
        private set
    var vectorRedDark by mutableStateOf(vectorRedDark)
        private set

    /**
     * Unlike the colors, this flag can be set from anywhere in the same module. It is left out of
     * both copy's parameters and updateColorsFrom, so it has to be changed on its own.
     */
    var isLight by mutableStateOf(isLight)
        internal set

    /**
     * Each parameter defaults to this palette's current value, so naming only the colors to change
     * gives a new palette that differs only in those. For example, copy(textPrimary = c) keeps the
     * other 31 colors and sets textPrimary to c. The new instance gets fresh state holders, so
     * later changes to it do not reach readers of this one. isLight is always carried over from
     * this instance. Arguments are passed by position, so this list must follow the constructor's
     * order exactly.
     */
    fun copy(
        bgPrimary: Color = this.bgPrimary,
        bgSecondary: Color = this.bgSecondary,
        bgAdditional: Color = this.bgAdditional,
        bgSeparator: Color = this.bgSeparator,
        bgSystem: Color = this.bgSystem,
        bgSystemAdditional: Color = this.bgSystemAdditional,
        bgOnColoured: Color = this.bgOnColoured,
        buttonBluePrimary: Color = this.buttonBluePrimary,
        buttonBlueAdditional: Color = this.buttonBlueAdditional,
        buttonOrangePrimary: Color = this.buttonOrangePrimary,
        buttonOrangeAdditional: Color = this.buttonOrangeAdditional,
        textPrimary: Color = this.textPrimary,
        textSecondary: Color = this.textSecondary,
        textBlueGray: Color = this.textBlueGray,
        textOnColoured: Color = this.textOnColoured,
        textOnColouredSecondary: Color = this.textOnColouredSecondary,
        textIndicator: Color = this.textIndicator,
        iconBlue: Color = this.iconBlue,
        iconWhite: Color = this.iconWhite,
        iconClearBlue: Color = this.iconClearBlue,
        iconOrange: Color = this.iconOrange,
        iconViolet: Color = this.iconViolet,
        vectorBlue: Color = this.vectorBlue,
        vectorOrange: Color = this.vectorOrange,
        vectorViolet: Color = this.vectorViolet,
        vectorGrey: Color = this.vectorGrey,
        vectorInvert: Color = this.vectorInvert,
        vectorInvertDark: Color = this.vectorInvertDark,
        vectorLightBlue: Color = this.vectorLightBlue,
        vectorBlueGray: Color = this.vectorBlueGray,
        vectorRed: Color = this.vectorRed,
        vectorRedDark: Color = this.vectorRedDark,
    ): AppColors = AppColors(
        bgPrimary,
        bgSecondary,
        bgAdditional,
        bgSeparator,
        bgSystem,
        bgSystemAdditional,
        bgOnColoured,
        buttonBluePrimary,
        buttonBlueAdditional,
        buttonOrangePrimary,
        buttonOrangeAdditional,
        textPrimary,
        textSecondary,
        textBlueGray,
        textOnColoured,
        textOnColouredSecondary,
        textIndicator,
        iconBlue,
        iconWhite,
        iconClearBlue,
        iconOrange,
        iconViolet,
        vectorBlue,
        vectorOrange,
        vectorViolet,
        vectorGrey,
        vectorInvert,
        vectorInvertDark,
        vectorLightBlue,
        vectorBlueGray,
        vectorRed,
        vectorRedDark,
        isLight
    )

    /**
     * Updates the palette in place instead of replacing it, copying each of the 32 colors from
     * other one by one. Composables that read this instance recompose for each color that changed.
     * isLight is not changed here, even if other has a different value.
     */
    fun updateColorsFrom(other: AppColors) {
        bgPrimary = other.bgPrimary
        bgSecondary = other.bgSecondary
        bgAdditional = other.bgAdditional
        bgSeparator = other.bgSeparator
        bgSystem = other.bgSystem
        bgSystemAdditional = other.bgSystemAdditional
        bgOnColoured = other.bgOnColoured
        buttonBluePrimary = other.buttonBluePrimary
        buttonBlueAdditional = other.buttonBlueAdditional
        buttonOrangePrimary = other.buttonOrangePrimary
        buttonOrangeAdditional = other.buttonOrangeAdditional
        textPrimary = other.textPrimary
        textSecondary = other.textSecondary
        textBlueGray = other.textBlueGray
        textOnColoured = other.textOnColoured
        textOnColouredSecondary = other.textOnColouredSecondary
        textIndicator = other.textIndicator
        iconBlue = other.iconBlue
        iconWhite = other.iconWhite
        iconClearBlue = other.iconClearBlue
        iconOrange = other.iconOrange
        iconViolet = other.iconViolet
        vectorBlue = other.vectorBlue
        vectorOrange = other.vectorOrange
        vectorViolet = other.vectorViolet
        vectorGrey = other.vectorGrey
        vectorInvert = other.vectorInvert
        vectorInvertDark = other.vectorInvertDark
        vectorLightBlue = other.vectorLightBlue
        vectorBlueGray = other.vectorBlueGray
        vectorRed = other.vectorRed
        // A new color must be added in four places to stay consistent: the constructor, its state
        // property, copy's parameters and argument list, and this method. If one of them is
        // missed, that color is silently dropped by copy or by this method.
        vectorRedDark = other.vectorRedDark
    }
}
