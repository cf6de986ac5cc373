/*
 * Defines the app's text styles as one value, each a Compose TextStyle built from a size in sp, a
 * weight and one of the single-file Roboto families. Sizes go through the toSp extension, so
 * 16.toSp gives 16.sp. LocalTypography falls back to a default instance when no other value is
 * provided, so composables read these styles through that local.
 */
package com.cysalix.weather.rainbow.ai.presentation.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Every property has a default, so AppTypography() gives the full set and copy(caption = ...)
 * replaces single styles, and two sets holding equal styles compare equal. Some entries hold
 * identical values: subtitle2 and mediumBody2 are both 14sp Medium in robotoMedium.
 */
data class AppTypography(
    val subtitle1: TextStyle = TextStyle(fontSize = 16.toSp,
        fontWeight = FontWeight.Normal, fontFamily = robotoRegular),
    val subtitle2: TextStyle = TextStyle(fontSize = 14.toSp,
        fontWeight = FontWeight.Medium, fontFamily = robotoMedium),
    val caption: TextStyle = TextStyle(fontSize = 12.toSp,
        fontWeight = FontWeight.Normal, fontFamily = robotoRegular),
    val mediumCaption: TextStyle = TextStyle(fontSize = 12.toSp,
        fontWeight = FontWeight.Medium, fontFamily = robotoMedium),
    val medium16Body1: TextStyle = TextStyle(fontSize = 16.toSp,
        fontWeight = FontWeight.Medium, fontFamily = robotoMedium),
    val mediumBody2: TextStyle = TextStyle(fontSize = 14.toSp,
        fontWeight = FontWeight.Medium, fontFamily = robotoMedium),
    val bold34Headline4: TextStyle = TextStyle(fontSize = 34.toSp,
        fontWeight = FontWeight.Bold, fontFamily = robotoBold),
    val bold24Headline5: TextStyle = TextStyle(fontSize = 24.toSp,
        fontWeight = FontWeight.Bold, fontFamily = robotoBold),
    val medium18Subtitle1: TextStyle = TextStyle(fontSize = 18.toSp,
        fontWeight = FontWeight.Medium, fontFamily = robotoMedium),
    val headline6: TextStyle = TextStyle(fontSize = 20.toSp,
        fontWeight = FontWeight.Medium,fontFamily = robotoMedium),
    val semiBold18Subtitle1: TextStyle = TextStyle(fontSize = 18.toSp,
        fontWeight = FontWeight.Bold,fontFamily = robotoBold),
    val body2: TextStyle = TextStyle(fontSize = 14.toSp,
        fontWeight = FontWeight.Normal,fontFamily = robotoRegular),
    val medium22Headline5: TextStyle = TextStyle(fontSize = 22.toSp,
        fontWeight = FontWeight.Medium,fontFamily = robotoMedium),
    val button: TextStyle = TextStyle(fontSize = 14.toSp,
        fontWeight = FontWeight.Bold,fontFamily = robotoBold)
)
