// Stand-in for the Mapbox SDK, which draws nothing: Expected and None of its bindgen layer.
package com.mapbox.bindgen

/**
 * Holds either a value or an error, never both.
 */
class Expected<E, V> private constructor(val error: E?, val value: V?) {

    val isValue: Boolean get() = error == null

    val isError: Boolean get() = error != null

    companion object {
        @JvmStatic
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)

        @JvmStatic
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}

/**
 * The value of an operation that succeeds with nothing to hand back.
 */
object None
