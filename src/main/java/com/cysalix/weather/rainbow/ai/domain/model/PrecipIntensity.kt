package com.cysalix.weather.rainbow.ai.domain.model

/**
 * Marker interface for rain and snow intensity classes.
 */
interface PrecipIntensity
