/*
 * Converts meter distances and meter-per-second speeds to other units; toInt truncates, so 1609.0
 * meters gives 0 miles.
 */
package com.cysalix.weather.rainbow.ai.presentation.extension

fun Double.metersToMiles() = (this / 1609.344).toInt()
fun Double.metersToKm() = (this / 1000).toInt()

fun Double.metersPerSecToMph() = (this * 2.236936).toInt()
fun Double.metersPerSecToKnots() = (this * 1.943844).toInt()
fun Double.metersPerSecToKmh() = (this * 3600 / 1000).toInt()
