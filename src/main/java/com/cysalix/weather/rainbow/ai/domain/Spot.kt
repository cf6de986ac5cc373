/*
 * A contract for any type that exposes a single String value.
 */
package com.cysalix.weather.rainbow.ai.domain

interface Spot {
    val value: String
}
