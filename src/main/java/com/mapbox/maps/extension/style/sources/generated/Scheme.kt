/*
 * Wraps a tile scheme string in a class compared by that string, exposing exactly two instances
 * through companion constants.
 */
package com.mapbox.maps.extension.style.sources.generated

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public class Scheme private constructor(val value: String) {

  override fun equals(other: Any?): Boolean = other is Scheme && value == other.value

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "Scheme(value=$value)"

  public companion object {
    @JvmField
    public val XYZ: Scheme = Scheme("xyz")

    @JvmField
    public val TMS: Scheme = Scheme("tms")

    /**
     * Matches the uppercase constant names, not the stored lowercase values, so passing "xyz"
     * throws.
     */
    @JvmStatic
    public fun valueOf(value: String): Scheme = when (value) {
      "XYZ" -> XYZ
      "TMS" -> TMS
      else -> throw RuntimeException("Scheme.valueOf does not support [$value]")
    }
  }
}
