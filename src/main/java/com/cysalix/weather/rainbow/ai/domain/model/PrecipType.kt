/*
 * Serializable precipitation kinds, encoded by kotlinx.serialization under the constant names
 * Rain, Snow and Mixed.
 */
package com.cysalix.weather.rainbow.ai.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class PrecipType {
  Rain,
  Snow,
  Mixed;
}
