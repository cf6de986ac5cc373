/*
 * The three snow levels, listed from lightest to heaviest.
 */
package com.cysalix.weather.rainbow.ai.domain.model

enum class SnowIntensity : PrecipIntensity { LIGHT, MODERATE, HEAVY }
