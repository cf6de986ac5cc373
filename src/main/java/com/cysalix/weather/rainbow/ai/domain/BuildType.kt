/*
 * String names for the debug, internal test and release build types.
 */
package com.cysalix.weather.rainbow.ai.domain

object BuildType {
    const val DEBUG = "DEBUG"
    const val INTERNAL_TEST = "INTERNAL_TEST"
    const val RELEASE = "RELEASE"
}
