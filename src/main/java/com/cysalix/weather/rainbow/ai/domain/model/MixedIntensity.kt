package com.cysalix.weather.rainbow.ai.domain.model

/**
 * Ordered from mildest to strongest; rain-and-snow mixes share the snow thresholds.
 */
enum class MixedIntensity : PrecipIntensity { LIGHT, MODERATE, HEAVY }
