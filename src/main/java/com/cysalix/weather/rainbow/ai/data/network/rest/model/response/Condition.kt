package com.cysalix.weather.rainbow.ai.data.network.rest.model.response

import android.graphics.Color

/**
 * These are parsed once, when this file's top-level class first loads. A malformed hex string
 * makes Color.parseColor throw there, failing every first access.
 */
private val drizzleRainColorLight = Color.parseColor("#9BE1FF")
private val lightRainColorLight = Color.parseColor("#60CFFF")
private val moderateRainColorLight = Color.parseColor("#01B2FF")
private val heavyRainColorLight = Color.parseColor("#0073DA")
private val intenseRainColorLight = Color.parseColor("#0151B5")
private val extremelyRainColorLight = Color.parseColor("#172D67")

/**
 * The dark set mirrors the light set name for name; a level added to one needs its counterpart in
 * the other.
 */
private val drizzleRainColorDark = Color.parseColor("#7CC7E8")
private val lightRainColorDark = Color.parseColor("#56BEEC")
private val moderateRainColorDark = Color.parseColor("#01A0E5")
private val heavyRainColorDark = Color.parseColor("#0068C4")
private val intenseRainColorDark = Color.parseColor("#014191")
private val extremelyRainColorDark = Color.parseColor("#15295D")

/**
 * Snow has no drizzle step, so its scale runs from light to extremely, five levels.
 */
private val lightSnowColorLight = Color.parseColor("#97ECFF")
private val moderateSnowColorLight = Color.parseColor("#26D8FF")
private val heavySnowColorLight = Color.parseColor("#20BDEF")
private val intenseSnowColorLight = Color.parseColor("#0C8FB9")
private val extremelySnowColorLight = Color.parseColor("#00779D")

private val lightSnowColorDark = Color.parseColor("#84E1F5")
private val moderateSnowColorDark = Color.parseColor("#22C2E5")
private val heavySnowColorDark = Color.parseColor("#1EA8D4")
private val intenseSnowColorDark = Color.parseColor("#0B81A6")
private val extremelySnowColorDark = Color.parseColor("#005F7E")

/**
 * Cloud levels run from clear to overcast in darkening shades.
 */
private val clearColorLight = Color.parseColor("#E4EAF3")
private val mostlyClearColorLight = Color.parseColor("#CAD6E7")
private val partlyCloudyColorLight = Color.parseColor("#AFBDD1")
private val cloudyColorLight = Color.parseColor("#92A5BE")
private val overcastColorLight = Color.parseColor("#758498")
private val strongStormColorLight = Color.parseColor("#525C6A")
private val stormColorLight = Color.parseColor("#013E8A")

private val clearColorDark = Color.parseColor("#B4BCC7")
private val mostlyClearColorDark = Color.parseColor("#A0A9B6")
private val partlyCloudyColorDark = Color.parseColor("#919AA6")
private val cloudyColorDark = Color.parseColor("#77818D")
private val overcastColorDark = Color.parseColor("#596471")
private val strongStormColorDark = Color.parseColor("#424C59")
private val stormColorDark = Color.parseColor("#08346A")
