/*
 * The six rain levels, listed from lightest to strongest.
 */
package com.cysalix.weather.rainbow.ai.domain.model

enum class RainIntensity : PrecipIntensity { DRIZZLE, LIGHT, MODERATE, HEAVY, INTENSE, EXTREME }
